/*
 * Runs CPSvrComm and CpclitComm against one local CPServer on port 9900, started once before all
 * tests and closed after them. The server keeps card state between connections, so a charge can
 * see the balance left by an earlier buy. The emptyResult flag makes the server answer every
 * request with a bodiless ERR frame while one test runs.
 */
package com.syratro.net;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.client.BalanceRequestMessage;
import com.syratro.client.BuyRequestMessage;
import com.syratro.client.ChargeRequestMessage;
import com.syratro.client.ResultMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.CPServer;

class CPSvrCommTest {

    private static CPServer server;
    /** Set by a test to have the server answer a result frame with no body. */
    private static volatile boolean emptyResult;

    @BeforeAll
    static void start() throws Exception {
        server = new CPServer(9900) {
            protected byte[] result(String command, String[] f) {
                // The frame is "ERR" padded to five characters, then a ten-character length of 0,
                // with no body after it.
                return emptyResult ? "ERR           0".getBytes() : super.result(command, f);
            }
        };
        server.start();
    }

    @AfterAll
    static void stop() throws Exception {
        server.close();
    }

    private static byte[] buy(String merchantId, String amount) throws Exception {
        BuyRequestMessage buy = new BuyRequestMessage(true, false);
        buy.setOrderID("O1");
        buy.setMerchantID(merchantId);
        buy.setAmount(amount);
        buy.setPGID("PG1");
        return buy.getBytes();
    }

    @Test
    void requestComesBackAsAResult() throws Exception {
        CPSvrComm comm = new CPSvrComm("127.0.0.1", buy("M1", "1000"));
        // The buy uses comm(true) and closes directly. The charge below uses comm(false) and then
        // calls sendFinalACK before closing.
        ResultMessage bought = comm.comm(true);
        comm.close();
        assertEquals("SUC", bought.getCommand());
        assertEquals("1000", bought.getAmount());
        // A new card starts with the bought amount as its balance. The later charge of 500 on the
        // same card number brings it to 1500.
        assertEquals("1000", bought.getBalance());
        assertEquals("PG1", bought.getPGID());
        // The auth date is 14 characters, the yyyyMMddHHmmss width, and the card number is 16
        // characters.
        assertEquals(14, bought.getAuthDate().length());
        String card = bought.getSyratroNumber();
        assertEquals(16, card.length());

        ChargeRequestMessage charge = new ChargeRequestMessage(false);
        charge.setMerchantID("M1");
        charge.setSyratroNumber(card);
        charge.setAmount("500");
        comm = new CPSvrComm("127.0.0.1", charge.getBytes());
        ResultMessage charged = comm.comm(false);
        comm.sendFinalACK();
        comm.close();
        assertEquals("1500", charged.getBalance());
        assertEquals(card, charged.getSyratroNumber());
        // Each exchange gets its own authentication number.
        assertNotEquals(bought.getAuthenticationNumber(), charged.getAuthenticationNumber());
    }

    @Test
    void invalidRequestGetsErrorCode18() throws Exception {
        // An empty merchant id makes the request invalid, so the server answers with code 18 and
        // its fixed text.
        CPSvrComm comm = new CPSvrComm("127.0.0.1", buy("", "1000"));
        ResultMessage r = comm.comm(true);
        comm.close();
        assertEquals("18", r.getErrorCode());
        assertEquals("요청 필드가 잘못되었습니다.", r.getErrorMessage());
    }

    @Test
    void resultWithNoBodyEndsTheExchange() throws Exception {
        // The server is shared, so the flag is reset in finally. Without that, a failed assertion
        // would leave later tests getting empty results.
        emptyResult = true;
        try {
            CPSvrComm comm = new CPSvrComm("127.0.0.1", buy("M1", "1000"));
            assertEquals("ERR", comm.comm(true).getCommand());
            comm.close();
            // Both clients must return an ERR result when the frame has a zero length and no body.
            CpclitComm clit = new CpclitComm("127.0.0.1", 9900, buy("M1", "1000"));
            assertEquals("ERR", clit.comm(true).getCommand());
            clit.close();
        } finally {
            emptyResult = false;
        }
    }

    @Test
    void simpleClientExchange() throws Exception {
        BalanceRequestMessage balance = new BalanceRequestMessage(false);
        balance.setMerchantID("M1");
        balance.setSyratroNumber("0000000000000099");
        balance.setPGID("PG2");
        // CpclitComm takes the port as an argument, here read from the server instead of repeating
        // 9900.
        CpclitComm comm = new CpclitComm("127.0.0.1", server.getPort(), balance.getBytes());
        ResultMessage r = comm.comm(true);
        comm.close();
        assertEquals("SUC", r.getCommand());
        assertEquals("0000000000000099", r.getSyratroNumber());
        assertEquals("PG2", r.getPGID());
    }
}
