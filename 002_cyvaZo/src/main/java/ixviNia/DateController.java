package ixviNia;

/**
 * Month helpers for dates written as a three-letter month name followed by a day, such as
 * "Aug#1#". February always has 28 days and no year is tracked.
 */
public class DateController {
	/**
	 * Indexed like months and the JAN..DEC constants, so the three must stay in the same order.
	 */
	private int[] daysMonth = {31,28,31,30, 31,30,31,31,30,31,30,31};
	/**
	 * Compared with equalsIgnoreCase everywhere, so "Aug", "AUG" and "aug" all match.
	 */
	private String[] months = {"Jan", "Feb","Mar","Apr","May","Jun","Jul", "Aug","Sep", "Oct","Nov","Dec"};	

	
	

	// constants define months in static strings and integer positions starting from january (0)
	public static final int JAN = 0;
	public static final int FEB =1;
	public static final int MAR =2;
	public static final int APR =3;
	public static final int MAY =4;
	public static final int JUN =5;
	public static final int JUL =6;
	public static final int AUG =7;
	public static final int SEP =8;
	public static final int OCT =9;
	public static final int NOV =10;
	public static final int DEC =11;

	public static final String JAN_STRING ="JAN";
	public static final String FEB_STRING ="FEB";
	public static final String MAR_STRING ="MAR";
	public static final String APR_STRING ="APR";
	public static final String MAY_STRING ="MAY";
	public static final String JUN_STRING ="JUN";
	public static final String JUL_STRING ="JUL";
	public static final String AUG_STRING ="AUG";
	public static final String SEP_STRING ="SEP";
	public static final String OCT_STRING ="OCT";
	public static final String NOV_STRING ="NOV";
	public static final String DEC_STRING ="DEC";

	private boolean verbose = false;

	/**
	 * No argument constructor
	 * 
	 * DEFAULT: Verbose Off
	 * 
	 */
	public DateController() { }

	/**
	 * Verbose on/Off
	 * 
	 * @param verbose: true on / false off
	 */
	public DateController(boolean verbose) {
		this.verbose=verbose;
	}

	/**
	 * Number of days from the beginning of the year until the provided date
	 * 
	 * @param month: Month's name as a three characters String
	 * @param day: Day of the month
	 * @return days: number of days until this date. 1st of january is 0
	 */

	public int numberOfDays(String month, int day) {
		// A month name that matches no branch leaves this at 0, so the result is day-1, as for
		// January. The day is not range-checked.
		int daysUntilMonthInit = 0;
		// Each branch adds the lengths of the months before the given one. For JAN the loop never
		// runs. Example: ("Mar", 5) gives 31+28+5-1 = 63.
		if(month.equalsIgnoreCase("JAN")){
			for(int i=0; i< JAN; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("FEB")){
			for(int i=0; i< FEB; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("MAR")){
			for(int i=0; i< MAR; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("APR")){
			for(int i=0; i< APR; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		}  
		
		if(month.equalsIgnoreCase("MAY")){
			for(int i=0; i< MAY; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("JUN")){
			for(int i=0; i< JUN; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		}  
		if(month.equalsIgnoreCase("JUL")){
			for(int i=0; i< JUL; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		}  
		if(month.equalsIgnoreCase("AUG")){
			for(int i=0; i< AUG; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		
		if(month.equalsIgnoreCase("SEP")){
			for(int i=0; i< SEP; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("OCT")){
			for(int i=0; i< OCT; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		} 
		if(month.equalsIgnoreCase("NOV")){
			for(int i=0; i< NOV; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		}  
		if(month.equalsIgnoreCase("DEC")){
			for(int i=0; i< DEC; i++){
				daysUntilMonthInit+=daysMonth[i];
			}
		}
		return daysUntilMonthInit+day-1;
	}

	/**
	 * Length of a month in days
	 * 
	 * @param startingMonth: Name of the month
	 * @return Days of this month. 0-days if not found
	 */

	public int monthLength(String startingMonth){
		// Returns 0 for a name that is not one of the twelve months.
		for(int i=0; i<months.length;i++){
			if(months[i].equalsIgnoreCase(startingMonth)){
				return daysMonth[i];
			}
		}

		System.err.println("monthLength@DateController: Month name not found, returning 0-days");
		return 0;

	}


	/**
	 * Next month until e.g. Dec and, then, starts on Jan
	 * 
	 * @param startingMonth
	 * @return Next month; "" if not found
	 */
	public String nextMonth(String startingMonth){
		// December is handled before the loop because months[i+1] would run past the end of the
		// array at the last index. A null argument throws NullPointerException here.
		if(startingMonth.equalsIgnoreCase((getLastMonth()))){
			if(verbose){
				System.err.println("nextMonth@DateController: trying to get the next month of December. There was a fault in " +
						"the code because this case was not considered before. Now it has executed and this is an error... " +
						"Brace yourselves, failures are coming soon (just in case... the method is returning the name of the first month)");
			}

			return months[0];
		}

		for(int i=0; i<months.length;i++){
			if(months[i].equalsIgnoreCase(startingMonth)){
				return months[i+1];
			}
		}

		System.err.println("nextMonth@DateController: I've been asked for the next month of an unexistent month."
				+ " One does not simply ask for the next month of a random String... returning null " );
		// An unknown name yields the empty string, not null.
		return "";
	}

	/**
	 * Last month of the year
	 * 
	 * @return Last month of the year as a three characters string
	 */
	public String getLastMonth(){
		if(months.length==0){
			System.err.println("getLastMonth@DateController: trying to get the last month but month's vector length is Zero!! ");
		}
		return months[months.length-1];
	}

	/**
	 * Extracts the month name from the first three characters of a String representing a date
	 * 
	 * @param startingDate: sequence of chars starting with a month
	 * @return Month's name as a three characters String. Returns the three first characters of the argument
	 * if the month is not-existent, null if the argument is shorter than three characters
	 */
	public String extractMonth(String startingDate){
		// Shorter input gives null. Otherwise the first three characters are returned in their
		// original case, whether or not they name a month.
		if(startingDate.length()<3){
			System.out.println("extractMonth@DateController: it was not passed any date as argument. Returning null");
			return null;
		}

		String monthChars=startingDate.substring(0, 3);
		for(int i=0; i<months.length; i++){
			if(months[i].equalsIgnoreCase(monthChars)){
				return monthChars;
			}
		}

		System.out.println("extractMonth@DateController: month chars were not equal to any month, returning the three first characters of the argument anyway");
		return monthChars;
	}

	/**
	 * Returns the last non-empty field of a string as inferred by a split rule
	 * @param line : Sequence of chars to be split
	 * @param separator : Split rule
	 * @return The last non-empty field as inferred by a split rule, null if there is none
	 */
	private String getLastField(String line, String separator){
		// The separator is a regular expression, as String.split takes it. Example: ("Aug#1#",
		// "#") splits to ["Aug","1"] and returns "1".
		String [] parsedLine= line.split(separator);
		for(int i=parsedLine.length-1;i>=0;i--){
			if(!parsedLine[i].equals("")) return parsedLine[i];
		}

		System.out.println("getLastField@DateController: all fields were null, returning null");
		return null;
	}


	/**
	 * Extracts the day of a month from a date String whose last field, as split by the separator, is the day
	 * (Ex: Aug#1#)
	 * 
	 * @param startingDate : A sequence of chars composed of a 3 character String and a number composed of one or two digits
	 * @param separator: The character that precedes the number representing the day
	 * @return The day associated to the date. Returns the value '1' (the first day) if the last field is not
	 * a number. Returns 0 if the argument is shorter than two characters
	 */
	public int extractDayOfMonth(String startingDate, String separator){

		if(startingDate.length()<2){
			System.out.println("extractMonth@DateController: it was not passed any date as argument. Returning 0");
			return 0;
		}

		// dayChars is null when every field is empty. Integer.parseInt(null) throws
		// NumberFormatException, so that case also yields 1.
		String dayChars= getLastField(startingDate,separator);

		try{
			// The parsed value is returned as is, with no check against the month length.
			int integerDayChars=Integer.parseInt(dayChars);
			return integerDayChars;
		}catch(NumberFormatException e){
			System.out.println("extractMonth@DateController: the last characters are not a day of a date, returnning 1");
			return 1;
		}
	}

	/**
	 * Composes a date from month name and day delimited by a separator
	 * 
	 * @param startingMonth month's name
	 * @param day number of day
	 * @param dateSeparator date separator 
	 * @return Date as a composition of its fields by a given separator
	 */
	public String composeDate(String startingMonth, int day, String dateSeparator){
		
		
		// Keeps the trailing separator, e.g. ("Aug", 1, "#") gives "Aug#1#", the form extractMonth
		// and extractDayOfMonth read back.
		return startingMonth+dateSeparator+day+dateSeparator;
	}



}
