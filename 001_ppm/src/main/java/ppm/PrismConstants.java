package ppm;

import java.util.Hashtable;

//Internat constants
/**
 * Interface containing a collection of constants and values to help with the translation from
 * higher level files such as the rules and system description to the specific PRISM syntax in
 * the various files used in PRISM.
 *
 */
public interface PrismConstants {
	/**
	 * Index 0 is January. This matches the Jan=0 constants written into the model and
	 * java.util.Calendar's 0-based month numbering.
	 */
	public static final String[] MONTHS= new String[]{"Jan", "Feb", "Mar", "Apr", "May", 
		"Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	
	
	
	//Protected Parts System Description
	public static final String RULE = "<R>";
	
	public static final String PROB = "<P>";
	
	public static final String DIST = "<Di>";
	/**
	 * Placeholder for the probability (the double value) of a variance operation occurring.
	 */
	public static final String PROB_VAL = "<Prob>";
	
	/**
	 * Placeholder for the resource value possibly applied by the operator.
	 */
	public static final String NUM = "<num>";
	
	/**
	 * Placeholder for the operator applied to the resource. Runtime values of the operators can be found in the
	 * hashtable 'OPERATORS'.
	 */
	public static final String OPER = "<OP>";
	
	/**
	 * Placeholder for the start month of a rule.
	 */
	public static final String START_M = "<M>";
	
	
	public static final String START_D = "<D>";
	
	
	public static final String START_H = "<H>";
	
	/**
	 * Placeholder for the end month of a rule.
	 */
	public static final String STOP_M = "<stM>";
	
	
	public static final String STOP_D = "<stD>";
	
	
	public static final String STOP_H = "<stH>";
	
	/**
	 * Placeholder for the formula used for all of the rules.
	 */
	public static final String RULESTART = "<rules>";
	
	/**
	 * Placeholder for the baseline value of the resource.
	 */
	public static final String BASE = "<B>";

	/** Placeholder for a repeat operation to be added to PRISM*/
	public static final String RPL = "<RPL>";
	/** Placeholder for a repeat operation to be added to PRISM*/
	public static final String RPV = "<RPV>";
	
	/** Placeholder for the repeat patterns appearing in the day pattern*/
	public static final String DPP = "<DPP>";
	public static final String DPU = "<DPU>";

	/** Placeholder for the repeat patterns appearing in the month pattern*/
	public static final String MPP = "<MPP>";
	public static final String MPU = "<MPU>";

	/** Placeholder for the repeat patterns appearing in the year pattern*/
	public static final String YPP = "<YPP>";
	public static final String YPU = "<YPU>";

	//Parts of the file that are pre-set.
	public static final String BASELINE = "Baseline";
	
	
	//Information about parts of the command and what they represent.
		/** Repeat identifiers*/
		public static final String R_MONTH = "Month";
		public static final String R_DAY = "Day";
		public static final String R_WEEK = "Week";
		public static final String R_WEEKDAY = "WeekDay";
		public static final String R_WEEKEND = "WeekEnd";
		
		public static final String R_MON = "Mon";
		public static final String R_TUE = "Tue";
		public static final String R_WED = "Wed";
		public static final String R_THU = "Thu";
		public static final String R_FRI = "Fri";
		public static final String R_SAT = "Sat";
		public static final String R_SUN = "Sun";
		
		/** return values*/
		public static final int I_MONTH = 2;
		/**
		 * The codes 0..12 are distinct. REPEAT_FUNC returns them, so two equal codes would make
		 * two repeat kinds indistinguishable.
		 */
		public static final int I_DAY = 0;
		public static final int I_WEEK = 1;
		public static final int I_WEEKDAY = 3;
		public static final int I_WEEKEND = 4;
		public static final int I_HOUR = 12;
		
		public static final int I_MON = 5;
		public static final int I_TUE = 6;
		public static final int I_WED = 7;
		public static final int I_THU = 8;
		public static final int I_FRI = 9;
		public static final int I_SAT = 10;
		public static final int I_SUN = 11;
		
		/**
		 * Keys are case-sensitive, so a repeat word not listed here gives null from get. I_HOUR
		 * has no key in this table.
		 */
		public static final Hashtable<String,Integer> REPEAT_FUNC = new Hashtable<String, Integer>(){{
			put(R_DAY, I_DAY);
			put(R_WEEK, I_WEEK);
			put(R_MONTH, I_MONTH);
			put(R_WEEKDAY, I_WEEKDAY);
			put(R_WEEKEND, I_WEEKEND);
			put(R_MON, I_MON);
			put(R_TUE, I_TUE);
			put(R_WED, I_WED);
			put(R_THU, I_THU);
			put(R_FRI, I_FRI);
			put(R_SAT, I_SAT);
			put(R_SUN, I_SUN);
			}};
	public static final String FN = "model";
	//File contructs that will be used in the written file:
	/** The terminator for all PRISM statements.*/
	public static final String STATEMENT_TERM = ";";
	public static final String FILE_TERMINATE = "endmodule";
	/**
	 * Moves m to MAXMONTH+1 once the year or the interval ends. That value is why m's range in
	 * BASE_PAT_CONSTANTS reaches MAXMONTH+1. The last line keeps that state enabled with a
	 * self-loop.
	 */
	public static final String[] PENUL_STATEMENT = {
		"//stop.",
		"[]((m=MAXMONTH)&(DecEnd)&(DayEnd) | END_INTERVAL)-> (m'=MAXMONTH+1);",
		
		"[] (m=MAXMONTH+1) -> true;"
	};
	
	/**
	 * BASE occurs twice and both occurrences must be replaced. With 50 the line becomes "const
	 * BASELINE=50; //Baseline: 50".
	 */
	public static final String BASE_LINE = "const BASELINE="+BASE+"; //Baseline: "+BASE;
	public static final String RULES_START = "formula RuleStart =\t\t("+RULESTART+");";
	/**
	 * Name of one rule's start formula, for example "Rule3Start" for rule 3.
	 */
	public static final String RULE_START = "Rule"+RULE+"Start";
	public static final String RULES_START_NORULES = "formula RuleStart  = (false);";
	
	/**
	 * MAXMONTH 11 equals the value of Dec below. MAXDAYS 31 is the longest month and bounds d.
	 */
	public static final String[] HEADER_MONTH_DAYS = {
		"const MAXMONTH=11;",
		"const MAXDAYS=31;",
		"const MAXHOURS=23;"
	};	
	
	/**
	 * MONTH_REPLACE and DAY_REPLACE are declared further down, but they are compile-time
	 * constants, so this reads "const <M>Days= <DAYS>;". MONTH_REPLACE has the same text as
	 * START_M, so replacing "<M>" in a string fills both kinds of slot.
	 */
	public static final String MONTH_DAYS = "const "+PrismConstants.MONTH_REPLACE+"Days= "+PrismConstants.DAY_REPLACE+";";
	//These are placeholders the used as the strings where the month and the number of days in a month are pasted.
	public static final String MONTH_REPLACE = "<M>";
	public static final String DAY_REPLACE = "<DAYS>";

	/**
	 * February is fixed at 28 days, so these defaults model no leap day. The order follows MONTHS.
	 */
	public static final String[] MONTH_DAYS_DEFAULT = {
		"const JanDays= 31;",
		"const FebDays= 28;",
		"const MarDays= 31;",
		"const AprDays= 30;",
		"const MayDays= 31;",
		"const JunDays= 30;",
		"const JulDays= 31;",
		"const AugDays= 31;",
		"const SepDays= 30;",
		"const OctDays= 31;",
		"const NovDays= 30;",
		"const DecDays= 31;"
	};
	/**
	 * "mdp" declares a Markov decision process, so every property checked on it must name min or
	 * max, as the Rmax, Rmin, Pmax and Pmin queries do.
	 */
	public static final String[] FILE_HEADER_CONSTANTS_1 = {
		"mdp",
		"//STATIC DATE HEADER",
	};
	
	/**
	 * The xEnd formulas use the <Month>Days constants, so the MONTH_DAYS lines must be written
	 * into the same file.
	 */
	public static final String[] FILE_HEADER_CONSTANTS_2 = {
		"",
		"const Jan= 0;",
		 "const Feb= 1;",
		 "const Mar= 2;",
		 "const Apr= 3;",
		 "const May= 4;", 
		 "const Jun= 5;", 
		 "const Jul= 6;", 
		 "const Aug= 7;",
		 "const Sep= 8;", 
		 "const Oct= 9;", 
		 "const Nov= 10;", 
		 "const Dec= 11;", 
		 "",//skip a line 
		 "formula JanEnd = (m=Jan)&(d=JanDays);", 
		 "formula FebEnd = (m=Feb)&(d=FebDays);", 
		 "formula MarEnd = (m=Mar)&(d=MarDays);", 
		 "formula AprEnd = (m=Apr)&(d=AprDays);", 
		 "formula MayEnd = (m=May)&(d=MayDays);", 
		 "formula JunEnd = (m=Jun)&(d=JunDays);", 
		 "formula JulEnd = (m=Jul)&(d=JulDays);", 
		 "formula AugEnd = (m=Aug)&(d=AugDays);", 
		 "formula SepEnd = (m=Sep)&(d=SepDays);", 
		 "formula OctEnd = (m=Oct)&(d=OctDays);", 
		 "formula NovEnd = (m=Nov)&(d=NovDays);", 
		 "formula DecEnd = (m=Dec)&(d=DecDays);", 
		 "",//skip a line 
		 "formula MonthEnd = (JanEnd|FebEnd|MarEnd|AprEnd|", 
		 "MayEnd|JunEnd|JulEnd|AugEnd|",
		 "SepEnd|OctEnd|NovEnd|DecEnd);",
		 "",
		 "formula notJanEnd = (m=Jan)&(d<JanDays);", 
		 "formula notFebEnd = (m=Feb)&(d<FebDays);", 
		 "formula notMarEnd = (m=Mar)&(d<MarDays);", 
		 "formula notAprEnd = (m=Apr)&(d<AprDays);", 
		 "formula notMayEnd = (m=May)&(d<MayDays);", 
		 "formula notJunEnd = (m=Jun)&(d<JunDays);", 
		 "formula notJulEnd = (m=Jul)&(d<JulDays);", 
		 "formula notAugEnd = (m=Aug)&(d<AugDays);", 
		 "formula notSepEnd = (m=Sep)&(d<SepDays);", 
		 "formula notOctEnd = (m=Oct)&(d<OctDays);", 
		 "formula notNovEnd = (m=Nov)&(d<NovDays);", 
		 "formula notDecEnd = (m=Dec)&(d<DecDays);",
		 "",
		 "formula NotMonthEnd = (notJanEnd|notFebEnd|notMarEnd|notAprEnd|", 
		 "notMayEnd|notJunEnd|notJulEnd|notAugEnd|",
		 "notSepEnd|notOctEnd|notNovEnd|notDecEnd);",
		 "",
		 "formula DayEnd = (h=MAXHOURS);",
		 "formula YearEnd = (m=MAXMONTH);"
	};
		
		/**
		 * These hold the same text as the matching fields of PrismProperties.
		 */
		public static final String S_MONTH = "sM";
		public static final String S_DAY = "sD";
		public static final String S_HOUR = "sH";
		
		public static final String E_MONTH = "eM";
		public static final String E_DAY = "eD";
		public static final String E_HOUR = "eH";
		
		public static final String S_MONTH_DEF = "Jan";
		public static final String S_DAY_DEF = "1";
		public static final String S_HOUR_DEF = "0";
		
		public static final String E_MONTH_DEF = "Dec";
		public static final String E_DAY_DEF = "31";
		public static final String E_HOUR_DEF = "23";
		
	/**
	 * sM, sD, sH, eM, eD and eH are replaced with the interval bounds. The defaults below give Jan
	 * 1 hour 0 to Dec 31 hour 23.
	 */
	public static final String[] START_STOP_DATE_CONSTANTS = {
		"",
		 "//constants for beginning and end of interval.",
		"const BEGIN_MONTH = "+S_MONTH+"; ",
		"const BEGIN_DAY   = "+S_DAY+"; ",
		"const BEGIN_HOUR  = "+S_HOUR+"; ",
		"const END_MONTH = "+E_MONTH+"; ",
		"const END_DAY   = "+E_DAY+"; ",
		"const END_HOUR  = "+E_HOUR+"; ",
		"formula END_INTERVAL = (m=END_MONTH)&(d=END_DAY)&(h=END_HOUR);",
		""
	};	
	
	/**
	 * T is declared without a value, so it must be supplied when PRISM runs, for example through
	 * -const. MAXRES bounds vms and is the cap the min(...,MAXRES) operators clamp to.
	 */
	public static final String[] FILE_HEADER_CONSTANTS_3 = {
		"",
		"const MAXRES=1000;",
		"",
		"//STATIC DATE HEADER END",
		"", 
		"const int T;"
	};	
	/**
	 * vms is an integer in 0..MAXRES and starts at BASELINE, so the baseline must lie in 0..1000.
	 * Days count from 1; hours and months count from 0.
	 */
	public static final String[] BASE_PAT_CONSTANTS = {
		"//--------------------------------------------------------------",
		"module pattern",
		"  m : [0..MAXMONTH+1] init BEGIN_MONTH;",
		"  d : [1..MAXDAYS] init BEGIN_DAY;",
		"  h : [0..MAXHOURS] init BEGIN_HOUR;",		
		"  vms: [0..MAXRES] init BASELINE;",
		"" //blank line separating the sections
	};
	/**
	 * Every command is guarded by !END_INTERVAL except the last one. Its self-loop keeps the final
	 * state enabled, so PRISM finds no deadlock there. With RULES_START_NORULES, RuleStart is
	 * false and every !RuleStart guard holds.
	 */
	public static final String[] BASE_PAT_NO_RULES = {
		"[](!END_INTERVAL) & (!DayEnd)&(!RuleStart) -> (h'=h+1);",
		"[](!END_INTERVAL) &(DayEnd)&(NotMonthEnd)&(!RuleStart) -> 1:(h'=0)&(d'=d+1);",  //if it's the end of the day but not the end of the month
		"[](!END_INTERVAL) &(DayEnd)&(MonthEnd)&(!YearEnd)&(!RuleStart) -> (m'=m+1)&(h'=0)&(d'=1);",	//else if it's the end of the day at the end of the month, but not the end of the year.
		"[](!END_INTERVAL) &(YearEnd)&(DecEnd)&(DayEnd)-> (m'=MAXMONTH+1);",
		"[](END_INTERVAL) -> true;" //Final PRISM command.
	};
	public static final String RULE_DESC = "//rule: "+START_M+" "+START_D+" at "+START_H+" ";
	public static final String RULE_DESC_REPEAT = "//rule: "+START_M+" "+START_D+" at "+START_H+" to "+ STOP_M +" "+ STOP_D +" at "+ STOP_H +" "; //For repeat rules.
	/**
	 * Index 1 is left empty for the RULE_DESC comment. Example: rule 2 with START_M Mar, START_D 5
	 * and START_H 14 gives a start formula that is true only at (m=Mar)&(d=5)&(h=14).
	 */
	public static final String[] RULE_INFO = {
		"",
		"", //comment goes in here.
		"const   Rule"+RULE+"StartMonth = "+START_M+"; ",
		"const   Rule"+RULE+"StartDay   = "+START_D+"; ",
		"const   Rule"+RULE+"StartHour  = "+START_H+"; ",
		"",
		"formula Rule"+RULE+"Start      = ((m=Rule"+RULE+"StartMonth)&(d=Rule"+RULE+"StartDay)&(h=Rule"+RULE+"StartHour));"
		//String[] distributions go here.
	};
		
	/**
	 * Example: rule 1, distribution A, PROB 0 and probability 0.25 give "const double
	 * Rule1DistAProbRule0p=0.25; ".
	 */
	public static final String RULE_PROB = "const double Rule"+RULE+"Dist"+DIST+"ProbRule"+PROB+"p="+PROB_VAL+"; ";
	
	public static final String RULE_VAR = "const   Rule"+RULE+"Dist"+DIST+"Amount"+PROB+"    = "+NUM+"; " ;
	
	public static final String RULE_FORM = "formula Rule"+RULE+"Dist"+DIST+"Variation"+PROB+" = "+OPER;
	/**
	 * Add and multiply clamp to MAXRES and subtract clamps to 0, so vms stays inside its declared
	 * range. Division takes the floor because vms is an integer. The Amount must not be 0.
	 */
	public static final String ADD = "min(vms+Rule"+RULE+"Dist"+DIST+"Amount"+PROB+",MAXRES); ";
	public static final String SUB = "max(0, vms-Rule"+RULE+"Dist"+DIST+"Amount"+PROB+"); ";
	public static final String MULT = "min(vms*Rule"+RULE+"Dist"+DIST+"Amount"+PROB+",MAXRES);"; 
	public static final String DIV = "floor(vms/Rule"+RULE+"Dist"+DIST+"Amount"+PROB+");"; 
	public static final String EXP = "exp(Line goes here);"; 
	public static final String BASELINE_ADD = "min(BASELINE+Rule"+RULE+"Dist"+DIST+"Amount"+PROB+",MAXRES); ";
	public static final String BASELINE_SUB = "max(0, BASELINE-Rule"+RULE+"Dist"+DIST+"Amount"+PROB+"); ";
	public static final String BASELINE_MULT = "min(BASELINE*Rule"+RULE+"Dist"+DIST+"Amount"+PROB+",MAXRES);"; 
	public static final String BASELINE_DIV = "min(floor(BASELINE/Rule"+RULE+"Dist"+DIST+"Amount"+PROB+"),MAXRES);"; 
	public static final String BASELINE_EXP = "exp(Line goes here);"; 
	public static final String BL_NO_OPP="min(BASELINE+0,MAXRES);";
	
	//A hashtable with the operators from above.
	public static final Hashtable<String, String> OPERATORS = new Hashtable<String, String>(){{
		put("add", ADD);
		put("sub", SUB);
		put("mult", MULT);
		put("div", DIV);
		put("exp", EXP);
		put("baseline-add", BASELINE_ADD);
		put("baseline-sub", BASELINE_SUB);
		put("baseline-mult", BASELINE_MULT);
		put("baseline-div", BASELINE_DIV);
		put("baseline-exp", BASELINE_EXP);
		put("baseline", BL_NO_OPP);
	}};
	/**
	 * PRISM reward structures sit outside modules, so "endmodule" must be written before these
	 * lines.
	 */
	public static final String[] DEFINITION_END = {
		"rewards",
		"\ttrue : vms;",
		"endrewards"
	};	
	
	/**
	 * This is the name RULE_PROB declares, without the declaration, for example
	 * "Rule1DistAProbRule0p".
	 */
	public static final String RULE_PROB_LINE = "Rule"+RULE+"Dist"+DIST+"ProbRule"+PROB+"p";
	
	
	/**
	 * This is the name RULE_FORM declares, for example "Rule1DistAVariation0", so it pairs with
	 * RULE_PROB_LINE as in the example below.
	 */
	public static final String RULE_PROB_VAR = "Rule"+RULE+"Dist"+DIST+"Variation"+PROB;
	
	///////////////////DISTRIBUTIONS////////////////
	//Example: Rule1DistAProbRule0p*Rule1DistAVariation0   
	  
	////The day patterns:

	public static final String[] DAY_PATT = {
		"//if it's the end of the day but not the end of the month, ",
		"//set the hour to 0 and increase the day counter.",
		"[](!END_INTERVAL) & (!DayEnd)&(!RuleStart) -> (h'=h+1);"
	};
	
	/**
	 * One probabilistic branch: RPL takes the probability and RPV the new resource value. The
	 * clock update matches the plain hourly step, so time advances the same way whichever branch
	 * fires.
	 */
	public static final String DAY_PATT_PROB = RPL+":(vms'="+RPV+")&(h'=h+1)";
	
	/**
	 * The rule's own start formula takes the place of !RuleStart, and DPP receives the branches
	 * built from DAY_PATT_PROB.
	 */
	public static final String DAY_PATT_RULE_START = "[](!END_INTERVAL) & (!DayEnd)&(Rule"+RULE+"Start) -> "+DPP;
	
		
	//BASE_PAT/
	public static final String[] MONTH_PATT = {
		"//the it's the end of the day at the end of the month, and not the end of the year,",
		"//set the hour to 0,the day to 1 and increment the month counter.",
		"[](!END_INTERVAL) & (DayEnd)&(NotMonthEnd)&(!RuleStart) -> (h'=0)&(d'=d+1);"
	};
	
	//RULE_PROB/
	public static final String MONTH_PATT_PROB =  RPL+":(vms'="+RPV+")&(h'=0)&(d'=d+1)";
	
	
	//BASE_PAT/
	public static final String MONTH_PATT_RULE_START = "[](!END_INTERVAL) & (DayEnd)&(NotMonthEnd)&(Rule"+RULE+"Start) -> "+MPP+" ";
	
	
	
	
	
	//Of the final pattern, there are only few pieces missing. 
	//However, in list form it cannot be translated like this without 
	//expansion. Leaving it as a whole workable line for the moment
	
	
	//BASE_PAT/
	public static final String[] YEAR_PATT = {
		"//the it's the end of the day at the end of the month, and not the end of the year,",
		"//set the hour to 0,the day to 1 and increment the month counter.",
		"[](!END_INTERVAL) & (DayEnd)&(MonthEnd)&(m<MAXMONTH)&(!RuleStart) -> (m'=m+1)&(h'=0)&(d'=1);"
	};
	
	
	//RULE_PROB/
	public static final String YEAR_PATT_PROB = RPL + ":(vms'="+RPV+")&(m'=m+1)&(h'=0)&(d'=1)";
	
	
	//BASE_PAT
	public static final String YEAR_PATT_RULE_START = "[](!END_INTERVAL) & (DayEnd)&(MonthEnd)&(m<MAXMONTH)&(Rule"+RULE+"Start)  -> "+YPP;
	
}
