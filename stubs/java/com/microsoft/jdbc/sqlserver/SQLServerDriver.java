/*
 * Stand-in for the old Microsoft SQL Server JDBC driver (neither it nor a SQL Server can be had
 * here): it registers with DriverManager when loaded and hands jdbc:microsoft:sqlserver://IP:PORT
 * on to an in-memory H2 database in MSSQLServer mode, one per port.
 */
package com.microsoft.jdbc.sqlserver;

import java.sql.DriverManager;
import java.sql.SQLException;

import standin.H2Driver;

public class SQLServerDriver extends H2Driver {

    static {
        try {
            DriverManager.registerDriver(new SQLServerDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public SQLServerDriver() {
        super("jdbc:microsoft:sqlserver://", "MSSQLServer", null);
    }
}
