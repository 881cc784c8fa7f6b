/*
 * Opens JDBC connections with credentials from db.properties, and wraps one such connection so
 * plain SQL text can be run on it and the connection closed later. JdbcHandler and Seed call
 * getConnection directly, and then they own and close the connection they get.
 */
package common.db;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * 以用户 ID 连接数据库 dbName（连接串和密码见 db.properties），执行 SQL
 */
public class DBManipulation1 {

	private final Connection conn;
	/**
	 * Each execSQL call replaces this Statement, and disConnect closes only the latest one; the
	 * ResultSet it returned closes with it.
	 */
	private Statement stmt;

	public DBManipulation1(String dbName, String ID) throws SQLException {
		conn = getConnection(dbName, ID);
	}

	/* 读取 db.properties 中 dbName 的 url 和 password，以 ID 为用户打开连接 */
	public static Connection getConnection(String dbName, String ID)
			throws SQLException {
		// db.properties is read again from the classpath root on every call. With dbName "enter",
		// for example, the keys read are "enter.url" and "enter.password".
		Properties settings = new Properties();
		try (InputStream in = DBManipulation1.class
				.getResourceAsStream("/db.properties")) {
			settings.load(in);
		} catch (IOException e) {
			// Load failures come out as SQLException, so callers handle a single exception type.
			throw new SQLException("db.properties: " + e.getMessage(), e);
		}
		return DriverManager.getConnection(
				settings.getProperty(dbName + ".url"), ID,
				settings.getProperty(dbName + ".password"));
	}

	public ResultSet execSQL(String sql) throws SQLException {
		stmt = conn.createStatement();
		return stmt.executeQuery(sql);
	}

	public void disConnect() throws SQLException {
		if (stmt != null) {
			stmt.close();
		}
		conn.close();
	}

}
