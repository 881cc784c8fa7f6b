/*
 * Checks the fax query object for user "faxtest". Of six records, only 1, 2 and 5 are received
 * faxes flagged "F" inside March: record 3 is a sent fax, record 4 is flagged "M" and record 6
 * falls in April.
 */
package branevia;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

public class FaxHistoryQueryDAOTest {

	private static final String ID = "faxtest";
	private static final Vector<String> STAFF = new Vector<>(Arrays.asList("S01", "张三", "S02", "李四"));

	@BeforeClass
	public static void seed() throws Exception {
		new Seed(ID).insert("ts_usr", 1, "张三", "S01")
				.insert("ts_usr", 2, "李四", "S02")
				.insert("ts_fax", 20, "03-1234-5678", "Order form", "2024-03-05 09:45:00", 30000, "接收传真")
				.insert("ts_fax", 21, "06-9876-5432", "Invoice", "2024-03-06 13:00:00", 42000, "接收传真")
				.insert("ts_fax", 22, "03-1111-2222", "Sent fax", "2024-03-06 16:00:00", 9000, "发送传真")
				.insert("ts_distributehistory", 1, "2024-03-05 10:00:00", 1, 20, "F")
				.insert("ts_distributehistory", 2, "2024-03-06 14:00:00", 2, 21, "F")
				.insert("ts_distributehistory", 3, "2024-03-07 09:00:00", 1, 22, "F")
				.insert("ts_distributehistory", 4, "2024-03-08 09:00:00", 1, 20, "M")
				.insert("ts_distributehistory", 5, "2024-03-09 10:00:00", 1, 21, "F")
				.insert("ts_distributehistory", 6, "2024-04-01 10:00:00", 1, 20, "F")
				.close();
	}

	/**
	 * Always asks for March 2024, with no sort, subject or sender filter and with the two-member
	 * staff list.
	 */
	private static List<FaxHistoryDTO> query(int top, int count, String Stfnum) {
		return new FaxHistoryQueryDAO().queryAllFaxHistory(ID, null, null, "2024-03-01 00:00:00",
				"2024-03-31 23:59:59", "", "", top, count, Stfnum, STAFF);
	}

	private static List<String> ids(List<FaxHistoryDTO> list) {
		return list.stream().map(FaxHistoryDTO::getC_id).collect(Collectors.toList());
	}

	@Test
	public void queryAllFaxHistoryAnswersTheReceivedFaxesFlaggedF() {
		List<FaxHistoryDTO> list = query(0, 10, "all");
		// Record id descending gives records 5, 2 and 1, which are faxes 21, 21 and 20. Record 5
		// shows user 1's name with fax 21's own columns.
		assertEquals(Arrays.asList("21", "21", "20"), ids(list));
		FaxHistoryDTO first = list.get(0);
		assertEquals(Arrays.asList("2024-03-09 10:00:00", "张三", "06-9876-5432", "Invoice", "2024-03-06 13:00:00", "42000"),
				Arrays.asList(first.getC_datetime(), first.getC_nam(), first.getC_from(), first.getC_subject(),
						first.getC_senddate(), first.getC_size()));
	}

	@Test
	public void rowWindowAndStaffNumberFilter() {
		// Here top counts from 0, so top 1 and count 3 yield the second and third rows, faxes 21
		// and 20. The staff number "" keeps the whole staff list.
		assertEquals(Arrays.asList("21", "20"), ids(query(1, 3, "")));
		// "S02" leaves only record 2, user 2's fax 21.
		assertEquals(Arrays.asList("21"), ids(query(0, 10, "S02")));
	}

}
