/*
 * Stand-in for the JEUS application server's pool driver (that server can't be had here):
 * jdbc:jeus:pool:POOLID goes on to an in-memory H2 database in Oracle mode, one per pool id, with
 * the shipped schema.sql created on its first use. DBUtil instantiates it directly, so it does not
 * register with DriverManager.
 */
package jeus.jdbc.pool;

import standin.H2Driver;

public class Driver extends H2Driver {

    public Driver() {
        super("jdbc:jeus:pool:", "Oracle", "/schema.sql");
    }
}
