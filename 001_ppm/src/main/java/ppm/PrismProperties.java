package ppm;

import java.util.Hashtable;

/**
 * Interface used to store PRISM property specific constants and commands.
 *
 */
public interface PrismProperties {
	
	public static final String DEFAULT_WIN_INSTALL_PATH = "C:\\Program Files\\prism-4.0.beta2\\bin"; 
	public static final String DEFAULT_UNIX_INSTALL_PATH = "C:\\Program Files\\prism-4.0.beta2\\bin"; 
	public static final String DEFAULT_MAC_INSTALL_PATH = "C:\\Program Files\\prism-4.0.beta2\\bin";
	
	/**
	 * These hold the same text as the matching placeholders in PrismConstants.
	 */
	public static final String S_MONTH = "sM";
	public static final String S_DAY = "sD";
	public static final String S_HOUR = "sH";
	
	public static final String E_MONTH = "eM";
	public static final String E_DAY = "eD";
	public static final String E_HOUR = "eH";
	
	public static final String PRISM = "prism";
	
	//Start of PRISM commands
	public static final String SPARSE = "-s";
	
	public static final String TIMEOUT = "t"; //The default time period in hours.
	
	/**
	 * Passes values for model constants declared without a value, such as T.
	 */
	public static final String CONST = "-const";
	
	public static final String USER_AMOUNT = "X";
	
	public static final String HELP_CMD_1 = "?";
	public static final String HELP_CMD_2 = "help";
	
	public static final String ALT_INSTALL_PATH = "altPath";
	
	public static final String PAT_CMD_1 = "p";
	public static final String PAT_CMD_2 = "pattern";
	
	public static final String STEP_KEY = "step";
	
	public static final String RES_FILE_PATH = "resPath";
	
	//Flags for exporting the results and passing the properties to PRISM.
	public static final String EXPORT_RESULTS = "-exportresults ";
	/**
	 * The trailing space lets the flag and its argument be concatenated directly.
	 */
	public static final String PCTL = "-pctl "; //Actually one of the 'flags' 
	
	
	//PCTL results dependent on their input from the user interface.
	public static final String MAX_RES = "Rmax=?[I=T]"; //Provides the maximum possible total resource value at T. 
	public static final String MIN_RES = "Rmin=?[I=T]"; //Provides the minimum possible total resource value at T.
	/**
	 * X stands for the user amount named by USER_AMOUNT. T is the model constant left undefined in
	 * the file header.
	 */
	public static final String RESOURCE_EXCEEDS = "R>X[I=T]"; //Checks whether the resource value at time T exceeds the supplied value X.
	/**
	 * vms must match the resource variable name declared in the model's pattern module.
	 */
	public static final String MAX_PROB_RESOURCE_EXCEEDS = "Pmax=?[F vms >= X]"; //The maximum possible probability at any point in the modelling time that the resource, vms, is at a level equal to or above X.
	public static final String MIN_PROB_RESOURCE_EXCEEDS = "Pmin=?[F vms >= X]"; //The minimum possible probability at any point in the modeling time that the resource, vms, is at a level equal to or above X.
	public static final String MAX_CUMULATIVE_RESOURCES = "Rmax=?[C<=T]"; //Maximium possible cumultative resource output for the entire model interval.
	public static final String MIN_CUMULATIVE_RESOURCES = "Rmin=?[C<=T]"; //Minimum possible cumultative resource output for the entire model interval.
	
	//The keywords:
	public static final String MAX_PROB_CMD = "maxProb";
	/**
	 * The codes 0..6 must stay distinct, since they are the keys joining the two tables below.
	 */
	public static final int MAX_PROB_INT = 1;
	public static final String MIN_PROB_CMD = "minProb";
	public static final int MIN_PROB_INT = 3;
	public static final String MAX_RES_CMD = "maxRes";
	public static final int MAX_RES_INT = 0;
	public static final String MIN_RES_CMD = "minRes";
	public static final int MIN_RES_INT = 4;
	public static final String MAX_C_RES_CMD = "maxCumulRes";
	public static final int MAX_C_RES_INT = 5;
	public static final String MIN_C_RES_CMD = "minCumulRes";
	public static final int MIN_C_RES_INT = 6;
	
	public static final String RES_EXCEEDS_CMD = "resExceeds";
	public static final int RES_EXCEEDS_INT = 2;
	
	/**
	 * This table is keyed by the *_INT codes. Together with COMMANDS_INT it turns a keyword such
	 * as "maxRes" into a PCTL string. An unknown keyword gives null from COMMANDS_INT, and passing
	 * that null to get here throws, because Hashtable rejects null keys.
	 */
	public static final Hashtable<Integer, String> command_To_PRISM_Prop_Hash = new Hashtable<Integer, String>(){{
		put(MAX_PROB_INT, MAX_PROB_RESOURCE_EXCEEDS);
		put(MAX_RES_INT, MAX_RES);
		put(RES_EXCEEDS_INT, RESOURCE_EXCEEDS);
		put(MIN_PROB_INT, MIN_PROB_RESOURCE_EXCEEDS);
		put(MIN_RES_INT, MIN_RES);
		put(MAX_C_RES_INT, MAX_CUMULATIVE_RESOURCES);
		put(MIN_C_RES_INT, MIN_CUMULATIVE_RESOURCES);
	}};
	
	public static final Hashtable<String, Integer> COMMANDS_INT = new Hashtable<String, Integer>(){{
		put(MAX_RES_CMD, MAX_RES_INT);
		put(MAX_PROB_CMD, MAX_PROB_INT);
		put(RES_EXCEEDS_CMD, RES_EXCEEDS_INT);
		put(MIN_PROB_CMD, MIN_PROB_INT);
		put(MIN_RES_CMD, MIN_RES_INT);
		put(MAX_C_RES_CMD, MAX_C_RES_INT);
		put(MIN_C_RES_CMD, MIN_C_RES_INT);
	}};
	
	
	
}
