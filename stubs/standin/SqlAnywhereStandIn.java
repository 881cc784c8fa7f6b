/*
 * Stand-in for the SQL Anywhere database server, for the tests and the example only:
 * a JDBC driver for jdbc:standin:<folder> that hands the SQL on to SQLite (sqlite-jdbc).
 * User U gets the SQLite file <folder>/U.db, attached once more under the name U, so that
 * both ts_mail and U.ts_mail reach U's tables, as on the server, where U owns them.
 * It turns "select top N start at M ..." into "select ... limit N offset M-1", and reads
 * substring(s, 0, n) as the server does (start 0 is the first character).
 */
package standin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.sqlite.Function;
import org.sqlite.SQLiteConfig;

public class SqlAnywhereStandIn implements Driver {

	private static final String PREFIX = "jdbc:standin:";
	private static final Pattern TOP_START_AT = Pattern
			.compile("(?is)\\s*select\\s+top\\s+(\\d+)\\s+start\\s+at\\s+(\\d+)\\s(.*)");

	static {
		try {
			DriverManager.registerDriver(new SqlAnywhereStandIn());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String user = info.getProperty("user");
		File folder = new File(url.substring(PREFIX.length()));
		folder.mkdirs();
		String file = new File(folder, user + ".db").getPath();
		SQLiteConfig config = new SQLiteConfig();
		config.setDateClass("TEXT");
		Connection conn = config.createConnection("jdbc:sqlite:" + file);
		try (PreparedStatement attach = conn.prepareStatement("attach database ? as ?")) {
			attach.setString(1, file);
			attach.setString(2, user);
			attach.execute();
		}
		// Registered for three arguments only, while SQL Anywhere's SUBSTRING also accepts the
		// form without a length.
		Function.create(conn, "substring", new Function() {
			@Override
			protected void xFunc() throws SQLException {
				String s = value_text(0);
				if (s == null) {
					result();
					return;
				}
				int from = Math.min(Math.max(value_int(1), 1) - 1, s.length());
				result(s.substring(from, Math.min(s.length(), from + value_int(2))));
			}
		}, 3, 0);
		return (Connection) translating(conn, Connection.class);
	}

	/* turns the server's SQL into SQLite's in every prepare... and execute... call */
	private static Object translating(Object target, Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					String name = method.getName();
					if (args != null && args.length > 0 && args[0] instanceof String
							&& (name.startsWith("prepare") || name.startsWith("execute"))) {
						args[0] = translate((String) args[0]);
					}
					try {
						Object result = method.invoke(target, args);
						return name.equals("createStatement") ? translating(result, Statement.class) : result;
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
	}

	static String translate(String sql) {
		Matcher m = TOP_START_AT.matcher(sql);
		if (!m.matches()) {
			return sql;
		}
		// Only the "select top N start at M" form is rewritten. A plain "select top N" without
		// START AT, which SQL Anywhere accepts, reaches SQLite unchanged.
		return "select " + m.group(3) + " limit " + m.group(1) + " offset "
				+ (Long.parseLong(m.group(2)) - 1);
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
