package ppm;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.tree.CommonTreeNodeStream;

public class PatternProcessor implements PrismProperties {

	public static boolean MAX_EXPECTED_VALUE = true;
	public static boolean MIN_EXPECTED_VALUE = false;

	private String prismModelFilePath = "";
	private String resultsFilePath = "";
	private boolean userSuppliedResultsPath = false;

	public static PatternProcessor ppInst;

	private int T1 = 0;
	private int T2 = 0;
	private int STEP = 0;

	private File stateResults = null;
	private boolean statesWritten = false;
	private boolean transWritten = false;

	private String INSTALL_PATH = "";
	private int TIMEOUT = 5;

	private String OS_NAME = "";

	private fileWriter fileWriter = new fileWriter();

	/**
	 * Constructor
	 * 
	 * @param pattern
	 * @throws Exception
	 */
	public PatternProcessor(String pattern) throws Exception {
		this.OS_NAME = System.getProperty("os.name").toLowerCase();
		if (this.ppInst == null) {
			this.ppInst = this;
		}
		parseAndProcessPattern(pattern);
	}

	/**
	 * Constructor
	 * 
	 * @param pattern
	 * @param sM
	 * @param sD
	 * @param sH
	 * @param eM
	 * @param eD
	 * @param eH
	 * @throws Exception
	 */
	public PatternProcessor(String pattern, String sM, String sD, String sH,
			String eM, String eD, String eH) throws Exception {
		this.OS_NAME = System.getProperty("os.name").toLowerCase();
		if (this.ppInst == null) {
			this.ppInst = this;
		}

		createPRISMExperimentRanges(sM, sD, sH, eM, eD, eH);
		parseAndProcessPattern(pattern, sM, sD, sH, eM, eD, eH);
	}

	/**
	 * Helper method to obtain the size of the output array!
	 * 
	 * @param start
	 * @param stop
	 * @param step
	 * @return
	 */
	public static int outputSize(int start, int stop, int step) {
		return ((int) Math.ceil((stop - start) / step)) + 1;
	}

	private void createPRISMExperimentRanges(String sM, String sD, String sH,
			String eM, String eD, String eH) {
		int startMonth = PrismTranslator.convertMonthNameToNumber(sM);
		int startDay = Integer.valueOf(sD);
		int startHour = Integer.valueOf(sH);
		int endMonth = PrismTranslator.convertMonthNameToNumber(eM);
		int endDay = Integer.valueOf(eD);
		int endHour = Integer.valueOf(eH);

		T1 = getHoursSinceStartofYear(startMonth, startDay, startHour);
		T2 = getHoursSinceStartofYear(endMonth, endDay, endHour);

		if (STEP == 0) {
			if (startMonth == endMonth && startDay == endDay) {
				STEP = 1;
			} else if (startMonth == endMonth && startDay != endDay) {
				STEP = 24;
			} else {
				STEP = 730;
			}
		}
	}

	/**
	 * Work out the number of hours since the start of the year, given a
	 * particular start/end date time
	 * 
	 * @param month
	 * @param day
	 * @param hour
	 * @return
	 */
	private int getHoursSinceStartofYear(int month, int day, int hour) {
		GregorianCalendar defaultStartTime = PrismTranslator.createCalendar(0,
				1, 0);
		GregorianCalendar time = PrismTranslator.cloneCalendar(
				defaultStartTime, month, day, hour);

		int hoursUntilCount = 0;
		if (defaultStartTime.equals(time)) {
			return hoursUntilCount;
		} else {
			while (!defaultStartTime.equals(time)) {
				defaultStartTime.add(Calendar.HOUR_OF_DAY, 1);
				hoursUntilCount++;
			}
			// Add one hour so the count lines up with the array index value
			return ++hoursUntilCount;
		}
	}

	/**
	 * Parse the supplied Pattern and create a Prism file based on the pattern
	 * 
	 * @param pattern
	 * @param sM
	 * @param sD
	 * @param sH
	 * @param eM
	 * @param eD
	 * @param eH
	 * @throws Exception
	 */
	public void parseAndProcessPattern(String pattern, String sM, String sD,
			String sH, String eM, String eD, String eH) throws Exception {
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(pattern
					.getBytes());
			ANTLRInputStream input = new ANTLRInputStream(is);
			ppgLexer lexer = new ppgLexer(input);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			ppgParser parser = new ppgParser(tokens);

			ppgParser.patterns_return r = parser.patterns(); // Root node

			// walk Tree
			CommonTreeNodeStream nodes = new CommonTreeNodeStream(r.tree);
			nodes.setTokenStream(tokens);
			ppgTree walker = new ppgTree(nodes);
			walker.patterns();

			PrismTranslator prismTrans = new PrismTranslator(walker
					.getMemoryHashMap(), sM, sD, sH, eM, eD, eH);
			setFilePath(prismTrans.writePRISMFile());
		} catch (Exception e) {
			throw new Exception("Fatal Error! Program exiting due to: "
					+ e.toString());
		}
	}

	/**
	 * Parse the supplied Pattern and create a Prism file based on the pattern
	 * 
	 * @param pattern
	 * @throws Exception
	 */
	public void parseAndProcessPattern(String pattern) throws Exception {
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(pattern
					.getBytes());
			ANTLRInputStream input = new ANTLRInputStream(is);
			ppgLexer lexer = new ppgLexer(input);
			CommonTokenStream tokens = new CommonTokenStream(lexer);
			ppgParser parser = new ppgParser(tokens);

			ppgParser.patterns_return r = parser.patterns(); // Root node

			// walk Tree
			CommonTreeNodeStream nodes = new CommonTreeNodeStream(r.tree);
			nodes.setTokenStream(tokens);
			ppgTree walker = new ppgTree(nodes);
			walker.patterns();

			PrismTranslator prismTrans = new PrismTranslator(walker
					.getMemoryHashMap());

			setFilePath(prismTrans.writePRISMFile());
		} catch (Exception e) {
			throw new Exception("Fatal Error! Program exiting due to: "
					+ e.toString());
		}
	}

	/**
	 * Given a series of commands this method will match them to the appropriate
	 * Prism property command and will execute the Prism script. Each command
	 * can receive one or two parameters: single parameter e.g. -M T where T is
	 * the timer range, therefore the result will be a tuple of values with the
	 * time range specified for T. If two parameters are given e.g. -R P t then
	 * the tuple result will be the value of P with 't' size time intervals. For
	 * convenience the format used to capture the parameters is 'P,t' and hence
	 * this string tokenised and the appropriate parameters appropriated from
	 * the result.
	 * 
	 * @param cmds
	 * @return
	 * @throws Exception
	 */
	public Hashtable<String, Double[]> processCommands(ArrayList<String> cmds)
			throws Exception {

		Hashtable<String, Double[]> results = new Hashtable<String, Double[]>();

		String key = "";
		for (String s : cmds) {
			key = "";
			String[] keyValPairs = s.split("=");

			try {
				key = keyValPairs[0].trim();
				String matchedCommand = matchUserCommandToInternalCommand(key);

				Integer prismInt = this.COMMANDS_INT.get(matchedCommand);

				int intVal = prismInt.intValue();
				String cmdValue = keyValPairs[1].trim();

				try {

					System.out
							.println("Processing user input: Switch = '" + key
									+ "' Value = '" + cmdValue + "'");

					switch (intVal) {
					case MAX_RES_INT:
						Double[] res = getMaxResources(cmdValue);
						if (res != null) {
							results.put(key + "-" + cmdValue, res);
						}
						break;
					case MAX_PROB_INT:
						res = getMaxProbResourceExceeds(cmdValue);
						if (res != null) {
							results.put(key + "-" + cmdValue, res);
						}
						break;
					case RES_EXCEEDS_INT:
						res = resourceExceeds(cmdValue);
						if (res != null) {
							results.put(key + "-" + cmdValue, res);
						}
						break;
					case MIN_PROB_INT:
						res = getMinProbResourceExceeds(cmdValue);
						if (res != null) {
							results.put(key + "-" + cmdValue, res);
						}
						break;
					case MIN_RES_INT:
						res = getMinResources(cmdValue);
						if (res != null) {
							results.put(key + "-" + cmdValue, res);
						}
						break;
					case MAX_C_RES_INT:
						res = getMaxCumulativeResources(cmdValue);
						if (res != null) {
							results.put(key + "-" + this.T1 + ":" + this.STEP + ":" + this.T2, res);
						}
						break;
					case MIN_C_RES_INT:
						res = getMinCumulativeResources(cmdValue);
						if (res != null) {
							results.put(key + "-" + this.T1 + ":" + this.STEP + ":" + this.T2, res);
						}
						break;
					default:
						throw new Exception("Unrecognised command case '" + key
								+ "' - '" + intVal + "'");
					}
				} catch (Exception e) {
					System.out.println("Failed to execute command " + key
							+ " due to: " + e.getMessage());
				}

			} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
				System.out
						.println("Failed to match internal command to user entered command: "
								+ key);
				System.out
						.println("If you require help then please use the -? or -help commands");
			}
		}

		printResults(results);

		return results;
	}

	private void printResults(Hashtable<String, Double[]> results) {
		Iterator it = results.keySet().iterator();
		while (it.hasNext()) {
			String command = (String) it.next();
			Double[] vals = results.get(command);
			System.out.println("***  Command: " + command + " ***");
			for (Double d : vals) {
				System.out.println(String.valueOf(d));
			}
		}
	}

	private String matchUserCommandToInternalCommand(String userCommand) {
		String result = null;

		String userCmd = userCommand.trim();
		Set<String> keys = COMMANDS_INT.keySet();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			if (userCmd.equalsIgnoreCase(key)) {
				result = key;
				break;
			}
		}

		return result;
	}

	/**
	 * Return the singleton instance of this PatternProcessor
	 * 
	 * @return
	 */
	public static PatternProcessor getInstance() {
		return ppInst;
	}

	/**
	 * Set the file path of the Prism Model file produced by the
	 * PrismTranslator.Typically this is not set by external resources.
	 * 
	 * @param filePath
	 */
	public void setFilePath(String filePath) {
		this.prismModelFilePath = filePath.trim();
	}

	/**
	 * Run 'Max M' command
	 * 
	 * @param T
	 * @return
	 * @throws Exception
	 */
	private Double[] getMaxResources(String T) throws Exception {
		Double[] result = null;

		boolean containsRange = false;
		if (T.contains(":")) {
			containsRange = true;
		}

		String command = "";

		String property = this.command_To_PRISM_Prop_Hash.get(MAX_RES_INT);

		String consts = "T=" + T;

		if (property != null) {
			command = buildCommandString(property, consts);

			run(command, this.TIMEOUT);

			String[] resultsFile = fileWriter
					.readPrismResultsFromFile(this.resultsFilePath);
			result = convertResultsToDoubleArray(resultsFile, containsRange);

		} else {
			throw new Exception("Failed to find maximum resource PRISM property");
		}

		return result;
	}

	/**
	 * Run 'Max M' command
	 * 
	 * @param T1
	 * @param T2
	 * @param step
	 * @return
	 * @throws Exception
	 */
	public Double[] getMaxResources(int T1, int T2, int step) throws Exception {

		checkRangeValues(T1, T2, step);

		String range = String.valueOf(T1) + ":" + step + ":" + T2;
		return getMaxResources(range);
	}

	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public Double[] getMaxResources() throws Exception {
		System.out.println("T1 = " + this.T1 + " T2 = " + this.T2 + " Step = "
				+ this.STEP);
		return getMaxResources(this.T1, this.T2, this.STEP);
	}

	/**
	 * Run 'Min M' command
	 * 
	 * @param T
	 * @return
	 * @throws Exception
	 */
	private Double[] getMinResources(String T) throws Exception {
		Double[] result = null;

		boolean containsRange = false;
		if (T.contains(":")) {
			containsRange = true;
		}

		String command = "";

		String property = this.command_To_PRISM_Prop_Hash.get(MIN_RES_INT);

		String consts = "T=" + T;

		if (property != null) {
			command = buildCommandString(property, consts);

			run(command, this.TIMEOUT);

			String[] resultsFile = fileWriter
					.readPrismResultsFromFile(this.resultsFilePath);

			result = convertResultsToDoubleArray(resultsFile, containsRange);

		} else {
			throw new Exception("Failed to find minimum resource PRISM property");
		}

		return result;
	}

	/**
	 * Perform a 'Min M' command where a range is specified. A call with three
	 * parameters is required as no default values are given for these.
	 * 
	 * @param T1
	 * @param T2
	 * @param step
	 * @return
	 * @throws Exception
	 */
	public Double[] getMinResources(int T1, int T2, int step) throws Exception {

		checkRangeValues(T1, T2, step);

		String range = T1 + ":" + step + ":" + T2;
		return getMinResources(range);
	}

	/**
	 * 
	 * @return
	 * @throws Exception
	 */
	public Double[] getMinresources() throws Exception {
		System.out.println("T1 = " + this.T1 + " T2 = " + this.T2 + " Step = "
				+ this.STEP);
		return getMinResources(this.T1, this.T2, this.STEP);

	}

	/**
	 * P_rmax
	 * 
	 * @param X
	 * @param T
	 * @return
	 * @throws Exception
	 */
	private Double[] resourceExceeds(String X, String T) throws Exception {
		Double[] result = null;

		boolean containsRange = false;
		if (T.contains(":")) {
			containsRange = true;
		}

		String command = "";

		String property = this.command_To_PRISM_Prop_Hash.get(RES_EXCEEDS_INT);

		property = property.replaceAll("X", X);

		String consts = "T=" + T;

		if (property != null) {
			command = buildCommandString(property, consts);

			run(command, this.TIMEOUT);

			String[] resultsFileContents = getResultsFromFile(this.resultsFilePath);
			result = convertBooleanResultsToDoubleArray(resultsFileContents,
					containsRange);

		} else {
			throw new Exception("Failed to find resource exceeds PRISM property");
		}

		return result;
	}

	/**
	 * Perform a 'P_rmax' command where a range is specified. A call with three
	 * parameters is required as no default values are given for these.
	 * 
	 * @param X
	 * @param T1
	 * @param T2
	 * @param step
	 * @return
	 * @throws Exception
	 */
	public Double[] resourceExceeds(int X, int T1, int T2, int step)
			throws Exception {
		checkRangeValues(T1, T2, step);

		String range = T1 + ":" + step + ":" + T2;
		return resourceExceeds(String.valueOf(X), range);
	}

	/**
	 * The assumption is that the file contains a new-line delimited list of
	 * Prism results!
	 * 
	 * @param filePath
	 * @return
	 */
	private String[] getResultsFromFile(String filePath) throws Exception {
		return fileWriter.readPrismResultsFromFile(filePath);
	}

	/**
	 * Convenience method!
	 * 
	 * @param val
	 * @return
	 * @throws Exception
	 */
	private Double[] resourceExceeds(String val) throws Exception {
		String[] vals = val.split(",");
		String X = "";
		String T = "";

		try {
			X = vals[0].trim();
			T = vals[1].trim();
		} catch (Exception e) {
			throw new IllegalArgumentException(
					"Invalid Input for resource exceeds command. "
							+ "Ensure you enter input the form X,T\n where X is the no. "
							+ "of Resources and T is the time in hours");
		}

		return resourceExceeds(X, T);
	}

	/**
	 * 
	 * @param X
	 * @return
	 * @throws Exception
	 */
	public Double[] getMaxProbResourcesExceeds(int X) throws Exception {
		String x = String.valueOf(X);
		return getMaxProbResourceExceeds(x);
	}

	/**
	 * 
	 * @param X
	 * @return
	 * @throws Exception
	 */
	public Double[] getMinProbResourcesExceeds(int X) throws Exception {
		String x = String.valueOf(X);
		return getMinProbResourceExceeds(x);
	}

	/**
	 * 
	 * @param X
	 * @return
	 * @throws Exception
	 */
	private Double[] getMaxProbResourceExceeds(String X) throws Exception {
		Double[] result = null;

		String command = "";

		String property = this.command_To_PRISM_Prop_Hash.get(MAX_PROB_INT);

		property = property.replaceAll("X", X);

		String consts = "T=0";

		if (property != null) {
			command = buildCommandString(property, consts);

			run(command, this.TIMEOUT);

			String[] resultsFile = fileWriter
					.readPrismResultsFromFile(this.resultsFilePath);

			// Prob Resource commands produce a single result, so no range
			// values are expected in the results
			result = convertResultsToDoubleArray(resultsFile, false);

		} else {
			throw new Exception(
					"Failed to find maximum probability resource exceeds PRISM property");
		}

		return result;
	}

	/**
	 * 
	 * @param X
	 * @return
	 * @throws Exception
	 */
	private Double[] getMinProbResourceExceeds(String X) throws Exception {
		Double[] result = null;

		String command = "";

		String property = this.command_To_PRISM_Prop_Hash.get(MIN_PROB_INT);

		property = property.replaceAll("X", X);

		String consts = "T=0";

		if (property != null) {
			command = buildCommandString(property, consts);

			run(command, this.TIMEOUT);

			String[] resultsFile = fileWriter
					.readPrismResultsFromFile(this.resultsFilePath);

			// Prob Resource commands produce a single result, so no range
			// values are expected in the results
			result = convertResultsToDoubleArray(resultsFile, false);

		} else {
			throw new Exception(
					"Failed to find minimum probability resource exceeds PRISM property");
		}

		return result;
	}

	/**
	 * Get an array of size (T - T_1)/STEP. This array represents the total of
	 * all the previous reports up to the point in time t = 1,STEP,2STEP,....T
	 * 
	 * @param T1
	 * @param T2
	 * @param grain
	 * @return
	 * @throws Exception
	 */
	public Double[] getMinCumulativeResources(int T1, int T2, int grain)
			throws Exception {
		this.T1 = T1;
		this.T2 = T2;
		this.STEP = grain;

		return getCumulativeResources(MIN_EXPECTED_VALUE);
	}

	/**
	 * Get an array of size (T - T_1)/STEP. This array represents the total of
	 * all the previous reports up to the point in time t = 1,STEP,2STEP,....T
	 * 
	 * @return
	 * @throws Exception
	 */
	public Double[] getMinCumulativeResources() throws Exception {

		System.out.println("T1 = " + this.T1 + " T2 = " + this.T2 + " Step = "
				+ this.STEP);
		int T1 = this.T1;
		int T2 = this.T2;
		int step = this.STEP;

		Double[] cumulRangeTotals = null;

		if (1 == step) {
			// special case, we replace the use of the label 0 with T1
			cumulRangeTotals = getMinResourcesTotal(T1, T2, step);
		} else {
			// what's the size of the output array?
			int size = (T2 - T1) / step;

			cumulRangeTotals = new Double[size];

			int count = 0;
			// This will accumulate the summation of the expected value
			double cumulTotal = 0.0;

			while (T1 < T2 && T1 <= T2 - step) {
				int t = T1;
				T1 += step;

				System.out.println("Input is: " + t + " " + T1 + " " + 1);
				cumulTotal += getMinCumulativeResourcesForRange(t, T1 - 1, 1);

				System.out.println("Total: " + cumulTotal);

				cumulRangeTotals[count] = cumulTotal;
				count++;
			}
		}

		String cmd = "getMinCumulativeResources - " + this.T1 + ":" + step + ":"
				+ T2;

		this.fileWriter.createTempFile(cmd, cumulRangeTotals,
				"minCumulativeResources", ".txt", false);

		return cumulRangeTotals;
	}

	/**
	 * 
	 * @param T1
	 * @param T2
	 * @param step
	 * @return
	 * @throws Exception
	 */
	private double getMinCumulativeResourcesForRange(int T1, int T2, int step)
			throws Exception {
		double t = 0;

		checkRangeValues(T1, T2, step);

		Double[] results = getMinResources(T1, T2, step);

		for (double d : results) {
			t += d;
		}

		return t;
	}

	/**
	 * Convenience method!
	 * 
	 * @param T
	 * @return
	 * @throws Exception
	 */
	private Double[] getMinCumulativeResources(String T) throws Exception {
		if (T.contains(":")) {
			String[] temp = T.split(":");
			this.T1 = Integer.valueOf(temp[0].trim());
			this.T2 = Integer.valueOf(temp[2].trim());
			this.STEP = Integer.valueOf(temp[1].trim());
		} else {
			this.T2 = Integer.valueOf(T);
			this.T1 = 0;
			this.STEP = 1;
		}

		return getMinCumulativeResources();
	}

	/**
	 * Convenience method!
	 * 
	 * @param T
	 * @return
	 * @throws Exception
	 */
	private Double[] getMaxCumulativeResources(String T) throws Exception {
		if (T.contains(":")) {
			String[] temp = T.split(":");
			this.T1 = Integer.valueOf(temp[0].trim());
			this.T2 = Integer.valueOf(temp[2].trim());
			this.STEP = Integer.valueOf(temp[1].trim());
		} else {
			this.T2 = Integer.valueOf(T);
			this.T1 = 0;
			this.STEP = 1;
		}

		return getCumulativeResources(MAX_EXPECTED_VALUE);
	}

	/**
	 * 
	 * @param getMax
	 * @return
	 * @throws Exception
	 */
	public Double[] getCumulativeResources(boolean getMax) throws Exception {

		System.out.println("T1 = " + this.T1 + " T2 = " + this.T2 + " Step = "
				+ this.STEP);
		int T1 = this.T1;
		int T2 = this.T2;
		int step = this.STEP;

		Double[] expectedResources = null;

		if (getMax) {
			// We always need to calculate the max resources from time 0
			expectedResources = getMaxResources(0, T2, 1);
		} else {
			expectedResources = getMinResources(0, T2, 1);
		}

		Double[] output = null;

		int prelimSize = outputSize(0, T2, 1);
		Double[] prelim = new Double[prelimSize];

		prelim[0] = 0.0;
		for (int i = 1; i < prelimSize; i++) {
			prelim[i] = prelim[i - 1] + expectedResources[i - 1];
		}

		int outputsize = outputSize(T1, T2, step);
		output = new Double[outputsize];

		// separate variable so that T1 keeps its value for the command text
		int nextValueToStore = T1;
		int j = 0;
		for (int i = 0; i < prelimSize; i++) {
			if (i == nextValueToStore) {
				if (j < outputsize) {
					output[j] = prelim[i];
					j++;
					nextValueToStore += step;
				} else {
					System.out.println("Error: " + j);
				}
			}
		}

		String cmd = "getMaxCumulativeResources - " + T1 + ":" + step + ":"
				+ T2;

		this.fileWriter.createTempFile(cmd, output, "maxCumulativeResources",
				".txt", false);

		return output;
	}

	/**
	 * Get results of Max Resources and accumulate summations
	 * 
	 * @return
	 * @throws Exception
	 */
	private Double[] getMaxResourcesTotal(int T1, int T2, int step)
			throws Exception {
		Double[] res = getMaxResources(T1, T2, step);
		Double[] accRes = new Double[res.length];

		Double accTotal = 0.0;

		for (int i = 0; i < res.length; i++) {
			accTotal += res[i];
			accRes[i] = accTotal;
		}

		return accRes;
	}

	/**
	 * Get results of Min Resources and accumulate summations
	 * 
	 * @return
	 * @throws Exception
	 */
	private Double[] getMinResourcesTotal(int T1, int T2, int step)
			throws Exception {
		Double[] res = getMinResources(T1, T2, step);
		Double[] accRes = new Double[res.length];

		Double accTotal = 0.0;

		for (int i = 0; i < res.length; i++) {
			accTotal += res[i];
			accRes[i] = accTotal;
		}

		return accRes;
	}

	/**
	 * Get an array of size (T - T_1)/STEP. This array represents the total of
	 * all the previous reports up to the point in time t = 1,STEP,2STEP,....T
	 * 
	 * @param T1
	 * @param T2
	 * @param grain
	 * @return
	 * @throws Exception
	 */
	public Double[] getMaxCumulativeResources(int T1, int T2, int grain)
			throws Exception {
		this.T1 = T1;
		this.T2 = T2;
		this.STEP = grain;

		return getCumulativeResources(MAX_EXPECTED_VALUE);
	}

	/**
	 * The checking here ensures that a valid Prism range is specified Prism
	 * properties do not require a step value however we are requiring users to
	 * specify the step value, it therefore needs to be checked
	 * 
	 * @param T1
	 * @param T2
	 * @param step
	 * @throws Exception
	 */
	private void checkRangeValues(int T1, int T2, int step) throws Exception {
		if (T1 < 0 || T1 > T2 || T2 < 0) {
			throw new Exception(
					"supplied values do not represent a valid range of time. "
							+ "Ensure that T2 > T1 >= 0 and step < (T2 - T1)");
		}
	}

	/**
	 * 
	 * @param property
	 * @param consts
	 * @return
	 */
	private String buildCommandString(String property, String consts) {
		String cmd = "prism \"" + this.getPrismModelFilePath() + "\" "
				+ "-pctl \"" + property + "\" " + "-s";
		if (!consts.equalsIgnoreCase("")) {
			cmd = cmd.concat(" -const " + consts);
		}

		return cmd;
	}

	public String getPrismModelFilePath() {
		return prismModelFilePath;
	}

	/**
	 * Commands are executed synchronously so that the command line output of
	 * one PRISM command is processed before another one starts.
	 * 
	 * @throws Exception
	 */
	public synchronized void run(String command, int timeout) throws Exception {
		String cmd = command;
		String resultsFilePathExt = "";

		if (this.resultsFilePathSupplier()) {
			resultsFilePathExt = " -exportresults  "
					+ this.resultsFilePath.trim() + " ";
		} else {
			/*
			 * If no results file path was supplied then this creates a new
			 * file for this purpose and automatically assigns the filepath to
			 * this
			 */
			this.resultsFilePath = this.fileWriter.createTempFile("",
					"results_resource", ".txt", false);
			resultsFilePathExt = " -exportresults  " + this.resultsFilePath
					+ " ";
		}

		System.out.println("Experiment Results file can be found at: "
				+ this.resultsFilePath.trim());
		cmd = cmd.concat(resultsFilePathExt);

		try {
			runCommand(cmd, timeout);
		} catch (Exception e) {
			System.out.println("    command " + cmd);
			System.out.println("    failed with following message:");
			System.out.println("    " + e.getMessage());
			throw e;
		}
	}

	/**
	 * See {@link #run(String, int)}
	 * 
	 * @param cmd
	 * @param timeout
	 * @throws Exception
	 */
	private synchronized void runCommand(String cmd, int timeout)
			throws Exception {

		System.out.println("Running command: " + cmd);
		System.out
				.println("Please be aware the more complex commands involving larger PRISM models may take longer to execute");
		Runtime rt = Runtime.getRuntime();
		Process proc;

		if (this.OS_NAME.toLowerCase().contains("mac")) {
			if (this.INSTALL_PATH.equalsIgnoreCase("")) {
				// Case where we are using UNIX type commands on a Mac and the
				// prism PATH is
				// set
				proc = rt.exec(new String[] { "/bin/bash", "-c", cmd });
			} else {
				// Case where we need a PATH to access prism executable location
				String instPath = this.INSTALL_PATH;
				if (!instPath.endsWith(File.separator)) {
					instPath = instPath + (File.separator);
				}
				proc = rt.exec(new String[] { "/bin/bash", "-c",
						instPath + (cmd) });
			}
		} else if (this.OS_NAME.contains("windows")) {
			if (this.INSTALL_PATH.equalsIgnoreCase("")) {
				proc = rt.exec(new String[] { "cmd", "/C", cmd });
			} else {
				proc = rt.exec(new String[] { "cmd", "/C", cmd }, null,
						new File(this.INSTALL_PATH));
			}
		} else {
			if (this.INSTALL_PATH.equalsIgnoreCase("")) {
				proc = rt.exec(new String[] { "/bin/sh", "-c", cmd });
			} else {
				proc = rt.exec(new String[] { "/bin/sh", "-c", cmd }, null,
						new File(this.INSTALL_PATH));
			}
		}

		int count = -1;
		int exitVal = -1;

		if (timeout > 0) {
			count = timeout * 10;

			while (count > 0) {
				try {
					exitVal = proc.exitValue();
					count = 0;
				} catch (IllegalThreadStateException e) {
					Thread.sleep(100);
					count--;
				}
			}
		} else {
			try {
				exitVal = proc.waitFor();
			} catch (Exception e) {
				System.out.println("command: '" + cmd + "' failed due to: "
						+ e.toString());
			}
		}

		/*
		 * Process output from the command line output and write this to the
		 * File if desired
		 */
		System.out.println("Processing output from command...Please be patient");
		BufferedReader cmdOutStr = new BufferedReader(new InputStreamReader(
				proc.getInputStream()));
		BufferedReader cmdErrStr = new BufferedReader(new InputStreamReader(
				proc.getErrorStream()));

		String s;
		String prevLine = "";

		while ((s = cmdOutStr.readLine()) != null) {
			if (s.trim().equalsIgnoreCase("")) {
				continue;
			}
			if (s.startsWith("Warning")) {
				continue;
			}

			if (s.startsWith("Error") || prevLine.contains("Error")) {
				System.err.println(s);
			}

			// Result lines are skipped
			if (s.startsWith("Result")) {
				continue;
			}

			if (!this.statesWritten || !this.transWritten) {
				if (this.stateResults != null) {
					if (s.startsWith("States:")) {
						System.out.println(s);
						s = s.substring(s.indexOf(":") + 1, s.indexOf("("))
								.trim();

						this.fileWriter.writeToFile(this.stateResults,
								new String[] { "States: " + s });
						this.statesWritten = true;
					} else if (s.startsWith("Transitions:")) {
						System.out.println(s);
						s = s.substring(s.indexOf(":") + 1).trim();

						this.fileWriter.writeToFile(this.stateResults,
								new String[] { "Transitions: " + s });

						this.transWritten = true;
					}
				}
			}
			prevLine = s;
		}

		if (exitVal > 0 && exitVal != 99) { // Exit value 99 is not treated as
											// an error
			while ((s = cmdErrStr.readLine()) != null) {
				System.err.println(s);
			}
		}

		this.statesWritten = false;
		this.transWritten = false;

		proc.destroy();

		if (exitVal > 0 && exitVal != 99) {
			throw new Exception("command exited with code " + exitVal);
		}
	}

	public void setTimeout(String val) {
		int t = Integer.parseInt(val);

		if (t > 0) {
			this.TIMEOUT = t;
		} else {
			this.TIMEOUT = 1000;
		}
	}

	/**
	 * Convert the results file contents into a double array. The results file is
	 * assumed have the following format: = Parameter Information: ...
	 * properties ... = Property 1: ... property ... = Results: ...actual
	 * results...
	 * 
	 * The results are in New-line delimited or in the form period x result where
	 * x is the real range.
	 * 
	 * @param resultsFileContents
	 * @param isRange
	 *            true if the results file contains the range time values e.g.
	 *            0.0 0.0003232 or 0 0.0003231. False if only result exists
	 * @return
	 */
	private Double[] convertResultsToDoubleArray(String[] resultsFileContents,
			boolean isRange) throws Exception {
		try {
			Double[] results = new Double[resultsFileContents.length - 2];

			int count = 0;
			for (int i = 2; i < resultsFileContents.length; i++) {
				String s = resultsFileContents[i].trim();
				Double d = null;

				if (isRange) {
					d = new Double(s.split(" ")[1]);
				} else {
					d = new Double(s);
				}

				results[count] = d;

				count++;
			}

			return results;
		} catch (Exception e) {
			throw new Exception(
					"Failed to convert results file contents into Double[] due to: "
							+ e.toString());
		}
	}

	/**
	 * Convert the results file contents into a boolean array. The results file
	 * is assumed have the following format: = Parameter Information: ...
	 * properties ... = Property 1: ... property ... = Results: ...actual
	 * results...
	 * 
	 * The results are in New-line delimited or in the form period x result where
	 * x is the real range. Results will comprise of 'true/false' and hence need
	 * to be translated to 1/0 respectively.
	 * 
	 * @param resultsFileContents
	 * @param isRange
	 *            true if the results file contains the range time values e.g.
	 *            0.0 0.0003232 or 0 0.0003231. False if only result exists
	 * @return
	 */
	private Double[] convertBooleanResultsToDoubleArray(
			String[] resultsFileContents, boolean isRange) throws Exception {
		try {
			Double[] results = new Double[resultsFileContents.length - 2];

			int count = 0;
			for (int i = 2; i < resultsFileContents.length; i++) {
				String s = resultsFileContents[i].trim();
				Double d = null;

				if (isRange) {
					String tmp = s.split(" ")[1];

					if (tmp.equalsIgnoreCase("true")) {
						d = new Double("1.0");
					} else {
						d = new Double("0.0");
					}
				} else {
					if (s.equalsIgnoreCase("true")) {
						d = new Double("1.0");
					} else {
						d = new Double("0.0");
					}
				}

				results[count] = d;

				count++;
			}

			return results;
		} catch (Exception e) {
			throw new Exception(
					"Failed to convert results file contents into Boolean[] due to: "
							+ e.toString());
		}
	}

	/**
	 * Check whether to user has supplied a Results file path?
	 * 
	 * @return
	 */
	public boolean resultsFilePathSupplier() {
		return this.userSuppliedResultsPath;
	}

	/**
	 * Set the supplied path for the Prism installation directory. This may be
	 * set if the user wishes to execute PRISM scripts using the run() method.
	 * 
	 */
	public void setInstallPath(String filePath) throws Exception {
		if (this.fileWriter.exists(filePath)) {
			this.INSTALL_PATH = filePath;
		} else {
			throw new Exception(
					"Failed to use supplied PRISM install path '" + filePath
							+ "' as it does not exist!");
		}
	}

	/**
	 * Set the Results file for the commands. If files do not exists they will
	 * be created based upon the users desired Results file name and extension.
	 * 
	 * @param filePath
	 */
	public void setResultsFilePath(String filePath) {
		this.resultsFilePath = filePath;
		this.userSuppliedResultsPath = true;
	}

	public void setStateResults(File stateResults) {
		this.stateResults = stateResults;
		this.statesWritten = false;
		this.transWritten = false;
	}

	public File getStateResults() {
		return this.stateResults;
	}

	public void setSTEP(String val) {
		this.STEP = Integer.valueOf(val);

		System.out.println("T1 = " + this.T1 + " T2 = " + this.T2 + " Step = "
				+ this.STEP);
	}

}
