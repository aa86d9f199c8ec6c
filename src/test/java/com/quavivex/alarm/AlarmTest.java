/*
 * Runs one Alarm end to end against a local UdsGateway on port 16971 and checks both of its
 * effects. The first is the single TA_Service_Error row the alarm stores. The second is the text
 * that each mobile number in smsInfo receives.
 */
package com.quavivex.alarm;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.db.DBUtil;
import com.syratro.sms.uds.UdsSMSMessage;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.jupiter.api.Test;

import standin.UdsGateway;

class AlarmTest {

    @Test
    void storesTheErrorAndTextsEachMobile() throws Exception {
        System.setProperty("uds.host", "127.0.0.1");
        UdsGateway gateway = new UdsGateway(16971);
        gateway.start();
        AlarmInfo info = new AlarmInfo("0001", "PAY", "M0001", "ShopA", "A01", "", "db down", "20261212101010",
                "pay.log");
        Hashtable<String, String> smsInfo = new Hashtable<>();
        smsInfo.put("01011112222", "ops ");
        smsInfo.put("01033334444", "dev ");
        try {
            Alarm alarm = new Alarm(info, smsInfo);
            alarm.start();
            // The join is bounded to ten seconds so a stuck alarm cannot hang the test. The
            // gateway is closed in finally whether or not the alarm finishes.
            alarm.join(10000);
        } finally {
            gateway.close();
        }

        try (Connection conn = DBUtil.getOracleConnection("hostdb", "TRSORA8", "allin", "DB_PASSWORD");
             ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM TA_Service_Error")) {
            assertTrue(rs.next());
            String[] expected = {"0001", "PAY", "M0001", "ShopA", "A01", "", "db down", "20261212101010", "pay.log"};
            for (int i = 0; i < expected.length; i++) {
                // The affiliater name was passed as an empty string and reads back as null, so
                // each empty expected value is compared with null.
                assertEquals(expected[i].isEmpty() ? null : expected[i], rs.getString(i + 1));
            }
            // Exactly one row must exist, so the table has to start empty for this test to pass.
            assertFalse(rs.next());
        }

        Map<String, String> texts = new HashMap<>();
        for (UdsSMSMessage m : gateway.received) {
            texts.put(m.getReceiver(), m.getMessage());
        }
        // Each text is the service and merchant names in brackets, then that number's prefix from
        // smsInfo, then the error message. Collecting the texts into a map keyed by receiver makes
        // the check ignore arrival order.
        assertEquals(Map.of("01011112222", "[PAY:ShopA]ops db down", "01033334444", "[PAY:ShopA]dev db down"), texts);
    }
}
