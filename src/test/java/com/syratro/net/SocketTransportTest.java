/*
 * Tests the byte-level readers over a real loopback connection. Each test gets a new listener, a
 * SyratroSocket client with a 3000 timeout argument and the accepted peer, and all three are
 * closed after each test. SettleComm reads, on the peer side, what the client writes.
 * SyratroSocket reads what the peer writes. The cases cover length-prefixed and fixed reads, reads
 * cut short by the stream, isConnected probing, end of stream and timeouts.
 */
package com.syratro.net;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SocketTransportTest {

    private ServerSocket listener;
    private SyratroSocket client;
    private Socket peer;

    @BeforeEach
    void connect() throws Exception {
        // Port 0 takes any free port, and the listener is bound to loopback only.
        listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        client = new SyratroSocket("127.0.0.1", listener.getLocalPort(), 3000);
        peer = listener.accept();
    }

    @AfterEach
    void close() throws Exception {
        client.close();
        peer.close();
        listener.close();
    }

    @Test
    void settleCommReadsLengthPrefixedData() throws Exception {
        SettleComm settle = new SettleComm(peer);
        client.writeMessage("0005hello!".getBytes());
        // readVariableLengthData(4, 1) reads the four-character length 0005 and then five data
        // bytes, which leaves "!" for the next read.
        assertEquals("hello", new String(settle.readVariableLengthData(4, 1)));
        assertEquals("!", new String(settle.readFixedLengthData(1, 1)));

        // After "!" has been read nothing is left, so asking for 3 bytes ends with SELECT_TIMEOUT.
        // A negative length is also rejected with CommException.
        CommException e = assertThrows(CommException.class, () -> settle.readFixedLengthData(3, 1));
        assertEquals(CommError.SELECT_TIMEOUT, e.getMessage());
        assertThrows(CommException.class, () -> settle.readFixedLengthData(-1, 1));

        // a stream may hand over fewer bytes than asked for in one read
        Socket trickle = new Socket() {
            public InputStream getInputStream() throws IOException {
                return new FilterInputStream(peer.getInputStream()) {
                    public int read(byte[] b, int off, int len) throws IOException {
                        // Each read is capped at 2 bytes, so the five bytes take reads of 2, 2 and
                        // 1. readFixedLengthData must loop until all of them have arrived.
                        return super.read(b, off, Math.min(len, 2));
                    }
                };
            }

            public OutputStream getOutputStream() throws IOException {
                return peer.getOutputStream();
            }
        };
        client.writeMessage("abcde".getBytes());
        assertEquals("abcde", new String(new SettleComm(trickle).readFixedLengthData(5, 1)));
    }

    @Test
    void syratroSocketReadsFixedLengths() throws Exception {
        OutputStream out = peer.getOutputStream();
        out.write("ABCDEFGHIJ".getBytes());
        out.flush();
        assertEquals("ABC", new String(client.readMessage(3, 1)));
        // The second argument may be fractional.
        assertEquals("DE", new String(client.readMessage(2, 0.5)));
        byte[] buffer = new byte[3];
        // The buffer form fills the given array and returns the count it read.
        assertEquals(3, client.readMessage(buffer, 3, 1));
        assertEquals("FGH", new String(buffer));
        assertEquals("IJ", new String(client.readMessage(2)));
    }

    @Test
    void isConnectedKeepsTheProbedByte() throws Exception {
        assertEquals(0, client.isConnected(), "nothing to read yet");
        peer.getOutputStream().write("XYZ".getBytes());
        Thread.sleep(100);
        // isConnected gives 1 when data is waiting, 0 when none is, and -1 after end of stream.
        // The byte it reads to probe is kept, so readMessage still returns all three bytes.
        assertEquals(1, client.isConnected());
        assertEquals(1, client.isConnected(), "a second probe keeps the pending byte");
        assertEquals("XYZ", new String(client.readMessage(3, 1)));

        peer.getOutputStream().write("Q".getBytes());
        Thread.sleep(100);
        assertEquals(1, client.isConnected());
        assertEquals("Q", new String(client.readMessage(1, 1)));
    }

    @Test
    void shortStreamAndSilence() throws Exception {
        peer.getOutputStream().write("AB".getBytes());
        peer.shutdownOutput();
        // Only two bytes arrive before end of stream, so the array form throws
        // DataLengthException. That failed read has already taken both bytes, so the buffer form
        // finds only end of stream and returns 0.
        assertThrows(DataLengthException.class, () -> client.readMessage(5, 1));
        assertEquals(-1, client.isConnected());
        byte[] buffer = new byte[5];
        assertEquals(0, client.readMessage(buffer, 5, 1), "the buffer form returns a short count");
    }

    @Test
    void readTimesOut() {
        // With no data sent, SyratroSocket lets SocketTimeoutException through, unlike SettleComm,
        // which reports a timeout as CommException.
        assertThrows(java.net.SocketTimeoutException.class, () -> client.readMessage(1, 0.2));
    }
}
