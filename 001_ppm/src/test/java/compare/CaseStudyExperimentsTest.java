/*
 * Runs the four-month cumulative-resources case study with prism.path set, captures what it prints
 * and checks each NEW value against its OLD value to within 1e-6; exactly five such rows must
 * appear.
 */
package compare;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class CaseStudyExperimentsTest {

	@Test
	public void fourMonthStudyAgreesWithPrism() {
		// the setting that points the case studies at the PRISM stand-in
		System.setProperty("prism.path", new File(System.getProperty("basedir"), "stubs/prism").getPath());
		String printed = LogStudyTest.printedBy(CaseStudyExperiments::CASESTUDY_getFourMonthCumulativeResourcesExperiment);
		Matcher m = Pattern.compile("NEW: ([0-9.]+) OLD: ([0-9.]+)").matcher(printed);
		int rows = 0;
		// The loop counts matches while asserting each one, so a run that prints no rows fails on
		// the count below instead of passing silently.
		for (; m.find(); rows++)
			assertEquals(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)), 1e-6);
		// 0 to 2904 by 720 hours
		assertEquals(printed, 5, rows);
	}
}
