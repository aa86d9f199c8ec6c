/*
 * Wraps a connected socket's streams for blocking exchange: readVariableLengthData reads a decimal
 * length prefix, then that many bytes through readFixedLengthData, which waits on select before
 * every read. Timeouts come from polling available(), not from a socket timeout. free closes both
 * streams, which per java.net.Socket also closes the socket.
 */
package com.syratro.net;

import com.syratro.util.CPLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SettleComm {
	private InputStream is;
	private OutputStream os;
	
	private CPLogger log;

	public SettleComm(Socket socket) throws Exception {
		try {
			this.is = socket.getInputStream();
			this.os = socket.getOutputStream();
			
			// The logger is chosen once, by the name of the thread that constructs this object.
			this.log = CPLogger.getInstance(Thread.currentThread().getName());
		} catch (Exception ex) {
			throw ex;
		}
	}

	public byte[] readVariableLengthData(int lengthSize, int timeout)
			throws Exception {
		try {
			byte[] buf;

			if ((buf = readFixedLengthData(lengthSize, timeout)) == null) {
				return null;
			} else {
				// The prefix is ASCII decimal with surrounding whitespace trimmed: with lengthSize
				// 4, bytes "0012" give 12 and the next 12 bytes are read; non-digits throw
				// NumberFormatException.
				int length = Integer.parseInt(new String(buf).trim());
				log.println(this, "length : " + Integer.toString(length));
				return readFixedLengthData(length, timeout);
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	public byte[] readFixedLengthData(int requestLength, int timeout)
			throws Exception {
		// Zero passes this check, but count then becomes 0 and DATA_LENGTH_ERROR is thrown once
		// data arrives.
		if (requestLength < 0) {
			throw new CommException(CommError.DATA_LENGTH_ERROR);
		}

		byte[] data = new byte[requestLength];

		int index = 0;
		int totalData = requestLength;
		int count;
		int readData;
		int readableData;

		try {
			readableData = select(timeout);

			if (readableData == 0) {
				throw new CommException(CommError.SELECT_TIMEOUT);
			} else {
				for (;;) {
					count = (requestLength <= readableData) ? requestLength
							: readableData;

					if (count == 0) {
						throw new CommException(CommError.DATA_LENGTH_ERROR);
					}

					// read may return fewer than count bytes: with 10 requested and 4 available,
					// one pass reads 4 and the next pass asks for the remaining 6.
					if ((readData = is.read(data, index, count)) == -1) {
						return null;
					}

					index += readData;

					if (index == totalData) {
						return data;
					} else {
						log.println(this, "count : " + Integer.toString(count));
						// After the first read every further wait is capped near one second,
						// whatever timeout the caller gave.
						timeout = 1;

						if ((readableData = select(timeout)) == 0) {
							throw new CommException(CommError.SELECT_TIMEOUT);
						} else {
							requestLength -= readData;
						}
					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	public void writeData(byte[] data, int offset, int length) throws Exception {
		try {
			os.write(data, offset, length);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public void writeData(byte[] data) throws Exception {
		try {
			os.write(data);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public void writeData(int data) throws Exception {
		try {
			os.write(data);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public int select(int timeout) throws Exception {
		// Polls every 10 ms, 100 times per unit, so timeout counts roughly seconds; zero or
		// negative returns 0 at once, which readFixedLengthData reports as SELECT_TIMEOUT.
		int tmpTime = 100 * timeout;
		int ret;

		try {
			for (int i = 0; i < tmpTime; i++) {
				if ((ret = is.available()) > 0) {
					return ret;
				}

				Thread.sleep(10);
			}

			return 0;
		} catch (Exception ex) {
			throw ex;
		}
	}

	public void free() throws Exception {
		try {
			is.close();
			os.close();
		} catch (Exception ex) {
			throw ex;
		}
	}
}
