/*
 * Reads mail distribution history by joining ts_distributehistory with ts_mail and ts_usr,
 * filtered by a date range, a subject or sender text match and staff ids. Both public methods
 * build the same filter: isSortColumn and sortDirection check the sort, escapeSql doubles quotes
 * in free text, and the SQL runs on a DBManipulation1 that is opened per call and disconnected in
 * finally. queryAllBraneVia returns one page of DTOs; queryAllBraneViaCount returns every matching
 * mail id.
 */
package branevia;

import common.db.DBManipulation1;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * 根据条件查询内部邮件分发历史表 ts_distributehistory ， 初始条件为要查询的邮件名称，邮件时间，起始值top，结束值count , ...
 * 
 */
public class BraneViaQueryDAO {

	
	public List<BraneViaDTO> queryAllBraneVia(String ID, String c_sortCol,
			String c_sortSeq, String c_sdate, String c_edate, String c_title,
			String c_sendname, final int top, final int count,
			String Stfnum, Vector vctStfcod){

		List<BraneViaDTO> list = new LinkedList<>();
		DBManipulation1 dbManipulation1 = null;
		ResultSet objSet = null;
		try {
			dbManipulation1 = new DBManipulation1("enter", ID);
			String sort = "";

			// A column list such as "aa.c_datetime, cc.c_size" is used as given; anything else,
			// such as "c_id desc" or null, falls back to aa.c_id.
			if (isSortColumn(c_sortCol)) {
				sort = " order by " + c_sortCol;
			} else {
				sort = " order by aa.c_id ";
			}

			// The direction comes only from c_sortSeq: " ASC " becomes "ASC", while null or any
			// other text becomes desc.
			c_sortSeq = sortDirection(c_sortSeq);
			sort = sort + " " + c_sortSeq;

			String stfnumConstr = null;					
			// A null Stfnum takes the else branch: escapeSql returns null and the builder appends
			// it as the text null.
			if ("".equals(Stfnum) || "all".equals(Stfnum)) {
				stfnumConstr = "";
			} else {
				stfnumConstr = new StringBuilder(" and c_stf_id = '")
						.append(escapeSql(Stfnum)).append("'").toString();
			}

			StringBuilder stf_id_build = new StringBuilder();
			stf_id_build.append(" and c_stf_id in ( ");
			int i = 0;
			int j = vctStfcod.size();
			// Only even indexes are read, so the vector is treated as pairs whose first item is a
			// staff id; with five items, indexes 0, 2 and 4 are used.
			while (i < j) {
				stf_id_build.append("'" + vctStfcod.get(i).toString() + "',");
				i += 2;				
			}
			stf_id_build.append(" '' ) ");	//防止拼接sql语句出现错误，最后加一个空串数据，利于拼接后面的and和括号
			// The two staff conditions are joined with and, so a specific Stfnum returns rows only
			// if it also appears in the vector.
			stfnumConstr = stfnumConstr + stf_id_build.toString(); 
			
			// The page holds count - top rows starting at position top; with top 20 and count 40,
			// the query begins "select top 20 start at 20". Subject and sender matches are ORed. A
			// date not in Timestamp.valueOf's yyyy-mm-dd hh:mm:ss[.f] form throws before the query
			// runs, and the catch returns an empty list.
			objSet = dbManipulation1.execSQL(new StringBuilder(
					"select top ")
					.append(count - top)
					.append(" start at ")
					.append(top)
					.append(" aa.c_mailid, aa.c_id , substring(aa.c_datetime,0,19) c_datetime , ")
					.append("(select c_nam from ts_usr bb where aa.c_userid=bb.c_id) c_nam ,")
					.append("(select c_stf_id from ts_usr bb where aa.c_userid=bb.c_id) c_stf_id ,")
					.append("cc.c_from , cc.c_subject , substring(cc.c_senddate,0,19) c_senddate , ")
					.append("cc.c_size,cc.c_gesnum,c_secretflg from ts_distributehistory aa inner join ts_mail cc ")
					.append("on aa.c_mailid = cc.c_id  where c_datetime between ")
					.append("'")
					.append(Timestamp.valueOf(c_sdate)).append("'")
					.append(" and ")
					.append("'")
					.append(Timestamp.valueOf(c_edate)).append("'")
					.append(" and (cc.c_subject like ")
					.append("'%")
					.append(escapeSql(c_title))
					.append("%'")
					.append(" or cc.c_from like ")
					.append("'%")
					.append(escapeSql(c_sendname))
					.append("%'")
					.append(")").append(stfnumConstr)	// 归属员工的限制
					.append(sort).toString());
			while (objSet.next()) { 
				// The DTO's c_id is filled from the c_mailid column, so callers get the mail id,
				// not the history row id.
				list.add(new BraneViaDTO.Builder()
						.c_datetime(objSet.getString("c_datetime"))
						.c_nam(objSet.getString("c_nam"))
						.c_from(objSet.getString("c_from"))
						.c_subject(objSet.getString("c_subject"))
						.c_senddate(objSet.getString("c_senddate"))
						.c_size(objSet.getString("c_size"))
						.c_id(objSet.getString("c_mailid"))
						.c_gesnum(objSet.getString("c_gesnum"))
						.c_secretflg(objSet.getString("c_secretflg"))
						.build());
			}
		} catch (Exception e) {
			// Failures are only printed; the method still returns whatever rows were added before
			// the failure, possibly none.
			System.err.println("BraneViaQueryBean.queryAllBraneVia()."
					+ e.getMessage());
		}finally{
			// If the constructor threw, dbManipulation1 is still null; the resulting
			// NullPointerException is caught and printed here.
			try{dbManipulation1.disConnect();}catch(Exception e1){e1.printStackTrace();}
		}
		return list;
	}
	
	/**
	 * Runs the same join, filters and order as queryAllBraneVia but without paging, so top and
	 * count have no effect. It returns one mail id per matching history row and also requires
	 * cc.c_folder to equal a fixed literal.
	 */
	public List<String> queryAllBraneViaCount(String ID, String c_sortCol,
			String c_sortSeq, String c_sdate, String c_edate, String c_title,
			String c_sendname, final int top, final int count,
			String Stfnum, Vector vctStfcod){

		List<String> list = new LinkedList<>();
		DBManipulation1 dbManipulation1 = null;
		ResultSet objSet = null;
		try {
			dbManipulation1 = new DBManipulation1("enter", ID);
			String sort = "";

			if (isSortColumn(c_sortCol)) {
				sort = " order by " + c_sortCol;
			} else {
				sort = " order by aa.c_id ";
			}

			c_sortSeq = sortDirection(c_sortSeq);
			sort = sort + " " + c_sortSeq;

			String stfnumConstr = null;					
			if ("".equals(Stfnum) || "all".equals(Stfnum)) {
				stfnumConstr = "";
			} else {
				stfnumConstr = new StringBuilder(" and c_stf_id = '")
						.append(escapeSql(Stfnum)).append("'").toString();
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
			
			stfnumConstr = stfnumConstr + stf_id_build.toString(); 

			objSet = dbManipulation1
					.execSQL(new StringBuilder("select aa.c_mailid, aa.c_id , substring(aa.c_datetime,0,19) c_datetime , ")
							.append("(select c_nam from ts_usr bb where aa.c_userid=bb.c_id) c_nam ,")
							.append("(select c_stf_id from ts_usr bb where aa.c_userid=bb.c_id) c_stf_id ,")
							.append("cc.c_from , cc.c_subject , substring(cc.c_senddate,0,19) c_senddate , ")
							.append("cc.c_size,cc.c_gesnum,c_secretflg from ts_distributehistory aa inner join ts_mail cc ")							
							.append("on aa.c_mailid = cc.c_id  where cc.c_folder='收件箱' and c_datetime between ")
							.append("'").append(Timestamp.valueOf(c_sdate)).append("'")
							.append(" and ").append("'").append(Timestamp.valueOf(c_edate)).append("'")
							.append(" and (cc.c_subject like ").append("'%").append(escapeSql(c_title)).append("%'")
							.append(" or cc.c_from like ").append("'%").append(escapeSql(c_sendname)).append("%'")
							.append(")").append(stfnumConstr).append(sort).toString());
			while (objSet.next()) {
				list.add(objSet.getString("c_mailid"));
			}
		} catch (Exception e) {
			System.err.println("BraneViaQueryBean.queryAllBraneVia()."
					+ e.getMessage());
		}finally{
			try{dbManipulation1.disConnect();}catch(Exception e1){e1.printStackTrace();}
		}
		return list;
	}

	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Accepts one or more comma-separated names made of word characters and dots, with optional
	 * spaces around them.
	 */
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

}
