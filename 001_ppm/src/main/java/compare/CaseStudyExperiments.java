/*
 * Runs resource-pattern experiments: each builds a text pattern of a baseline plus weekday rules,
 * hands it to FPatternProcessor and/or PatternProcessor, and prints the arrays they return. Each
 * PatternProcessor gets the PRISM folder from macPath before it is queried, while
 * FPatternProcessor takes only the pattern. main calls only scalabilityExperiment, once with true
 * and then with false. That method grows the pattern by one rule per day and records the elapsed
 * wall-clock time and the pattern text in two temp files created through fileWriter.
 */
package compare;

import fppm.FPatternProcessor;

import java.io.File;

import ppm.PatternProcessor;
import ppm.fileWriter;

public class CaseStudyExperiments {
	
	// The PRISM install folder; the system property prism.path points it at another folder.
	static String macPath = System.getProperty("prism.path", "/Users/user1/PRISM/bin"); 
	
	/**
	 * Queries both processors with the same window and step, then prints their cumulative results
	 * side by side at matching indices.
	 */
	public static void CASESTUDY_getFourMonthCumulativeResourcesExperiment() {
		String CaseStudyPattern = 
			"Baseline: 3" +
			"Rule: Start: Jan,1,7 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,9 Vary: {[0.7:baseline-add(4) + 0.3:baseline-add(5)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,17 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,19 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31";
			
			
		/*
		 *Determine how resources and usage of resources vary hourly over a period of four months
		 */
			System.out.println("================================================================");
			System.out.println("Running Case Study Experiment: getFourMonthCumulativeResourcesExperimen");
			System.out.println("This experiment determines the monthly cumulative resource usage " +
			" starting Jan 1st until end of  April 30th");
			System.out.println("Case Study Pattern \n" + CaseStudyPattern);
			try{
				int START = 0;
				// 2880 = 120 * 24, the hours of Jan 1 to Apr 30, the window of the PatternProcessor below.
				int STOP = 2880;
				// 720 hours is 30 days, so over 0 to 2880 results are requested at hours 0, 720,
				// 1440 and 2160, plus possibly 2880. FPatternProcessor.outputSize decides how many
				// entries are read back.
				int STEP=24*30;
				
				FPatternProcessor fp = new FPatternProcessor(CaseStudyPattern);
				// PatternProcessor takes its window as month, day and hour strings: Jan 1 hour 0
				// to Apr 30 hour 23. This covers the same span as the integer hours 0 to 2880
				// given to fp.
				PatternProcessor p = new PatternProcessor(CaseStudyPattern, "Jan", "1", "0", "Apr", "30", "23");
				// Set before any query, so p is configured with the folder from macPath.
				p.setInstallPath(macPath);
				//Compare the cumulative values of both pattern processors
				
				System.out.println("January Cumulative Cost: Method Invocation: getMaxCumulativeResources(0, April 30th 23h, 24)"); 
				Double[] newResults = fp.getMaxCumulativeResources(START, STOP, STEP);
				Double[] oldResults = p.getMaxCumulativeResources(START, STOP, STEP);
				// The bound comes from outputSize rather than from either array's length. Both
				// arrays are read at the same indices, so each must hold at least that many
				// entries.
				for (int i = 0; i < FPatternProcessor.outputSize(START,STOP,STEP); i++) {
					System.out.println("NEW: " + newResults[i] + " OLD: " + oldResults[i]);
				}
			} 
			catch (Exception e) {
		  		// An exception from either processor is printed here, and the method still goes on
		  		// to print "Finished.".
		  		e.printStackTrace();
			}
		
		System.out.println("Finished.");
	}
	
	/**
	 * Constructs and configures both processors over January but runs no query. The only output is
	 * the banner text and any construction error.
	 */
	public static void CASESTUDY_getWeekCumulativeResourcesExperiment() {
		String CaseStudyPattern = 
			"Baseline: 3" +
			"Rule: Start: Jan,1,0 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,0 Vary: {[0.7:baseline-add(4) + 0.3:baseline-add(5)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,17 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,19 Vary: {[1.0:baseline]}                              Repeat: WeekDay Until: Dec,31"; 
			
			
		/*
		 *Determine how resources and usage of resources vary hourly during a single week --multiple profiles
		 */
			System.out.println("================================================================");
			System.out.println("Running Case Study Experiment: getWeekCumulativeResources");
			System.out.println("This experiment determines the weekly cumulated cost starting "+
			"Monday Jan 3rd until end of Sunday Jan 9th");
			System.out.println("Case Study Pattern: \n" + CaseStudyPattern);	
			try{
				FPatternProcessor fp = new FPatternProcessor(CaseStudyPattern);
				PatternProcessor p = new PatternProcessor(CaseStudyPattern, "Jan", "1", "0", "Jan", "31", "23");
				p.setInstallPath(macPath);
			}
			catch(Exception e) {
				// Only the exception's string is printed, not its stack trace.
				System.out.println("Error: "+e.toString());
			}
	}
	
	/**
	 * Only fp is queried, for hours 72 to 97 in steps of one. Hour 72 is 3 * 24, hour 0 of Jan 4
	 * counting Jan 1 hour 0 as zero. p is built and configured but never asked.
	 */
	public static void CASESTUDY_getDayMaxResourcesExperiment() {
		String CaseStudyPattern = 
			"Baseline: 3" +
			"Rule: Start: Jan,1,7 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,9 Vary: {[0.7:baseline-add(4) + 0.3:baseline-add(5)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,17 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,19 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31";
			
			
		/*
		 *Determine maximum resources for hours of the day over a week 
		 */
			System.out.println("================================================================");
			System.out.println("Running Case Study Experiment: getWeekMaxResourcesExperiment");
			System.out.println("This experiment determines the weekly resource usage "+
			" starting Monday Jan 3rd until end of Sunday Jan 9th");
			System.out.println("Case Study Pattern \n" + CaseStudyPattern);	
			try{
				FPatternProcessor fp = new FPatternProcessor(CaseStudyPattern);
				PatternProcessor p = new PatternProcessor(CaseStudyPattern, "Jan", "1", "0", "Jan", "7", "23");
				p.setInstallPath(macPath);
				
				Double[] results = fp.getMaxResources(72, 97, 1);
				System.out.println("Method Invocation: getMaxExpectedResources(72, 96, 1)");
				for(Double d : results) System.out.println(d);
			}
			catch(Exception e) {
		  		e.printStackTrace();
			}
	
		System.out.println("Finished.");
			
	}
	
	/**
	 * Queries fp for hours 72 to 96 and prints each value prefixed with the hour it belongs to.
	 */
	public static void CASESTUDY_getWeekMaxResourcesExperiment() {
		String CaseStudyPattern = 
			"Baseline: 3" +
			"Rule: Start: Jan,1,7 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,9 Vary: {[0.7:baseline-add(4) + 0.3:baseline-add(5)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,17 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31" +
			"Rule: Start: Jan,1,19 Vary: {[1.0:baseline]} Repeat: WeekDay Until: Dec,31";
			
			
		/*
		 *Determine maximum resources for hours of the day over a week 
		 */
			System.out.println("================================================================");
			System.out.println("Running Case Study Experiment: getWeekMaxResourcesExperiment");
			System.out.println("This experiment determines the weekly resource usage "+
			" starting Monday Jan 3rd until end of Sunday Jan 9th");
			System.out.println("Case Study Pattern \n" + CaseStudyPattern);	
			try{
				FPatternProcessor fp = new FPatternProcessor(CaseStudyPattern);
				
				Double[] results = fp.getMaxResources(72, 96, 1);
				System.out.println("Method Invocation: getMaxResources((3*24), (9*24), 1)");
				// i starts at the query's START and rises by one per value, matching the step of
				// 1. The first printed label is 72, the next 73, and so on.
				int i = 72; //offset for hour of week, 24 * <day number>
				for(Double d : results) {
					System.out.println(i + ":"+d);
					i++;
				}
			}
			catch(Exception e) {
		  		e.printStackTrace();
			}
			
	}
	
	/**
	 * For each distribution set, builds patterns of 1 to 5 rules and runs one PatternProcessor
	 * query per pattern over hours 0 to 168. It times each run and appends the pattern and timings
	 * to the temp files.
	 */
	public static void scalabilityExperiment(boolean runCumulative) {
		try{
			
			// states receives each generated pattern and is also handed to every processor;
			// timings receives the run-time lines.
			File timings = fileWriter.createTempFile("timingResults", ".txt");
			File states = fileWriter.createTempFile("statesResults", ".txt");
			int START = 0;
			int STOP = 168;
			int STEP = 1;
		
			int day = 1; //initialization value
			// The placeholders <Day>, <H> and <Dist> are filled in below. Every rule repeats on
			// weekdays until Jan 7 hour 23.
			String rule = "\n Rule: Start: Jan, <Day>, <H> Vary: { <Dist> } Repeat: WeekDay Until: Jan, 7, 23";
			String dist = "[0.5:add(1) + 0.5:add(2)]"; String dist2 = "[0.6:add(3) + 0.4:add(4)]"; 
			String dist3 = "[0.7:add(5) + 0.3:add(6)]"; String dist4 = "[0.8:add(7) + 0.2:add(8)]";
			
			String pattern = "Baseline: 3 ";
			long startTime = 0;
			// With dist_max at 2 only the first two branches run: d is dist alone, then dist
			// followed by dist2.
			int dist_max = 2;
			String p = "";
			for(int dist_num = 1; dist_num <= dist_max; dist_num++)
			//Size factor the patterns
			{
				String d = new String();
				if (dist_num == 1) d = dist;
				if (dist_num == 2) d = dist.concat(" "+dist2);
				if (dist_num >= 3) d = d.concat(" "+dist3);
				if (dist_num == 4) d = d.concat(" " + dist4);
				
				// day runs from 1 to 5, so each distribution set is measured with one to five
				// rules.
				while(day <= 5) {
				if (timings != null) {
					startTime = System.currentTimeMillis();
				} else System.out.println("ERROR!");
					String r = "";
					p = ""; //clear pattern for next execution
					//to avoid intersections of rules..
					for(int i =1; i<=day; i++)
					{
					    // Rule i gets Day i, and its hour placeholder becomes (i-1)*4 before the
					    // next rule is appended. For day = 3 this gives rules starting Jan 1 hour
					    // 0, Jan 2 hour 4 and Jan 3 hour 8.
					    r = r.concat(rule.replaceAll("<Day>", String.valueOf(i)));
						r = r.replaceAll("<H>", String.valueOf((i-1)*4));
					}
						// All rules of one pattern receive the same distribution text d.
						r = r.replaceAll("<Dist>", d);
				
						// concat leaves pattern unchanged, so every iteration starts again from
						// "Baseline: 3 ".
						p = pattern.concat(r);
						System.out.println("PATTERN: \n" + p + "\n");
						fileWriter.writeToFile(states, new String[] {p});
						PatternProcessor patProc = new PatternProcessor(p, "Jan", "1", "0", "Jan", "7", "23");
						patProc.setInstallPath(macPath);
						patProc.setStateResults(states);
						if (runCumulative)
						{
					    	System.out.println("patProc.getMaxCumulativeResources(0, 168, 1);");
							// The returned values are discarded; only the elapsed time is
							// recorded.
							patProc.getMaxCumulativeResources(START, STOP, STEP);
						}
						else {
							System.out.println("patProc.getMaxResources(0, 168, 1);");
							patProc.getMaxResources(START, STOP, STEP);	
						}
						day++;
				
				
						if (timings != null) 
						{
							long stopTime = System.currentTimeMillis();
							// The measured span starts before the pattern is built, so it includes
							// building the pattern, writing the states file, constructing the
							// processor and the query. For example, 90000 ms gives 90 secs and 1.5
							// mins.
							double runTime = (stopTime - startTime);
							double secs = runTime / 1000;
							double mins = secs / 60;

							// Entries 1 to 4 hold the pattern and the run time in three units, and
							// the whole array is passed to fileWriter.writeToFile.
							String[] timers = new String[5];
							timers[1] = p;
							timers[2] = "Run time mils: " + runTime;
							timers[3] = "Run time secs: " + secs;
							timers[4] = "Run time mins: " + mins;
							if (runCumulative) System.out.println("Time results for: getCumulativeResources");
							else System.out.println("Time results for: getMaxResources");
							System.out.println("stopTime: " + stopTime);
							System.out.println(timers[2]);
							System.out.println(timers[3]);
							System.out.println(timers[4]);
							fileWriter.writeToFile(timings, timers);
						}
						else System.out.println("ERROR!!");
				}  //while
				// Resets day so the next distribution set again runs from one to five rules.
				day = 1;
			} //for dist
			
		}
		catch(Exception e) {
			// A single failure ends the whole experiment, so any remaining pattern sizes and
			// distribution sets are not run.
			System.out.println("Failed due to: " + e.toString());
		}
	}
	
	//Experiment settings
	public static void main(String[] args) {
		
		System.out.println("================================================================");
		System.out.println("Running Scalability Experiment for: getCumulativeResources");	
		// Each call creates its own pair of temp files, so the cumulative and max timings land in
		// separate files.
		scalabilityExperiment(true);
		System.out.println("================================================================");
		System.out.println("Running Scalability Experiment for: getMaxResources");	
		scalabilityExperiment(false);
   } //end psvm
} //end Experiments
