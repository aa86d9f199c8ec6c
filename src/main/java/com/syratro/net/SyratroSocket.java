package com.syratro.net;

import com.syratro.util.CPLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Wraps a socket so that isConnected() can probe the stream for one byte; that byte is kept and
 * handed to the next readMessage call.
 */
public class SyratroSocket {
	
	// socket object
	private Socket socket;
	// socket input stream
	private InputStream is;
	// socket output stream
	private OutputStream os;

	// true when isConnected() has consumed one byte that is still pending in checkedData
	private boolean dataRead;

	private byte[] checkedData = new byte[1];

	/**
	 * constructor
	 *
	 * @param hostName	host name 
	 * @param port		port number
	 * @param timeout	timeout value in milliseconds
	 * @exception Exception
	 */
	public SyratroSocket(String hostName, int port, int timeout) throws Exception {
		
		// On a 1.3 VM the connect timeout is not applied, since the plain constructor is used.
		if(System.getProperty("java.vm.version").startsWith("1.3")) {
			socket = new Socket(hostName, port);
		} else {
			socket = new Socket();
			// Here the timeout is in milliseconds, whereas most readMessage variants take seconds.
			socket.connect(new InetSocketAddress(hostName, port), timeout);
		}
		
		is = socket.getInputStream();
		os = socket.getOutputStream();
	}
	
	/**
	 * constructor overloading
	 * 호출자로부터 소켓을 전달받는다 (Server)
	 * @param socket connected socket
	 * @exception Exception
	 */
	public SyratroSocket(Socket socket) throws Exception {
		// The given socket is used as it is, so its current timeout settings stay in force.
		this.socket = socket;
		is = this.socket.getInputStream();
		os = this.socket.getOutputStream();
	}
	
	/**
	 * input stream 을 리턴한다
	 *
	 * @return InputStream
	 */
	public InputStream getInputStream() {
		return is;
	}
	/**
	 * OutputStream을 리턴한다
	 *
	 * @return OutputStream
	 */
	public OutputStream getOutputStream() {
		return os;
	}

	/**
	 * get InetAddress
	 */
	public InetAddress getInetAddress() {
		return socket.getInetAddress();
	}

	/**
	 * get local address
	 */
	public InetAddress getLocalAddress() {
		return socket.getLocalAddress();
	}

	// length만큼 읽거나 timeout시키거나 한다
	/**
	 * read binary data which has length byte
	 *
	 * @param buffer	buffer to fill
	 * @param length 	byte length to read
	 * @param timeout   wait timeout in second 
	 * @return number of bytes read
	 */
	public int readMessage(byte[] buffer, int length, int timeout) throws Exception {

		int readCount = 0;
		
		// A byte taken by isConnected() must come first, or it would be lost from the stream.
		if (dataRead) {
			buffer[0] = checkedData[0];
			readCount = 1;
			dataRead = false;
			
			// Returning here skips setSoTimeout, so the previous timeout stays in effect.
			if (length == readCount) {
				return readCount;
			}
		}
			
		// Set socket time out parameter
		socket.setSoTimeout(timeout*1000);

		int data;

		while (readCount != length) {
			data = is.read();

			if (data == -1) {
				// At end of stream this variant returns a short count, whereas the other variants
				// throw DataLengthException.
				return readCount;
			}

			buffer[readCount++] = (byte) data;

		}

		return readCount;
	}
	/**
	 * read binary data which has length byte
	 *
	 * @param length 	byte length to read
	 * @param timeout   wait timeout in second 
	 * @return read data
	 */
	public byte[] readMessage(int length, int timeout) throws Exception {
		byte[] buffer = new byte[length];
		int readCount = 0;

		if (dataRead) {
			buffer[0] = checkedData[0];
			readCount = 1;
			dataRead = false;
			
			if (length == readCount) {
				return buffer;
			}
		}
			
		// Set socket time out parameter
		socket.setSoTimeout(timeout*1000);

		int data;

		while (readCount != length) {
			data = is.read();

			if (data == -1) {
				throw new DataLengthException();
			}

			buffer[readCount++] = (byte) data;

		}

		return buffer;
	}
	
	/**
	 * read binary data which has length byte
	 *
	 * @param length 	byte length to read
	 * @param timeout   wait timeout in second 
	 * @return read data
	 */
	public byte[] readMessage(int length, double timeout) throws Exception {
		byte[] buffer = new byte[length];

		int readCount = 0;

		if (dataRead) {
			buffer[0] = checkedData[0];
			readCount = 1;
			dataRead = false;
			
			if (length == readCount) {
				return buffer;
			}
		}

		// A fractional timeout such as 0.5 becomes 500 ms; values under 0.001 truncate to 0, which
		// means no timeout.
		int t = (int)(timeout*1000);
		
		// Set socket time out parameter
		socket.setSoTimeout(t);

		int data;

		while (readCount != length) {
			data = is.read();

			if (data == -1) {
				throw new DataLengthException();
			}

			buffer[readCount++] = (byte) data;

		}

		return buffer;
	}
	
	/**
	 * read binary data which has length byte
	 *
	 * @param length 	byte length to read
	 * @return read data
	 */
	public byte[] readMessage(int length) throws Exception {
		// No timeout is set here, so whatever timeout the socket currently has applies.
		byte[] buffer = new byte[length];

		int readCount = 0;

		if (dataRead) {
			buffer[0] = checkedData[0];
			readCount = 1;
			dataRead = false;
		}

		int data;

		while (readCount != length) {
			data = is.read();

			if (data == -1) {
				throw new DataLengthException();
			}

			buffer[readCount++] = (byte) data;

		}

		return buffer;
	}
	
	/**
	 * read binary data which has length byte
	 *
	 * @param length 	byte length to read
	 * @param timeout   wait timeout in second 
	 * @param logger	logger for the bytes read before a failure
	 * @return read data
	 */
	public byte[] readMessage(int length, int timeout, CPLogger logger) throws Exception {
		
		byte[] buffer = new byte[length];

		int readCount = 0;

		if (dataRead) {
			buffer[0] = checkedData[0];
			readCount = 1;
			dataRead = false;
			
			if (length == readCount) {
				return buffer;
			}
		}
			
		// Set socket time out parameter
		socket.setSoTimeout(timeout*1000);

		int data;
		try {
			while (readCount != length) {
				data = is.read();

				if (data == -1) {
					throw new DataLengthException();
				}

				buffer[readCount++] = (byte) data;

			}

			return buffer;
		} catch (Exception ex) {
			
			if (logger != null) {
				logger.println("read bytes[" + readCount + "] : ");
			}
			
			// A partial buffer is dumped only when some bytes arrived; the whole buffer, including
			// unfilled zeros, is printed.
			if (readCount != 0) {
	
				if (logger != null) {
					logger.printBytes(buffer);
				}
			}
			
			throw ex; 
		}

	}
	
	/**
	 * set socket timeout
	 * 
	 * @param timeout	timeout in milliseconds
	 */
	public void setSoTimeout(int timeout) throws Exception {
		socket.setSoTimeout(timeout);
	}
	
	/**
	 * get socket timeout
	 * @return socket timeout
	 */
	public int getSoTimeout() throws Exception {
		return socket.getSoTimeout();
	}
	
	/**
	 * check is connected
	 *
	 * @return check value
	 */
	public int isConnected() throws Exception {

		if (System.getProperty("java.vm.version").startsWith("1.3")) {
			return 0;
		}

		// A byte still pending from an earlier probe already shows the peer alive; probing again
		// would overwrite it.
		if (dataRead) {
			return 1;
		}

		byte[] b = new byte[1];
		int count;
		int previousTimeout;

		previousTimeout = socket.getSoTimeout();
		// The 1 ms timeout turns a blocking read into a short probe; the finally block restores
		// the old timeout.
		socket.setSoTimeout(1);

		try {
			count = is.read(b, 0, 1);
			if (count == -1) {
				dataRead = false;
				return -1;
			} else {
				dataRead = true;
				// The probed byte is kept so that the next readMessage returns it first.
				checkedData[0] = b[0];
			}
		} catch (SocketTimeoutException ste) {
			dataRead = false;
			return 0;
		} finally {
			socket.setSoTimeout(previousTimeout);
		}

		return count;
	}
	

	/**
	 * write a binary data
	 *
	 * @param data data to write
	 */
	public void writeMessage(byte[] data) throws Exception {
		os.write(data);
		os.flush();
	}
	
	/**
	 * write a binary data
	 *
	 * @param data data to write
	 * @param off offset in data
	 * @param len number of bytes to write
	 */
	public void writeMessage(byte[] data, int off, int len) throws Exception {
		os.write(data, off, len);
		os.flush();
	}
	
	/**
	 * Fields are set to null, so calling this twice is harmless, but any other call after it
	 * throws NullPointerException.
	 */
	public void close() throws Exception {
		
		if (is != null) {
			is.close();
			is = null;
		}
		
		if (os != null) {
			os.close();
			os = null;
		}
		
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	public int available() throws Exception {
		// A byte held from isConnected() is not counted here.
		return is.available();
	}

	
}
