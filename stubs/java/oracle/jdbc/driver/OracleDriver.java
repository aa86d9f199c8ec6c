/*
 * Stand-in for Oracle's thin JDBC driver (no Oracle server can be had here): it registers with
 * DriverManager when loaded and hands jdbc:oracle:thin:@HOST:PORT:SID on to an in-memory H2
 * database in Oracle mode, one per SID, with the shipped schema.sql created on its first use.
 */
package oracle.jdbc.driver;

import java.sql.DriverManager;
import java.sql.SQLException;

import standin.H2Driver;

public class OracleDriver extends H2Driver {

    static {
        try {
            DriverManager.registerDriver(new OracleDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public OracleDriver() {
        super("jdbc:oracle:thin:@", "Oracle", "/schema.sql");
    }
}
