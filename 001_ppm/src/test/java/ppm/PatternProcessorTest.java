package ppm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

import fppm.FPatternProcessor;

/**
 * PatternProcessor with the PRISM stand-in of stubs/prism on the PATH (the build puts it there),
 * driven as PatternProcTester drives it.
 */
public class PatternProcessorTest {

	// A day from Jan 1 0h: from 3h either {0.5: 4, 0.5: 6} or 1; from 5h the baseline 2 again.
	static final String PATTERN = "Baseline: 2 Rule: Start: Jan,1,3 Vary: {[0.5:baseline-add(2) + 0.5:baseline-add(4)] [1.0:baseline-sub(1)]} Repeat: Day Until: Dec,31"
			+ " Rule: Start: Jan,1,5 Vary: {[1.0:baseline]} Repeat: Day Until: Dec,31";

	private static int graphs() {
		String[] names = new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.startsWith("Results_") && name.endsWith(".jpg"));
		return names == null ? 0 : names.length;
	}

	@Test
	public void experimentsGiveTheAnswersWorkedOutByHand() throws Exception {
		PatternProcessor pp = new PatternProcessor(PATTERN, "Jan", "1", "0", "Jan", "1", "23");
		Hashtable<String, Double[]> res = pp.processCommands(new ArrayList<String>(Arrays.asList(
				"maxRes=0:1:6", "minRes=0:1:6", "maxProb=6", "minProb=6", "resExceeds=1,3", "maxCumulRes=6")));

		assertArrayEquals(new Double[] {2.0, 2.0, 2.0, 5.0, 5.0, 2.0, 2.0}, res.get("maxRes-0:1:6"));
		assertArrayEquals(new Double[] {2.0, 2.0, 2.0, 1.0, 1.0, 2.0, 2.0}, res.get("minRes-0:1:6"));
		assertEquals(0.5, res.get("maxProb-6")[0], 1e-9);
		assertEquals(0.0, res.get("minProb-6")[0], 1e-9);
		// 5 resources with one choice at 3h, but only 1 with the other: not exceeded for sure
		assertArrayEquals(new Double[] {0.0}, res.get("resExceeds-1,3"));
		assertArrayEquals(new Double[] {0.0, 2.0, 4.0, 6.0, 11.0, 16.0, 18.0}, res.get("maxCumulRes-0:1:6"));

		int before = graphs();
		Graph.generateGraph(res);
		assertEquals(before + 1, graphs());
	}

	@Test
	public void aFailedCommandGivesNoResultAndTheOthersStillRun() throws Exception {
		PatternProcessor pp = new PatternProcessor(PATTERN, "Jan", "1", "0", "Jan", "1", "23");
		pp.setResultsFilePath(File.createTempFile("results", ".txt").getPath());
		Hashtable<String, Double[]> res = pp.processCommands(new ArrayList<String>(Arrays.asList(
				"maxRes=3", "maxRes=x", "minRes=", "minRes=4")));
		assertArrayEquals(new Double[] {5.0}, res.get("maxRes-3"));
		// PRISM refuses T=x; the file still holds the results of maxRes=3
		assertNull(res.get("maxRes-x"));
		assertArrayEquals(new Double[] {1.0}, res.get("minRes-4"));
	}

	@Test
	public void rulesFromHourZeroAndOnWeekEndsAgreeWithTheFastAnalysis() throws Exception {
		String[] patterns = {
				"Baseline: 1 Rule: Start: Jan,1,0 Vary: {[1.0:baseline-add(4)]} Repeat: Day Until: Dec,31"
						+ " Rule: Start: Jan,1,2 Vary: {[1.0:baseline]} Repeat: Day Until: Dec,31",
				"Baseline: 1 Rule: Start: Jan,1,9 Vary: {[1.0:baseline-add(4)]} Repeat: WeekEnd Until: Dec,31"
						+ " Rule: Start: Jan,1,10 Vary: {[1.0:baseline]} Repeat: Day Until: Dec,31" };
		for (String pattern : patterns) {
			PatternProcessor pp = new PatternProcessor(pattern, "Jan", "1", "0", "Jan", "14", "23");
			// the model cannot start a rule at 0h of Jan 1, so both are compared from Jan 2
			assertArrayEquals(pattern, new FPatternProcessor(pattern).getMaxResources(24, 335, 1), pp.getMaxResources(24, 335, 1));
		}
	}

	@Test
	public void refusesProbabilitiesSummingOverOne() {
		try {
			new PatternProcessor("Baseline: 2 Rule: Start: Jan,1,3 Vary: {[0.7:add(1) + 0.6:add(2)]} Repeat: Day Until: Dec,31");
			fail("accepted probabilities adding up to 1.3");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("more than 1.0"));
		}
	}
}
