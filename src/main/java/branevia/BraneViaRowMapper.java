/*
 * Turns a result row into a BraneViaDTO only when its row number lies in the window from top
 * (inclusive) to count (exclusive), and returns null for every other row.
 */
package branevia;

import java.sql.ResultSet;
import java.sql.SQLException;

import shortcut.db.Template.RowMapper;

class BraneViaRowMapper implements RowMapper<BraneViaDTO> {
	final BraneViaQueryDAO dao;
	private final int top;
	private final int count;

	BraneViaRowMapper(BraneViaQueryDAO dao, int top, int count) {
		this.dao = dao;
		this.top = top;
		this.count = count;
	}

	@Override
	public BraneViaDTO mapRow(ResultSet rs, int rowNum) throws SQLException {
		// With top 10 and count 20, rows 10 through 19 are mapped and every other row yields null.
		if (rowNum >= top && rowNum < count) {
			return new BraneViaDTO.Builder()
					.c_datetime(rs.getString("c_datetime"))
					.c_nam(rs.getString("c_nam"))
					.c_from(rs.getString("c_from"))
					.c_subject(rs.getString("c_subject"))
					.c_senddate(rs.getString("c_senddate"))
					.c_size(rs.getString("c_size"))
					.c_id(rs.getString("c_mailid"))
					.c_gesnum(rs.getString("c_gesnum"))
					.c_secretflg(rs.getString("c_secretflg"))
					.build();
		} else {
			return null;
		}
	}
}
