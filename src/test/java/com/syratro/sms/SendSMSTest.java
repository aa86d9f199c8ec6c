/*
 * Sends SMS through SendSMS in three ways and checks the results. The first two ways go over a
 * socket, to UdsGateway and to MerchantSmsGateway, with and without a NullCipher. The third writes
 * rows into EM_Smt_Tran and EM_Mmt_Tran. Each gateway is closed in a finally block, so a failed
 * assertion still releases it.
 */
package com.syratro.sms;

import static org.junit.jupiter.api.Assertions.*;

import com.quavivex.merchant.Message;
import com.quavivex.merchant.MessageTag;
import com.syratro.crypto.NullCipher;
import com.syratro.db.DBUtil;
import com.syratro.sms.uds.UdsSMSMessage;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import standin.MerchantSmsGateway;
import standin.UdsGateway;

class SendSMSTest {

    /**
     * Runs one query and returns the first two columns of its first row as strings. An empty
     * result fails the test, with the SQL as the message.
     */
    private static String[] row(Connection conn, String sql) throws Exception {
        try (ResultSet rs = conn.createStatement().executeQuery(sql)) {
            assertTrue(rs.next(), sql);
            return new String[] {rs.getString(1), rs.getString(2)};
        }
    }

    @Test
    void udsGatewayAnswersEachRecord() throws Exception {
        System.setProperty("uds.host", "127.0.0.1");
        UdsGateway gateway = new UdsGateway(16971);
        gateway.start();
        try {
            SMSMessage reply = new SendSMS("uds", "01012345678", "15550100", "15550100", "hello", "TX1").send();
            assertEquals("0000", reply.getResult());
            // The reply comes back as a UdsSMSMessage with source SM11 and the request's
            // transaction id. The record the gateway received carries SM10 instead.
            assertEquals("SM11", ((UdsSMSMessage) reply).getSrc());
            assertEquals("TX1", ((UdsSMSMessage) reply).getTrxId());
            UdsSMSMessage sent = gateway.received.get(0);
            assertEquals("SM10", sent.getSrc());
            assertEquals("hello", sent.getMessage());
            assertEquals("01012345678", sent.getReceiver());

            // This overload takes the host itself. With provider smsgw it returns null, while an
            // empty receiver on the uds provider is answered with result 1001.
            reply = new SendSMS("smsgw", "", "15550100", "15550100", "hello", "TX2").send("127.0.0.1");
            assertNull(reply, "only the uds provider sends");
            reply = new SendSMS("uds", "", "15550100", "15550100", "hello", "TX2").send("127.0.0.1");
            assertEquals("1001", reply.getResult());
            assertEquals("no receiver number", reply.getResponseMessage());
        } finally {
            gateway.close();
        }
        // The provider name is checked in the constructor, so an unknown one fails before any
        // sending and needs no gateway.
        assertThrows(InvalidSMSProviderException.class, () -> new SendSMS("x", "0", "0", "0", "m", "T"));
    }

    @Test
    void merchantGatewayRepliesWithAMessage() throws Exception {
        // Both gateways are given port 0, and each send goes to whatever getPort() reports. The
        // coded gateway pairs with the SendSMS built with a NullCipher below.
        MerchantSmsGateway plain = new MerchantSmsGateway(0, null);
        MerchantSmsGateway coded = new MerchantSmsGateway(0, new NullCipher());
        plain.start();
        coded.start();
        try {
            Message reply = new SendSMS("smsgw", "01012345678", "15550100", "15550100", "hello", "ORDER-7")
                    .send("M0001", "127.0.0.1", plain.getPort());
            assertEquals("ORDER-7", reply.getOrderId());
            assertEquals("M0001", reply.getMerchantId());
            assertEquals("0000", reply.get(MessageTag.RESPONSE_CODE));

            reply = new SendSMS("smsgw", "", "15550100", "15550100", "hello", "ORDER-8", new NullCipher())
                    .send("M0001", "127.0.0.1", coded.getPort());
            assertEquals("ORDER-8", reply.getOrderId());
            assertEquals("1001", reply.get(MessageTag.RESPONSE_CODE));
        } finally {
            plain.close();
            coded.close();
        }
    }

    @Test
    void infobankTablesGetARow() throws Exception {
        try (Connection conn = DBUtil.getOracleConnection("hostdb", "SMSORA", "u", "p")) {
            new SendSMS(11, "hello", "15550100", "N", "0", "1", "01012345678").send(conn);
            assertArrayEquals(new String[] {"hello", "01012345678"},
                    row(conn, "SELECT content, recipient_num FROM EM_Smt_Tran WHERE mt_pr = 11"));

            new SendMMS(12, "subject", "body", "N", "15550100", "01012345678").send(conn);
            assertArrayEquals(new String[] {"subject", "3"},
                    row(conn, "SELECT subject, service_type FROM EM_Mmt_Tran WHERE mt_pr = 12"));
            conn.commit();
        }

        // This overload opens its own connection from host, database, user and password. Row 13 is
        // then read on a second connection, so the insert must be visible outside the connection
        // that wrote it.
        new SendSMS(13, "stored", "15550100", "N", "0", "1", "01012345678").send("hostdb", "SMSORA", "u", "p");
        try (Connection conn = DBUtil.getOracleConnection("hostdb", "SMSORA", "u", "p")) {
            assertArrayEquals(new String[] {"stored", "1"},
                    row(conn, "SELECT content, msg_status FROM EM_Smt_Tran WHERE mt_pr = 13"));
        }
    }
}
