package parsers;

/**
 * These are names only. The parser looks each one up by exact, case-sensitive tag or attribute
 * name.
 */
public class ConfigurationXMLMarks {


// Tag and attribute names used in configuration.xml

    public static final String DATA_PATH_TAG = "DataPath";


    // requests description for creating resources

    public static final String REQUESTS_DESCRIPTION_FILE_TAG = "RequestsDescriptionFile";

    public static final String REQUESTS_DESCRIPTION_FILENAME_ATTR ="name";

    public static final String SKIP_LINES_ATTR="skipLines";

    public static final String STARTING_DAY_ATTR="startingDay"; 
	//Day number of the month corresponding to the first date found in the file. Can be different from the first weekday -or weekend- in the piece.

    public static final String STARTING_MONTH_ATTR="startingMonth";
        //Name of the month associated to first daynumber in the file above.

    public static final String STARTING_YEAR_ATTR="startingYear";
        //Number of the year assigned to the month and day above
 
    public static final String DAY_OF_WEEK_ATTR="dayOfWeek";
        // 1 - 7 depending on the day of week. Weekends are 6 and 7.

	// Note: The functions that return starting weekday and starting weekend do not depend on the starting year.


    // pattern generation details



    // Ratio between Time required to process a request (T) over t (PERIODICITY of samples in order to measure resource consumption)

    public static final String RATIO_T_AND_t_TAG = "RatioTandt";

    public static final String MAX_VARIANCE_TAG = "MaxVariance";

    // Mean time to process a request in the resources where samples are collected, default time unit is seconds.

    public static final String REQUESTS_MEAN_SERVICE_TIME_TAG = "RequestsMeanServiceTime";
      public static final String TIME_ATTR="time";
      public static final String UNITS_ATTR="units";


    public static final String MACHINE_DISCRETIZATION_PARAMETER_TAG = "MachineDiscretizationParameter";
      /**
       * Shared by RatioTandt, MaxVariance and MachineDiscretizationParameter, each read from its
       * first element.
       */
      public static final String VALUE_ATTR="value";

    // performance requirements
    // each of the response time and probability tags holds a list of values separated by SEPARATION_TOKEN

    public static final String PERFORMANCE_REQUIREMENT_TAG= "PerformanceRequirements";

    public static final String RESPONSE_TIME_TAG = "ResponseTime";

    public static final String PROBABILITY_TAG = "Probability";

    /**
     * String.split treats this as a regular expression. A comma is literal, but a token such as
     * "." or "|" would need escaping.
     */
    public static final String SEPARATION_TOKEN=",";


    // pattern analysis details
    // note there might be more than one setting to analyze. For simplicity, the initial prototype allows a single setting

    public static final String PATTERN_ANALYSIS_TAG= "PatternAnalysis";

    /**
     * The pattern analysis attributes are read from the first PatternAnalysis element only.
     */
    public static final String PATTERN_ANALYSIS_COST_ATTR="cost";

    public static final String PATTERN_ANALYSIS_DAYS_INTERVAL_ATTR="daysIntervalAnalysis";
    public static final String PATTERN_ANALYSIS_DAYS_MEAN_PERIOD_ATTR="daysMeanCost";


   //the name of the generated file that gathers the generated patterns that are specified according to the MAP model.

   public static final String OUTPUT_FILENAME_TAG="OutputFileNames";

   //the base name of the results files written from the generated patterns (Rt and Prob values are appended).

   public static final String RESULTS_FROM_PATTERNS_FILENAME_TAG="ResultsFromPatternsBaseFilename";


  }
