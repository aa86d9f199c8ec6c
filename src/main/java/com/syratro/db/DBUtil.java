/*
 * Opens JDBC connections from a JNDI DataSource, a pooled driver, or DriverManager URLs for
 * Oracle, SQL Server and MySQL, and reads Oracle sequence values. Every factory except
 * getMssqlConnection turns auto-commit off, so callers must commit or roll back and close
 * connections themselves. The instance form looks its DataSource up once in the constructor and
 * reuses it; the static forms resolve what they need on each call.
 */
package com.syratro.db;

import com.syratro.util.NumberUtil;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DBUtil {
	
	private DataSource ds;
    private Context ctx = null;
    
    /**
     * A failed lookup, such as no binding for the name, surfaces as an exception from the
     * constructor.
     */
    public DBUtil() throws Exception {
    	this.ctx = new InitialContext();
    	this.ds = (DataSource)ctx.lookup("oracleDB");		
    }
    
    public Connection getConnection() throws Exception {
    	Connection conn = this.ds.getConnection();
		conn.setAutoCommit(false);
		return conn;
    }
    
    /**
     * Instantiates the pool driver reflectively and connects to the given pool id with the given
     * properties, without going through DriverManager.
     */
    public static Connection getConnection(String poolId, Properties p) throws Exception {
    	Driver d = (Driver) Class.forName("jeus.jdbc.pool.Driver").newInstance();
    	Connection conn = d.connect("jdbc:jeus:pool:" + poolId, p);
    	conn.setAutoCommit(false);
    	return conn;
    }
    
    public static Connection getMssqlConnection(String ip, int port, String user, String password) throws Exception {
    	Class.forName("com.microsoft.jdbc.sqlserver.SQLServerDriver"); 
    	// Unlike the other factories, this one leaves auto-commit at the JDBC default of on.
    	return DriverManager.getConnection("jdbc:microsoft:sqlserver://" + ip + ":" + Integer.toString(port), user, password);
    }
    
    public static Connection getConnection(String name) throws Exception {
		// The name is resolved under java:comp/env, so it must be a resource reference declared
		// for the component.
		Context ctx = (Context) new InitialContext().lookup("java:comp/env");
		DataSource ds = (DataSource) ctx.lookup(name);
		Connection conn = ds.getConnection();
		conn.setAutoCommit(false);
		return conn;
	}
    
    public static Connection getLocalConnection() throws Exception {
    	Class.forName("oracle.jdbc.driver.OracleDriver"); 
    	// User and password come from the local.db.user and local.db.password system properties,
    	// with built-in fallbacks when they are unset.
    	Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@localhost:2481:DCPORA8", System.getProperty("local.db.user", "dcpass"), System.getProperty("local.db.password", "PASSWORD"));
    	conn.setAutoCommit(false);
    	return conn;
    } 
    
    public static Connection getOracleConnection(String ip, String sid, String user, String password) throws Exception {
    	Class.forName("oracle.jdbc.driver.OracleDriver"); 
    	// The port is fixed here; the five-argument overload takes any other listener port.
    	Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + ip + ":2481:" + sid, user, password);
    	conn.setAutoCommit(false);
    	return conn;
    }
    
    public static Connection getOracleConnection(String ip, int port, String sid, String user, String password) throws Exception {
    	Class.forName("oracle.jdbc.driver.OracleDriver"); 
    	Connection conn = DriverManager.getConnection("jdbc:oracle:thin:@" + ip + ":" + port + ":" + sid, user, password);
    	conn.setAutoCommit(false);
    	return conn;
    }
    
    public static Connection getMySqlConnection() throws Exception {
    	Class.forName("com.mysql.jdbc.Driver");
    	// Host, user and password are read from system properties on each call, falling back to
    	// built-in values.
    	Connection conn = DriverManager.getConnection("jdbc:mysql://" + System.getProperty("mysql.host", "203.0.113.10") + ":3306/cp_intranet", System.getProperty("mysql.user", "root"), System.getProperty("mysql.password", "PASSWORD"));
    	conn.setAutoCommit(false);
    	return conn;
    }
    
    public static String getSequenceNumber(Connection conn, String sequenceName, int length) throws Exception{
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// the sequence name is put into the SQL text, so only plain identifiers are accepted
		if (sequenceName == null || !sequenceName.matches("[A-Za-z0-9_$#.]+")) {
			throw new IllegalArgumentException("invalid sequence name");
		}

		// The mask is quoted into TO_CHAR; with a mask of '00000', 42 comes back as ' 00042', and
		// LTRIM plus trim remove the sign space, while a value wider than the mask yields # signs.
		String sql = "SELECT LTRIM(TO_CHAR(" + sequenceName + ".nextval, '" + NumberUtil.toZeroString("0", length) + "')) "+
		"  FROM dual";

		try {	
			pstmt = conn.prepareStatement(sql);
			rs = pstmt.executeQuery();

			// The query on dual returns one row, so null is reached only if no row comes back.
			if ( rs.next() ) {
				
				return rs.getString(1).trim();
			}
		} catch ( Exception ex ) {
			throw ex;
		} finally {
			// Closing in finally releases the result set and statement on both paths; a failure
			// while closing is rethrown and takes the place of any exception already in flight.
			try { if ( rs != null ) rs.close(); if ( pstmt != null ) pstmt.close(); } catch ( Exception ex ) { throw ex; }
		}

		return null;
	}
	
	
}
