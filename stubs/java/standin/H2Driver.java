/*
 * Stand-in: the shared part of the JDBC drivers in stubs/ that stand in for database servers which
 * can't be had here (Oracle thin, the JEUS connection pool, the old SQL Server driver). Each hands
 * its connections on to an in-memory H2 database in that server's compatibility mode, one database
 * per name at the end of the URL (SID, pool id or port), kept for the life of the JVM, whatever
 * host, port, user and password the caller names.
 */
package standin;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public abstract class H2Driver implements Driver {

    private static final Set<String> created = new HashSet<>();

    private final String prefix;
    private final String mode;
    private final String schema;

    /**
     * @param prefix the URL start this driver answers to
     * @param mode   H2 compatibility mode
     * @param schema classpath script run on a database's first use, or null
     */
    protected H2Driver(String prefix, String mode, String schema) {
        this.prefix = prefix;
        this.mode = mode;
        this.schema = schema;
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String name = mode + "_" + url.substring(url.lastIndexOf(':') + 1);
        Connection conn = org.h2.Driver.load().connect(
                "jdbc:h2:mem:" + name + ";MODE=" + mode + ";DB_CLOSE_DELAY=-1", new Properties());
        synchronized (created) {
            if (schema != null && created.add(name)) {
                try (Statement st = conn.createStatement()) {
                    st.execute("RUNSCRIPT FROM 'classpath:" + schema + "'");
                }
            }
        }
        return conn;
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(prefix);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
