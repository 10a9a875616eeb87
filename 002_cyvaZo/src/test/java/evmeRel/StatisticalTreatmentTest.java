/*
 * Checks StatisticalTreatment's measures on the values 2, 4, 6 and 9, its discrete distribution,
 * and an M/M/1 success probability. Some methods take a full path and others a name inside the
 * constructor's folder, so the same file is passed both ways.
 */
package evmeRel;

import static evmeRel.SortingResultsTest.lines;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StatisticalTreatmentTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void statisticsOfAMeasurementFile() throws Exception {
		File dir = tmp.getRoot();
		File data = new File(dir, "m");
		Files.write(data.toPath(), Arrays.asList("2", " 4", "6", "9"));
		StatisticalTreatment st = new StatisticalTreatment(dir.getPath());
		String f = data.getPath();

		// (2 + 4 + 6 + 9) / 4 = 5.25. The standard deviation below divides by n, not n − 1.
		assertEquals(5.25, st.getMean(f), 1e-12);
		// deviations -3.25 -1.25 0.75 3.75: squares sum to 26.75, over 4
		assertEquals(Math.sqrt(26.75 / 4), st.getStdDeviation(f), 1e-12);
		assertEquals(Math.sqrt(26.75 / 4) / 5.25, st.getVariationCoef(f), 1e-12);
		// The mean of the first 3 values: (2 + 4 + 6) / 3 = 4.
		assertEquals(4.0, st.getMean(f, 3), 1e-12);
		// median (4+6)/2 = 5, deviations 3 1 1 4, their median (1+3)/2 = 2
		assertEquals(2, st.getMedianAbsoulteDeviation(f));
		assertEquals(26.75 / 4, st.calculateVariance("m"), 1e-12);
		// The ceiling of 5.25.
		assertEquals(6, st.getCeilOfMean("m"));

		// The span is appended to the output name as SPAN3.
		st.getDistribution(f, new File(dir, "dist").getPath(), 10, 3);
		assertEquals(Arrays.asList("1", "2", "1"), lines(dir, "distSPAN3"));

		Files.write(new File(dir, "r").toPath(), Arrays.asList("3", "1", "3", "3"));
		// Each row holds a probability and then a value, in ascending order of value: 1 appears
		// once in 4 lines, 3 three times.
		double[][] dist = st.getDiscreteDistribution("r");
		assertArrayEquals(new double[] {0.25, 1}, dist[0], 0);
		assertArrayEquals(new double[] {0.75, 3}, dist[1], 0);
	}

	@Test
	public void successProbabilityOfAnMM1Queue() {
		// mu = 2, lambda = 1: 1 - e^-(2-1)*1
		assertEquals(1 - Math.exp(-1), new StatisticalTreatment().getSuccessProbExponentialQueue(1, 1, 0.5), 1e-12);
	}
}
