/*
 * Reads fax distribution history by joining the ID schema's ts_distributehistory with ts_fax and
 * ts_usr through JdbcHandler. Dates, text patterns and the staff value are passed as bound
 * parameters. The sort column and direction are checked as in BraneViaQueryDAO, and an inline
 * RowMapper maps only the rows inside the top-to-count window.
 */
package branevia;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import shortcut.db.Template.JdbcHandler;
import shortcut.db.Template.RowMapper;

public class FaxHistoryQueryDAO {

	private static final Pattern SORT_COLUMN = Pattern
			.compile("\\s*[\\w.]+(\\s*,\\s*[\\w.]+)*\\s*");

	private static boolean isSortColumn(String col) {
		return col != null && SORT_COLUMN.matcher(col).matches();
	}

	private static String sortDirection(String seq) {
		if (seq != null && ("asc".equalsIgnoreCase(seq.trim())
				|| "desc".equalsIgnoreCase(seq.trim()))) {
			return seq.trim();
		}
		return " desc ";
	}

	public List<FaxHistoryDTO> queryAllFaxHistory(String ID, String c_sortCol,
			String c_sortSeq, String c_sdate, String c_edate, String c_title,
			String c_sendname, final int top, final int count,
			String Stfnum, Vector vctStfcod) {
		List<FaxHistoryDTO> list = new LinkedList<>();
		JdbcHandler<FaxHistoryDTO> handle = new JdbcHandler<>(ID, "enter");

		try {
			String sort = "";

			if (isSortColumn(c_sortCol)) {
				sort = " order by " + c_sortCol;
			} else {
				sort = " order by aa.c_id ";
			}

			c_sortSeq = sortDirection(c_sortSeq);
			sort = sort + " " + c_sortSeq;
			
			String stfnumConstr = "";
			String constrContent = "";
			if ("".equals(Stfnum) || "all".equals(Stfnum)) {
				// For an empty or "all" Stfnum the placeholder is bound to "%", which matches any
				// non-null c_stf_id. A null Stfnum binds null to = ?, which matches no row.
				stfnumConstr = " and c_stf_id like ? ";
				constrContent = "%";
			} else {
				stfnumConstr = " and c_stf_id = ? ";
				constrContent = Stfnum;
			}

			StringBuilder stf_id_build = new StringBuilder();
			stf_id_build.append(" and c_stf_id in ( ");
			int i = 0;
			int j = vctStfcod.size();
			while (i < j) {
				stf_id_build.append("'" + vctStfcod.get(i).toString() + "',");
				i += 2;				
			}
			stf_id_build.append(" '' ) ");	//防止拼接sql语句出现错误，最后加一个空串数据，利于拼接后面的and和括号										
			// This staff clause comes after the like placeholders in the SQL, so constrContent
			// must stay last in the parameter array.
			stfnumConstr = stfnumConstr + stf_id_build.toString();	// 归属员工的限制
			

			// Table names carry ID as a schema prefix, and rows are further limited to a fixed
			// c_folder literal and aa.c_flag 'F'. Parameters bind in the order start, end, subject
			// pattern, sender pattern, staff value; a null title becomes the pattern %null%.
			list.addAll(handle.executeQuery(
					"select aa.c_mailid, aa.c_id , substring(aa.c_datetime,0,19) as c_datetime , "
							+ "(select c_nam from " + ID + ".ts_usr bb where "
							+ "aa.c_userid=bb.c_id) as c_nam ,"
							+ "(select c_stf_id from " + ID + ".ts_usr bb where "
							+ "aa.c_userid=bb.c_id) as c_stf_id ,"
							+ "cc.c_from , cc.c_subject , substring(cc.c_senddate,0,19) as c_senddate , "
							+ "cc.c_size from "
							+ ID
							+ ".ts_distributehistory aa inner join "
							+ ID
							+ ".ts_fax as cc "
							+ "on aa.c_mailid = cc.c_id  where cc.c_folder='接收传真' and aa.c_flag='F' and c_datetime between ? and ? "
							+ "and (cc.c_subject like ? or cc.c_from like ?  )"
							+ stfnumConstr + sort,
					new Object[] { Timestamp.valueOf(c_sdate),
							Timestamp.valueOf(c_edate), "%" + c_title + "%",
							"%" + c_sendname + "%", constrContent }, 0,
					new RowMapper<FaxHistoryDTO>() {

						@Override
						public FaxHistoryDTO mapRow(ResultSet rs, int rowNum)
								throws SQLException {
							// Row numbers from top up to, but not including, count are mapped; all
							// others return null.
							if (rowNum >= top && rowNum < count) {
								return new FaxHistoryDTO.Builder()
										.c_datetime(rs.getString("c_datetime"))
										.c_nam(rs.getString("c_nam"))
										.c_from(rs.getString("c_from"))
										.c_subject(rs.getString("c_subject"))
										.c_senddate(rs.getString("c_senddate"))
										.c_size(rs.getString("c_size"))
										.c_id(rs.getString("c_mailid"))
										.build();
							} else {
								return null;
							}
						}
					}));
		} catch (SQLException e) {
			// Only SQLException is caught here; a malformed date from Timestamp.valueOf or a null
			// vctStfcod propagates to the caller.
			System.err.println("FaxHistoryQueryBean.queryAllFaxHistory()."
					+ e.getMessage());
		}
		return list;
	}

}
