/*
 * Reads configuration.xml to get a data folder, a pattern base name, a result base name and two
 * lists of requirements. For every pair of response-time deadline and probability, it loads the
 * pattern file named after that pair and runs FPatternProcessor's max and cumulative queries over
 * a fixed 30-day hour window. Each result array is written to its own text file. A pattern file
 * that cannot be read is reported and skipped. The three fields hold defaults that doStudy
 * overwrites with configuration values.
 */
package compare;

import fppm.FPatternProcessor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import parsers.ConfigurationXMLparser;

public class PatternComparison {
	/**
	 * Used only to locate configuration.xml; after that, doStudy replaces it with the folder the
	 * parser reports.
	 */
	private String dataPath="./";
	private String patternsFileBasename = "autpatterns1";
	private String resultsFromPatternsBaseFilename = "results";
		
	public void doStudy()
	{
		ConfigurationXMLparser parser = new ConfigurationXMLparser(dataPath,"configuration.xml");
		
		dataPath = parser.getDataPath();
		patternsFileBasename = parser.getOutputFilename();
		resultsFromPatternsBaseFilename = parser.getResultsFromPatternsBaseFilename(); 
		ArrayList<Double> respTimeReqs = parser.getRespTimeRequirements();
		ArrayList<Double> probRespTimeReqs = parser.getProbRespTimeRequirements();
		
		
		// Every deadline is paired with every probability. With base name B, deadline 2.0 and
		// probability 0.95, the file name is "BRt2.0Prob0.95", because doubles concatenate with
		// their decimal point.
		for (double deadlineInSeconds : respTimeReqs) {
			for (double prt : probRespTimeReqs) {
				String patternsFilename = patternsFileBasename+"Rt"+deadlineInSeconds+"Prob"+prt;
				
				String pattern = getFileIntoString(dataPath+"/"+patternsFilename );
				// null means reading failed, and that pair is skipped. An empty file yields "" and
				// is still processed.
				if (pattern!=null){ 
					System.out.println("Analyzing file "+patternsFilename);
					// 1248 is 52 * 24, hour 0 of Feb 22 when Jan 1 hour 0 is hour zero. stop adds
					// 720 hours, which is 30 days.
					int start = 1248;
					int stop = start + 24*30;
					int step = 1;
					FPatternProcessor fp = new FPatternProcessor(pattern);
					fp.verbose();
				
					Double[] resultsMax = fp.getMaxResources(start,stop,step);
					Double[] resultsCumulative = fp.getMaxCumulativeResources(start,stop,step);
					// The MAX and CUMULATIVE tags keep the two outputs for the same pair in
					// separate files.
					writeResults(resultsMax, start, stop, step, dataPath+"/"+resultsFromPatternsBaseFilename+"MAX-Rt"+deadlineInSeconds+"Prob"+prt);
					writeResults(resultsCumulative, start, stop, step, dataPath+"/"+resultsFromPatternsBaseFilename+"CUMULATIVE-Rt"+deadlineInSeconds+"Prob"+prt);
				}
			}
		}
		System.out.println("finishing execution");
	}

/**
 * Writes one line per output entry with its index, its hour start + i*step and its value. For
 * example, i = 2 with start 1248 and step 1 is labelled hour 1250.
 */
private void writeResults(Double[] newResults, int start, int stop, int step,
			String name) {
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new FileWriter(name));
			for (int i = 0; i < FPatternProcessor.outputSize(start,stop,step); i++) 
				out.write(i+": FPPM hour: " +(start+i*step)+ " -- " + newResults[i] + " " +System.getProperty("line.separator"));
			
			out.close();
		} catch (Exception E) {
			// Any failure, including failing to open the file, gives this single message without
			// the file name.
			System.out.println("writeResults@PatternComparison: error ocurred writing file");
		}
	}
	
	/**
	 * Concatenates the lines with no separator, so rules written on separate lines are joined end
	 * to end. Any exception, such as a missing file, returns null so the caller can skip that
	 * pair.
	 */
	private String getFileIntoString(String name) {
		String result="";
		try {
			Scanner scanner = new Scanner(new File(name));
			while(scanner.hasNextLine()) result+=scanner.nextLine();
			scanner.close();
			return result;	
		}
		catch (Exception E)
		{	
			System.out.println("getFileIntoString@PatternComparison: Error while reading file: "+name);
			return null;
		}
	}
	
	/**
	 * Runs fp.getMaxResources on the inline pattern for hours 0 to 3 and prints each value next to
	 * its hour.
	 */
	public static void Example()
	{
		String aPatternString = "Baseline: 10" +
		"Rule: Start: Jan,1,0 Vary: {[1.0:baseline-sub(1)]} Repeat: WeekDay Until: Jan,31,23" + 
		"Rule: Start: Jan,1,10 Vary: {[1.0:baseline-add(14)]} Repeat: WeekDay Until: Jan,31,23";
		String pattern = "Baseline: 2 Rule: Start: Feb,22,0 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,1 Vary: {[1.0:baseline-add(34)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,1 Vary: {[1.0:baseline-sub(1)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,7 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,8 Vary: {[1.0:baseline-add(4)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,9 Vary: {[1.0:baseline-add(7)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,10 Vary: {[0.875:baseline-add(8) + 0.125:baseline-add(10)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,11 Vary: {[0.75:baseline-add(9) + 0.25:baseline-add(10)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,12 Vary: {[0.375:baseline-add(9) + 0.625:baseline-add(10)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,13 Vary: {[0.625:baseline-add(9) + 0.375:baseline-add(10)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,14 Vary: {[1.0:baseline-add(8)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,15 Vary: {[1.0:baseline-add(7)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,16 Vary: {[0.125:baseline-add(4) + 0.875:baseline-add(7)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,18 Vary: {[0.25:baseline-add(3) + 0.75:baseline-add(6)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,19 Vary: {[0.375:baseline-add(4) + 0.625:baseline-add(6)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,20 Vary: {[0.625:baseline-add(4) + 0.375:baseline-add(5)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,22,21 Vary: {[1.0:baseline-add(3)]} Repeat: WeekDay Until: Dec,31,23" +
				"Rule: Start: Feb,25,0 Vary: {[1.0:baseline-sub(1)]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,9 Vary: {[1.0:baseline]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,10 Vary: {[1.0:baseline-add(2)]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,14 Vary: {[1.0:baseline-add(1)]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,17 Vary: {[1.0:baseline-add(2)]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,20 Vary: {[1.0:baseline-add(3)]} Repeat: WeekEnd Until: Dec,31,23" +
				"Rule: Start: Feb,25,21 Vary: {[1.0:baseline-add(2)]} Repeat: WeekEnd Until: Dec,31,23";
		
		try{
			int start = 0;
			int stop = 3;
			int step = 1;
			FPatternProcessor fp = new FPatternProcessor(pattern);
			fp.verbose();
			
			Double[] newResults = fp.getMaxResources(start,stop,step);
			for (int i = 0; i < FPatternProcessor.outputSize(start,stop,step); i++) 
				System.out.println(i+": FPPM hour: " +(start+i*step)+ " -- " + newResults[i] + " ");
		}
		catch (Exception e) {e.printStackTrace();}
	}
	
	
	/**
	 * Only doStudy runs; Example is not called from here.
	 */
	public static void main(String[] args) {
		(new PatternComparison()).doStudy();
	}

}
