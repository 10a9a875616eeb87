/*
 * Checks that SortingResults writes the values of res.hour in ascending order with the leading
 * spaces gone, either all of them or one line in every period. It also provides the lines helper
 * that the other evmeRel tests import.
 */
package evmeRel;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SortingResultsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void sortsAllValuesOrOneEveryPeriod() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "res.hour").toPath(), Arrays.asList(" 7", "3", " -2", "9", "5"));
		SortingResults sorting = new SortingResults(dir.getPath() + "/", "res");

		sorting.sort("hour", "sorted", 5);
		assertEquals(Arrays.asList("-2", "3", "5", "7", "9"), lines(dir, "sorted"));
		// lines 0, 2 and 4: 7, -2, 5
		sorting.sort("hour", "sortedEvery2", 5, 2);
		assertEquals(Arrays.asList("-2", "5", "7"), lines(dir, "sortedEvery2"));
	}

	/**
	 * Reads a result file in the test's folder as its list of lines.
	 */
	static List<String> lines(File dir, String name) throws Exception {
		return Files.readAllLines(new File(dir, name).toPath());
	}
}
