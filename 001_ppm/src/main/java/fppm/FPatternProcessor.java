package fppm;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTreeNodeStream;

import ppm.Pattern;
import ppm.PrismConstants;
import ppm.Rule;
import ppm.Variance;
import ppm.ppgLexer;
import ppm.ppgParser;
import ppm.ppgTree;

/**
 * Analyzes resource fluctuation patterns. The resource level is capped at 100 resources. <br><br>
 * Information about a particular expression pattern describing resource fluctuating over time is given.<br>
 * Knowledge about rules is used to follow the resource usage over time, with a given interval, and obtain
 * each step's resource level. When several rules apply at the same point in time, the maximum or minimum
 * of their expected values is taken.
 * <br> </br>
 * Minimum and Maximum expected resource levels are the rewards computed.<br><br>
 */
public class FPatternProcessor { 
	/* General Constants */

	/* Interval end times */
    // Latest next valid date possible interpreted as maximum hours for a year.
	public static int MAX_INTERVAL_STOP = 8760;
	// True - returns maximum expected value, false - returns minimum expected value.
	public static boolean MAX_EXPECTED_VALUE = true;
	/**
	 * Passed as the MAXreturn/returnMAX flag to select the minimum instead of the maximum.
	 */
	public static boolean MIN_EXPECTED_VALUE = false;
	
	// Maximum value of servers allowed to maintain for resource map.
	public static int MAX_RESOURCE = 100;
		
	/**
	 * Taken from the pattern kept by processPatterns. The baseline-* operations and unknown
	 * operations use it instead of the current level.
	 */
	private int BASELINE;
	private Pattern p;	
	
	/* Variables relative to analyzed interval */
	// Initial hour of the interval processed
	private int INTERVAL_START = 0;
	// Final hour of the interval processed
	private int INTERVAL_STOP = MAX_INTERVAL_STOP;

	// verbose turn on/turn off
	private boolean verbose;

	/**
	 * Prints the given string when verbosity is on
	 */
	public void transcript(String aString) {
		if ( verbose )
			System.out.println(aString);
	}
	
	/**
	 * Turn off verbosity
	 */
	public void quiet() {
		verbose = false;
	}
	
	/**
	 * Turn on verbosity
	 */
	public void verbose() {
		verbose = true;
	}
		
	/**
	 * Returns an integer corresponding to the String carrying the
	 * repeat operation.
	 */
	public int getRepeatFreqInt(String F) {

		String freq = F.trim().toLowerCase();
		int value = -1;
		// Keys are matched case-insensitively after trimming. No match gives -1, which
		// processRepeatRule treats as never applying.
		Enumeration e = PrismConstants.REPEAT_FUNC.keys();
		while( e.hasMoreElements() ) 
		{ String key = (String)e.nextElement();
		  String keyLC = key.toLowerCase();
		  if (keyLC.equals(freq)) 
		  {        
			  value = PrismConstants.REPEAT_FUNC.get(key); 
			  break;
		  }
		}
		return value;
	}
	
	/**
	 * Processes a repeat rule
	 * 
	 * @param t - current point of the time model
	 * @param aRule - repeat rule to check
	 * @return - true if it repeats, false if not, according to
	 *           the rule
	 */
	public boolean processRepeatRule(Time t, Rule aRule) {
		
		int F = getRepeatFreqInt(aRule.getRepeatFrequency());
		
		// First determine if it is within the required period of time
		boolean compareHours = (aRule.getStartDate().get(Calendar.HOUR_OF_DAY) == t.getTimeStamp().get(Calendar.HOUR_OF_DAY));
		boolean startValid = t.before(aRule.getStartDate(), t.getTimeStamp()) || t.equals(t.getTimeStamp(), aRule.getStartDate());
		boolean untilValid = t.getTimeStamp().before(aRule.getUntilDate()) || t.equals(t.getTimeStamp(), aRule.getUntilDate());

		switch(F)
		{
			case PrismConstants.I_DAY: // every day
						if ( compareHours && startValid && untilValid)
							return true;
						else
							return false;
			
			case PrismConstants.I_WEEK: // every week on the start of the week
						if ( compareHours && t.isWeekStart() && startValid && untilValid)
							return true;
						else
							return false;

			case PrismConstants.I_MONTH: // every month on the day of the month the rule starts
						if ( compareHours && t.getTimeStamp().get(Calendar.DAY_OF_MONTH) == aRule.getStartDate().get(Calendar.DAY_OF_MONTH) && startValid && untilValid)
							return true;
						else
							return false;

			case PrismConstants.I_WEEKDAY: // every week on weekdays
						if ( compareHours && t.isWeekDay() && startValid && untilValid)
							return true;
						else
							return false;

			case PrismConstants.I_WEEKEND: // every week on weekends
						if ( compareHours && t.isWeekEnd() && startValid && untilValid)
							return true;
						else
							return false;
		
		default:
			return false;
		}
	}
	
	/**
	 * A non-repeating rule applies only in the one hour equal to its start date (year, month, day
	 * and hour).
	 */
	private boolean compareStartTime(Time t, Rule aRule) {
		return t.equals(t.getTimeStamp(), aRule.getStartDate());
	}
	
	private boolean applies(Time t, Rule aRule) {
		if ( aRule.isRepeatRule() ) {
			return processRepeatRule(t, aRule);
		}
		else return compareStartTime(t, aRule);
	}
	
	private ArrayList<Rule> getRulesThatApply(Time t, Pattern p) {
		
		ArrayList<Rule> rules = new ArrayList<Rule>();
		Rule r;
		for (Iterator<Rule> itr = p.getRuleList().iterator(); itr.hasNext(); ) {
			r = itr.next();
			
		    if (applies(t, r))
		    	rules.add(r);				   
		}
		return rules;

	}
	/**
	 * add and mult are capped at MAX_RESOURCE, and sub is floored at 0. Current level 95 with add
	 * 10 gives 100. The baseline-* operations ignore res.
	 */
	private double arithmeticOp (double res, int resParam, String op) {
		double result;
		if (op.compareTo("sub") == 0) {
			result = Math.max(res-resParam,0);
		}
		else if (op.compareTo("add") == 0) {
			result = Math.min(res+resParam,MAX_RESOURCE);
		}
		else if (op.compareTo("mult") == 0) {
			result = Math.min(res*resParam,MAX_RESOURCE);
		}
		else if (op.compareTo("baseline-add") == 0) { //assume a baseline and add resources
			result = Math.min(BASELINE+resParam,MAX_RESOURCE);
		}
		else if (op.compareTo("baseline-mult") == 0) {// assume a baseline and multiply resources
			result = Math.min(BASELINE*resParam,MAX_RESOURCE);
		}
		else if (op.compareTo("baseline-sub") == 0) { //assume a baseline and subtract resources
			result = Math.max(0,BASELINE-resParam);
		}
		else {//no operation done on the input resource
			result = BASELINE;
		}
		return result;
	}
	

	
	/**
	 * Probability-weighted sum of the outcomes. At level 10, {0.7: add 2, 0.3: sub 1} gives 0.7*12
	 * + 0.3*9 = 11.1. The probabilities are not normalised.
	 */
	private double expectedValueofDistribution (double expectedRes, ArrayList<Variance> dist) {

		double newRes, sum = 0d;

		for (Iterator<Variance> varianceIterator = dist.iterator(); varianceIterator.hasNext(); ) {
			Variance v = varianceIterator.next();
			newRes = arithmeticOp(expectedRes,v.getResourceOperand(), v.getOperation());
			sum += v.getProbability() * newRes;
		}

		return sum;
	}

	private double expectedValue (boolean MAXreturn, double expectedRes, Rule aRule ) {
		double distEX;
		// With no distributions the result stays at -Double.MAX_VALUE for max and
		// Double.MAX_VALUE for min.
		double maxExpectedResources = -Double.MAX_VALUE;
		double minExpectedResources = Double.MAX_VALUE;

		for (Iterator<ArrayList<Variance>> distIterator = aRule.getVariancesList().iterator(); distIterator.hasNext(); ) {
			
			distEX = expectedValueofDistribution(expectedRes,distIterator.next());
			
			if (distEX > maxExpectedResources) {
				maxExpectedResources = distEX;
			}
			if (distEX < minExpectedResources) {
				minExpectedResources = distEX;
			}
		}

		if ( MAXreturn ) //return maximal value
			return maxExpectedResources;
		else
			return minExpectedResources;
	}
	
	/**
	 * Method to determine size of the output
	 * It will output the times of measurement in output from start to stop times,
	 * in intervals of length step.
	 * @param start begin time
	 * @param stop ending time
	 * @param step interesting Step 
	 * @return number of values in the output
	 */
	public static int outputSize (int start, int stop, int step) {
		
		if ( step == 0 ) return 1;
		// Integer division happens before ceil, so the count is floor((stop-start)/step)+1. Start
		// 0, stop 10, step 3 gives 4 values: 0, 3, 6 and 9.
		return (int) Math.ceil((stop-start)/step)+1;
		
	}
	/**
	 * prelim[i] holds the sum of the hourly levels for hours 0..i-1. Levels 5, 5, 6 give prelim 0,
	 * 5, 10, 16. The entries at start, start+step, … are then copied, so the values include hours
	 * before start.
	 */
	private Double[] getCumulativeRewards (boolean MAXreturn, int start, int stop, int step) {
		//we query for cumulative from hour 0
		int prelimsize = outputSize(0,stop,1);
		int outputsize = outputSize(start, stop, step);
		//we need to query for every 1 hour.
		Double[] expectedResources = MAXreturn?getMaxResources(0, stop, 1):getMinResources(0, stop, 1);
		Double[] prelim = new Double[prelimsize];
		Double[] output = new Double[outputsize];
		prelim[0] = 0.0;
		double res;
		//here we do cumulative sum of the prelim array
		for (int i = 1; i < prelimsize; i++) {
			res = expectedResources[i-1];
			prelim[i] = prelim[i-1] + res;
		}
		//now lets take only the elements that pertain to the interval to be analyzed
		int nextValueToStore = start;
		for (int i = 0, j = 0; i < prelimsize; i++) {
			if ( i == nextValueToStore ) {
				if ( j < outputsize ) {
					output[j] = prelim[i];
					j++;
					nextValueToStore += step;
				}
				else {
					System.out.println("Error: "+j);
				}
			}
		}
		
		return output;
	}

	// Computes the expected resource level at each step of the interval.
	private Double[] getInstantaneousRewards(boolean returnMAX, int start, int stop, int step) {
		
		// Validation runs in this order. Step is compared with stop-start before its sign is
		// checked.
		transcript("INTERVAL: [" + INTERVAL_START + "," + INTERVAL_STOP + "] " + "Start : " + start + " Stop: " + stop + " step: " + step);
		
		if ( start < 0 )
			throw new IllegalArgumentException("Start is out of range. Accepted values [0 : " + MAX_INTERVAL_STOP + "]");

		if ( stop > MAX_INTERVAL_STOP )
			throw new IllegalArgumentException("Stop is out of range.  Accepted values [0 : " + MAX_INTERVAL_STOP + "]");

		if ( stop-start == 0 )
			throw new IllegalArgumentException("Start and stop values cannot be equal.");

		if ( stop-start < step )
			throw new IllegalArgumentException("Interval is smaller than step value.");
			
		if ( step < 0 )
			throw new IllegalArgumentException("Step value must be a positive number.");
									
		// The walk always covers hour 0 to MAX_INTERVAL_STOP hourly, whatever start and stop are.
		// The level then carries the effect of every rule before start, and values are recorded
		// only at the requested hours.
		Time t = new Time(INTERVAL_START, INTERVAL_STOP, 1);
		transcript("Start Time: " + t.getTimeStamp().getTime());
		ArrayList<Rule> rules = new ArrayList<Rule>();
	
		double currentExpectedRes, minExpectedResources;
		double maxExpectedResources;

		// The level starts at the pattern baseline. In hours where no rule applies, the previous
		// level is kept.
		currentExpectedRes = p.getBaseLine();//for every pattern the baseline is different, if more than one.

		
		int index = 0;
		int outputSize = outputSize(start, stop, step);
		transcript("Size of Output: " + outputSize + " values.");
		Double[] output = new Double[outputSize];
		
		// we go from hour start to hour stop each with step size.
		int nextValueToStore = start;
		
	    while(!t.stop())
	    {	    	    	
	    	// check out if there are any rules that apply with this time point model
	    	rules = getRulesThatApply(t, p);

	    	if ( rules.size() > 0 ) {
	    		
	    		// Every applicable rule is evaluated from the same current level. The max or min
	    		// across them becomes the new level.
	    		maxExpectedResources = -Double.MAX_VALUE;
	    		minExpectedResources = Double.MAX_VALUE;
	    		double ruleEX;
	    		//if there is more than one rule that applies, we proceed to evaluate the maximum and minimum
	    		for (Iterator<Rule> itr = rules.iterator(); itr.hasNext(); ) {
	    			Rule rule = itr.next();
	    			// The same flag selects max or min across a rule's distributions, so both
	    			// choices always go the same way.
	    			ruleEX = expectedValue(returnMAX,currentExpectedRes,rule);

	    			if (ruleEX < minExpectedResources ) {
	    				minExpectedResources = ruleEX;
	    			}
	    			if (ruleEX > maxExpectedResources ) {
	    				maxExpectedResources = ruleEX;
	    			}
	    		}

	    		currentExpectedRes =  returnMAX?maxExpectedResources:minExpectedResources;
	    	}

	    	// Records the level only at start, start+step, … up to stop. The level is still
	    	// updated every hour in between.
	    	if ( t.hour() == nextValueToStore && t.hour() <= stop ) {
	    		output[index] = new Double(currentExpectedRes);
	    		
	    		transcript(t.hour()+": "+t.toString()+" resource value: "+output[index]);
	    		//increase index of array holding the results and the target value
	    		++index;
	    		nextValueToStore += step;
	    	}
    		t.tick();
	    }

	    transcript("StopTime Time: " + t.getTimeStamp().getTime());
	    return output;
	}
	
	
	public Double[] getMaxCumulativeResources(int start, int stop, int step) {
		return getCumulativeRewards(FPatternProcessor.MAX_EXPECTED_VALUE, start, stop, step);
	}
	
	public Double[] getMinCumulativeResources(int start, int stop, int step) {
		return getCumulativeRewards(FPatternProcessor.MIN_EXPECTED_VALUE, start, stop, step);
	}

	/**
	 * Calculates the minimum resources a system would need based
	 * on the FPPM at the given interval and step size.
	 * 
	 *@param  start The start time of the interval
	 *@param  stop The end time of the interval
	 *@param  step The size of the step to perform through interval
	 *
	 *@return  Minimum Resources
	 */
	public Double[] getMinResources(int start, int stop, int step) {
		return getInstantaneousRewards(FPatternProcessor.MIN_EXPECTED_VALUE, start, stop, step);
	}
	
	/**
	 * Calculates the maximum resources a system would need based
	 * on the FPPM at the given interval and step size.
	 * 
	 * @param start - start time of the interval
	 * @param stop - end time of the interval
	 * @param step - size of the step for processing values
	 * 
	 * @return - maximum recommended resources
	 */
	public Double[] getMaxResources(int start, int stop, int step) {
		return getInstantaneousRewards(FPatternProcessor.MAX_EXPECTED_VALUE, start, stop, step);
	}
	
	public FPatternProcessor (String _aPattern) {
		// Parse failures are printed, not thrown. The object is still created, with no pattern
		// kept.
		quiet();
		try {
		parsePattern(_aPattern);
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public Pattern getPattern() { return p; }
	/**
	 * Every entry is visited in HashMap order, and the last one visited becomes p and BASELINE. An
	 * empty map leaves both unset.
	 */
	private void processPatterns(HashMap<String, Pattern> map) {

		for (String key : map.keySet() )
		{
			p = map.get(key);
			BASELINE = p.getBaseLine();
		}

	}
	
	//parses the pattern string and keeps the resulting pattern.
    private void parsePattern(String pattern) throws Exception {
		try{
			 
			 //start pattern parse;
			 //The input stream to go through
	         final ByteArrayInputStream is = new ByteArrayInputStream( pattern.getBytes() );
	         //The ANTLR's input stream.
	         final ANTLRInputStream input = new ANTLRInputStream( is );
	         //Lexical Analyzer and introductory components
	         final ppgLexer lexer = new ppgLexer( input );
	         
	         //TOKEN STREAM
	         final CommonTokenStream tokens = new  CommonTokenStream( lexer );
	         
	         //The actual parser 
	         final ppgParser parser = new ppgParser( tokens );
	         	         
	         //The return structure will be a tree
	         final ppgParser.patterns_return r = parser.patterns();
	         //We are left with the walker.  lets get the tree
	         final CommonTreeNodeStream nodes = new CommonTreeNodeStream( r.getTree() );
	         nodes.setTokenStream( tokens );
	         
	         //Walk the tree
	         final ppgTree walker = new ppgTree( nodes );
	         walker.patterns();
	         
	         //Keep the parsed pattern
	         processPatterns(walker.getMemoryHashMap());
	         //end pattern parse
		}
		catch ( Exception e ) {
			// Any failure in lexing, parsing or tree walking is rethrown as one Exception that
			// carries the cause's text.
			throw new Exception("Fatal Error! Program exiting due to: " + e.toString());
		}

    }
	
}
