/*
 * Drives the log pipeline end to end. A one-time setup copies the configuration and writes a
 * synthetic two-week, one-count-a-minute request log into the working folder, then runs the
 * automatic log study. The tests read the files that the study and the pattern comparisons leave
 * in the data folder, so they share state through that folder and need the setup to have run
 * first. The two comparison tests delete the cumulative file they check before regenerating it.
 * printedBy captures standard output for the tests that check printed text, and
 * CaseStudyExperimentsTest reuses it.
 */
package compare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import fppm.FPatternProcessor;
import mains.MainAutomaticStudyFromLogFile;
import parsers.ConfigurationXMLparser;

/**
 * The log study and the two pattern analyses, started as the README starts them: in a folder
 * holding the shipped configuration.xml and a data folder made as the README says.
 */
public class LogStudyTest {

	/**
	 * A relative path, so every file lands under the working directory beside the copied
	 * configuration.xml.
	 */
	static final File DATA = new File("data");

	/**
	 * The exact first line expected for probability 0.9: baseline 1, weekday rules from Monday Feb
	 * 27 at 0h, 9h and 18h, and a weekend rule from Saturday Mar 4, which is five days later (Feb
	 * 28, Mar 1, 2, 3, 4). The parts are joined with no space before each "Rule:", so the expected
	 * line has none there either.
	 */
	static final String PATTERN_09 = "Baseline: 1 Rule: Start: Feb,27,0 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31"
			+ "Rule: Start: Feb,27,9 Vary: {[0.5:baseline-add(3) + 0.5:baseline-add(4)]} Repeat: WeekDay Until: Dec,31"
			+ "Rule: Start: Feb,27,18 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31"
			+ "Rule: Start: Mar,4,0 Vary: {[1.0:baseline]} Repeat: WeekEnd Until: Dec,31";

	/**
	 * Two weeks from Monday Feb 27, one count a minute: busy weekday hours 9 to 17, 2000 then 1500
	 * a minute, and one idle hour at 3h of the last day.
	 */
	@BeforeClass
	public static void runTheLogStudy() throws Exception {
		// REPLACE_EXISTING keeps a second run from failing on the copy that the first run left
		// behind.
		Files.copy(new File(System.getProperty("basedir"), "configuration.xml").toPath(), new File("configuration.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// mkdirs creates the data folder too, together with the resourcesAtSameHour folder inside
		// it.
		new File(DATA, "resourcesAtSameHour").mkdirs();
		List<String> minutes = new ArrayList<String>();
		// 14 days × 24 hours × 60 minutes gives 20160 lines. Day 0 is a Monday, so day % 7 < 5
		// selects weekdays. For example, day 3 at 10h writes 2000, day 10 at 10h writes 1500, day
		// 13 (a Sunday) at 3h writes 0, and day 5 (a Saturday) at 10h writes 200.
		for (int day = 0; day < 14; day++)
			for (int hour = 0; hour < 24; hour++)
				for (int minute = 0; minute < 60; minute++)
					minutes.add(day % 7 < 5 && hour >= 9 && hour < 18 ? (day < 7 ? "2000" : "1500") : day == 13 && hour == 3 ? "0" : "200");
		Files.write(new File(DATA, "requestsMins").toPath(), minutes);
		MainAutomaticStudyFromLogFile.main(new String[0]);
	}

	/** What the job prints on standard output. */
	static String printedBy(Runnable job) {
		// System.out is swapped for an autoflushing stream on a byte buffer and restored in
		// finally, so a job that throws still leaves output on the console. The buffer is decoded
		// with the platform default charset.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			job.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	private static List<String> lines(String name) throws Exception {
		return Files.readAllLines(new File(DATA, name).toPath());
	}

	@Test
	public void logStudyWritesAPatternFilePerRequirementPair() throws Exception {
		// 200 a minute needs 1 server at 0.99 within 1 s, 2000 needs 7 and 1500 needs 5
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("1", "5", "7")), new TreeSet<String>(lines("hourlyResourceComsumption")));
		assertEquals(PATTERN_09, lines("autpatternsRt1.0Prob0.9").get(0));
		// At 0.99 only the shape of the pattern is checked: it must parse in the fast processor,
		// with a baseline of 1 and 11 rules.
		FPatternProcessor fp = new FPatternProcessor(lines("autpatternsRt1.0Prob0.99").get(0));
		assertEquals(1, fp.getPattern().getBaseLine());
		assertEquals(11, fp.getPattern().getRuleList().size());
	}

	/**
	 * dayOfWeek 6 makes Apr 30 a Saturday, so the first weekend day is Apr 30 itself. The first
	 * weekday skips Sunday May 1 and crosses the month end to May 2. The separator follows every
	 * field, the last one included.
	 */
	@Test
	public void firstWeekdayAfterAWeekendAtTheEndOfAMonth() throws Exception {
		File folder = Files.createTempDirectory("configuration").toFile();
		Files.write(new File(folder, "configuration.xml").toPath(), java.util.Collections.singletonList(
				"<Configuration><RequestsDescriptionFile name=\"requestsMins\" startingDay=\"30\" startingMonth=\"Apr\" dayOfWeek=\"6\"/></Configuration>"));
		ConfigurationXMLparser parser = new ConfigurationXMLparser(folder.getPath(), "configuration.xml");
		parser.getRequestsDescriptionFilename();
		// from Saturday Apr 30
		assertEquals("May,2,", parser.getFirstWeekday(","));
		assertEquals("Apr,30,", parser.getFirstWeekend(","));
	}

	/**
	 * PatternComparison is run with its defaults. The 0.9 MAX file must hold 721 lines numbered 0
	 * to 720, that is 720 hours after the first, and only the levels 1.0 and 4.5. 4.5 is the 9h
	 * weekday rule of PATTERN_09: 0.5 × (1 + 3) + 0.5 × (1 + 4).
	 */
	@Test
	public void patternComparisonWritesMaxAndCumulativeResults() throws Exception {
		// Deleted first so the size check at the end sees a file written by this run, not one left
		// over from an earlier run.
		new File(DATA, "resultsCUMULATIVE-Rt1.0Prob0.99").delete();
		PatternComparison.main(new String[0]);
		List<String> max = lines("resultsMAX-Rt1.0Prob0.9");
		assertEquals(721, max.size());
		assertEquals("0: FPPM hour: 1248 -- 1.0 ", max.get(0));
		assertTrue(max.get(720).startsWith("720: FPPM hour: 1968 -- "));
		TreeSet<String> levels = new TreeSet<String>();
		for (String l : max)
			levels.add(l.substring(l.indexOf("--") + 3).trim());
		assertEquals(new TreeSet<String>(java.util.Arrays.asList("1.0", "4.5")), levels);
		assertEquals(721, lines("resultsCUMULATIVE-Rt1.0Prob0.99").size());
	}

	@Test
	public void parameterizedStudyWritesCumulativeResultsAndMeanCost() throws Exception {
		new File(DATA, "resultsCUMULATIVE-Rt1.0Prob0.9").delete();
		String printed = printedBy(() -> new PatternComparisonParameterized().doStudy());
		// Feb 27 is day 57 of the year: hour 1368, for the configured 30 days
		List<String> cumulative = lines("resultsCUMULATIVE-Rt1.0Prob0.9");
		assertEquals(721, cumulative.size());
		assertTrue(cumulative.get(0).startsWith("0: FPPM hour: 1368 -- "));
		// The summary gives the resources accumulated over 720 hours and a mean cost for 7 days.
		// The accumulated figure must equal the last cumulative line minus the first. The 7-day
		// cost must equal that figure × 7 × the 0.1 machine cost / the 30 configured days.
		Matcher m = Pattern.compile("in 720 hours is: ([0-9.]+)\\. Machine cost is 0\\.1\\. Mean 7-day cost is ([0-9.]+)").matcher(printed);
		assertTrue(printed, m.find());
		double accumulated = Double.parseDouble(m.group(1));
		double first = Double.parseDouble(cumulative.get(0).split("-- ")[1]);
		double last = Double.parseDouble(cumulative.get(720).split("-- ")[1]);
		assertEquals(last - first, accumulated, 1e-9);
		assertEquals(accumulated * 7 * 0.1 / 30, Double.parseDouble(m.group(2)), 1e-9);
	}

	@Test
	public void examplePrintsItsFirstFourHours() {
		String printed = printedBy(PatternComparison::Example);
		Matcher m = Pattern.compile("(?m)^(\\d): FPPM hour: (\\d) -- ([0-9.]+) $").matcher(printed);
		for (int hour = 0; hour < 4; hour++) {
			assertTrue(printed, m.find());
			assertEquals(String.valueOf(hour), m.group(2));
		}
		// the baseline-only rule at 0h of every weekday, and the baseline on other days
		assertTrue(printed.contains("0: FPPM hour: 0 -- 2.0 "));
	}
}
