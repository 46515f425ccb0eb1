/*
 * Substituto (stand-in) do driver JDBC do Oracle, so para o perfil Maven "stubs".
 * Nao e o driver da Oracle: aceita jdbc:oracle:thin:@<TNS> e entrega a conexao ao H2
 * em modo de compatibilidade Oracle, lendo o TNS como o nome do banco H2
 * (./target/nwt para um arquivo, mem:nome em memoria). Um banco novo recebe stubs/schema.sql.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String PREFIXO = "jdbc:oracle:thin:@";

	private final Driver h2 = new org.h2.Driver();

	@Override
	public synchronized Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String tns = url.substring(PREFIXO.length());
		// Opens an H2 database named by the TNS text, where Oracle's driver would connect to an
		// Oracle server.
		Connection conn = h2.connect("jdbc:h2:" + tns + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
		try (ResultSet rs = conn.getMetaData().getTables(null, null, "OIF_EXPORT", null);
				Statement st = conn.createStatement()) {
			if (!rs.next()) {
				st.execute("RUNSCRIPT FROM 'classpath:stubs/schema.sql'");
			}
		}
		return conn;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIXO);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
