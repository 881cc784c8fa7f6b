/*
 * Checks the mail query object against fixed data for user "braneviatest": records 1, 2, 3 and 5
 * fall in March and record 4 in April, and record 5 gives mail 10 to a third staff member. The
 * helper reduces each result to its mail ids, so each test compares one ordered list.
 */
package branevia;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class BraneViaQueryDAOTest {

	private static final String ID = "braneviatest";
	private static final String FROM = "2024-03-01 00:00:00", TO = "2024-03-31 23:59:59";
	private static final Vector<String> STAFF = new Vector<>(Arrays.asList("S01", "张三", "S02", "李四", "S03", "Wang"));
	private final BraneViaQueryDAO dao = new BraneViaQueryDAO();

	@BeforeClass
	public static void seed() throws Exception {
		new Seed(ID).insert("ts_usr", 1, "张三", "S01")
				.insert("ts_usr", 2, "李四", "S02")
				.insert("ts_usr", 3, "Wang", "S03")
				.insert("ts_mail", 10, "alice@example.com", "Budget", "2024-03-04 09:00:00", 2048, 1, "0", "收件箱")
				.insert("ts_mail", 11, "bob@example.com", "It's done", "2024-03-04 15:30:00", 512, 2, "1", "收件箱")
				.insert("ts_mail", 12, "carol@example.com", "Report", "2024-03-01 08:00:00", 1024, 1, "0", "已发送")
				.insert("ts_distributehistory", 1, "2024-03-05 10:00:00", 1, 10, "M")
				.insert("ts_distributehistory", 2, "2024-03-06 11:00:00", 2, 11, "M")
				.insert("ts_distributehistory", 3, "2024-03-07 12:00:00", 1, 12, "M")
				.insert("ts_distributehistory", 4, "2024-04-02 09:00:00", 1, 10, "M")
				.insert("ts_distributehistory", 5, "2024-03-02 08:00:00", 3, 10, "M")
				.close();
	}

	private List<String> ids(String sortCol, String sortSeq, String title, String sendname, int top, int count,
			String Stfnum, Vector<String> vctStfcod) {
		return dao.queryAllBraneVia(ID, sortCol, sortSeq, FROM, TO, title, sendname, top, count, Stfnum, vctStfcod)
				.stream().map(BraneViaDTO::getC_id).collect(Collectors.toList());
	}

	@Test
	public void queryAllBraneViaAnswersTheDistributedMailsOfTheRange() {
		List<BraneViaDTO> list = dao.queryAllBraneVia(ID, null, null, FROM, TO, "", "", 1, 10, "all", STAFF);
		// The default order is record id descending, so records 5, 3, 2 and 1 carry mails 10, 12,
		// 11 and 10.
		assertEquals(Arrays.asList("10", "12", "11", "10"),
				list.stream().map(BraneViaDTO::getC_id).collect(Collectors.toList()));
		BraneViaDTO first = list.get(0);
		// Record 5 pairs its user's name with the mail's own columns, and numbers come back as
		// strings.
		assertEquals(Arrays.asList("2024-03-02 08:00:00", "Wang", "alice@example.com", "Budget",
				"2024-03-04 09:00:00", "2048", "1", "0"),
				Arrays.asList(first.getC_datetime(), first.getC_nam(), first.getC_from(), first.getC_subject(),
						first.getC_senddate(), first.getC_size(), first.getC_gesnum(), first.getC_secretflg()));
	}

	@Test
	public void topIsTheFirstRowAndCountTheEndOfThePage() {
		// Rows count from 1 and count ends the window exclusively, so top 3 and count 4 give only
		// the third row, mail 11.
		assertEquals(Arrays.asList("11"), ids(null, null, "", "", 3, 4, "all", STAFF));
	}

	@Test
	public void staffNumberAndEvenEntriesOfTheStaffCodesFilter() {
		assertEquals(Arrays.asList("11"), ids(null, null, "", "", 1, 10, "S02", STAFF));
		// A named staff number overrides the list. With "" only the even positions of the vector
		// apply, here "S01", so Wang's record 5 drops and mails 12 and 10 remain.
		assertEquals(Arrays.asList("12", "10"), ids(null, null, "", "", 1, 10, "", new Vector<>(Arrays.asList("S01", "S03"))));
	}

	@Test
	public void subjectOrSenderMatchesAndQuotesAreKept() {
		// Subject and sender filters are joined by OR: "It's" matches mail 11's subject and
		// "carol" matches mail 12's sender. The apostrophe reaches the match intact.
		assertEquals(Arrays.asList("11"), ids(null, null, "It's", "nobody", 1, 10, "all", STAFF));
		assertEquals(Arrays.asList("12"), ids(null, null, "nothing", "carol", 1, 10, "all", STAFF));
	}

	@Test
	public void sortsByAnAllowedColumnElseByIdDescending() {
		assertEquals(Arrays.asList("10", "10", "11", "12"), ids("c_datetime", "asc", "", "", 1, 10, "all", STAFF));
		// An unknown column or direction, even one carrying extra SQL, falls back to the default
		// order instead of failing.
		assertEquals(Arrays.asList("10", "12", "11", "10"),
				ids("c_id; drop table ts_usr", "sideways", "", "", 1, 10, "all", STAFF));
	}

	@Test
	public void queryAllBraneViaCountAnswersTheInboxMailIds() {
		assertEquals(Arrays.asList("10", "11", "10"),
				dao.queryAllBraneViaCount(ID, null, null, FROM, TO, "", "", 1, 10, "all", STAFF));
	}

	@Test
	public void aDateOutOfFormatAnswersNothing() {
		// A bound not in the "yyyy-MM-dd HH:mm:ss" form of FROM and TO yields an empty list, not
		// an exception.
		assertEquals(0, dao.queryAllBraneVia(ID, null, null, "2024-03-01", TO, "", "", 1, 10, "all", STAFF).size());
		assertEquals(0, dao.queryAllBraneViaCount(ID, null, null, FROM, "31.03.2024", "", "", 1, 10, "all", STAFF).size());
	}

}
