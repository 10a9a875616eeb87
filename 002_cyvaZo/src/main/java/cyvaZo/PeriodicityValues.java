package cyvaZo;

public class PeriodicityValues {

	// DEFINITION of CONSTANTS
	public static final int ERROR_VALUE = -1;   // Error Value	
	public static final int HOURLY_VALUE = 1;     // 1  hour
	public static final int DAILY_VALUE = 24;     // 24 hours or a day
	public static final int DAILY2TYPES_VALUE = 48; // 48 hours means two days differentiated between them
	public static final int WEEKLY_VALUE = 168;  // 168 hours or 7 days
	public static final int MONTHLY_VALUE = 744; // 744 hours or 31 days

	
	/**
	 * Get the largest periodicity value not greater than the given one
	 * @param periodicity, the limit in hours
	 * @return the periodicity value (1 at least)
	 */
	public static int PeriodicityLessThanOrEqualTo(int periodicity){
		
		// Thresholds are checked from the largest down. For example, 100 gives 48 and 744 or more
		// gives 744.
		if (periodicity >= MONTHLY_VALUE)
			return MONTHLY_VALUE;
		if (periodicity >= WEEKLY_VALUE)
			return WEEKLY_VALUE;
		if (periodicity >= DAILY2TYPES_VALUE)
			return DAILY2TYPES_VALUE;
		if (periodicity >= DAILY_VALUE)
			return DAILY_VALUE;
		// Anything below 24, including zero and negative input, yields the hourly value.
		// ERROR_VALUE is never returned.
		return 1;
	}
	
}
