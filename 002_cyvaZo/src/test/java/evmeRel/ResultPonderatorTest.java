/*
 * Runs ResultPonderator on small number files in a temporary folder. Each test writes its input
 * and reads back the files the method leaves beside it. A fresh res.hour holding 1 to 8 is written
 * before every test, and the ponderator is built on the folder with the prefix res, so the calls
 * given "hour" work on res.hour.
 */
package evmeRel;

import static evmeRel.SortingResultsTest.lines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ResultPonderatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File dir;
	private ResultPonderator ponderator;

	@Before
	public void oneToEight() throws Exception {
		dir = tmp.getRoot();
		Files.write(new File(dir, "res.hour").toPath(), Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8"));
		ponderator = new ResultPonderator(dir.getPath(), "res");
	}

	private void write(String name, String... values) throws Exception {
		Files.write(new File(dir, name).toPath(), Arrays.asList(values));
	}

	@Test
	public void ponderateKeepsOneValueEveryPeriod() throws Exception {
		ponderator.ponderate("hour", "out", 8, 3);
		assertEquals(Arrays.asList("1", "4", "7"), lines(dir, "out"));
	}

	@Test
	public void separateByPeriodWritesOneFilePerPosition() throws Exception {
		// Position k of each 3-line period gets lines k, k + 3, and so on. pos0 holds 1, 4, 7 and
		// pos2 holds only 3, 6, because 8 lines end before a third value at position 2.
		ponderator.separateByPeriod("res.hour", "pos", 8, 3);
		assertEquals(Arrays.asList("1", "4", "7"), lines(dir, "pos0"));
		assertEquals(Arrays.asList("3", "6"), lines(dir, "pos2"));
	}

	@Test
	public void separateByCalendarSplitsNormalAndSpecialLines() throws Exception {
		write("day0", "1", "2", "3", "4", "5", "6", "7");
		// from line 3 on, cycles of 3 lines whose first 2 are special
		ponderator.separateByCalendar("day", 1, "normal", "special", 3, 2, 3);
		assertEquals(Arrays.asList("1", "2", "5"), lines(dir, "normal0"));
		assertEquals(Arrays.asList("3", "4", "6", "7"), lines(dir, "special0"));
	}

	@Test
	public void increaseZoomAddsUpEachPeriod() throws Exception {
		ponderator.increaseZoom("hour", "zoom", 2, 3);
		assertEquals(Arrays.asList("6", "15"), lines(dir, "zoom"));
		ponderator.increaseZoomStartingAfterLine("hour", "zoomAfter", 2, 3, 2);
		assertEquals(Arrays.asList("12", "21"), lines(dir, "zoomAfter"));
	}

	@Test
	public void differencesBetweenConsecutiveHours() throws Exception {
		write("h0", "1", "5");
		write("h1", "4", "2", "9");
		// diff1 expects h1 − h0 line by line (4 − 1, 2 − 5) and diff0 the reverse (1 − 4, 5 − 2).
		// The extra 9 in h1 has no partner and gives no line.
		ponderator.calculateDifferencesBetweenConsecutiveHours("h", 2, "diff");
		assertEquals(Arrays.asList("3", "-3"), lines(dir, "diff1"));
		assertEquals(Arrays.asList("-3", "3"), lines(dir, "diff0"));
	}

	@Test
	public void periodicityOfADayRepeatedIsDaily() throws Exception {
		// Two identical days, 1 for hours 0 to 11 and 4 for hours 12 to 23, must be found DAILY.
		// Each per-hour file then holds that hour's value for both days, for example at/h13 holds
		// 4 twice, and no file is written past at/h23.
		String[] twoDays = new String[48];
		for (int h = 0; h < 48; h++)
			twoDays[h] = String.valueOf(h % 24 < 12 ? 1 : 4);
		write("hourly", twoDays);
		new File(dir, "at").mkdir();
		assertEquals(cyvaZo.Periodicity.DAILY, ponderator.findPeriodicity("hourly", "at/h", 48, "at/hWeekday", "at/hWeekend", 6, 2, 7, 1.0));
		assertEquals(Arrays.asList("4", "4"), lines(dir, "at/h13"));
		assertFalse(new File(dir, "at/h24").exists());
	}
}
