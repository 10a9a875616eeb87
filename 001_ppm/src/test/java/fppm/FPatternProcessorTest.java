/*
 * Checks the fast pattern analysis against hand-worked levels: per-hour maximum and minimum, sums
 * accumulated from hour 0, clamping of levels, weekday and weekend rules on the current year's
 * calendar, rules waiting for their start, and refused intervals. An interval is given as first
 * hour, last hour (inclusive) and step, so (0, 6, 1) yields seven values.
 */
package fppm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class FPatternProcessorTest {

	// From 3h: max of {0.5*4 + 0.5*6 = 5} and {1}; from 5h the baseline again, every day
	static final String PATTERN = "Baseline: 2 Rule: Start: Jan,1,3 Vary: {[0.5:baseline-add(2) + 0.5:baseline-add(4)] [1.0:baseline-sub(1)]} Repeat: Day Until: Dec,31"
			+ " Rule: Start: Jan,1,5 Vary: {[1.0:baseline]} Repeat: Day Until: Dec,31";

	@Test
	public void expectedResourcesPerHourAndCumulative() {
		FPatternProcessor fp = new FPatternProcessor(PATTERN);
		assertArrayEquals(new Double[] {2.0, 2.0, 2.0, 5.0, 5.0, 2.0, 2.0}, fp.getMaxResources(0, 6, 1));
		// The minimum takes the other distribution at 3h and 4h: 2 − 1 = 1.
		assertArrayEquals(new Double[] {2.0, 2.0, 2.0, 1.0, 1.0, 2.0, 2.0}, fp.getMinResources(0, 6, 1));
		// hour 24 + 3 of the next day, then every other hour
		assertArrayEquals(new Double[] {5.0, 2.0}, fp.getMaxResources(27, 29, 2));
		// sums of the hours before each one: 0, 2, 4, 6, 11, 16, 18
		assertArrayEquals(new Double[] {0.0, 2.0, 4.0, 6.0, 11.0, 16.0, 18.0}, fp.getMaxCumulativeResources(0, 6, 1));
		// The step only picks which hours are reported; sums still run from hour 0. So hours 2, 4
		// and 6 give 4, 11 and 18, the same values as in the list above.
		assertArrayEquals(new Double[] {4.0, 11.0, 18.0}, fp.getMaxCumulativeResources(2, 6, 2));
		// Minimum levels 2, 2, 2, 1, 1 give sums of 6, 7 and 8 before hours 3, 4 and 5.
		assertArrayEquals(new Double[] {6.0, 7.0, 8.0}, fp.getMinCumulativeResources(3, 5, 1));
	}

	/**
	 * Operations without "baseline-" act on the previous hour's level. 95 + 10 and then × 3 are
	 * both held at 100. 100 − 150 is held at 0. At 4h, from 0, add(3) gives 3 and sub(1) is held
	 * at 0 before weighting, so 0.5 × 3 + 0.5 × 0 = 1.5, not 1.
	 */
	@Test
	public void levelsStayBetweenZeroAndTheCap() {
		FPatternProcessor fp = new FPatternProcessor("Baseline: 95 Rule: Start: Jan,1,1 Vary: {[1.0:add(10)]} Repeat: Day Until: Dec,31"
				+ " Rule: Start: Jan,1,2 Vary: {[1.0:mult(3)]} Repeat: Day Until: Dec,31"
				+ " Rule: Start: Jan,1,3 Vary: {[1.0:sub(150)]} Repeat: Day Until: Dec,31"
				+ " Rule: Start: Jan,1,4 Vary: {[0.5:add(3) + 0.5:sub(1)]} Repeat: Day Until: Dec,31");
		assertArrayEquals(new Double[] {95.0, 100.0, 100.0, 0.0, 1.5}, fp.getMaxResources(0, 4, 1));
	}

	@Test
	public void weekDayAndWeekEndRulesFollowTheCalendar() {
		FPatternProcessor fp = new FPatternProcessor("Baseline: 1 Rule: Start: Jan,1,10 Vary: {[1.0:baseline-add(4)]} Repeat: WeekDay Until: Dec,31"
				+ " Rule: Start: Jan,1,10 Vary: {[1.0:baseline-add(9)]} Repeat: WeekEnd Until: Dec,31");
		// Hour 10 of each of the first 14 days, from 10 to 10 + 24 × 13 = 322 in steps of 24.
		// Weekend days expect 1 + 9 and weekdays 1 + 4, with the weekday taken from Jan 1 of the
		// current year.
		Double[] atTen = fp.getMaxResources(10, 10 + 24 * 13, 24);
		GregorianCalendar day = new GregorianCalendar(new GregorianCalendar().get(Calendar.YEAR), Calendar.JANUARY, 1);
		for (Double level : atTen) {
			int dow = day.get(Calendar.DAY_OF_WEEK);
			boolean weekend = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
			assertEquals(day.getTime().toString(), weekend ? 10.0 : 5.0, level, 0);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Test
	public void repeatRulesWaitForTheirStartDateAndHour() {
		// Every repeat kind must keep hours 0 to 344 at the baseline. Only Month is also checked
		// to switch on at 345, because whether Jan 15 is a weekday depends on the year.
		for (String repeat : new String[] {"Month", "WeekDay", "WeekEnd"}) {
			FPatternProcessor fp = new FPatternProcessor("Baseline: 1 Rule: Start: Jan,15,9 Vary: {[1.0:baseline-add(4)]} Repeat: " + repeat + " Until: Dec,31");
			// Jan 15 9h is hour 14 * 24 + 9 = 345
			Double[] levels = fp.getMaxResources(0, 345, 1);
			for (int hour = 0; hour < 345; hour++)
				assertEquals(repeat + " at hour " + hour, 1.0, levels[hour], 0);
			if (repeat.equals("Month"))
				assertEquals(5.0, levels[345], 0);
		}
	}

	@Test
	public void refusesIntervalsOutsideTheYearOrSmallerThanTheStep() {
		FPatternProcessor fp = new FPatternProcessor(PATTERN);
		// Each triple is first hour, last hour and step: a negative start, an end of 8761 (past
		// the 8760 hours of a 365-day year), an empty interval whose start equals its end, and a
		// step of 5 over a 3-hour interval.
		int[][] bad = {{-1, 5, 1}, {0, 8761, 1}, {4, 4, 1}, {0, 3, 5}};
		for (int[] b : bad) {
			try {
				fp.getMaxResources(b[0], b[1], b[2]);
				fail("accepted " + b[0] + ":" + b[2] + ":" + b[1]);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
