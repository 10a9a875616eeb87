package compare;

/*converts date string to int for fppm*/
public class FileDateToInt {


	/**
	 * Non-leap-year month lengths, so February always counts 28 days.
	 */
	private int []daysMonth = {
		31, //January has 31 days
		28, //February has 28 days
		31, //March has 31 days
		30, //April has 30 days
		31, //May has 31 days
		30, //June has 30 days
		31, //July has 31 days
		31, //August has 31 days
		30, //September has 30 days
		31, //October has 31 days
		30, //November has 30 days
		31, //December has 31 days
	};
	
	//Zero-based month numbers, also used as the count of preceding months in daysMonth
	public static final int JAN = 0; 
	public static final int FEB = 1; 
	public static final int MAR = 2; 
	public static final int APR = 3; 
	public static final int MAY = 4; 
	public static final int JUN = 5; 
	public static final int JUL = 6; 
	public static final int AUG = 7; 
	public static final int SEP = 8; 
	public static final int OCT = 9; 
	public static final int NOV = 10;
	public static final int DEC = 11;

	//month name strings
	public static final String JAN_STRING = "JAN";
	public static final String FEB_STRING = "FEB";
	public static final String MAR_STRING = "MAR";
	public static final String APR_STRING = "APR";
	public static final String MAY_STRING = "MAY";
	public static final String JUN_STRING = "JUN";
	public static final String JUL_STRING = "JUL";
	public static final String AUG_STRING = "AUG";
	public static final String SEP_STRING = "SEP";
	public static final String OCT_STRING = "OCT";
	public static final String NOV_STRING = "NOV";
	public static final String DEC_STRING = "DEC";
	
	
	
	/**numberOfDays(String month, int day) -> int
    *Returns the number of days from the start of the year to the given day of the month.
     * Note: the result begins at zero, which is equivalent to the first day of January,
     * and not one........
     **/	
	public int numberOfDays (String month, int day) 
	{
		int daysUntilMonthInit = 0;
		//EXAMPLE: january MUST add nothing to day
		if(month.equalsIgnoreCase( JAN_STRING ) )
		{
			for(int i = 0; i < JAN; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( FEB_STRING ) )
		{
			for(int i = 0; i < FEB; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( MAR_STRING ) )
		{
			for(int i = 0; i < MAR; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( APR_STRING ) )
		{
			for(int i = 0; i < APR; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( MAY_STRING ) )
		{
			for(int i = 0; i < MAY; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( JUN_STRING ) )
		{
			for(int i = 0; i < JUN; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( JUL_STRING ) )
		{
			for(int i = 0; i < JUL; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( AUG_STRING ) )
		{
			for(int i = 0; i < AUG; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( SEP_STRING ) )
		{
			for(int i = 0; i < SEP; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( OCT_STRING ) )
		{
			for(int i = 0; i < OCT; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( NOV_STRING ) )
		{
			for(int i = 0; i < NOV; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		if(month.equalsIgnoreCase( DEC_STRING ) )
		{
			for(int i = 0; i < DEC; i++)
			{
				daysUntilMonthInit +=daysMonth[i];
			}
		}
		// For example, ("Mar", 1) gives 31 + 28 + 1 - 1 = 59, and ("Jan", 1) gives 0.
		return daysUntilMonthInit + day - 1;//-1 to translate time values of days
	}

}//end file FileDateToInt
