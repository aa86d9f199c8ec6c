/*
 * Checks PCCPCom against a local PCCPServer that keeps cards in a map and accepts one password.
 * Each call returns the card as the server holds it after applying the request. Unknown cards and
 * wrong passwords come back as a SYSTEM_ERROR result rather than an exception. A socket passed to
 * PCCPCom is closed after its single request, and readMessage gathers a reply that arrives in two
 * writes.
 */
package com.syratro.net;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.pccp.PCCPMessage;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.jupiter.api.Test;

import standin.PCCPServer;

class PCCPComTest {

    @Test
    void eachCallReturnsTheCardAsTheServerHoldsIt() throws Exception {
        // Port 0 takes any free port, and getPort reads it back.
        PCCPServer server = new PCCPServer(0, "pw");
        // The array holds the amount, the state and the expiration date, in the order the later
        // assertions read them.
        server.cards.put("CARD1", new String[] {"1000", "01", "20271231"});
        server.start();
        try {
            PCCPCom com = new PCCPCom("127.0.0.1", server.getPort(), "pw");
            PCCPMessage m = com.inquiry("T1", "CARD1");
            assertEquals(PCCPMessage.SUCCESS, m.getResult());
            assertEquals("T1", m.getTransactionID());
            assertEquals("1000", m.getAmount());

            // changeBalance replaces the balance rather than adding to it: 1000 becomes 500.
            assertEquals("500", com.changeBalance("T2", "CARD1", "500").getAmount());
            // changeState leaves the amount at 500.
            m = com.changeState("T3", "CARD1", "03", "20281231");
            assertEquals("03", m.getState());
            assertEquals("500", m.getAmount());
            // changeAll sets the amount, the state and the date in one call, and the next inquiry
            // confirms all three.
            com.changeAll("T4", "CARD1", "700", "01", "20291231");

            m = com.inquiry("T5", "CARD1");
            assertEquals("700", m.getAmount());
            assertEquals("01", m.getState());
            assertEquals("20291231", m.getExpirationDate());

            assertEquals(PCCPMessage.SYSTEM_ERROR, com.inquiry("T6", "NOCARD").getResult());
            PCCPCom wrong = new PCCPCom("127.0.0.1", server.getPort(), "bad");
            // The request with the wrong password is refused, and the inquiry after it shows the
            // balance still at 700.
            assertEquals(PCCPMessage.SYSTEM_ERROR, wrong.changeBalance("T7", "CARD1", "0").getResult());
            assertEquals("700", com.inquiry("T8", "CARD1").getAmount());

            Socket given = new Socket("127.0.0.1", server.getPort());
            assertEquals("700", new PCCPCom(given, "pw").inquiry("T9", "CARD1").getAmount());
            assertTrue(given.isClosed(), "the socket handed in serves the request and is closed");
        } finally {
            server.close();
        }
    }

    @Test
    void replyArrivingInTwoPartsIsReadWhole() throws Exception {
        PCCPMessage m = new PCCPMessage();
        m.setTransactionID("T1");
        m.setCardNumber("CARD1");
        byte[] reply = m.getBytes();
        // Listening on loopback with a backlog of 1 lets the client connect before accept is
        // called.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket client = new Socket("127.0.0.1", listener.getLocalPort());
             Socket peer = listener.accept()) {
            OutputStream out = peer.getOutputStream();
            // Only the first 10 bytes are sent now, and the rest follow 100 ms later from another
            // thread. readMessage must keep reading until it has the whole frame, not return after
            // the first chunk.
            out.write(reply, 0, 10);
            Thread rest = new Thread(() -> {
                try {
                    Thread.sleep(100);
                    out.write(reply, 10, reply.length - 10);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            rest.start();
            assertArrayEquals(reply, new PCCPCom(client, "pw").readMessage());
            // The join lets the writer thread finish before the sockets close at the end of the
            // try block.
            rest.join();
        }
    }
}
