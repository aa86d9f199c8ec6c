/*
 * Sends card transactions as fixed-layout PCCPMessage requests and reads back a reply of the same
 * fixed length. Each public request method fills a message with the stored password and a
 * two-character transaction type, opens a connection through connect, writes the bytes, parses the
 * reply, and in its finally block closes and clears the streams and socket. Because of that
 * clearing, each request uses its own connection, and a later request built with host and port
 * reconnects. free closes the current connection without clearing the fields.
 */
package com.syratro.net;

import com.syratro.pccp.PCCPMessage;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PCCPCom {

	/**
	 * These codes are placed in the transaction type field of the outgoing message, one code per
	 * request method.
	 */
	private final String INQUIRY = "01";
	private final String CHANGE_BALANCE = "02";
	private final String CHANGE_STATE = "03";
	private final String CHANGE_ALL = "04";
	
	private InputStream is = null;
	private OutputStream os = null;

	private Socket socket = null;

	private String password;
	private String ipAddress;
	private int port;
	
	/**
	 * The socket handed in serves the first request, which closes it like any other connection.
	 */
	public PCCPCom(Socket s, String password) throws Exception{
		
		try {
			this.socket = s;
			this.is = s.getInputStream();
			this.os = s.getOutputStream();
			this.password = password;
		} catch (Exception ex) {
			throw ex;			
		}
	}
	
	/**
	 * Nothing connects here; the first request opens the socket through connect.
	 */
	public PCCPCom(String ipAddress, int port, String password) throws Exception {
		
		try {
			this.ipAddress = ipAddress;
			this.port = port;
			this.password = password;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	private void connect() throws Exception {
		
		try {
			
			// A socket passed to the first constructor is used as is; after a request clears it, a
			// new one is opened.
			if (socket != null) {
				return;
			}
			
			// When the VM version string starts with 1.3, the connect has no timeout of its own;
			// on other versions it is bounded at 3000 ms.
			if(System.getProperty("java.vm.version").startsWith("1.3")) {
				socket = new Socket(ipAddress, port);
			} else {
				socket = new Socket();
				socket.connect(new InetSocketAddress(ipAddress, port), 3000);
			}
			
			this.is = socket.getInputStream();
			this.os = socket.getOutputStream();
		} catch (Exception ex) {
			throw ex;			
		}
		
	}
	
	/**
	 * Only the transaction ID, password, card number and INQUIRY type are set; amount, state and
	 * expiry date stay as PCCPMessage defaults.
	 */
	public PCCPMessage inquiry(String transactionID, String CPNumber) throws Exception {
		
		PCCPMessage pccpm = new PCCPMessage();
		
		pccpm.setTransactionID(transactionID);
		pccpm.setPassword(this.password);
		pccpm.setCardNumber(CPNumber);
		pccpm.setTransactionType(this.INQUIRY);
		
		PCCPMessage message;

		try {
			
			connect();
			
			writeMessage(pccpm.getBytes());
			
			byte[] result = readMessage();
			
			message = new PCCPMessage(result);
		
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			try {
				if (this.is != null)		this.is.close();
				if (this.os != null)		this.os.close();
				if (this.socket != null)	this.socket.close();
				
				// Clearing the fields makes the next request open a fresh connection rather than
				// reuse a closed socket.
				this.is = null;
				this.os = null;
				this.socket = null;
				
			} catch (Exception ex) {
				throw ex;
			}			
		}

		return message;
		
	}

	/**
	 * The same as inquiry, with the amount field also set and the CHANGE_BALANCE type.
	 */
	public PCCPMessage changeBalance(String transactionID, String CPNumber, String balance) throws Exception {
		
		PCCPMessage pccpm = new PCCPMessage();
		
		pccpm.setTransactionID(transactionID);
		pccpm.setPassword(this.password);
		pccpm.setCardNumber(CPNumber);
		pccpm.setAmount(balance);
		pccpm.setTransactionType(this.CHANGE_BALANCE);
		
		PCCPMessage message;

		try {
			
			connect();
			
			writeMessage(pccpm.getBytes());
			
			byte[] result = readMessage();
			
			message = new PCCPMessage(result);
		
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			try {
				
				if (this.is != null)		this.is.close();
				if (this.os != null)		this.os.close();
				if (this.socket != null)	this.socket.close();
				
				this.is = null;
				this.os = null;
				this.socket = null;
				
			} catch (Exception ex) {
				throw ex;
			}
		}

		return message;
		
	}

	/**
	 * The state and expiration date fields are set, and the amount is left unset, under the
	 * CHANGE_STATE type.
	 */
	public PCCPMessage changeState(String transactionID, String CPNumber, String state, String expirationDate) throws Exception {
		
		PCCPMessage pccpm = new PCCPMessage();
		
		pccpm.setTransactionID(transactionID);
		pccpm.setPassword(this.password);
		pccpm.setCardNumber(CPNumber);
		pccpm.setState(state);
		pccpm.setExpirationDate(expirationDate);
		pccpm.setTransactionType(this.CHANGE_STATE);
		
		PCCPMessage message;

		try {
			
			connect();
			
			writeMessage(pccpm.getBytes());
			
			byte[] result = readMessage();
			
			message = new PCCPMessage(result);
		
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			try {
				
				if (this.is != null)		this.is.close();
				if (this.os != null)		this.os.close();
				if (this.socket != null)	this.socket.close();
				
				this.is = null;
				this.os = null;
				this.socket = null;
				
			} catch (Exception ex) {
				throw ex;
			}
		}

		return message;

	}

	/**
	 * Amount, state and expiration date are all set in one request under the CHANGE_ALL type.
	 */
	public PCCPMessage changeAll(String transactionID, String CPNumber, String balance, String state, String expirationDate) throws Exception {
		
		PCCPMessage pccpm = new PCCPMessage();
		
		pccpm.setTransactionID(transactionID);
		pccpm.setPassword(this.password);
		pccpm.setCardNumber(CPNumber);
		pccpm.setAmount(balance);
		pccpm.setState(state);
		pccpm.setExpirationDate(expirationDate);
		pccpm.setTransactionType(this.CHANGE_ALL);
		
		PCCPMessage message;

		try {
			
			connect();
			
			writeMessage(pccpm.getBytes());
			
			byte[] result = readMessage();
			
			message = new PCCPMessage(result);
		
		} catch (Exception ex) {
			throw ex;
		} finally {
			
			try {
				
				if (this.is != null)		this.is.close();
				if (this.os != null)		this.os.close();
				if (this.socket != null)	this.socket.close();
				
				this.is = null;
				this.os = null;
				this.socket = null;
				
			} catch (Exception ex) {
				throw ex;
			}
		}

		return message;

	}
	
	public byte[] readMessage() throws Exception{
		
		// The reply length equals PCCPMessage.length(), so the full buffer holds exactly one
		// message.
		byte[] buffer = new byte[PCCPMessage.length()];
		
		try {
			
			// A single read() can return fewer bytes than requested even on a healthy connection,
			// so reads go on until the buffer is full; a stream that ends first gives null.
			int ret = 0, count;
			while (ret < buffer.length && (count = is.read(buffer, ret, buffer.length - ret)) != -1)
				ret += count;
			
			if (ret == buffer.length)
				return buffer;
			
		} catch (Exception ex) {
			throw ex;
		}
		
		// Reached only when the stream ends before the buffer is full; a partial reply is
		// discarded.
		return null;
	}
	
	public void writeMessage(byte[] data) throws Exception{
		
		try {
			
			os.write(data);
			
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	/**
	 * Unlike the request methods, the fields are not cleared, so connect would still see the
	 * closed socket.
	 */
	public void free() throws Exception {
		
		try {
			
			if (this.is != null)		this.is.close();
			if (this.os != null)		this.os.close();
			if (this.socket != null)	this.socket.close();
			
		} catch (Exception ex) {
			throw ex;
		}
		
	}

}
