/*
 * Rebuilds the four tables for one database user and fills them row by row through a chained
 * builder that has to end with close().
 */
package branevia;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Collections;

import common.db.DBManipulation1;

/**
 * 为用户 ID 新建 schema.sql 中的表并插入数据（测试和示例用）
 */
class Seed {

	private final Connection conn;

	Seed(String ID) throws Exception {
		// Always uses the "enter" entry of db.properties; the user ID decides whose tables are
		// rebuilt.
		conn = DBManipulation1.getConnection("enter", ID);
		String schema = new String(Seed.class.getResourceAsStream("/schema.sql")
				.readAllBytes(), StandardCharsets.UTF_8);
		try (Statement st = conn.createStatement()) {
			// Dropping first lets reruns start empty. The script is split on every ";", so no
			// statement in schema.sql may contain one inside.
			for (String table : new String[] { "ts_usr", "ts_mail", "ts_fax", "ts_distributehistory" }) {
				st.execute("drop table if exists " + table);
			}
			for (String sql : schema.split(";")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
		}
	}

	Seed insert(String table, Object... values) throws Exception {
		// One "?" per value, so three values give "values (?,?,?)"; values must therefore cover
		// every column in table order.
		try (PreparedStatement ps = conn.prepareStatement("insert into " + table + " values ("
				+ String.join(",", Collections.nCopies(values.length, "?")) + ")")) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			ps.execute();
		}
		return this;
	}

	void close() throws Exception {
		conn.close();
	}

}
