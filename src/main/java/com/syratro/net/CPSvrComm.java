/*
 * Client side of a byte-level exchange with a server on port 9900. The constructor connects and
 * stores one request payload, comm runs the whole exchange and wraps the reply in a ResultMessage,
 * and close releases the streams and socket. Control bytes are checked one at a time by
 * receiveMessage, the framed reply is assembled by receiveResultMessage, and every read goes
 * through the polling readAvailable. With now false, the closing ACK is left for the caller to
 * send through sendFinalACK.
 */
package com.syratro.net;

import com.syratro.client.ResultMessage;
import com.syratro.util.CPLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class CPSvrComm {

	private final byte[] EOT = {0x04};
	private final byte[] ENQ = {0x05};
	private final byte[] ACK = {0x06};
	private final byte[] STX = {0x02};
	
	private CPLogger log;

	private Socket socket = null;
	private InputStream is = null;
	private OutputStream os = null;
	
	private byte[] data;

	public CPSvrComm(String serverIp, byte[] data) throws Exception{
		try {
			this.socket = new Socket(serverIp, 9900);
			this.is = socket.getInputStream();
			this.os = socket.getOutputStream();
			this.data = data;
			this.log = CPLogger.getInstance(Thread.currentThread().getName());
		} catch (Exception ex) {
			throw ex;			
		}
	}
	
	/**
	 * The order is fixed: ENQ must be acknowledged before the payload is sent, the payload must be
	 * acknowledged before STX, and the reply is acknowledged before EOT is awaited; a wrong byte
	 * or timeout aborts after logging.
	 */
	public ResultMessage comm(boolean now) throws Exception {
		
		byte[] result;
		
		try{
			
			sendMessage(this.ENQ);
			
			if(!receiveMessage(this.ACK, 10))
				throw new CPSvrCommException("ACK to ENQ receive error");
			
			sendMessage(this.data);
			
			if(!receiveMessage(this.ACK, 10))
				throw new CPSvrCommException("ACK to data receive error");
			
			sendMessage(this.STX);
			
			result = receiveResultMessage(10);
			
			sendMessage(this.ACK);
			
			if(!receiveMessage(this.EOT, 10))
				throw new CPSvrCommException("EOT receive error");
			
			if(now)
				sendMessage(this.ACK);
			
		} catch ( Exception ex ) {
			this.log.printException(this, ex);
			throw ex;
		}
		
		return new ResultMessage(result);
	}
	
	public void sendFinalACK() throws Exception {
		this.os.write(this.ACK);
	}
	
	public void close() throws Exception {
		
		if (is != null)
			is.close();
		
		if (os != null)
			os.close();
		
		if (socket != null)
			socket.close();
	}
	
	private void sendMessage(byte[] message) throws Exception {
		os.write(message);
	}
	
	private boolean receiveMessage(byte[] reference, int timeout) throws Exception {
		
		// The timeout is in seconds and becomes milliseconds here; only the first byte of
		// reference is compared.
		byte[] ret = readAvailable(1, timeout * 1000);

		if(ret[0]==reference[0]) {
			return true;
		}
		return false;
	}
	
	private byte[] receiveResultMessage(int timeout) throws Exception {
		
		long currentTime = System.currentTimeMillis();
		
		// The three reads share one 10 s budget: if the command header takes 2 s, the length field
		// and body get the remaining 8 s.
		long timeRemained = timeout * 1000L;
		long lastTime = currentTime;
		
		byte[] command = readAvailable(5, timeRemained);
		
		currentTime = System.currentTimeMillis();		
		timeRemained -= (currentTime - lastTime);
		lastTime = currentTime;
		
		byte[] length = readAvailable(10, timeRemained);
		
		// The 10-byte length field is decimal text, possibly padded with spaces; a non-numeric
		// field makes parseInt throw.
		int bytesNeeded = Integer.parseInt(new String(length).trim());
		
		// The upper bound keeps bytesNeeded plus the 15 header bytes from overflowing when the
		// result array is sized.
		if (bytesNeeded < 0 || bytesNeeded > Integer.MAX_VALUE - command.length - length.length)
			throw new CPSvrCommException(CommError.DATA_LENGTH_ERROR);
		
		currentTime = System.currentTimeMillis();
		timeRemained -= (currentTime - lastTime);
		lastTime = currentTime;
		
		byte[] body = readAvailable(bytesNeeded, timeRemained);

		// The layout is the command in bytes 0 to 4, the length field in bytes 5 to 14 and the
		// body from byte 15.
		byte[] result = new byte[bytesNeeded+command.length+length.length];
		
		for(int i=0;i<command.length;i++) {
			result[i] = command[i];
		}

		for(int i=0;i<length.length;i++) {
			result[i+command.length] = length[i];
		}
		
		for(int i=0;i<body.length;i++) {
			result[i+command.length+length.length] = body[i];
		}
		
		return result;
	}

	/**
	 * read length bytes from server
	 *
	 * @param length	number of bytes to be read
	 * @param timeout	timeout to receive message                               
	 * @return byte array of received value 
	 */
	private byte[] readAvailable(int length, long timeout) throws Exception {
		// loop counts 10 ms sleeps even while data arrives, so timeout bounds the whole read:
		// 10000 ms allows about 1000 polls.
		int ret, loop = 0;
		int totalRead = 0;
		byte[] buffer = new byte[Math.min(length, 4096)];
		
		while (totalRead < length) {
			if ((ret = is.available()) > 0) {
				int readCount;
				
				if (totalRead+ret > length) {
					readCount = length-totalRead;
				} else {
					readCount = ret;
				}

				if (totalRead+readCount > buffer.length) {
					buffer = grow(buffer, length, totalRead+readCount);
				}

				is.read(buffer, totalRead, readCount);
				
				totalRead = totalRead+readCount;
				
				if (totalRead == length) {
					break;
				}
			} else if (ret < 0) {
				throw new CpclitCommException("connection closed");
			}

			Thread.sleep(10);

			if (loop++ >= timeout/10) {
				throw new CpclitCommException("timeout");
			}
		}

		return buffer;
	}

	private static byte[] grow(byte[] buffer, int length, int needed) {
		// The buffer doubles but never grows past length, so the returned array is exactly length
		// bytes: for length 10000, a 4096-byte buffer needing 5000 becomes 8192, then 10000.
		long size = Math.max(2L * buffer.length, needed);
		byte[] grown = new byte[(int) Math.min(size, length)];
		System.arraycopy(buffer, 0, grown, 0, buffer.length);
		return grown;
	}
	
}
