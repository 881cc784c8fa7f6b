/*
 * Seeds the tables of user "example" with two staff, three mails, three faxes and seven
 * distribution records, then prints what the mail and fax query objects return for March 2024.
 * Records flagged "M" point at mails and those flagged "F" at faxes; record 4 falls in April, so
 * it stays out of the range.
 */
package branevia;

import java.util.Arrays;
import java.util.Vector;

/**
 * 示例：为用户 example 建表、插入数据，调用三个查询并打印结果
 */
public class BraneViaExample {

	public static void main(String[] args) throws Exception {
		String ID = "example";
		new Seed(ID).insert("ts_usr", 1, "张三", "S01")
				.insert("ts_usr", 2, "李四", "S02")
				.insert("ts_mail", 10, "alice@example.com", "Budget 2024", "2024-03-04 09:00:00", 2048, 1, "0", "收件箱")
				.insert("ts_mail", 11, "bob@example.com", "Meeting notes", "2024-03-04 15:30:00", 512, 2, "1", "收件箱")
				.insert("ts_mail", 12, "carol@example.com", "Report", "2024-03-01 08:00:00", 1024, 1, "0", "已发送")
				.insert("ts_fax", 20, "03-1234-5678", "Order form", "2024-03-05 09:45:00", 30000, "接收传真")
				.insert("ts_fax", 21, "06-9876-5432", "Invoice", "2024-03-06 13:00:00", 42000, "接收传真")
				.insert("ts_fax", 22, "03-1111-2222", "Sent fax", "2024-03-06 16:00:00", 9000, "发送传真")
				.insert("ts_distributehistory", 1, "2024-03-05 10:00:00", 1, 10, "M")
				.insert("ts_distributehistory", 2, "2024-03-06 11:00:00", 2, 11, "M")
				.insert("ts_distributehistory", 3, "2024-03-07 12:00:00", 1, 12, "M")
				.insert("ts_distributehistory", 4, "2024-04-02 09:00:00", 1, 10, "M")
				.insert("ts_distributehistory", 5, "2024-03-05 10:00:00", 1, 20, "F")
				.insert("ts_distributehistory", 6, "2024-03-06 14:00:00", 2, 21, "F")
				.insert("ts_distributehistory", 7, "2024-03-07 09:00:00", 1, 22, "F")
				.close();
		// Staff codes alternate with names, and the tests show that only the even positions act as
		// filters.
		Vector<String> vctStfcod = new Vector<>(Arrays.asList("S01", "张三", "S02", "李四"));
		String from = "2024-03-01 00:00:00", to = "2024-03-31 23:59:59";

		BraneViaQueryDAO dao = new BraneViaQueryDAO();
		System.out.println("Distributed mails of March 2024, by distribution time:");
		// Sorted by distribution time ascending, with "all" as staff number and no subject or
		// sender filter, so this prints mails 10, 11 and 12 from records 1 to 3.
		for (BraneViaDTO m : dao.queryAllBraneVia(ID, "c_datetime", "asc", from, to, "", "", 1, 100, "all", vctStfcod)) {
			System.out.println("  " + m.getC_datetime() + "  " + m.getC_nam() + "  mail " + m.getC_id() + "  "
					+ m.getC_from() + "  " + m.getC_subject() + "  sent " + m.getC_senddate() + "  " + m.getC_size()
					+ " bytes  gesnum " + m.getC_gesnum() + "  secret " + m.getC_secretflg());
		}
		System.out.println("Rows 2 and 3, newest first:");
		// With no sort column, rows run by record id descending (3, 2, 1); top 2 and count 4
		// select rows 2 and 3, which are mails 11 and 10.
		for (BraneViaDTO m : dao.queryAllBraneVia(ID, null, null, from, to, "", "", 2, 4, "all", vctStfcod)) {
			System.out.println("  " + m.getC_datetime() + "  " + m.getC_nam() + "  mail " + m.getC_id() + "  " + m.getC_subject());
		}
		// Only inbox mail counts, so mail 12 from the sent folder drops out and the list is 11,
		// 10.
		System.out.println("Inbox mail ids: " + dao.queryAllBraneViaCount(ID, null, null, from, to, "", "", 1, 100, "all", vctStfcod));

		System.out.println("Received faxes, rows 0 to 9:");
		// For faxes top counts from 0, and only received faxes appear: faxes 21 and 20 print,
		// while sent fax 22 is skipped.
		for (FaxHistoryDTO f : new FaxHistoryQueryDAO().queryAllFaxHistory(ID, null, null, from, to, "", "", 0, 10, "all", vctStfcod)) {
			System.out.println("  " + f.getC_datetime() + "  " + f.getC_nam() + "  fax " + f.getC_id() + "  " + f.getC_from()
					+ "  " + f.getC_subject() + "  sent " + f.getC_senddate() + "  " + f.getC_size() + " bytes");
		}
	}

}
