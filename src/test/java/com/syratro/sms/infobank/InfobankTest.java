/*
 * Exercises EMSmtTran, EMMmtTran and EMSmtClient against one connection per test: insert a row,
 * update it by primary key, read it back, and see that a missing key reads as false. The last test
 * checks the refusals. A missing key or column raises RequiredFieldNotSetException, and a null
 * connection raises ConnectionNotSetException.
 */
package com.syratro.sms.infobank;

import static org.junit.jupiter.api.Assertions.*;

import com.syratro.db.DBUtil;
import com.syratro.exception.db.ConnectionNotSetException;
import com.syratro.exception.db.RequiredFieldNotSetException;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class InfobankTest {

    private Connection conn;

    @BeforeEach
    void open() throws Exception {
        conn = DBUtil.getOracleConnection("hostdb", "INFOBANK", "u", "p");
    }

    @AfterEach
    void close() throws Exception {
        // Rolling back before closing drops what the test wrote, so every test can reuse mt_pr 1
        // without meeting an earlier row.
        conn.rollback();
        conn.close();
    }

    @Test
    void smtTranIsWrittenReadAndUpdated() throws Exception {
        EMSmtTran t = new EMSmtTran(conn);
        t.setMtPr(1);
        t.setContent("hello");
        t.setCallback("15550100");
        t.setServiceType(SmsStatus.SMS_MT);
        t.setMsgStatus(SmsStatus.SEND_WAITING);
        t.setBroadcastYn(SmsStatus.NOT_BROADCAST);
        t.setRecipientNum("01012345678");
        t.insert();

        // The key is set again before the update. Of the values read back below, content, carrier
        // and date come from this update, while callback and recipient still come from the insert.
        t.setMtPr(1);
        t.setContent("changed");
        t.setCarrier(3);
        t.setDateMtSent("20261212101010");
        t.setConn(conn); // keeps what was set
        t.updateByPrimaryKey();

        t.setMtPr(1);
        assertTrue(t.getByPrimaryKey());
        assertEquals("changed", t.getContent());
        assertEquals(3, t.getCarrier());
        assertEquals("20261212101010", t.getDateMtSent());
        assertEquals("15550100", t.getCallback());
        assertEquals("01012345678", t.getRecipientNum());
        assertNotNull(t.getMsgStatus());

        t.setMtPr(2);
        // A key with no row gives false rather than an exception.
        assertFalse(t.getByPrimaryKey());
    }

    @Test
    void mmtTranIsWrittenReadAndUpdated() throws Exception {
        EMMmtTran t = new EMMmtTran(conn);
        t.setMtPr(1);
        t.setSubject("subject");
        t.setContent("body");
        t.setCallback("15550100");
        t.insert();

        t.setMtPr(1);
        t.setRecipientNum("01012345678");
        t.setContentType(2);
        t.setConn(conn); // keeps what was set
        t.updateByPrimaryKey();

        t.setMtPr(1);
        assertTrue(t.getByPrimaryKey());
        assertEquals("subject", t.getSubject());
        assertEquals("body", t.getContent());
        assertEquals("01012345678", t.getRecipientNum());
        assertEquals(2, t.getContentType());
        // This test never sets dateClientReq, yet the row read back has one, so the value comes
        // from the insert or the table.
        assertNotNull(t.getDateClientReq());

        t.setMtPr(9);
        assertFalse(t.getByPrimaryKey());
    }

    @Test
    void smtClientIsWrittenReadAndUpdated() throws Exception {
        EMSmtClient c = new EMSmtClient(conn);
        // 4000000001 is above Integer.MAX_VALUE (2147483647), so this checks that mt_pr survives
        // the round trip as a long.
        c.setMtPr(4000000001L);
        c.setMtSeq(1);
        c.setRecipientNum("01012345678");
        c.setChangeWord1("kim");
        c.insert();

        c.setMtPr(4000000001L);
        c.setMtSeq(1);
        c.setMsgStatus(SmsStatus.DONE);
        c.setCarrier(5);
        c.setConn(conn); // keeps what was set
        c.updateByPrimaryKey();

        c.setMtPr(4000000001L);
        c.setMtSeq(1);
        assertTrue(c.getByPrimaryKey());
        assertEquals(4000000001L, c.getMtPr());
        // DONE is stored and read back as the string "3".
        assertEquals("3", c.getMsgStatus());
        assertEquals(5, c.getCarrier());
        assertEquals("kim", c.getChangeWord1());
        assertEquals("01012345678", c.getRecipientNum());

        c.setMtPr(4000000001L);
        c.setMtSeq(2);
        // The same mt_pr with mt_seq 2 finds nothing, because the key is the pair.
        assertFalse(c.getByPrimaryKey());
    }

    @Test
    void unsetKeysAndMissingConnectionAreRefused() {
        EMSmtTran t = new EMSmtTran(conn);
        t.setMtPr(1);
        assertThrows(RequiredFieldNotSetException.class, t::insert);
        t.setMtPr(1);
        // With only the key set, the update has no column to set and is refused rather than run.
        assertThrows(RequiredFieldNotSetException.class, t::updateByPrimaryKey, "no column to set");
        assertThrows(RequiredFieldNotSetException.class, new EMMmtTran(conn)::getByPrimaryKey);
        EMSmtClient c = new EMSmtClient(conn);
        c.setMtPr(1);
        assertThrows(RequiredFieldNotSetException.class, c::insert, "mt_seq is a key too");

        // A null connection is refused by all three classes, for a read, an insert and an update
        // alike.
        assertThrows(ConnectionNotSetException.class, new EMSmtTran(null)::getByPrimaryKey);
        assertThrows(ConnectionNotSetException.class, new EMMmtTran(null)::insert);
        assertThrows(ConnectionNotSetException.class, new EMSmtClient(null)::updateByPrimaryKey);
    }
}
