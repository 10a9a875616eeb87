package ppm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;

public class PrismTranslator implements PrismConstants {
	private HashMap<String, Pattern> localCopy;
	private ArrayList<String> contentsToWrite;
	private ArrayList<String> dayStartRuleHolder;
	private ArrayList<String> monthStartRuleHolder;
	private ArrayList<String> yearStartRuleHolder;
	private String day;
	private String month;
	private String year;
	private String rulesStart = "";
	private String sM = "";
	private String sD = "";
	private String sH = "";
	private String eM = "";
	private String eD = "";
	private String eH = "";
	private String[] startStopData;

	/**
	 * eD and eH must parse as integers when sM and sD are non-empty, or processRule throws
	 * NumberFormatException; an eM matching no entry of MONTHS is passed on as -1.
	 */
	public PrismTranslator(HashMap<String, Pattern> map, String sM, String sD, String sH, String eM, String eD, String eH) throws Exception {
		localCopy = map;
		contentsToWrite = new ArrayList<String>();
		dayStartRuleHolder = new ArrayList<String>();
		monthStartRuleHolder = new ArrayList<String>();
		yearStartRuleHolder = new ArrayList<String>();
		startStopData = generateStartStopDays();
		day = "";
		month = "";
		year = "";
		// Assigned before processData because processRule reads them for every rule.
		this.sM = sM;
		this.sD = sD;
		this.sH = sH;
		this.eM = eM;
		this.eD = eD;
		this.eH = eH;
		// Replaces the default header lines computed above with the supplied start and end.
		startStopData = generateStartStopDays(sM, sD, sH, eM, eD, eH);
		processData();
	}

	/**
	 * With no bounds, sM and sD stay empty, so until dates are left as they are and the header
	 * spans Jan 1 hour 0 to Dec 31 hour 23.
	 */
	public PrismTranslator(HashMap<String, Pattern> map) throws Exception {
		localCopy = map;
		contentsToWrite = new ArrayList<String>();
		dayStartRuleHolder = new ArrayList<String>();
		monthStartRuleHolder = new ArrayList<String>();
		yearStartRuleHolder = new ArrayList<String>();
		startStopData = generateStartStopDays();
		day = "";
		month = "";
		year = "";
		processData();
	}

	public void processData() throws Exception {
		int cycle = 0;
		Pattern pattern;
		// HashMap gives no fixed order over the patterns.
		for (String key : localCopy.keySet()) {
			cycle++;
			// Resets the output list, the three statement holders and rulesStart, as well as the
			// day, month and year accumulators, before each pattern.
			clearGlobalVars(true); // Clear globals
			// get next pattern object
			pattern = localCopy.get(key);
			boolean hasRules = pattern.hasRules();
			// Get header info
			storeHeaderInfo();
			// process base values
			String base = String.valueOf(pattern.getBaseLine());
			// Both <B> markers take the baseline text, e.g. "const BASELINE=40; //Baseline: 40"
			// when String.valueOf yields 40.
			String prismBase = "const BASELINE=<B>; //Baseline: <B>";
			prismBase = prismBase.replaceAll("<B>", base);
			store("");
			store(prismBase);
			store("");
			// Check if the pattern has rules
			if (!hasRules) {
				// no rules
				store("formula RuleStart  = (false);");
			} else {
				// loads rules
				processRule(pattern.getRuleList());
			}

			// Store only essential start rule info!!!
			if (hasRules) {
				// E.g. rules 1 and 2_1 give "(Rule1Start|Rule2_1Start)".
				String ruleDays = "formula RuleStart =		(<rules>);";
				ruleDays = ruleDays.replaceAll("<rules>", getRulesStart());
				store(ruleDays);
			}

		} // end main loop.
		
		//write end line of define block and empty line
			store("");
			// Written once after every pattern: base constants, the day, month and year commands
			// gathered in the holders, then the closing lines.
			store(DEFINITION_END);
			store("");
			// variable constants
			// clock initialisation
			storeBaseRules();
			store("");
			// rule files
			store(getRuleStatements());
			// finish module
			store("");
			store(PENUL_STATEMENT);

			store("endmodule");

	}

	/**
	 * all=true also drops stored output, the holders and the joined rule names; false clears only
	 * the update strings built for one distribution.
	 */
	private void clearGlobalVars(boolean all) {
		if (all == true) {
			this.contentsToWrite = new ArrayList<String>();
			this.dayStartRuleHolder = new ArrayList<String>();
			this.monthStartRuleHolder = new ArrayList<String>();
			this.yearStartRuleHolder = new ArrayList<String>();
			this.rulesStart = "";
		}
		this.day = "";
		this.month = "";
		this.year = "";
	}

	/**
	 * For each rule in the list of rules add it to the prism statement.
	 */
	public void processRule(ArrayList<Rule> rules) throws Exception {
		for (Rule r : rules) {
			// Only when a start month and day were given is each until date replaced by the end
			// month, day and hour.
			if(sM.equalsIgnoreCase("") || sD.equalsIgnoreCase("")){
				//use default end month and end date
				
			} else{
				r.setUntilDate(convertMonthNameToNumber(eM),Integer.valueOf(eD),Integer.valueOf(eH));
			}
			createRuleDefinition(r);
		}
	}

	/**
	 * Process new style rule.
	 * 
	 * @param rule
	 * @throws Exception
	 */
	private void createRuleDefinition(Rule rule) throws Exception {
		String ruleNum = rule.getRuleNumAsString();
		if (rule.isRepeatRule()) {
			processRepeatRules(rule);
		} else {
			// Not a repeat rule process normally
			// create rule header information
			String desc = "//rule: <M> <D> at <H> ";
			// add header info to Prism file
			String[] ruleDateDef = processNonRepeatRuleDates(rule, desc);

			// create rule section information
			desc = ruleDateDef[0];
			String[] ruleVarDef = processRuleVariance(rule.getRuleNumAsString(), rule, desc);


			// add Variance Info now to Prism file
			desc = ruleVarDef[0];
			store(desc);
			store(ruleDateDef, 1);
			store(ruleVarDef, 1);
			// create end if statement
			store("");
			createRuleDaysLine(ruleNum);
		}

	}

	private void processRepeatRules(Rule rule) throws Exception {
		// rule is a repeat rule
		// get start and until dates and valid that until is after start
		GregorianCalendar startDate = rule.getStartDate();
		GregorianCalendar untilDate = rule.getUntilDate();
		// throw error on invalid dates
		if (validateDates(startDate, untilDate) == false) {
			throw new Exception("The until date that has been entered is not after the start date!");
		}

		// must pass validation so lets process each specific repeat rule
		processRepeat(rule);
		

	}

	/**
	 * Extracts the dates from the input string, and returns an array of dates
	 * the start date is always the first, whilst the stop date is the second!!
	 * 
	 * @param dateInfo
	 * @return
	 */
	private ArrayList<GregorianCalendar> createStartAndStopDates(String dateInfo) {
		ArrayList<GregorianCalendar> tempList = new ArrayList<GregorianCalendar>();
		String date;
		// The class splits on any single '(', '*' or ')'; a leading '(' leaves an empty first
		// piece, hence temp[1].
		String[] temp = dateInfo.split("[(*)]");
		if (temp[0].equalsIgnoreCase("")) {
			date = temp[1];
		} else {
			date = temp[0];
		}
		// Expects "Start=Mon:day:hour;Stop=Mon:day:hour"; e.g. "(Start=Jan:5:9;Stop=Jan:5:17)"
		// gives 09:01 and 17:01 on 5 January of the current year.
		String[] dateEvents = date.split(";");
		dateEvents[0] = dateEvents[0].replaceAll("Start=", "");
		dateEvents[1] = dateEvents[1].replaceAll("Stop=", "");
		String[] start = dateEvents[0].split(":");
		String[] stop = dateEvents[1].split(":");
		int startMonth = convertMonthNameToNumber(start[0]);
		int startDay = Integer.parseInt(start[1]);
		int startHour = Integer.parseInt(start[2]);
		int stopMonth = convertMonthNameToNumber(stop[0]);
		int stopDay = Integer.parseInt(stop[1]);
		int stopHour = Integer.parseInt(stop[2]);
		GregorianCalendar startDate = createCalendar(startMonth, startDay, startHour);
		GregorianCalendar stopDate = cloneCalendar(startDate, stopMonth, stopDay, stopHour);
		tempList.add(startDate);
		tempList.add(stopDate);
		return tempList;
	}

	/**
	 * Apply the Prism Time quirk.
	 * 
	 * @param cal
	 * @return
	 */
	private GregorianCalendar PRISMapplyTime(GregorianCalendar cal) {
		// Moves the date back one hour, except at hour 0 of 1 January, where going back would
		// leave the year, so it moves ahead one day instead; e.g. 3 Mar 09:01 becomes 08:01, 1 Jan
		// 00:01 becomes 2 Jan 00:01. The passed calendar itself is changed and returned.
		int monthValue = cal.get(Calendar.MONTH);
		int dayValue = cal.get(Calendar.DAY_OF_MONTH);
		int hourValue = cal.get(Calendar.HOUR_OF_DAY);
		boolean firstHourofYear = (((monthValue == 0) & (dayValue == 1)) & (hourValue == 0));
		if (firstHourofYear) {
			cal.add(Calendar.DAY_OF_MONTH, 1); // add one day
		} else {
			cal.add(Calendar.HOUR_OF_DAY, -1); // remove one hour
		}
		return cal;

	}

	/**
	 * Reduces hour by one.
	 * 
	 * @param cal
	 * @return
	 */
	private GregorianCalendar reduceHourByOne(GregorianCalendar cal) {

		int monthValue = cal.get(Calendar.MONTH);
		int dayValue = cal.get(Calendar.DAY_OF_MONTH);
		int hourValue = cal.get(Calendar.HOUR_OF_DAY);
		boolean firstHourofYear = (((monthValue == 0) & (dayValue == 1)) & (hourValue == 0));
		if (firstHourofYear) {
			cal.add(Calendar.DAY_OF_MONTH, 1); // add one day
		} else {
			cal.add(Calendar.HOUR_OF_DAY, -1); // remove one hour
		}
		return cal;

	}

	/*
	 * ////////////////////////////////////////////////////////////////////////
	 * CALENDAR METHODS //
	 * ////////////////////////////////////////////////////////////////////////
	 */
	public static GregorianCalendar createCalendar(int month, int day, int hour) {
		// The year is the current year when called and the minute is fixed at 1; month is 0-based.
		// Out-of-range values roll over under the lenient default, e.g. month -1 becomes December
		// of the previous year.
		int year = GregorianCalendar.getInstance().get(Calendar.YEAR);
		return new GregorianCalendar(year, month, day, hour, 1);
	}

	public static GregorianCalendar cloneCalendar(GregorianCalendar cal, int month, int day, int hour) {
		// Keeps the source's year and minute.
		GregorianCalendar temp = (GregorianCalendar) cal.clone();
		int year = temp.get(Calendar.YEAR);
		int min = temp.get(Calendar.MINUTE);
		temp.set(year, month, day, hour, min);
		return temp;

	}

	/**
	 * returns true if the date passed in is a weekday!
	 * 
	 * @param cal
	 * @return
	 */
	public static boolean isWeekDay(GregorianCalendar cal) {
		// The abbreviation follows the default locale, so it matches only English day names.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE"); // abbreviated name of day
		String day = sdf.format(cal.getTime()).toLowerCase();
		// Substring test; neither "sat" nor "sun" occurs in "montuewedthufri".
		String weekDays = "MonTueWedThuFri".toLowerCase();
		if (weekDays.contains(day)) {
			return true;
		} else {
			return false;
		}

	}

	private void printDate(GregorianCalendar cal) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM,dd,kk");
		System.out.println("The date is: " + sdf.format(cal.getTime()));

	}

	private void processRepeat(Rule rule) throws Exception {
		// get frequency and convert into a single digit
		String freq = rule.getRepeatFrequency();
		// An unknown frequency gives -1 and throws in the default branch, but only if start is not
		// already after until.
		int F = getRepeatFreqInt(freq);
		int subRule=0;
		
		
		String ruleNum = rule.getRuleNumAsString();
		// loop through counting occurrences of F, creating rules for each.
		// loop while Start <= Until
		while (rule.getStartDate().compareTo(rule.getUntilDate()) <= 0) {
			//clear global variables manually
			clearGlobalVars(false);
			//create base header
			String desc = "//rule: <M> <D> at <H> ";
			// create instance
			switch (F) {
			case I_DAY: //Daily
				subRule++;
				// Sub-rules are numbered from 1, counting only dates that produced an instance,
				// e.g. the third weekday of rule 4 is "4_3".
				String rule_line = ruleNum + "_" + subRule;
				generateRepeatRuleInstance(rule_line,rule,desc);
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_WEEK: //Weekly
				subRule++;
				rule_line = ruleNum + "_" + subRule;
				generateRepeatRuleInstance(rule_line,rule,desc);
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 7);
				break;
			case I_MONTH: //Monthly
				subRule++;
				rule_line = ruleNum + "_" + subRule;
				generateRepeatRuleInstance(rule_line,rule,desc);
				rule.addToStartDate(Calendar.MONTH, 1);
				break;			
			case I_WEEKDAY: //Weekday
				if(isWeekDay(rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_WEEKEND: //Weekend
				if(!isWeekDay(rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_MON: //Mon
				if(isCorrectDay("Mon",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_TUE: //Tue
				if(isCorrectDay("Tue",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_WED: //Wed
				if(isCorrectDay("Wed",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_THU: //Thu
				if(isCorrectDay("Thu",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_FRI: //Fri
				if(isCorrectDay("Fri",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_SAT: //Sat
				if(isCorrectDay("Sat",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			case I_SUN: //Sun
				if(isCorrectDay("Sun",rule.getStartDate())){
					//add to data
					subRule++;
					rule_line = ruleNum + "_" + subRule;
					generateRepeatRuleInstance(rule_line,rule,desc);
				}
				//no matter what add next date
				rule.addToStartDate(Calendar.DAY_OF_MONTH, 1);
				break;
			default: throw new Exception("Unknown Frequency Value");
				
			
			}
			
		}
		
		
	}
	
	private boolean isCorrectDay(String reqDay, GregorianCalendar startDate){
		// Compared without case against the default-locale abbreviation.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE");
		String day = sdf.format(startDate.getTime());
		if(day.equalsIgnoreCase(reqDay)){
			return true;
		} else{
			return false;
		}
	}

	private void generateRepeatRuleInstance(String ruleNum, Rule rule, String desc) throws Exception {
		//ensure dates are Prism adjusted
		GregorianCalendar unshifted = (GregorianCalendar) rule.getStartDate().clone();
		rule.setStartDate(PRISMapplyTime(rule.getStartDate()));
		String[] vars;
		String[] dates = substituteDateInfoIntoTemplates(ruleNum, rule, desc);
		desc = dates[0];
		// vars[0] is the blank line from processRuleVariance and is skipped by store(vars, 1).
		vars = processRuleVariance(ruleNum,rule,desc);	
			// store information
		store(desc);
		store(dates, 1);
		store("");
		store(vars, 1);
		store("");
		createRuleDaysLine(ruleNum);
		//undo the start date change made for the above operation!!! The shift of 1 January hour 0
		// cannot be undone from the shifted date alone, so the date from before it is restored.
		rule.setStartDate(unshifted);
	}

	/**
	 * Add rule to ruleDays list!
	 */
	private void createRuleDaysLine(String ruleNum) {
		if (rulesStart.equals("")) {
			rulesStart = "Rule<R>Start";
			rulesStart = rulesStart.replaceAll("<R>", ruleNum);
		} else {
			rulesStart = rulesStart.concat("|" + "Rule<R>Start".replaceAll("<R>", ruleNum));
		}
	}

	/**
	 * get rules start string
	 * 
	 * @return
	 */
	private String getRulesStart() {

		return rulesStart;
	}

	private String[] processNonRepeatRuleDates(Rule rule, String description) throws Exception {
		// apply PRISM time
		GregorianCalendar startDate = rule.getStartDate();
		// Changes the rule's own start date, so running this twice on one rule shifts it twice.
		startDate = reduceHourByOne(startDate);
		rule.setStartDate(startDate);
		return substituteDateInfoIntoTemplates(rule.getRuleNumAsString(), rule, description);

	}

	private String[] substituteDateInfoIntoTemplates(String ruleNum, Rule rule, String description) {
		// Slot 0 holds the filled description, or null if none was given; template entries follow
		// from slot 1.
		String[] subbedValues = new String[RULE_INFO.length + 1];
		if (description != null) {
			description = description.replace("<R>", ruleNum); // set rule
																// number
																// changed to
																// ruleNum
			description = description.replace("<M>", getMonthNameFromInt(rule.getStartDateProperty(Calendar.MONTH)));
			description = description.replace("<D>", String.valueOf(rule.getStartDateProperty(Calendar.DAY_OF_MONTH)));
			subbedValues[0] = description.replace("<H>", String.valueOf(rule.getStartDateProperty(Calendar.HOUR_OF_DAY)));

		}
		// Empty template entries do not advance count, so the next non-empty entry takes their
		// slot.
		int count = 1;
		for (String s : RULE_INFO) {
			if (s.equals("")) {
				subbedValues[count] = s;
			} else {
				s = s.replace("<R>", ruleNum); // set rule number changed to
												// ruleNum
				s = s.replace("<M>", getMonthNameFromInt(rule.getStartDateProperty(Calendar.MONTH)));
				s = s.replace("<D>", String.valueOf(rule.getStartDateProperty(Calendar.DAY_OF_MONTH)));
				s = s.replace("<H>", String.valueOf(rule.getStartDateProperty(Calendar.HOUR_OF_DAY)));
				subbedValues[count] = s;
				count++;
			}

		}
		return subbedValues;

	}

	/**
	 * Validates proposed rule start and end date.
	 * 
	 * @param start
	 * @param stop
	 * @return
	 */
	private boolean validateDates(Calendar start, Calendar stop) {
		// Equal dates count as valid.
		if (stop.after(start) || stop.equals(start)) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Process the rule variance section!
	 * 
	 * @param rule
	 */
	private String[] processRuleVariance(String ruleNum, Rule rule, String description) throws Exception {
		// Each inner list is one distribution, numbered from 1; its variances are numbered from 1
		// again. Per distribution the result holds a blank, the description, the probability
		// constants, a blank, the amount constants, a blank and the variation formulas.
		ArrayList<String> subbedValues = new ArrayList<String>();
		ArrayList<String> probLines = new ArrayList<String>();
		ArrayList<String> varLines = new ArrayList<String>();
		ArrayList<String> formLines = new ArrayList<String>();
		ArrayList<ArrayList<Variance>> compList = rule.getVariancesList();
		int distribution = 1;

		for (ArrayList<Variance> aV : compList) {
			ArrayList<Variance> vars = aV;
			String opLine;
			String desc = description;
			probLines = new ArrayList<String>();
			varLines = new ArrayList<String>();
			formLines = new ArrayList<String>();
			// Sum of this distribution's probabilities, compared with 1.0 exactly once all its
			// lines are built; a sum below 1.0 passes.
			double validator = 0.0f;
			int probability = 1;
			boolean edited = false;

				for (Variance v : vars) {
					String prob = v.getProbabilityAsString();
					validator += v.getProbability();
					String operation = v.getOperation();
					String operand = v.getResourceOperandAsString();
					// For rule "2", distribution 1, a first variance with probability 0.6 this
					// gives "const double Rule2Dist1ProbRule1p=0.6; ".
					String probLine = "const double Rule<R>Dist<Di>ProbRule<P>p=<Prob>; ";
					String probCount = String.valueOf(probability);
					String distCount = String.valueOf(distribution);
					probLine = probLine.replaceAll("<R>", ruleNum);
					probLine = probLine.replaceAll("<P>", probCount);
					probLine = probLine.replaceAll("<Di>", distCount);
					probLine = probLine.replaceAll("<Prob>", prob);
					// add new probability line to list
					probLines.add(probLine);

					String varLine = "const   Rule<R>Dist<Di>Amount<P>    = <num>; ";
					varLine = varLine.replaceAll("<R>", ruleNum);
					varLine = varLine.replaceAll("<P>", probCount);
					varLine = varLine.replaceAll("<Di>", distCount);
					varLine = varLine.replaceAll("<num>", operand);
					// add new variance line to list
					varLines.add(varLine);

					// construct operation line
					opLine = OPERATORS.get(operation);
					String formLine = "formula Rule<R>Dist<Di>Variation<P> = <OP>";
					// <OP> goes in first so that any <R>, <P>, <Di> or <num> inside the operator
					// text is filled by the replacements after it.
					formLine = formLine.replaceAll("<OP>", opLine);
					formLine = formLine.replaceAll("<R>", ruleNum);
					formLine = formLine.replaceAll("<P>", probCount);
					formLine = formLine.replaceAll("<Di>", distCount);
					formLine = formLine.replaceAll("<num>", operand);
					formLines.add(formLine);

					// create description dump string:
					if (edited == true) {
						desc = desc.concat(" +"); // add a plus sign it there is more
											// than one description statement in
											// a single rule.
					}
					// E.g. two variances turn "//rule: Mar 3 at 8 " into "//rule: Mar 3 at 8
					// 0.6:<op> 10 + 0.4:<op> 5".
					desc = desc.concat(" " + prob + ":" + operation + " " + operand); // add
																						// description
																						// line
																						// to
																						// desc
																						// structure
					probability++;
					edited = true;

				// create the day month year construct statements further
				createPartialRuleStatements(ruleNum, probCount, distCount);
				}

				if (validator > 1.0f) {
					throw new Exception("The probabilties you have entered add up to more than 1.0, Please ensure all probabilties for a single pattern addup to 1.0");
									}
				// create remaining rule statements;
				createCompleteRuleStatements(ruleNum);
				// increment distribution for the next set of amendments
				distribution++;
				//manually clear global variables here!
				clearGlobalVars(false);

			//The blank is so there is correct number of lines for the next section of code to fill out properly!
			subbedValues.add(""); //had nothing to do with value just includes the line.
			subbedValues.add(desc);
			// add desc info to string
		
			for (String s : probLines) {
				subbedValues.add(s);
			}
		
			subbedValues.add("");
			for (String s : varLines) {
				subbedValues.add(s);
			}
			subbedValues.add("");
			for (String s : formLines) {
				subbedValues.add(s);
			}
			// finish loop testing for next compartment!!!
		}
		
		return convertArrayListToStringArray(subbedValues);

	}

	/**
	 * Return correct statements for the rule Files.
	 */
	private ArrayList<String> getRuleStatements() {
		ArrayList<String> temp = new ArrayList<String>();
		temp.add("");
		for (String s : DAY_PATT) {
			temp.add(s);
		}
		for (String s : dayStartRuleHolder) {
			temp.add(s);
		}
		//////////////////////////////////////////////////////
		temp.add("");
		for (String s : MONTH_PATT) {
			temp.add(s);
		}
		for (String s : monthStartRuleHolder) {
			temp.add(s);
		}
		
		///////////////////////////////////////////////////
		temp.add("");
		for (String s : YEAR_PATT) {
			temp.add(s);
		}
		for (String s : yearStartRuleHolder) {
			temp.add(s);
		}
		return temp;

	}

	/**
	 * This method creates the smaller part of the rule variance. IE the
	 * individual day month varience events.
	 */
	private void createPartialRuleStatements(String ruleNum, String probNum, String distNum) {
		String rule = "Rule<R>Dist<Di>ProbRule<P>p".replaceAll("<R>", ruleNum);
		rule = rule.replaceAll("<Di>", distNum);
		rule = rule.replaceAll("<P>", probNum);

		String var = "Rule<R>Dist<Di>Variation<P>".replaceAll("<R>", ruleNum);
		var = var.replaceAll("<Di>", distNum);
		var = var.replaceAll("<P>", probNum);
		// generate the new day statement
		String dsta = "<RPL>:(vms'=<RPV>)&(h'=h+1)".replaceAll("<RPL>", rule);
		dsta = dsta.replaceAll("<RPV>", var);
		// add data to existing string
		String msta = "<RPL>:(vms'=<RPV>)&(h'=0)&(d'=d+1)".replaceAll("<RPL>", rule);
		msta = msta.replaceAll("<RPV>", var);

		String ysta = "<RPL>:(vms'=<RPV>)&(m'=m+1)&(h'=0)&(d'=1)".replaceAll("<RPL>", rule);
		ysta = ysta.replaceAll("<RPV>", var);
		// the year statement always resets the day to one
		if (!day.equals("")) { // if the field has content then add the plus
								// symbol
			day = day.concat(" + ");
		}
		day = day.concat(dsta); // then add the small individual section to the
								// day.

		if (!month.equals("")) { // if the field has content then add the plus
									// symbol
			month = month.concat(" + ");
		}
		month = month.concat(msta); // then add the small individual section to
									// the month.

		if (!year.equals("")) { // if the field has content then add the plus
								// symbol
			year = year.concat(" + ");
		}
		year = year.concat(ysta); // then add the small individual section to
									// the year.

	}

	/**
	 * This method creates the segment of the rule where the daySta, monthSta
	 * and yearSta is defined.
	 */
	private void createCompleteRuleStatements(String ruleNum) {
		// Day, month and year commands differ only in their DayEnd, NotMonthEnd, MonthEnd and
		// m<MAXMONTH guards.
		String compDaySta = "[](!END_INTERVAL) & (!DayEnd)&(Rule<R>Start) -> <DPP>".replaceAll("<R>", ruleNum);
		compDaySta = compDaySta.replaceAll("<DPP>", day);
		compDaySta = compDaySta.concat(";");

		dayStartRuleHolder.add(compDaySta);

		String compMonthSta = "[](!END_INTERVAL) & (DayEnd)&(NotMonthEnd)&(Rule<R>Start) -> <MPP> ".replaceAll("<R>", ruleNum);
		compMonthSta = compMonthSta.replaceAll("<MPP>", month);
		compMonthSta = compMonthSta.concat(";");
		monthStartRuleHolder.add(compMonthSta);

		String compYearSta = "[](!END_INTERVAL) & (DayEnd)&(MonthEnd)&(m<MAXMONTH)&(Rule<R>Start)  -> <YPP>".replaceAll("<R>", ruleNum);
		compYearSta = compYearSta.replaceAll("<YPP>", year);
		compYearSta = compYearSta.concat(";");
		yearStartRuleHolder.add(compYearSta);

	}

	/*
	 * ////////////////////////////////////////////////////////////////////////
	 * GENERAL STORAGE METHODS // FOR STORING DATA //
	 * ////////////////////////////////////////////////////////////////////////
	 */
	/**
	 * Prism file header statements.
	 */
	private void storeHeaderInfo() {
		store(FILE_HEADER_CONSTANTS_1); // store top section
		store(HEADER_MONTH_DAYS);
		String[] correctedMonthDays = generateMaxDaysPerMonth();
		store(correctedMonthDays);
		store(FILE_HEADER_CONSTANTS_2);
		store(startStopData);
		store(FILE_HEADER_CONSTANTS_3);
	}

	/**
	 * Prism base rules.
	 */
	private void storeBaseRules() {
		store(BASE_PAT_CONSTANTS);
	}

	private String[] generateStartStopDays() {
		int count=0;
		String[] temp = new String[START_STOP_DATE_CONSTANTS.length];
		//sM,sD,sH,eM,eD,eH
		for(String s:START_STOP_DATE_CONSTANTS){
			// Defaults span Jan 1 hour 0 to Dec 31 hour 23; replaceAll rewrites these markers
			// wherever they occur in the template.
			s = s.replaceAll("sM", "Jan");
			s = s.replaceAll("sD", "1");
			s = s.replaceAll("sH", "0");
			s = s.replaceAll("eM", "Dec");
			s = s.replaceAll("eD", "31");
			s=s.replaceAll("eH", "23");
			temp[count] = s;
			count++;
		}
		return temp;
	}
	
	private String[] generateStartStopDays(String sM,String sD,String sH,String eM,String eD,String eH) {
		int count=0;
		String[] temp = new String[START_STOP_DATE_CONSTANTS.length];
		//sM,sD,sH,eM,eD,eH
		for(String s:START_STOP_DATE_CONSTANTS){
			s = s.replaceAll("sM", sM);
			s = s.replaceAll("sD", sD);
			s = s.replaceAll("sH", sH);
			s = s.replaceAll("eM", eM);
			s = s.replaceAll("eD", eD);
			s=s.replaceAll("eH", eH);
			temp[count] = s;
			count++;
		}
		return temp;
	}

	/**
	 * Generate the number of days in each month of the current year, falling
	 * back to the default list on failure.
	 * 
	 * @return
	 */
	private String[] generateMaxDaysPerMonth() {
		try{
			// Counts use the current year, so output depends on when it runs; any exception falls
			// back to MONTH_DAYS_DEFAULT.
			GregorianCalendar cal = (GregorianCalendar) GregorianCalendar.getInstance();
			// Day 1, so that setting a month from the 29th to the 31st does not roll into the next.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			String[] temp = new String[MONTHS.length];
			for (int i = 0; i < MONTHS.length; i++) {
				String s = "const <M>Days= <DAYS>;".replaceAll("<M>", MONTHS[i]);
				cal.set(Calendar.MONTH, i);
				int numDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
				temp[i] = s.replaceAll("<DAYS>", String.valueOf(numDays));
			}
			return temp;	
		} catch(Exception e){
			System.out.println("Failed to generate max days per month list due to: "+ e.toString() +" Using default list isntead!");
			return MONTH_DAYS_DEFAULT;
		}
		
	}

	/**
	 * sub-method for storing a collection
	 * 
	 * @param words
	 */
	private void store(ArrayList<String> words) {
		for (String s : words) {
			store(s);
		}
	}

	/**
	 * sub-method for storing a String array
	 * 
	 * @param words
	 */
	private void store(String[] words) {
		store(words, 0); // defaults to start at 0 !
	}

	/**
	 * sub-method for storing a collection
	 * 
	 * @param words
	 * @param startIndex
	 */
	private void store(String[] words, int startIndex) {
		// startIndex lets callers skip slot 0, which holds a description written separately.
		for (int i = startIndex; i < words.length; i++) {
			store(words[i]);
		}
	}

	/**
	 * sub-method for storing the next section
	 * 
	 * @param words
	 */
	private void store(String words) {
		contentsToWrite.add(words);
	}
	
	/**
	 * 
	 * @param month
	 * @return
	 */
	public static int convertMonthNameToNumber(String month) {
		// Case-insensitive and 0-based to match Calendar.MONTH; -1 when nothing matches.
		for(int i=0;i<MONTHS.length; i++){
			String s = MONTHS[i];
			if(s.equalsIgnoreCase(month)){
				return i;
			}
		}
		return -1;
	}
	

	/**
	 * Gets the name of the month by selecting it value from the months[] value.
	 */
	public String getMonthNameFromInt(int monthNum) {

		// Indexes outside MONTHS throw ArrayIndexOutOfBoundsException.
		return MONTHS[monthNum];
	}

	private long intervalDuration(Calendar start, Calendar stop) throws Exception{
		long dur=0;
		
		if(start.before(stop)){
			// Whole hours, truncated: 09:01 to 17:01 gives 8, a 90-minute gap gives 1; equal or
			// reversed times throw.
			dur = (stop.getTimeInMillis() - start.getTimeInMillis())/3600000L;
		} else {
			throw new Exception("This is wrong");
		}
		
		return dur;
	}
	
public boolean validateTimesToRepeatFrequency(GregorianCalendar startCal, GregorianCalendar stopCal, GregorianCalendar untilCal) throws Exception{
	boolean valid = false;
	//calculate duration of event in hours = (stop-start)/one hour in millis
	long duration = intervalDuration(startCal,stopCal);
	System.out.println("Stop - Start = "+ duration);
	return valid;
}

public int getRepeatFreqInt(String F){
	// Trims and ignores case on both sides; -1 when no key matches.
	String freq = F.trim().toLowerCase();
	int value = -1; //invalid value
	String keyLC;
	Enumeration e = REPEAT_FUNC.keys();
	while(e.hasMoreElements()){
		String key = (String) e.nextElement();
		keyLC = key.toLowerCase();
		if(keyLC.equals(freq)){
			value = REPEAT_FUNC.get(key);
			break;
		}
	}
	return value;
}

public static String[] convertArrayListToStringArray(ArrayList<String> al){
	// Shrinks the caller's list capacity; contents are copied in order.
	al.trimToSize();
	String[] returnArray = new String[al.size()];
	int index=0;
	for(String s: al){
		returnArray[index] = s;
		index++;
	}
	return returnArray;
}

public static Double[] convertArrayListToDoubleArray(ArrayList<Double> al){
	al.trimToSize();
	Double[] returnArray = new Double[al.size()];
	int index=0;
	for(Double d: al){
		returnArray[index] = d;
		index++;
	}
	return returnArray;
}
public String writePRISMFile() throws Exception{	
	return fileWriter.writePRISMFile(contentsToWrite);
}

}
