/*
 * Checks the ANTLR-generated pattern grammar. Text goes through ppgLexer and ppgParser into a
 * tree, which ppgTree walks to fill a map of Pattern objects keyed Pattern1, Pattern2 and so on,
 * in order of appearance. The syntax errors of the parser and the walker are added into one field,
 * so each test reads it right after the walk it concerns. The tests cover the token numbering
 * shared by the generated classes, the case-study pattern, the forms the program writes, and
 * unreadable input.
 */
package ppm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTreeNodeStream;
import org.junit.Test;

/** The generated ppgLexer and ppgParser, walked by ppgTree as PatternProcessor joins them. */
public class PatternGrammarTest {

	static final String CASE_STUDY = "Baseline: 3" +
			"Rule: Start: Jan,1,7 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,9 Vary: {[0.7:baseline-add(4) + 0.3:baseline-add(5)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,17 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,19 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31";

	/**
	 * Reassigned by every walk, so it only reflects the latest text.
	 */
	private int syntaxErrors;

	/**
	 * Both stages run even after parser errors, so a broken text still yields whatever map the
	 * walker builds, and the count covers both stages.
	 */
	private HashMap<String, Pattern> walk(String text) throws Exception {
		CommonTokenStream tokens = new CommonTokenStream(new ppgLexer(new ANTLRStringStream(text)));
		ppgParser parser = new ppgParser(tokens);
		ppgParser.patterns_return r = parser.patterns();
		syntaxErrors = parser.getNumberOfSyntaxErrors();
		CommonTreeNodeStream nodes = new CommonTreeNodeStream(r.getTree());
		nodes.setTokenStream(tokens);
		ppgTree walker = new ppgTree(nodes);
		walker.patterns();
		syntaxErrors += walker.getNumberOfSyntaxErrors();
		return walker.getMemoryHashMap();
	}

	/**
	 * Calendar months count from 0, so callers pass Calendar.JANUARY and so on, not 1 to 12.
	 */
	private static void assertDate(Calendar c, int month, int day, int hour) {
		assertEquals(month, c.get(Calendar.MONTH));
		assertEquals(day, c.get(Calendar.DAY_OF_MONTH));
		assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
	}

	/**
	 * The walker matches token types by number, so every name from type 4 up must have the same
	 * index in the parser's table. Types 0 to 3 are ANTLR 3's reserved types and are skipped.
	 */
	@Test
	public void parserTokenNumbersAreTheOnesTheWalkerReads() {
		for (int type = 4; type < ppgTree.tokenNames.length; type++)
			assertEquals(ppgTree.tokenNames[type], type, Arrays.asList(ppgParser.tokenNames).indexOf(ppgTree.tokenNames[type]));
		// Equal lengths rule out a parser token that the walker's table lacks.
		assertEquals(ppgTree.tokenNames.length, ppgParser.tokenNames.length);
	}

	/**
	 * The four weekday rules start on Jan 1 at 7h, 9h, 17h and 19h. The last has a single
	 * 1.0:baseline outcome, whose operand is expected to be 0. Until "Dec,31" has no hour, so hour
	 * 0 is expected.
	 */
	@Test
	public void caseStudyPatternBuildsItsRules() throws Exception {
		HashMap<String, Pattern> memory = walk(CASE_STUDY);
		assertEquals(0, syntaxErrors);
		Pattern p = memory.get("Pattern1");
		assertEquals(3, p.getBaseLine());
		ArrayList<Rule> rules = p.getRuleList();
		int[] hours = {7, 9, 17, 19};
		double[][] probs = {{0.8, 0.2}, {0.7, 0.3}, {0.8, 0.2}, {1.0}};
		int[][] operands = {{2, 3}, {4, 5}, {2, 3}, {0}};
		assertEquals(4, rules.size());
		for (int i = 0; i < 4; i++) {
			Rule r = rules.get(i);
			assertDate(r.getStartDate(), Calendar.JANUARY, 1, hours[i]);
			assertEquals("WeekDay", r.getRepeatFrequency());
			assertDate(r.getUntilDate(), Calendar.DECEMBER, 31, 0);
			ArrayList<Variance> dist = r.getVariancesList().get(0);
			assertEquals(1, r.getVariancesList().size());
			assertEquals(probs[i].length, dist.size());
			for (int j = 0; j < dist.size(); j++) {
				assertEquals(probs[i][j], dist.get(j).getProbability(), 0);
				assertEquals(operands[i][j], dist.get(j).getResourceOperand());
				assertEquals(i == 3 ? "baseline" : "baseline-add", dist.get(j).getOperation());
			}
		}
	}

	@Test
	public void readsEveryFormTheProgramWrites() throws Exception {
		// what PatternGenerator4 writes: no space before "Rule:", a probability in E notation
		String generated = "Baseline: 2 Rule: Start: Feb,27,0 Vary: {[1.0E-4:baseline-sub(1) + 0.9999:baseline]} Repeat: WeekDay Until: Dec,31"
				+ "Rule: Start: Mar,4,13 Vary: {[1.0:baseline-add(5)]} Repeat: WeekEnd Until: Dec,31";
		Pattern p = walk(generated).get("Pattern1");
		assertEquals(0, syntaxErrors);
		assertEquals(1.0E-4, p.getRuleList().get(0).getVariancesList().get(0).get(0).getProbability(), 0);
		assertEquals("baseline-sub", p.getRuleList().get(0).getVariancesList().get(0).get(0).getOperation());
		assertDate(p.getRuleList().get(1).getStartDate(), Calendar.MARCH, 4, 13);

		// scalability patterns: new lines, spaces in dates, several distributions in one Vary
		p = walk("Baseline: 3 \n Rule: Start: Jan, 2, 4 Vary: { [0.5:add(1) + 0.5:add(2)] [0.6:mult(3) + 0.4:sub(4)] } Repeat: Mon Until: Jan, 7, 23").get("Pattern1");
		assertEquals(0, syntaxErrors);
		Rule r = p.getRuleList().get(0);
		assertDate(r.getStartDate(), Calendar.JANUARY, 2, 4);
		// Spaces inside dates are accepted, and this Until date carries an hour, 23.
		assertDate(r.getUntilDate(), Calendar.JANUARY, 7, 23);
		assertEquals("Mon", r.getRepeatFrequency());
		assertEquals(2, r.getVariancesList().size());
		assertEquals("mult", r.getVariancesList().get(1).get(0).getOperation());

		// no repeat, a bare month, a pattern without rules, and two patterns in one text
		HashMap<String, Pattern> memory = walk("Baseline: 4 Rule: Start: Mar Vary: {[1.0:div(2)]} Baseline: 7");
		assertEquals(0, syntaxErrors);
		r = memory.get("Pattern1").getRuleList().get(0);
		// A rule with no Repeat is not a repeat rule, and a bare month means day 1 at 0h.
		assertFalse(r.isRepeatRule());
		assertDate(r.getStartDate(), Calendar.MARCH, 1, 0);
		assertEquals(7, memory.get("Pattern2").getBaseLine());
		// The second Baseline opens a second pattern, which has no rules.
		assertFalse(memory.get("Pattern2").hasRules());
	}

	/**
	 * plus is none of the operations read above and must count as an error. Text that does not
	 * begin with Baseline yields no Pattern1.
	 */
	@Test
	public void reportsAPatternItCannotRead() throws Exception {
		walk("Baseline: 3 Rule: Start: Jan,1,7 Vary: {[0.8:plus(2)]}");
		assertTrue(syntaxErrors > 0);
		assertNull(walk("Rule: Start: Jan,1,7").get("Pattern1"));
	}
}
