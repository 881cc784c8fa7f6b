/*
 * Runs one parameterized query on a fresh connection per call and turns each fetched row into an
 * element through a mapper the caller supplies.
 */
package shortcut.db.Template;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

import common.db.DBManipulation1;

/**
 * 以用户 ID 连接数据库 dbName，执行带参数的查询，每行交给 RowMapper
 */
public class JdbcHandler<T> {

	private final String ID;
	private final String dbName;

	public JdbcHandler(String ID, String dbName) {
		this.ID = ID;
		this.dbName = dbName;
	}

	/* params 依次绑定到 ?；maxRows 为 0 时不限行数；mapper 返回 null 的行不放入结果 */
	public List<T> executeQuery(String sql, Object[] params, int maxRows,
			RowMapper<T> mapper) throws SQLException {
		List<T> list = new LinkedList<>();
		try (Connection conn = DBManipulation1.getConnection(dbName, ID);
				PreparedStatement ps = conn.prepareStatement(sql)) {
			// Values bind by position from 1 in JDBC order; params must not be null, while an
			// empty array binds nothing.
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			ps.setMaxRows(maxRows);
			// Connection, statement and result set all close when the call returns, even after an
			// error, so the mapper must not keep rs.
			try (ResultSet rs = ps.executeQuery()) {
				int rowNum = 0;
				while (rs.next()) {
					T row = mapper.mapRow(rs, rowNum++);
					if (row != null) {
						list.add(row);
					}
				}
			}
		}
		return list;
	}

}
