package com.syratro.net;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.pccp.PCCPMessage;

import org.junit.jupiter.api.Test;

import standin.PCCPServer;

class PCCPComTest {

    @Test
    void eachCallReturnsTheCardAsTheServerHoldsIt() throws Exception {
        PCCPServer server = new PCCPServer(0, "pw");
        server.cards.put("CARD1", new String[] {"1000", "01", "20271231"});
        server.start();
        try {
            PCCPCom com = new PCCPCom("127.0.0.1", server.getPort(), "pw");
            PCCPMessage m = com.inquiry("T1", "CARD1");
            assertEquals(PCCPMessage.SUCCESS, m.getResult());
            assertEquals("T1", m.getTransactionID());
            assertEquals("1000", m.getAmount());

            assertEquals("500", com.changeBalance("T2", "CARD1", "500").getAmount());
            m = com.changeState("T3", "CARD1", "03", "20281231");
            assertEquals("03", m.getState());
            assertEquals("500", m.getAmount());
            com.changeAll("T4", "CARD1", "700", "01", "20291231");

            m = com.inquiry("T5", "CARD1");
            assertEquals("700", m.getAmount());
            assertEquals("01", m.getState());
            assertEquals("20291231", m.getExpirationDate());

            assertEquals(PCCPMessage.SYSTEM_ERROR, com.inquiry("T6", "NOCARD").getResult());
            PCCPCom wrong = new PCCPCom("127.0.0.1", server.getPort(), "bad");
            assertEquals(PCCPMessage.SYSTEM_ERROR, wrong.changeBalance("T7", "CARD1", "0").getResult());
            assertEquals("700", com.inquiry("T8", "CARD1").getAmount());
        } finally {
            server.close();
        }
    }
}
