package cyvaZo;

import java.io.BufferedWriter;
import java.io.FileWriter;

import evmeRel.StatisticalTreatment;

/**
 * Workload pattern generator that obtains the baseline
 * by the minimum variance method.
 */
public class PatternGenerator1 extends PatternGenerator{
	
	
	////////////////////////////////////////////////////////////////////////////
	//	Instance Variables
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * In order to calculate some metrics or probabilities
	 */
	private StatisticalTreatment statistics;
	
	/**
	 * Path where the "instant" (i.e. posterior or point in time) results are stored
	 */
	private String dataPath="./";
	
	
	/**
	 * minimum variance measure for the baseline
	 */
	private double minVariance = Double.MAX_VALUE;
	
	/**
	 * Index of the file with minimum variance
	 */
	private int indexOfMinVarianceFile = -1;
	/**
	 * The file name that holds the file with the minimum variance
	 */
	private String minVarianceFileName ="";
	
	/**
	 * The floor of resource blocks
	 */
	private int floorOfresourceBlocks = 0;
	
	/**
	 * The number to inject in the workload patterns (i.e. number of the individual or rule)
	 * value between parenthesis are the default values
	 */
	private int  numRule = 1;
	/**true, tell to use a number rule after a rule. It is used PatternGenerator4*/
	private boolean useNumRule = true; 
	/**String that identifies the generated baseline*/
	private String baselineString = "baseline"; 
	/**separator of the rule. In standard cases is ;*/
	private String ruleSeparatorString = ";";
	/**Tag-value separator. In standard cases is empty*/
	private String tagValueSeparator = "";
	/**Baseline reference in the rule. In standard cases is "bl"*/
	private String baselineReferenceInRule = "bl";
	
	
	/**
	 * Constructors
	 * @param thedataPath - data path of the workload files
	 * @param weekdayStart - weekdays start date
	 * @param weekendStart - weedends start date
	 * @param outputFile - output file name to hold the workload patterns
	 */
	public PatternGenerator1(String thedataPath, String outputFile, String weekdayStart, String weekendStart){
		
		// Normalizing the input path
		dataPath=thedataPath+"/";
		
		// Initialize the output
		try {
			// FileWriter truncates an existing file. If opening fails, only a message is printed
			// and the output stays null, so later writes throw.
			setOut(new BufferedWriter(new FileWriter(dataPath+outputFile)));
		} catch (Exception E) {
			System.out.println("Construct@PatternGenerator1: error ocurred opening file for writing");
		}
		
		// Getting the statistical tool
		setStatistics(new StatisticalTreatment(dataPath));

		// Configuring the starting dates of a workload pattern
		super.setStartingDateWeekdays(weekdayStart);
		super.setStartingDateWeekends(weekendStart);
		
	}
	
	
	
	/**
	 * Update the baseline after consider for each new point
	 * @param initfilename, initial filename (part of it)
	 * @param endfilename, final filename (part of it)
	 * @param amountOfFiles, the amount of files
	 */
	@Override
	public void updateBaseline(String initfilename, String endfilename, 
			int amountOfFiles){
		
		// Consider the min Variance Method
		setMinVariance(initfilename+endfilename,endfilename, amountOfFiles);
		
	}
	
	
	/**
	 * Create a workload pattern required to work as a baseline; this baseline
	 * can be used to become the starting value of a workload pattern or a mechanism
	 * to enhance its performance. It assumes updateBaseline was already called,
	 * and takes the ceil of the mean of the file with minimum variance
	 */
	@Override
	public void createBaseline(){
	
		// Get the baseline
		setBaseline(
				getStatistics().getCeilOfMean(minVarianceFileName+indexOfMinVarianceFile));
				
		// Baseline String
		super.write(getBaselineString()+" "+
				getBaseline()+getRuleSeparatorString()+
				getNL()
				);		
	}
	
	
	/**
	 * Set the minimum variance with the already consideration that
	 * when one of the files doesn't exist it will finish and not 
	 * more files are needed to be analyzed.
	 * @param files, the main part of the name of the files
	 * @param keyword, the name of the type of day
	 * @param amountOfFiles, the amount of the files to take into account
	 */
	private void setMinVariance(String files, String keyword, int amountOfFiles){
		
		// minVariance persists across calls, so several updateBaseline calls keep the overall
		// minimum. The strict comparison keeps the earliest file when variances tie.
		for (int i = 0 ; i < amountOfFiles ; ++i) {
			double  variance  = getStatistics().calculateVariance(
					files+i);
			// NEGATIVE_INFINITY signals that file i is absent. Files after the first gap are never
			// examined.
			if (variance==Double.NEGATIVE_INFINITY)
				return; // nothing else to be done, there is no more files to be analyzed
			if (variance < minVariance) {
				minVariance = variance;
				indexOfMinVarianceFile = i;
				// The prefix is stored together with the index so createBaseline can rebuild the
				// chosen name as prefix+index.
				minVarianceFileName = files;
			}
		}
	}

	
	/**
	 * This method only warns that the functionality is deprecated.
	 * @param resourcesFilenames, the filenames of resources
	 * @param requestsFilenames, the filenames of the requests
	 * @param keyword, the value that identifies the type of day
	 * @param amountOfFiles, the amount of files
	 * @param resourceDiscretizationParameter, the discretization step
	 * @param probabilityofrequestbeforedeadline
	 * @param deadlineinseconds
	 * @param meanservicetimeperrequestsinseconds
	 */
	@Override
	@Deprecated
	public void createPatternsBasedOnBaseline(String resourcesFilenames, String requestsFilenames,
			String keyword, int amountOfFiles, int resourceDiscretizationParameter,
			double probabilityofrequestbeforedeadline, double deadlineinseconds, double meanservicetimeperrequestsinseconds){
		
		// Writes nothing to the output.
		System.err.println("Calling a deprecated method createPatternsBasedOnBaseline@PatterngGenerator1");
	}
	
	/**
	 * Predict if two distributions represent the same
	 * @param dist, the distribution to compare
	 * @param prevDist, the second distribution 
	 * @return return true if both distributions represent the same
	 */
	protected boolean sameVector(double[][] dist, double[][] prevDist){
		
		// Only columns 0 and 1 are compared, using exact double equality. Column 2, the request
		// count, never makes two vectors differ.
		if (dist.length!=prevDist.length)
			return false;
		
		for (int i=0;i<dist.length;i++){
			if (dist[i][0]!=prevDist[i][0])
				return false;
			if (dist[i][1]!=prevDist[i][1])
				return false;
		}
		
		return true;
	}
	
	
	/**
	 * Set the statistics
	 * @param statistics
	 */
	public void setStatistics(StatisticalTreatment statistics) {
		this.statistics = statistics;
	}
	public StatisticalTreatment getStatistics() {
		return statistics;
	}

	
	/**
	 * Set the default rule number to start when it is scan the pattern generation
	 * @param numRule
	 */
	public void setNumRule(int numRule) {
		this.numRule = numRule;
	}
	/**
	 * It is based on requirement "useNumRule"
	 * @return the number of the rule (or an empty string)
	 */
	public String getNumRule() {
		// When rule numbers are disabled, this returns an empty string, so rules are written as a
		// bare "Rule".
		if (isUseNumRule())
			return String.valueOf(numRule);
		else
			return "";
	}
	
	/**
	 * Increase the rule number
	 * @param amount
	 */
	public void incNumRule(int amount) {
		// Called once after each rule is written, so consecutive rules get consecutive numbers
		// starting from setNumRule.
		this.numRule += amount;
	}
	
	
	/**
	 * Set the floor of resource blocks
	 * @param floorOfresourceBlocks
	 */
	public void setFloorOfresourceBlocks(int floorOfresourceBlocks) {
		this.floorOfresourceBlocks = floorOfresourceBlocks;
	}
	public int getFloorOfresourceBlocks() {
		return floorOfresourceBlocks;
	}

	
	/**
	 * Set the string that identifies the baseline
	 * @param baselineString
	 */
	public void setBaselineString(String baselineString) {
		this.baselineString = baselineString;
	}
	public String getBaselineString() {
		return baselineString;
	}


	/**
	 * Set the separator of the rule
	 * @param ruleSeparatorString
	 */
	public void setRuleSeparatorString(String ruleSeparatorString) {
		this.ruleSeparatorString = ruleSeparatorString;
	}
	public String getRuleSeparatorString() {
		return ruleSeparatorString;
	}

	
	/**
	 * Set the value for the requirement "useNumRule"
	 * @param useNumRule
	 */
	public void setUseNumRule(boolean useNumRule) {
		this.useNumRule = useNumRule;
	}
	public boolean isUseNumRule() {
		return useNumRule;
	}

	
	/**
	 * Set the tag-value separator
	 * @param tagValueSeparator
	 */
	public void setTagValueSeparator(String tagValueSeparator) {
		this.tagValueSeparator = tagValueSeparator;
	}
	public String getTagValueSeparator() {
		return tagValueSeparator;
	}

	
	/**
	 * Set the baseline reference used in the rules
	 * @param baselineReferenceInRule
	 */
	public void setBaselineReferenceInRule(String baselineReferenceInRule) {
		this.baselineReferenceInRule = baselineReferenceInRule;
	}
	public String getBaselineReferenceInRule() {
		return baselineReferenceInRule;
	}
	
	
	@Override
	public void createPatternsBasedOnBaseline(String resourcesFilenames, String keyword, int amountOfFiles){
		// Writes nothing. PatternGenerator2 overrides this with the working version.
		System.err.println("Calling a non-implemented method: createPatternsBasedOnBAseline(String resourcesFilenames,String keyword, int amountOfFiles)@PatternGenerator1");
	}
}
