package cyvaZo;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * This abstract class needs to be extended to create the 
 * workload patterns that will be used as input in the 
 * resource allocation process.
 * 
 * 
 */
public abstract class PatternGenerator {

	////////////////////////////////////////////////////////////////////////////
	//	Instance Variables
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * The output where the workload patterns will be stored
	 */
	private BufferedWriter out1=null;
	
	/**
	 * General baseline to be considered when the workload pattern
	 * are generated. Value MAX means that the baseline is undefined
	 */
	private int baseline = Integer.MAX_VALUE;
	/**
	 * Instance Variables needed to take into account "Weekdays" and "Weekend" patterns
	 */
	private String startingDateWeekdays, startingDateWeekends;
	
	/**
	 * The new line separator
	 */
	private String NL = System.getProperty("line.separator");
	
	
	/**
	 * Create a workload pattern required to work as a baseline; this baseline
	 * can be used to become the starting value of a workload pattern or a mechanism
	 * to enhance its performance.
	 */
	public abstract void createBaseline();
	
	

	/**
	 * Create workload patterns - Deprecated
	 * @param resourcesFilenames, the filenames of the workload files
	 * @param requestsFilenames, the filenames of the requests executed
	 * during each point in time
	 * @param keyword, the value that identifies the type of day
	 * @param amountOfFiles, the amount of files to consider
	 * @param resourceDiscretizationParameter, the discretization step to handle numeric precision
	 * @param probabilityofrequestbeforedeadline, QoS metric
	 * @param deadlineinseconds, QoS metric 
	 * @param meanservicetimeperrequestsinseconds, statistics 
	 */
	public abstract void createPatternsBasedOnBaseline(String resourcesFilenames, String requestsFilenames, 
			String keyword, int amountOfFiles, int resourceDiscretizationParameter,
			double probabilityofrequestbeforedeadline, double deadlineinseconds, double meanservicetimeperrequestsinseconds);
	
	/**
	 * Create workload patterns
	 * @param resourcesFilenames, the filenames of the workload files
	 * @param keyword, the value that identifies the type of day
	 * @param amountOfFiles, the amount of files to consider
	 */
	public abstract void createPatternsBasedOnBaseline(String resourcesFilenames, 
			String keyword, int amountOfFiles);
	
	/**
	 * Update the baseline after consider for each new point
	 * @param initfilename, initial filename (part of it)
	 * @param endfilename, final filename (part of it)
	 * @param amountOfFiles, the amount of files
	 */
	public abstract void updateBaseline(String initfilename, String endfilename, int amountOfFiles);
	
	/**
	 * Set the output where the patterns are written
	 * @param out1, The output to write the patterns
	 */
	public void setOut(BufferedWriter out1) {
		// The writer is shared by every write and finish call. Until this is set, those calls
		// throw NullPointerException.
		this.out1 = out1;
	}
	public BufferedWriter getOut() {
		return out1;
	}
	
	
	/**
	 * Set the starting date when it is considered just type of days
	 * @param startingDateWeekends
	 */
	public void setStartingDateWeekends(String startingDateWeekends) {
		this.startingDateWeekends = startingDateWeekends;
	}
	public String getStartingDateWeekends() {
		return startingDateWeekends;
	}
	
	
	/**
	 * Set the starting date when it is considered just type of days
	 * @param startingDateWeekdays
	 */
	public void setStartingDateWeekdays(String startingDateWeekdays) {
		this.startingDateWeekdays = startingDateWeekdays;
	}
	public String getStartingDateWeekdays() {
		return startingDateWeekdays;
	}
	
	
	/**
	 * Set the base line value to be used in the workload pattern
	 * @param theBaseline
	 */
	public void setBaseline(int theBaseline) {
		// Integer.MAX_VALUE is reserved to mean "undefined". PatternGenerator2 refuses to write
		// rules while the baseline still holds it.
		this.baseline = theBaseline;
	}
	public int getBaseline() {
		return baseline;
	}
	
	
	/**
	 * Write a string in the default output.
	 * @param s, the String to write
	 */
	public void write(String s){
		try {
			// An IOException is only reported on standard output and then dropped, so callers
			// cannot tell that a write failed.
			out1.write(s);
		} catch (IOException e) {
			System.out.println("write@PatternGenerator: error while writing in file");
		}
	}
	
	
	/**
	 * Close the default output.
	 */
	public void finish(){
		try {
			// Closing flushes the BufferedWriter. Text written without a later finish may never
			// reach the file.
			out1.close();
		} catch (IOException e) {
			System.out.println("finish@PatternGenerator: error while closing file");
		}
	}
	
	
	/**
	 * Get the starting date for a workload pattern
	 * @param keyword, the value that identifies a type of day
	 */
	public String getStartingDate(String keyword){
		
		// A null keyword throws here. Any keyword other than "Weekend", in any letter case, gets
		// the weekday start date.
		if (keyword.equalsIgnoreCase("Weekend"))
			return startingDateWeekends;

		else if (keyword.equalsIgnoreCase("Weekday"))
			return startingDateWeekdays;
		
		return startingDateWeekdays;

	}
	
	
	/**
	 * Get the new line separator
	 */
	public String getNL() {
		return NL;
	}
	
	
	/**
	 * Set the new line separator
	 */
	public void setNL(String theNL) {
		// An empty separator makes every rule follow the previous one on the same line.
		// PatternGenerator4 relies on this.
		this.NL = theNL;
	}
	
	
	/**
	 * Get the ceil of resources
	 * @param numRes, the number of resources of the workload (of an instant)
	 * @param resourceDiscretizationParameter, the discretization parameter
	 * @param startingPoint, the floor from which the blocks are counted
	 */
	public int getCeilOfResources(double numRes, int resourceDiscretizationParameter, int startingPoint){
		// Returns the top of the block that holds numRes, so the result is strictly above numRes.
		// With step 5 and start 0, 13 gives floor(2.6)=2 and 5*3=15, and 10 gives 15 rather than
		// 10. The step must not be zero.
		int numOfBlocks=(int)Math.floor((numRes-startingPoint)/resourceDiscretizationParameter);
		int ceilOfResources=resourceDiscretizationParameter*(numOfBlocks+1)+startingPoint;
		return ceilOfResources;
	}
}
