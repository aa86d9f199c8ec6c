/*
 * Checks each DBUtil connection factory. Every connection must answer a query with a single 1 and
 * is then closed. The last test checks the zero padding and the input check of getSequenceNumber.
 */
package com.syratro.db;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class DBUtilTest {

    /** Runs a query on the connection and closes it. */
    private static void assertLive(Connection conn, String sql) throws Exception {
        // Listing conn in the try header closes the passed connection as well as the statement and
        // the result set.
        try (conn; Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            assertTrue(rs.next());
            assertEquals(1, rs.getInt(1));
        }
    }

    @Test
    void oracleConnectionsReachTheShippedSchema() throws Exception {
        // The inner subquery never returns rows, but the statement fails if EM_Smt_Tran does not
        // exist. A result of 1 therefore proves that the schema is loaded.
        String sql = "SELECT 1 FROM dual WHERE NOT EXISTS (SELECT * FROM EM_Smt_Tran WHERE 1 = 0)";
        Connection conn = DBUtil.getOracleConnection("hostdb", "TESTORA", "u", "p");
        // Connections come with auto-commit off, so any write needs an explicit commit.
        assertFalse(conn.getAutoCommit());
        assertLive(conn, sql);
        assertLive(DBUtil.getOracleConnection("hostdb", 1521, "TESTORA", "u", "p"), sql);
        assertLive(DBUtil.getLocalConnection(), sql);
    }

    @Test
    void namingAndPoolConnections() throws Exception {
        // The instance method, the named lookup and the pool lookup with empty properties must all
        // return working connections.
        Connection conn = new DBUtil().getConnection();
        assertFalse(conn.getAutoCommit());
        assertLive(conn, "SELECT 1 FROM dual");
        assertLive(DBUtil.getConnection("cpDB"), "SELECT 1 FROM dual");
        assertLive(DBUtil.getConnection("POOL1", new Properties()), "SELECT 1 FROM dual");
    }

    @Test
    void mssqlConnection() throws Exception {
        assertLive(DBUtil.getMssqlConnection("127.0.0.1", 1433, "sa", "pw"), "SELECT 1");
    }

    @Test
    void mysqlConnectionReachesMariaDB() throws Exception {
        System.setProperty("mysql.host", "127.0.0.1");
        Connection conn = DBUtil.getMySqlConnection();
        assertEquals("cp_intranet", conn.getCatalog());
        assertLive(conn, "SELECT 1");
    }

    @Test
    void sequenceNumbersAreZeroPadded() throws Exception {
        try (Connection conn = DBUtil.getOracleConnection("hostdb", "SEQORA", "u", "p")) {
            conn.createStatement().execute("CREATE SEQUENCE SQ_TEST START WITH 7");
            // START WITH 7 gives 7 padded to six digits, "000007". The next call takes 8 and pads
            // it to four, "0008", so each call takes a new value.
            assertEquals("000007", DBUtil.getSequenceNumber(conn, "SQ_TEST", 6));
            assertEquals("0008", DBUtil.getSequenceNumber(conn, "SQ_TEST", 4));
            // A name that contains a semicolon and a space is refused with
            // IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> DBUtil.getSequenceNumber(conn, "SQ_TEST; DROP", 4));
        }
    }
}
