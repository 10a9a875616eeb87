package ppm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Class that represents the Rules in Markov Chains. Rules contain Variances, repeat rules and other
 * infromation about the rule/
 * @see Variance
 *
 */
public class Rule {
	
	private int ruleNum;
	
	GregorianCalendar startDate;

	//Variable used for keeping track of the rule lengths.
	GregorianCalendar untilDate;
	
	//Used for storing the repeat frequency
	private String repeatFrequency;
	
	/**
	 * Stores the Variances for the Rule. The Variances are via multidimensional array list, stored per distribution.
	 * Each index of the array is a ArrayList of Variances corresponding to one distribution. 
	 */
	private ArrayList<ArrayList<Variance>> variances;
	
	@Override
	public String toString(){
		return "Rule: " +startDate.getTime().toString();
	}
	
	//Constructors:
	/**
	 *  Constructor that create a rule that has Variances associated.
	 * @param vParList
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public Rule (int ruleNum, ArrayList<ArrayList<Variance>> vParList, int sMonth, int sDay, int sHour) {
		this.ruleNum = ruleNum;
		// The list is stored by reference, not copied, so later changes by the caller show up in
		// this rule.
		this.variances = vParList;
		startDate = PrismTranslator.createCalendar(sMonth, sDay, sHour);
	}
	
	/**
	 * Constructor that creates a rule with no variances attached to it.
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public Rule (int ruleNum, int sMonth, int sDay, int sHour) {
		this.ruleNum = ruleNum;
		variances = new ArrayList<ArrayList<Variance>>();
		startDate = PrismTranslator.createCalendar(sMonth, sDay, sHour);
	}
	
	/**
	 * Constructor that creates a repeating rule that has rule parameters (variances) associated with it.
	 * @param vParList
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public Rule (int ruleNum, ArrayList<ArrayList<Variance>> vParList, int sMonth, int sDay, int sHour, String repeatFreq, int utilMonth, int utilDay, int untilHour) {
		// untilDate is derived from the start date, so the chained constructor must set startDate
		// first.
		this(ruleNum, vParList, sMonth, sDay, sHour);
		this.repeatFrequency = repeatFreq;
		
		//The first date is cloned to give the date set.
		untilDate  = PrismTranslator.cloneCalendar(getStartDate(), utilMonth, utilDay, untilHour);
	}
	
	/**
	 * Constructor that creates a repeating rule with no variances attached to it.
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public Rule (int ruleNum, int sMonth, int sDay, int sHour, String repeatFreq, int utilMonth, int utilDay, int untilHour) {
		// As above, startDate is set by the chained constructor before untilDate is derived from
		// it.
		this(ruleNum, sMonth, sDay, sHour);
		this.repeatFrequency = repeatFreq;
		
		//The first date is cloned to give the date set.
		untilDate  = PrismTranslator.cloneCalendar(getStartDate(), utilMonth, utilDay, untilHour);
		
	}
	
	//Getters and setters
	
	/**
	 * Returns the rule number of the rule.
	 * @return the ruleNum
	 */
	public int getRuleNum() {
		return ruleNum;
	}

	/**
	 * Sets the rule number of the rule.
	 * @param ruleNum the ruleNum to set
	 */
	public void setRuleNum(int ruleNum) {
		this.ruleNum = ruleNum;
	}

	/**
	 * Gets the list of {@link Variance} for the rule. These Variances are stored via a multidimensional array
	 * where a distribution is represented by an ArrayList of Variances. Each index of the parent multidimensional
	 * is a distribution. So therefore the size of the parent will be the number of distributions attached to the rule.
	 * @return the list of {@link Variance}.
	 */
	public ArrayList<ArrayList<Variance>> getVariancesList() {
		// Returns the internal list, so changes made by the caller alter this rule. trimToSize
		// only shrinks capacity.
		variances.trimToSize();
		return variances;
	}

	/**
	 * Sets the list of {@link Variance} for the rule. These Variances are stored via a multidimensional array
	 * where a distribution is represented by an ArrayList of Variances. Each index of the parent multidimensional
	 * is a distribution. So therefore the size of the parent will be the number of distributions attached to the rule.
	 * @param varList
	 */
	public void setVarianceList(ArrayList<ArrayList<Variance>> varList) {
		this.variances = varList;
	}
	
	/**
	 * Returns the String representation of the frequency in which a rule occurs.
	 * @return the repeat frequency
	 */
	public String getRepeatFrequency() {
		return repeatFrequency;
	}

	/**
	 * Sets the String representation of the frequency in which a rule occurs.
	 * @param repeatFreq the string representing the frequency.
	 */
	public void setRepeatFrequency(String repeatFreq) {
		// Because of the trim, "  " set here makes isRepeatRule false, while the same string given
		// to a constructor is kept and counts as a repeat. A null argument throws.
		this.repeatFrequency = repeatFreq.trim();
	}

	/**
	 * Returns a GregroianCalendar representation of the rule's start date.
	 * @return the calender representation of the rule start date.
	 */
	public GregorianCalendar getStartDate() {
		return startDate;
	}
	
	/**
	 * Returns an integer representation of a GregorianCalendar property. i.e. Year, Month, Hour etc...
	 * @param calProperty the Calendar property that is requested. i.e. Calendar.Hour_of_Day, Calendar.Year etc...
	 * @return the integer representation of the property indicated by the passes int argument.
	 */
	public int getStartDateProperty(int calProperty) {
		return startDate.get(calProperty);
	}

	/**
	 * Sets the GregorianCalendar representing the start date of the rule.
	 * @param cal the GregorainCalendar representing the start date.
	 */
	public void setStartDate(GregorianCalendar cal) {
		this.startDate = cal;
	}
	
	/**
	 * Sets the start date for the rule.
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public void setStartDate(int sMonth, int sDay, int sHour) {
		
		// The month is Calendar's 0-based month and the minute is set to 1. The calendar is
		// lenient, so day 29 of February in a non-leap current year becomes 1 March. The result
		// therefore depends on the year the code runs in.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		
		//The GregorianCalendar is created with the current year.
		this.setStartDate(new GregorianCalendar(year, sMonth, sDay, sHour, 1));
	}
	
	/**
	 * Used to set the a particular field of the start date. These fields could be Calendar.Year,
	 * Calendar.Hour_of_Day, or Calendar.Month. 
	 * @param field the field to set. i.e. Calendar.Month.
	 * @param value the value to insert into the field.
	 */
	public void setStartDateField(int field, int value) {
		// The calendar is lenient, so an out-of-range value rolls into the neighbouring fields
		// instead of failing.
		startDate.set(field, value);
	}
	
	//Getters and setters for end date
	
	/**
	 * Returns a GregroianCalendar representation of the rule's end date for application.
	 * @return the calender representation of the rule end date.
	 */
	public GregorianCalendar getUntilDate() {
		return untilDate;
	}
	
	/**
	 * Returns an integer representation of a GregorianCalendar property. i.e. Year, Month, Hour etc...
	 * @param calProperty the Calendar property that is requested. i.e. Calendar.Hour_of_Day, Calendar.Year etc...
	 * @return the integer representation of the property indicated by the passes int argument.
	 */
	public int getUntilDateProperty(int calProperty) {
		// untilDate stays null for rules built without a repeat, so this and setUntilDateField
		// throw for them.
		return untilDate.get(calProperty);
	}

	/**
	 * Sets the GregorianCalendar representing the end date of the rule.
	 * @param cal the GregorainCalendar representing the end date.
	 */
	public void setUntilDate(GregorianCalendar cal) {
		this.untilDate = cal;
	}
	
	/**
	 * Sets the end date for the rule.
	 * @param sMonth
	 * @param sDay
	 * @param sHour
	 */
	public void setUntilDate(int sMonth, int sDay, int sHour) {
		// Same rules as setStartDate: 0-based month, minute 1, lenient rollover in the current
		// year.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		
		//The GregorianCalendar is created with the current year.
		this.setUntilDate(new GregorianCalendar(year, sMonth, sDay, sHour, 1));
	}
	
	/**
	 * Used to set the a particular field of the end date. These fields could be Calendar.Year,
	 * Calendar.Hour_of_Day, or Calendar.Month. 
	 * @param field the field to set. i.e. Calendar.Month.
	 * @param value the value to insert into the field.
	 */
	public void setUntilDateField(int field, int value) {
		untilDate.set(field, value);
	}
	
	/**
	 * Used to determine if a rule will occur over and over again.
	 * @return <code>true</code> if the rule repeats,
	 * <code>false</code> if the rule does not repeat.
	 */
	public boolean isRepeatRule() {
		boolean hasRepeat;
		
		// Only null or "" count as non-repeating; whitespace passed through a constructor counts
		// as a repeat.
		if (repeatFrequency == null || repeatFrequency.equalsIgnoreCase("")) {
			hasRepeat = false;
		}
		else {
			hasRepeat = true;
		}
		return hasRepeat;
	}
	
	/**
	 * Returns the rule number converted to a String. If only the rule number is required, this
	 * method will prevent a toString method from being called. 
	 * @return the rule number as a String.
	 */
	public String getRuleNumAsString() {
		return String.valueOf(ruleNum);
	}
	
	/**
	 * Used to add to a rule's start date with a specified amount. A new Rule can be placed further down the line
	 * by adding on to the start date of the rule.
	 * @param field the field to which we want to add on to. i.e. Month, Day, Year, Hour.
	 * @param amount the amount that should be added onto the field mentioned above.
	 */
	public void addToStartDate(int field, int amount) {
		// Calendar.add carries into larger fields. Adding 1 day to 31 December gives 1 January of
		// the next year. Adding 1 month to 31 January gives the last day of February.
		this.startDate.add(field, amount);
	}

}
