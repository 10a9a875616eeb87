package ppm;

import java.util.ArrayList;
import java.util.Hashtable;

public class PatternProcTester implements PrismProperties {
	private static void showHelp() {
		System.out.println("******------ Correct Probabilistic Pattern Modelling Usage:  ------******");
		System.out.println(" Please ensure all patterns are surrounded by double quotes (\"...\") ");
		System.out.println(" -? || -help       : display help prompt detailing correct commands");
		System.out.println(" -p || -pattern    : pattern to process into PRISM model to be the subject");
		System.out.println("                     of experiments (Required)");
		System.out.println(" -maxRes <T>       : Calculate expected maximum number of resources");
		System.out.println("                     after T >= 0 hours (e.g. -maxRes 50 || -maxRes 0:1:24))");
		System.out.println(" -minRes <T>       : Calculate expected minimum number of resources");
		System.out.println("                     after T >= 0 hours (e.g. -minRes 50 || -minRes 0:1:24)");
        System.out.println(" -resExceeds <X,T> : Calculate whether resources in use exceeds "); 
		System.out.println("                     X after T>=0 hours (e.g. -resExceeds 50,480)");
        System.out.println(" -maxProb <X>      : Calculate the maximum probability of exceeding");
        System.out.println("                     X resources (e.g. -maxProb 50)");
        System.out.println(" -minProb <X>      : Calculate the minimum probability of exceeding");
        System.out.println("                     X resources (e.g. -minProb 50)");
		System.out.println(" -maxCumulRes <T>  : Calculate the maximum cumulative total of resources");
		System.out.println("                     used until and including T>=0 hours (e.g. -maxCumulRes 24)");
		System.out.println(" -maxCumulRes <T1:step:T2> : Calculate the maximum cumulative total of resources");
		System.out.println("                     used between T1 to T2 at each interval of step (e.g. -maxCumulRes 0:1:24)");
		System.out.println(" -minCumulRes <T>  : Calculate the minimum cumulative total of resources");
		System.out.println("                     used until and including T>=0 hours (e.g. -minCumulRes 24)");
		System.out.println(" -minCumulRes <T1:step:T2> : Calculate the minimum cumulative total of resources");
		System.out.println("                     used between T1 to T2 at each interval of step (e.g. -minCumulRes 0:1:24)");
		System.out.println(" -altPath <Path>   : Supply the install directory for PRISM ");
        System.out.println(" -resPath <Path>   : Supply a file path to receive the experiment results");
        System.out.println(" -t <T>            : Supply value T (in seconds) to act as command");
		System.out.println("                     timeout, the default value is 5");
		System.out.println("******-------------------------------------------------------------******");
	}
		
	public static void main(String args[]) throws Exception {
		PatternProcessor patProc = null;
		// Get the current time so we can calc how long the conversion takes
		long startTime  = System.currentTimeMillis();
		// Get the runtime used to set the exit code
		Runtime rt = Runtime.getRuntime();
		
		ArrayList<String> cmds = new ArrayList<String>();
		// Attempt to process commands
		try {
			// Each key is read at i, and args[i+1] is taken as its value only when it does not
			// begin with '-'. A value therefore cannot be negative, and an empty argument throws
			// StringIndexOutOfBoundsException.
			int i = 0;
			String value = "";
			String tm = "";
			String ap = "";
			String rfp = "";
			String pattern = "";
			boolean patternPres = false;
			boolean altPath = false;
			boolean setTM = false;
			boolean setResultsPath = false;
			
			// Default start/stop date and time
			boolean altStartStopSupplied = false;
			// These defaults apply only when no start or stop option is given.
			String sM = "Jan";
			String sD = "1";
			String sH = "0";
			String eM = "Dec";
			String eD = "31";
			String eH = "23";
			
			// Loop through whole length of input array
			while(i < args.length) {
				// Retrieve the key value
				String key = args[i++];

				// Check whether a value exists
				if(i < args.length) {
					// Retrieve value (inc possibly -)
					value = args[i];
					// Check whether there is a key instead
					if ('-' == value.charAt(0)) {
						// Reset i so we don't miss a key/value pair
						i--;
						// Reset value; there is no value present
						value = "";
					}
				}
				else 
					// Start value as empty string
					value = "";

				// If key doesn't start with -
				if ('-' != key.charAt(0)) 
					// Throw exception
					throw new IllegalArgumentException("key does not start with a '-': " + key);
				else
					// Otherwise, remove the -
					key = key.substring(1);

				// Check if commands are trying to print out help info
				if("?".equals(key) || "help".equals(key)) {
					// Help exits at once, skipping every later argument and the pattern check.
					PatternProcTester.showHelp();

					// Successful exit
					rt.exit(0);
				} // Check whether trying to supply a path to save the experiment results in
				else if ("resPath".equalsIgnoreCase(key)) {
					// If patProc has been instantiated
					if(patProc != null)
						patProc.setResultsFilePath(value.trim());
					// If patProc has yet to be instantiated
					else {
						// patProc is only built after this loop, so here it is always null and the
						// path is held until then. The same applies to altPath and t.
						rfp = value.trim();
						setResultsPath = true;
					}
				} 
				else if ("p".equalsIgnoreCase(key) || "pattern".equalsIgnoreCase(key)) {
					pattern = value.trim();
					patternPres = true;
				}
				else if ("altPath".equalsIgnoreCase(key)) {
					if(patProc != null)
						patProc.setInstallPath(value.trim());
					else {
						ap = value.trim();
						altPath = true;
					}
				}
				else if ("t".equalsIgnoreCase(key)) {
					if(patProc != null)
						patProc.setTimeout(value.trim());
					else {
						tm = value.trim();
						setTM = true;
					}
				}
				// If the user has supplied their own start month
				else if ("sM".equalsIgnoreCase(key)) {
					// Only month names are checked here; day and hour values pass through
					// unchecked.
					if(PrismTranslator.convertMonthNameToNumber(value.trim()) == -1)
						throw new Exception("Invalid month supplied for '"+key+"'  value: '"+value.trim()+"' " +
								"Ensure a month is supplied in the format of 'Jan'");
					
					sM = value.trim();
					altStartStopSupplied = true;
				}
				// If the user has supplied their own start day
				else if ("sD".equalsIgnoreCase(key)) {
					sD = value.trim();
					altStartStopSupplied = true;
				}
				// If the user has supplied their own start hour
				else if ("sH".equalsIgnoreCase(key)) {
					sH = value.trim();
					altStartStopSupplied = true;
				}
				// If the user has supplied their own end month
				else if ("eM".equalsIgnoreCase(key)) {
					if(PrismTranslator.convertMonthNameToNumber(value.trim()) == -1)
						throw new Exception("Invalid month supplied for '"+key+"'  value: '"+value.trim()+"' " +
								"Ensure a month is supplied in the format of 'Jan'");
					eM = value.trim();
					altStartStopSupplied = true;
				}
				// If the user has supplied their own end day
				else if ("eD".equalsIgnoreCase(key)) {
					eD = value.trim();
					altStartStopSupplied = true;
				}
				// If the user has supplied their own end hour
				else if ("eH".equalsIgnoreCase(key)) {
					eH = value.trim();
					altStartStopSupplied = true;
				}
				else
					cmds.add(key+"="+value);

				// This steps over the value. After the i-- above, it instead lands on the next
				// key: "-p X -t 5" reads keys at 0 and 2, while "-p -t 5" reads keys at 0 and 1.
				i++;
			}

			if(!patternPres) {
				// A bare "-p" still counts as present, with an empty pattern. This throw reaches
				// the catch below, which exits with code 21.
				throw new NullPointerException("Expected pattern not found!");
			}
			
			// If a custom start/stop date and time is being used 
			// 	(i.e. the 'altStartStopSupplied' boolean has been
			//   set to true because a s/eM, s/eD, s/eH command was given))
			
			// Create a new instance of PatternProcessor using the 
			//  supplied start and end date and time
			if(altStartStopSupplied)
				patProc = new PatternProcessor(pattern,sM,sD,sH,eM,eD,eH);
			// Use the default values for start/stop times
			else
				patProc = new PatternProcessor(pattern);
			
			// If the user has supplied their own installation directory
			if(altPath)
				// Set the PatternProcessor install path
				patProc.setInstallPath(ap);
			// If the user has asked the system to place the results in
			//  a specific location
			if(setResultsPath)
				patProc.setResultsFilePath(rfp);
			// If the user has asked for a command to be timed out
			if(setTM)
				patProc.setTimeout(tm);
			// Capture the returned results
			Hashtable<String,Double[]> res = patProc.processCommands(cmds);
			// Process the results and place in a graph accessible to the user
			Graph g = new Graph();
			// generateGraph is static, so the instance plays no part in the call.
			g.generateGraph(res);	
		}
		// Catch any exceptions 
		catch(Exception e) {
			// Any exception from the block above ends here with exit code 21.
			System.out.println("Encountered an error while attempting to process probabilistic pattern!");
			System.out.println("Error: " + e.toString());
			
			// Err exit code
			rt.exit(21);
		}
		
		System.out.println("Finished!");
		
		// Get the current time to calculate how long the run took
		long stopTime = System.currentTimeMillis();
		
		// Display the run time in readable format
		double runTime = stopTime - startTime;
		// runTime is in milliseconds, so 90000 gives 90 secs and 1.5 mins.
		double secs = runTime / 1000;
		double mins = secs / 60;
		
		String r1 = ("Run time mils: " + runTime);
		String r2 = ("Run time secs: " + (secs));
		String r3 = ("Run time mins: " + (mins));
		
		System.out.println(r1);
		System.out.println(r2);
		System.out.println(r3);
		
		// return code
		rt.exit(0);
				
	}
}
