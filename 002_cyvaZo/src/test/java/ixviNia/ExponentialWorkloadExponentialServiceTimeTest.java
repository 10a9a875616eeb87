/*
 * Checks the number of servers given for an arrival rate, service time, deadline and probability
 * under the M/M/1 bound, and the exception raised when the deadline cannot be met at that
 * probability.
 */
package ixviNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import myExceptions.NoSupportedProbabilityException;

public class ExponentialWorkloadExponentialServiceTimeTest {

	@Test
	public void serversForARateUnderTheMM1Bound() throws Exception {
		ExponentialWorkloadExponentialServiceTime mm1 = new ExponentialWorkloadExponentialServiceTime(".");
		// one server takes (1 - ln(10)/10) * 10 = 7.697 requests a second within 1 s, 9 times in 10
		assertEquals(3, mm1.getResourceConsumption(20, 0.1, 1, 0.9));
		// 7.6 is under the 7.697 a single server can take, so one server is expected, while 20 /
		// 7.697 ≈ 2.6 rounds up to the 3 asserted above.
		assertEquals(1, mm1.getResourceConsumption(7.6, 0.1, 1, 0.9));
		try {
			mm1.getResourceConsumption(1, 0.1, 0.2, 0.9);
			fail("a deadline shorter than ln(10) service times cannot be met 9 times in 10");
		} catch (NoSupportedProbabilityException expected) {
		}
	}
}
