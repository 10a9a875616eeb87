package cyvaZo;

/**
 * Each constant mirrors the matching hour count in PeriodicityValues.
 */
public enum Periodicity {

	ERROR,
	HOURLY,		// 1  hour
	DAILY,		// 24 hours or a day
	DAILY2TYPES,// 48 hours or two days (as separated types)
	WEEKLY,		// 168 hours or 7 days
	MONTHLY;	// 744 hours or 31 days
	
}
