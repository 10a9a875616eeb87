package compare;

import fppm.FPatternProcessor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import parsers.ConfigurationXMLparser;

/**
 * Runs the study for every pair of response-time and probability requirements. Each pair whose
 * pattern file can be read gets a cumulative-resource results file and a printed cost summary.
 */
public class PatternComparisonParameterized {
 	private String dataPath = "./"; // Images and Results directory
 	//result's basename, from the expression filename include Rt[0-9]Prob[0-9]
	private String patternsFileBasename = "autpatterns1";
	private String resultsFromPatternsBaseFilename = "results" ;// it will include Rt[0-9]Prob[0-9]
		
	public PatternComparisonParameterized() {}
	
	public void doStudy() {
		// The configuration file is looked up under the initial "./" path. The fields below are
		// then overwritten with the configured values.
		ConfigurationXMLparser  parser = new ConfigurationXMLparser(this.dataPath, "configuration.xml");
		this.dataPath = parser.getDataPath();
		this.patternsFileBasename = parser.getOutputFilename();
		this.resultsFromPatternsBaseFilename = parser.getResultsFromPatternsBaseFilename();
		ArrayList<Double> respTimeReqs=(parser.getRespTimeRequirements());
		ArrayList<Double> probRespTimeReqs=(parser.getProbRespTimeRequirements());
		
		FileDateToInt dateTransform = new FileDateToInt();
		
		for ( Double rt : respTimeReqs )
		{
			double deadlineInSeconds = rt.doubleValue();
			for (Double d : probRespTimeReqs)
			{
				
				double prt = d.doubleValue();
				//filename of patterns with respect to runtime deadline and probability success.
				String patternsFilename = patternsFileBasename +"Rt"+deadlineInSeconds+"Prob"+prt;
				String pattern = getFileIntoString(this.dataPath+"/"+patternsFilename);
				// A null result means the file could not be read, so this pair is skipped. An
				// empty file returns "" and is still processed.
				if ( pattern == null) continue;
				System.out.println("");
				System.out.println("Analyzing file " + patternsFilename);				
				
				// the interval starts at the configured starting date and spans 'cumulativeAnalysisPeriod' days
				int start = 52*24;//initial time to start analysis
				// This is an hour of the year: a day count of 52 gives start 1248.
				start = (dateTransform.numberOfDays(parser.getStartingMonth(), parser.getStartingDay()))*24;
				int stop = start+313*24;//stopping time of analysis
				// Period 30 gives stop = start + 720. The cumulative query walks hourly from hour
				// 0 to stop, so stop above 8760 throws IllegalArgumentException.
				stop = start+parser.getCumulativeAnalysisPeriod()*24;
				int step = 1;
				FPatternProcessor fp = new FPatternProcessor(pattern);
				Double[] resultsCumulative = fp.getMaxCumulativeResources(start, stop, step);
				writeResults(resultsCumulative, start, stop, step, this.dataPath+"/"+this.resultsFromPatternsBaseFilename +"CUMULATIVE-"+"Rt"+deadlineInSeconds+"Prob"+prt);
				// With step 1 the array has stop-start+1 entries. The last one minus the first is
				// the resource-hours summed over [start, stop).
				double accumulatedResources = resultsCumulative[FPatternProcessor.outputSize(start,stop,step)-1]-resultsCumulative[0];
				// Scales the accumulated amount to a mean-cost-day interval. For example, 720
				// resource-hours, interval 7, VM cost 0.1 and period 30 give 720*7*0.1/30 = 16.8.
				double interestPeriodMeanCost = accumulatedResources*parser.getIntervalMeanCost()*parser.getVMCost()/parser.getCumulativeAnalysisPeriod();
			    System.out.println("Amount of accumulated resources in "+(stop-start)+" hours is: "+accumulatedResources+". Machine cost is "+parser.getVMCost()+". Mean "+parser.getIntervalMeanCost()+"-day cost is "+interestPeriodMeanCost);
			
			}
		}
		System.out.println("finishing execution");
	}
	
	/**
	 * Writes the results out to the given file, one line per step.
	 * 
	 * @param newResults - results from interval processing
	 * @param start - interval start
	 * @param stop - interval stop
	 * @param step - interval step
	 * @param name - output filename
	 */
	private void writeResults(Double[] newResults, int start, int stop, int step, String name) {
		// Each line looks like "0: FPPM hour: 1248 -- 5.0 " plus the platform line separator. Any
		// exception while writing is only printed.
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(name));
			
			for(int i = 0; i < FPatternProcessor.outputSize(start, stop, step); i++) 
			{ 
				out.write(i +": FPPM hour: "+ (start + i*step) + " -- " + newResults[i] + " " + System.getProperty("line.separator"));
			}

			out.close();
		}
		catch(Exception E) {
			System.out.println("writeResults@PatternComparison: error ocurred writing file");
		}
	}
	

	/**
	 * Loads into a string the file that will be processed by the program
	 * 
	 * @param name - pattern file name
	 * @return - string containing whole pattern file
	 */
	private String getFileIntoString(String name) {

		// Lines are joined without separators, so the pattern text reaches the parser with its
		// line breaks removed.
		String result = "";
		
		try
		{
			final Scanner SCANNER = new Scanner(new File(name));
			while (SCANNER.hasNextLine())
				result += SCANNER.nextLine();
			
			SCANNER.close();
			return result;
		}
		catch(Exception E) {
			System.out.println("getFileIntoString@PatternComparison: Error while reading file: " + name);
		}
		// Reached only when opening or reading failed. Callers treat null as "no such pattern".
		return null;
	}

	//Main Thread
	public static void main(String[] args) {
		PatternComparisonParameterized pc = new PatternComparisonParameterized();
		pc.doStudy();
	}
	
}
