/*
 * Gives FromWeb2Table two saved status pages and expects one file per period (day, hour, 30min,
 * 5min, min), each holding one line per page in page order.
 */
package aldaTro;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FromWeb2TableTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each page has a single "Horde Requests" row whose cells follow the label. Each page leaves
	 * one cell empty, and the expected files skip it. The second page's last cell of 0 is expected
	 * to appear as 1 in the min file.
	 */
	private void page(File dir, int i, String row) throws Exception {
		Files.write(new File(dir, "status.html." + i).toPath(), Arrays.asList("<html><table>",
				"<tr><td>Horde Requests</td><td>" + row + "</td></tr>", "</table></html>"));
	}

	@Test
	public void statusPagesBecomeOneTablePerPeriod() throws Exception {
		File dir = tmp.getRoot();
		page(dir, 0, "120</td><td></td><td>10</td><td>5</td><td>2</td><td>1");
		page(dir, 1, "240</td><td>20</td><td></td><td>8</td><td>3</td><td>0");
		new FromWeb2Table(dir.getPath() + "/", "status.html", 1).CreateOutput(dir.getPath() + "/", "requests");

		String[] periods = {"day", "hour", "30min", "5min", "min"};
		String[][] expected = {{"120", "240"}, {"10", "20"}, {"5", "8"}, {"2", "3"}, {"1", "1"}};
		for (int p = 0; p < periods.length; p++)
			assertEquals(periods[p], Arrays.asList(expected[p]), Files.readAllLines(new File(dir, "requests." + periods[p]).toPath()));
	}
}
