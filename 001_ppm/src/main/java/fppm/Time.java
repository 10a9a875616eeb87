package fppm;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * This class represents an hourly time model over the current year.
 * The information contained in the object is as follows:
 * <li>month
 * <li>day of the month
 * <li>hour in the day
 */
public class Time {

    // Current period year.
	private static int CURRENT_YEAR = Calendar.getInstance().get(Calendar.YEAR);
	/**
	 * 8760 = 365*24, so in a leap year the walk ends one day before the year ends.
	 */
	public static final int MAX_HOURS = 8760;	
    /**
     * Jan 1 00:00 of the current year, in the default time zone.
     */
    private GregorianCalendar startTime = new GregorianCalendar(CURRENT_YEAR, 0, 1, 0, 0);
	private GregorianCalendar t;

	//the hoursPassed information is used for determining when to stop,
	// i.e. when the time specified for the interval has ended.

	//Current number of hours passed
	private int hoursPassed = 0;

	//stepping for hours
	private int step = 1;
	
	//starting i
	private int starti;
	
	//stopping i
	private int stopi;

	/**
	 * Stops only once hoursPassed exceeds stopi, so hour stopi itself is still processed. With
	 * stopi 8760, hours 0..8760 are visited.
	 */
	public boolean stop () {
		if ( hoursPassed > stopi )
			return true;
		else
			return false;
	}
	/**
	 * Set a step number.  Time hours hours passed will be incremented according
	 * to the length of this parameter.
	 * 
	 * @param _step - Length to increment on every step
	 */
	private void setStep (int _step) {
		step = _step;
	}
	/**
	 * Determines whether the given time is the start
	 * of the week
	 * 
	 * @return boolean stating if given Calendar represents
	 * 			the start of a week
	 */
	public boolean isWeekStart() {
		// A week starts at Monday 00:00.
		if (this.isMonday() && this.isDayStart() )
			return true;
		else
		return false;
	}
	
	/**
	 * Determines whether a given time is within
	 * weekdays (Mon-Fri)
	 * 
	 * @return boolean stating if it is a weekday
	 */
	public boolean isWeekDay() {
		if (this.isMonday() || this.isTuesday() || this.isWednesday() || this.isThursday() || this.isFriday() )
			return true;
		else
			return false;
	}
	
	/**
	 * Determines whether the given time is within
	 * weekends (Sat-Sun)
	 * 
	 * @return boolean stating if is it a weekend
	 */
	public boolean isWeekEnd() {
		// Non-short-circuit OR gives the same result here, since neither call has side effects.
		return (this.isSaturday() | this.isSunday());
	}
	
	/**
	 * Returns string representing formated value
	 * of current Time Model
	 */
	public String toString() {
		return t.getTime().toString();
		
	}
    /**
     * Return boolean if this represents the start of time
     * @return true if the current time equals the start time
     */
    public boolean start(){
    	return this.equals(t,this.startTime);
    }
	
	/**
	 * Default value with start date.
	 */
	public Time() {
		t = (GregorianCalendar) startTime.clone();
		Time.this.setStep(1);
	}
	
	/**
	 * Retrieve the GregorianCalendar containing all
	 * the information this hour represents.
	 * 
	 * @return - referenced Gregorian Date of this time.
	 */
	public GregorianCalendar getTimeStamp() {
		return this.t;
	}


	private void incHoursPassed() {
		// Counts hours passed since construction, not since Jan 1.
		hoursPassed += step;
	}

	/**
	 * Returns the amount of hours passed since
	 * the start of the time Model
	 * 
	 * @return int with current number of passed hours
	 */
	
	public int hour() {
		return this.hoursPassed;
	}
	
	/**
	 * Creates a time model starting at the given hour of the year.
	 * 
	 * @param starti - starting hour
	 * @param stopi - stopping hour
	 * @param step - hours to advance on every tick
	 */
	public Time(int starti, int stopi, int step)
	{
		// t is a copy of startTime, so advancing t leaves startTime at Jan 1 00:00.
		t = (GregorianCalendar) startTime.clone();
		this.starti = starti;
		this.stopi = stopi;
		this.hoursPassed = 0;
		Time.this.setStep(step);
		
		// The calendar moves starti hours past Jan 1, but hoursPassed stays 0. With starti 24 the
		// calendar is Jan 2 00:00 while hour() is 0, and stop() does not use starti.
		for(int i = 0; i < starti; i++)
			t.add(Calendar.HOUR_OF_DAY, 1);
	}
	/**
	 * Compares the hours of the day of the given dates.
	 *
	 * @param t1
	 * @param t2
	 * @return true if both hours of the day are equal
	 */
    public boolean hoursEqual(final GregorianCalendar t1, final GregorianCalendar t2 ) {
 	   
	   final int hour1 = t1.get(Calendar.HOUR_OF_DAY);
	   final int hour2 = t2.get(Calendar.HOUR_OF_DAY);

	   if (hour1 == hour2)
		   return true;
	   else
		   return false;	   
    }
	/**
	 Compares the given dates to determine if
	  * the date represented by t1 is before the date t2.
	  * 
	  * @param t1 - GregorianCalendar containing the "smallest" date
	  * @param t2 - GregorianCallendar containing the "biggest" date
	  * @return boolean indicating if t2 is bigger than t1 or not.
	  */
	    public boolean before(final GregorianCalendar t1, final GregorianCalendar t2 ) {
	   
	   //Verify if the given time is indeed equal
	   final int year1 = t1.get(Calendar.YEAR);
	   final int month1 = t1.get(Calendar.MONTH);
	   final int day1 = t1.get(Calendar.DAY_OF_MONTH);
	   final int hour1 = t1.get(Calendar.HOUR_OF_DAY);
	   
	   final int year2 = t2.get(Calendar.YEAR);
	   final int month2 = t2.get(Calendar.MONTH);
	   final int day2 = t2.get(Calendar.DAY_OF_MONTH);
	   final int hour2 = t2.get(Calendar.HOUR_OF_DAY);

	   // Compares year, month, day and hour in turn. Minutes and seconds are ignored, and equal
	   // dates give false.
	   if ( equals(t1,t2) ) 
		   return false;
	   else if ( year1 != year2 )
		   return year1 < year2;
	   else if ( month1 != month2 )
		   return month1 < month2;
	   else if ( day1 != day2 )
		   return day1 < day2;
	   else if ( hour1 < hour2 )
		   return true;
	   else
		   return false;
    }
	
	/**
	 * Compares the given dates to determine if they are equivalent.  
	 * I.e. in the Time model, year, month, day and hour are compared.
	 * 
	 * @param t1 - GregorianCallendar with the first date to be compared 
	 * @param t2 - GregorianCallendar with the second date to be compared 
	 * @return boolean indicating if the dates are equal or not
	 */
	public boolean equals(final GregorianCalendar t1, final GregorianCalendar t2 ) {
	   
	   //Verify if the given time is indeed equal
	   final int year1 = t1.get(Calendar.YEAR);
	   final int month1 = t1.get(Calendar.MONTH);
	   final int day1 = t1.get(Calendar.DAY_OF_MONTH);
	   final int hour1 = t1.get(Calendar.HOUR_OF_DAY);
	   
	   final int year2 = t2.get(Calendar.YEAR);
	   final int month2 = t2.get(Calendar.MONTH);
	   final int day2 = t2.get(Calendar.DAY_OF_MONTH);
	   final int hour2 = t2.get(Calendar.HOUR_OF_DAY);

	   // Only year, month, day and hour are compared. This overload takes two calendars and does
	   // not override Object.equals.
	   return ((year1 == year2) & (month1 == month2) & (day1 == day2) & (hour1 == hour2));
	   
    }

	/**
	 * Advances the time by one step.
	 * 
	 * @return this Time, advanced
	 */
	public Time tick() {
		//advance by step hours
		t.add(Calendar.HOUR_OF_DAY, step);
		incHoursPassed();
		return this;
	}

	public boolean isDayStart() {
		if ( t.get(Calendar.HOUR_OF_DAY) == 0 )
			return true;
		else return false;
	} 
	
	/**
	 * Determines whether a given time is
	 * on a Monday
	 * 
	 * @return boolean declaring whether it is a Monday or not
	 */
	public boolean isMonday() {
		
		// Calendar numbers DAY_OF_WEEK from SUNDAY = 1 to SATURDAY = 7, so 2 is Monday.
		if ( t.get(Calendar.DAY_OF_WEEK) == 2 )
			return true;
		else return false;
	}
	
	/**
	 * Determines whether a given time is
	 * on a Tuesday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isTuesday() {
		
		if ( t.get(Calendar.DAY_OF_WEEK) == 3 )
			return true;
		else return false;
	}
	
	/**
	 * determines whether a given time is
	 * on a Wednesday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isWednesday() {
		
		if ( t.get(Calendar.DAY_OF_WEEK) == 4 )
			return true;
		else return false;
	}

	/**
	 * Determines whether a given time is
	 * on a Thursday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isThursday(){ /** Thursday */
		if ( t.get(Calendar.DAY_OF_WEEK) == 5 )
			return true;
		else return false;
	}

	/** 
	 * Determines whether a given time is
	 * on a Friday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isFriday(){
		if ( t.get(Calendar.DAY_OF_WEEK) == 6 )
			return true;
		else return false;
	}

	/**
	 * Determines whether a given time is
	 * on a Saturday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isSaturday(){
		if ( t.get(Calendar.DAY_OF_WEEK) == 7 )
			return true;
		else return false;
	}

	/**
	 * Determines whether a given time is 
	 * on a Sunday
	 * 
	 * @return boolean declaring whether it is true or not
	 */
	public boolean isSunday(){
		if ( t.get(Calendar.DAY_OF_WEEK) == 1 )
			return true;
		else return false;
	}

	public boolean isMonthStart() {
		// True only at 00:00 on the first day of a month.
		return ( (t.get(Calendar.DAY_OF_MONTH) == 1) & (t.get(Calendar.HOUR_OF_DAY) == 0 ) );
	}
}
