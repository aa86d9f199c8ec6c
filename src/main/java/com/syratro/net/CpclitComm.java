/*
 * Client for a request/reply exchange over a socket to a given host and port. The constructor
 * connects and stores the request. comm sends it, waits for a single ACK byte, then reads a framed
 * reply through receiveResultMessage, which polls via readAvailable. When now is false, the caller
 * must acknowledge later with sendFinalACK and then call close.
 */
package com.syratro.net;

import com.syratro.client.ResultMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class CpclitComm {

	private final byte[] ACK = {0x06};
	
	private Socket socket = null;
	private InputStream is = null;
	private OutputStream os = null;
	
	private byte[] data;
	
	public CpclitComm(String serverIp, int port, byte[] data) throws Exception{
		
		try {
			this.socket = new Socket(serverIp, port);
			this.is = socket.getInputStream();
			this.os = socket.getOutputStream();
			this.data = data;
		} catch (Exception ex) {
			throw ex;			
		}
	}
	
	/**
	 * A missing or wrong ACK, a timeout or a bad length field ends the exchange with an exception,
	 * and no ResultMessage is built.
	 */
	public ResultMessage comm(boolean now) throws Exception {
		
		byte[] result;
		
		//일단 메세지를 보냄
		try{
			//Request 전송
			sendMessage(this.data);
			
			//ACK 수신
			if(!receiveMessage(this.ACK, 10))
				throw new CpclitCommException("ACK receive error");
			
			//Result 수신
			result = receiveResultMessage(10);
			
			//ACK 전송
			if(now)
				sendMessage(this.ACK);
			
		} catch ( Exception ex ) {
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
		
		// The timeout argument is in seconds; only the first byte of each array is compared.
		byte[] ret = readAvailable(1, timeout * 1000);

		if(ret[0]==reference[0]) {
			return true;
		}
		return false;
	}
	
	private byte[] receiveResultMessage(int timeout) throws Exception {
		
		
		long currentTime = System.currentTimeMillis();
		
		// One 10 s budget covers the command, length and body reads; each read gets only what the
		// earlier ones left.
		long timeRemained = timeout * 1000L;
		long lastTime = currentTime;
		
		byte[] command = readAvailable(5, timeRemained);
		
		currentTime = System.currentTimeMillis();		
		timeRemained -= (currentTime - lastTime);
		lastTime = currentTime;
		
		byte[] length = readAvailable(10, timeRemained);
		
		int bytesNeeded = Integer.parseInt(new String(length).trim());
		
		// The length field must parse to a value from 0 up to MAX_VALUE minus 15, so the combined
		// array size cannot overflow.
		if (bytesNeeded < 0 || bytesNeeded > Integer.MAX_VALUE - command.length - length.length)
			throw new CpclitCommException(CommError.DATA_LENGTH_ERROR);
		
		currentTime = System.currentTimeMillis();
		timeRemained -= (currentTime - lastTime);
		lastTime = currentTime;
		
		byte[] body = readAvailable(bytesNeeded, timeRemained);

		// The reply keeps its framing: 5 command bytes, 10 length bytes, then the body.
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
		// Each pass sleeps 10 ms and bumps loop, so a 10000 ms timeout allows about 1000 polls in
		// total, not 1000 idle polls.
		int ret, loop = 0;
		int totalRead = 0;
		// The buffer starts at min(length, 4096) and grows only on demand; a zero length returns
		// an empty array at once.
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
		// The size doubles but is capped at length: a 4096-byte buffer needing 6000 of 20000
		// becomes 8192.
		long size = Math.max(2L * buffer.length, needed);
		byte[] grown = new byte[(int) Math.min(size, length)];
		System.arraycopy(buffer, 0, grown, 0, buffer.length);
		return grown;
	}
}
