package ixviNia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import myExceptions.NoSupportedProbabilityException;

import evmeRel.StatisticalTreatment;

/**
 * Turns request counts into server counts using the M/M/1 bound P(response < t) = 1-e^(-(µ-λ)t).
 * Input files in the data folder hold one count per time slot, one per line.
 */
public class ExponentialWorkloadExponentialServiceTime {
	private String folder;
	private String NL;
	/**
	 * Used only by the weighted-probability search to turn a slot count into a per-second rate. It
	 * must equal the slot length of the trace in seconds, and setTimeUnitConversion changes it.
	 */
	private int timeUnitConversion=3600; //converts the measure time unit of the request number to seconds
	
	

	public int getTimeUnitConversion() {
		return timeUnitConversion;
	}

	public void setTimeUnitConversion(int timeUnitConversion) {
		this.timeUnitConversion = timeUnitConversion;
	}

	public ExponentialWorkloadExponentialServiceTime(String datapath){
		// Every file name passed to this class is resolved under this folder.
		folder= datapath+"/";
		NL=System.getProperty("line.separator");
	}

	/**
	 * Leading spaces are skipped and the first token is parsed. A blank line makes the index run
	 * past the array and throws.
	 */
	private int getValue(String line){
		int i=0;
		String [] parsedLine = line.split(" ");

		while(parsedLine[i].equals("")){ //ignores blanks before the number
			i++;
		}

		return Integer.parseInt(parsedLine[i]);
	}
	
	/**
	 * Writes one value per line. Any exception is only printed, so the caller is not told the file
	 * may be incomplete.
	 */
	private void writeFile(String outputFileName, int[] content){
		try{
			BufferedWriter out = new BufferedWriter(new FileWriter(folder+outputFileName));
			for(int i=0; i<content.length;i++){
				out.write(String.valueOf(content[i]));
				out.write(NL);
			}

			out.close();
		}catch(Exception E){
			System.out.println("writeFile@ExponentialWorkloadExponentialServiceTime: error ocurred. This is the method with the integer vector paramenter");
		}
	}
	

	/**
	 * Amount of resources necessary so as to satisfy a workload of certain intensity having into account an
	 * exponential distribution of the service time of the requests and that the inter arrivals also fit an
	 * exponential distributions. 
	 * 
	 * Second, the system time of a request follows the same an exponential distribution, so we can use the formula P(
	 * D_{i}<t_{i}) ≥p_{i}=1-e^(-(µ-λ)t_{i}), and calculate the maximum arrival rate per second λ.
	 *
	 * @param requestRate : Arrival rate of requests per second
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param probabilityofrequestbeforedeadline: Probability of a request of being served before the deadline 
	 * expires
	 * @return Amount of resources that need to be provisioned
	 * @throws NoSupportedProbabilityException if the given probability cannot be satisfied
	 */
	public int getResourceConsumption(double requestRate,double meanServiceTimePerRequest, double deadline, 
			double probabilityofrequestbeforedeadline) throws NoSupportedProbabilityException{
		//calculates µ, λ and the amount of resources required per requestfile slot

		double mu =1/meanServiceTimePerRequest;
		double t=deadline;
		double p=probabilityofrequestbeforedeadline;
		// Solving 1-e^(-(µ-λ)t) = p for λ gives λ = (1 - (-ln(1-p))/(µt))·µ. Example: mean service
		// 0.1 s (µ = 10), t = 1, p = 0.9 gives λ ≈ 7.697 requests per second per server.
		double minusLog1minusp=-1*Math.log(1-p);
		double dividedByMut = minusLog1minusp/(mu*t);
		double lambda=(1-dividedByMut)*mu;

		if (lambda>0)System.out.println("Maximum arrival rate suppored by a single server per second is: "+lambda);
		
		// λ <= 0 means the deadline cannot be met with probability p even at zero load (t <=
		// -ln(1-p)/µ). p = 1 also lands here, since ln(0) is -infinity.
		if(lambda<=0) throw new NoSupportedProbabilityException();
		
		// With λ ≈ 7.697 and 20 requests per second, ceil(2.598) gives 3 servers.
		return (int) Math.ceil(requestRate/lambda);
	}


	
	/**
	 * Amount of resources necessary so as to satisfy a workload of certain intensity having into account an
	 * exponential distribution of the service time of the requests and that the inter arrivals also fit an
	 * exponential distributions. 
	 * 
	 * Second, the system time of a request follows the same an exponential distribution, so we can use the formula P(
	 * D_{i}<t_{i}) ≥p_{i}=1-e^(-(µ-λ)t_{i}), and calculate the maximum arrival rate per second λ.If  λ' is 
	 * the measure of number of requests per time slot of length T_{load} than it might be necessary to use 
	 * slots larger than a second.The system needs to, then, be implemented on λ = λ' / T
	 *
	 * @param filenameRequests : Name of the input file where the vectors representing the 
	 * workloads over time are to be stored
	 * @param periodRequestsFile: time span of the file
	 * @param filenameResources : Name of the output file where the amount of resources to be
	 * provision will be written
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param probabilityofrequestbeforedeadline: Probability of a request of being served before the deadline 
	 * expires
	 * @throws NoSupportedProbabilityException
	 */
	public void getResourceConsumption(String filenameRequests, int periodRequestsFile,
			String filenameResources, double meanServiceTimePerRequest, double deadline,
			double probabilityofrequestbeforedeadline) throws NoSupportedProbabilityException{
		

		//calculates µ, λ and the amount of resources required per requestfile slot

		double mu =1/meanServiceTimePerRequest;
		double t=deadline;
		double p=probabilityofrequestbeforedeadline;
		double minusLog1minusp=-1*Math.log(1-p);
		double dividedByMut = minusLog1minusp/(mu*t);
		double lambdaPerSec=(1-dividedByMut)*mu;
		// Scales the per-second capacity to one input slot. Example: 7.697 × 3600 ≈ 27709 requests
		// per hour per server.
		double lambda=lambdaPerSec*periodRequestsFile;

		if(lambdaPerSec>0)System.out.println("Maximum arrival rate suppored by a single server per second is: "+lambdaPerSec);
		
		if(lambdaPerSec<=0) throw new NoSupportedProbabilityException();
		
		//get data from file to vector
		int [] data = getFileDataIntoVector(filenameRequests);
		for(int i=0;i<data.length;i++){
			// Overwrites each count in place with its server count. 60000 requests give
			// ceil(2.165) = 3, and an empty slot gives 0.
			data[i]=(int) Math.ceil(data[i]/lambda);
		}

		//write output vector into a file
		writeFile(filenameResources, data);
		
		
	}


	/**
	 * Reads the integer values contained in the given file of the data folder into a vector
	 * 
	 * @param file name of the file inside the data folder
	 * @return values of the file, one per line
	 */
	private int[]  getFileDataIntoVector(String file){
		ArrayList<Integer> list = getFileDataIntoArrayList(file);
		return fromListToVector(list);

	}


	private int [] fromListToVector(ArrayList<Integer> list){
		int[] data = new int [list.size()];

		for(int i=0;i<data.length;i++){
			data[i]=list.get(i).intValue();
		}
		return data;
	}


	/**
	 * Any exception ends reading and is only printed. The values read so far are returned, so a
	 * missing file yields an empty list.
	 */
	private ArrayList<Integer> getFileDataIntoArrayList(String file){
	
		String filename=folder+file;
		
		ArrayList<Integer> data = new ArrayList<Integer>();

		try{
			Scanner scanner = new Scanner(new File(filename));
			String line;
			while(scanner.hasNextLine()){
				line=scanner.nextLine();
				data.add(getValue(line));
			}

			scanner.close();

		}catch(Exception E){
			System.out.println("getFileDataIntoArrayList@ExponentialWorkloadExponentialServiceTime "+filename);
		}

		return data;

	}
	
	
	/**
	 * Gets the number of resources necessary so as to fulfill a certain static load having into account an  
	 * exponential distribution of the service time of the requests and that the inter arrivals also fit an
	 * exponential distributions. 
	 * 
	 * Second, the system time of a request follows the same an exponential distribution, so we can use the formula P(
	 * D_{i}<t_{i}) ≥p_{i}=1-e^(-(µ-λ)t_{i}), and calculate the maximum arrival rate per second λ.If  λ' is 
	 * the measure of number of requests per time slot of length T_{load} than it might be necessary to use 
	 * slots larger than a second.The system needs to, then, be implemented on λ = λ' / T
	 * 
	 * Fourth, since for a M/M/C queue it the system is multiserver queue it is not possible to obtain a close expression
	 * for the system time, therefore we assume that all servers receive the same load (this is suboptimal due to variations
	 * of the load within the time slot considered)
	 *
	 * @param filenameRequests : Name of the input file where the vectors representing the 
	 * workloads over time are to be stored
	 * @param periodRequestFile: time span of the file
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param probabilityOfRequestBeforeDeadline: Probability of a request of being served before the deadline 
	 * expires
	 * @return Amount of servers that need to be provisioned
	 * @throws NoSupportedProbabilityException
	 */
	public int getStaticResourceRequirements(String filenameRequests, int periodRequestFile,double meanServiceTimePerRequest, double deadline,
			double probabilityOfRequestBeforeDeadline)	throws NoSupportedProbabilityException {
		
		StatisticalTreatment statistics = new StatisticalTreatment();
		
		//calculates µ, λ and the amount of resources required per requestfile slot
		double mu =1/meanServiceTimePerRequest;
		// λ is computed here only so that an unattainable p throws before the file is read.
		double t=deadline;
		double p=probabilityOfRequestBeforeDeadline;
		double minusLog1minusp=-1*Math.log(1-p);
		double dividedByMut = minusLog1minusp/(mu*t);
		double lambdaPerSec=(1-dividedByMut)*mu;
		double lambda=lambdaPerSec*periodRequestFile;

		if(lambdaPerSec>0)System.out.println("Maximum arrival rate suppored by a single server per second is: "+lambdaPerSec);
		
		if(lambdaPerSec<=0) throw new NoSupportedProbabilityException();

		//get data from file to vector
		int [] data = getFileDataIntoVector(filenameRequests);
		
		//get sum of requests
		double sumOfRequests=0;
		
		// The total is the denominator of each slot's weight.
		for(int i=0;i<data.length;i++ ){
			sumOfRequests+=data[i];
		}

		// The search starts at one server and returns the first count that meets p.
		return recursiveFindOfNumServers(data, 1, meanServiceTimePerRequest, deadline,
				probabilityOfRequestBeforeDeadline, sumOfRequests, statistics);
		
	}

	/**
	 * Increases the number of servers until the weighted probability of success reaches the requested one
	 * 
	 * @param data
	 * @param currentServers
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param probabilityOfRequestBeforeDeadline
	 * @param sumOfRequests
	 * @param statistics
	 * @return number of servers that satisfies the requested probability
	 */
	private int recursiveFindOfNumServers(int[] data, int currentServers, double meanServiceTimePerRequest,
			double deadline, double probabilityOfRequestBeforeDeadline, double sumOfRequests, StatisticalTreatment statistics) {
		
		// Each server count tried adds one stack frame, so the recursion depth equals the answer.
		// Without requests (an empty or all-zero trace) the first count is kept.
		double probabilityOfSuccess = getProbOfSuccessForRequests(data, currentServers,
				meanServiceTimePerRequest, deadline, sumOfRequests,statistics);
		
		if(sumOfRequests==0 || probabilityOfSuccess>=probabilityOfRequestBeforeDeadline)
			return currentServers;
		
		return recursiveFindOfNumServers(data, currentServers+1, meanServiceTimePerRequest,
				deadline, probabilityOfRequestBeforeDeadline, sumOfRequests, statistics);
	}

	/**
	 * @param data
	 * @param currentServers
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param sumOfRequests
	 * @param statistics
	 * @return probability of success of the requests weighted by the load of each slot
	 */
	private double getProbOfSuccessForRequests(int[] data,
			int currentServers, double meanServiceTimePerRequest,
			double deadline, double sumOfRequests, StatisticalTreatment statistics ) {
		
		double probabilityOfSuccess=0;
		for(int i=0;i<data.length;i++){
			
			// Assumes the slot's load is split evenly over the servers. Example: 36000 requests, 2
			// servers and 3600 s give 5 requests per second each.
			double arrivalRatePerServerQueuePerSecond = (double) data[i]/(currentServers*timeUnitConversion);
			// Each slot is weighted by its share of all requests, so the weights sum to 1 and
			// busier slots count more.
			probabilityOfSuccess+=statistics.getSuccessProbExponentialQueue(arrivalRatePerServerQueuePerSecond,
					deadline, meanServiceTimePerRequest)*(data[i]/sumOfRequests);
		}
		
		return probabilityOfSuccess;
	}
	
	/**
	 * 
	 * @param filenameRequests
	 * @param periodRequestsFile
	 * @param meanServiceTimePerRequest
	 * @param amountOfResources : Units of processing resource necessary to deal with the load
	 * @return 0 if no workload is specified, otherwise the mean server utilization over all the slots
	 * of the workload
	 */
	public double getServerUtilization(String filenameRequests, int periodRequestsFile, double meanServiceTimePerRequest, int amountOfResources){
		
		int [] data = getFileDataIntoVector(filenameRequests);
		double utilization=0;
		double utilization_i;
		for(int i=0; i<data.length; i++){
			// Per-slot utilization is requests / (period × servers) × mean service time. Example:
			// 36000 / (3600 × 2) × 0.1 = 0.5. The loop does not run for an empty trace, which
			// returns 0.
			utilization_i=((double)data[i]/(periodRequestsFile*amountOfResources))*meanServiceTimePerRequest;
			utilization+=(utilization_i)/data.length;
			
		}
		return utilization;
	}
	
	
	/**
	 * Obtain the series of resources based on a large resolution workload when we assume the resource requirements
	 * are constant for the minimum time resolution of the resources
	 * 
	 * @param filenameRequests : file where the load is specified
	 * @param ratioTandt : ratio between T for the resources and t for the load
	 * @param relationWorkloadTimeUnitsToTheRestOfUnits
	 * @param filenameResources
	 * @param meanServiceTimePerRequest
	 * @param deadline
	 * @param probabilityOfRequestBeforeDeadline
	 * @throws NoSupportedProbabilityException 
	 */
	public void getResourceConsumptionFromtLoadToTResources(String filenameRequests, double ratioTandt, int relationWorkloadTimeUnitsToTheRestOfUnits,
			String filenameResources, double meanServiceTimePerRequest, double deadline,
			double probabilityOfRequestBeforeDeadline) throws NoSupportedProbabilityException{
		
		// ratioTandt is the number of load slots per resource slot, e.g. 60 one-minute counts per
		// hourly value.
		int intRatioTandt= Double.valueOf(ratioTandt).intValue();
		
		StatisticalTreatment statistics = new StatisticalTreatment();
		
		//calculates µ, λ and the amount of resources required per requestfile slot
		double mu =1/meanServiceTimePerRequest;
		double t=deadline;
		double p=probabilityOfRequestBeforeDeadline;
		double minusLog1minusp=-1*Math.log(1-p);
		double dividedByMut = minusLog1minusp/(mu*t);
		double lambdaPerSec=(1-dividedByMut)*mu;
		double lambda=lambdaPerSec*relationWorkloadTimeUnitsToTheRestOfUnits;

		if(lambdaPerSec>0)System.out.println("Maximum arrival rate suppored by a single server per second is: "+lambdaPerSec);
		
		// Throws before any file access when p cannot be reached at zero load.
		if(lambdaPerSec<=0) throw new NoSupportedProbabilityException();


		//get data from file to vector
		int [] all_data = getFileDataIntoVector(filenameRequests);
		
		int indexT=0;
		
		// Reused for every group. Each element is overwritten before use, so no clearing is
		// needed.
		int[] period_data=new int[intRatioTandt];
		
		// The trace length must be a multiple of intRatioTandt, or the inner loop indexes past the
		// end of all_data. Example: 1440 minute counts with ratio 60 give 24 values.
		int[] resource_data=new int[all_data.length/period_data.length];
		
		
		for(int initIndex=0; initIndex<all_data.length;initIndex=(int) (initIndex+ratioTandt)){
			int iterationNum=0;
			for(int i=initIndex;i<initIndex+ratioTandt;i++){
				period_data[iterationNum]=all_data[i];
				iterationNum++;
				
				// Zero slots are reported but kept. They add nothing to the sum and carry zero
				// weight.
				if(all_data[i]==0) System.out.println("getResourceConsumptionFromMinuteLoadToHourResources@ExponentialWorkloadExponentialServiceTime: Found a 0 in the workload trace");
			}
			//get sum of requests for all the slots comprised by the period of time of the next resource estimation
			double sumOfRequests=0;
			
			for(int i=0;i<period_data.length;i++){
				sumOfRequests+=period_data[i];
			}
			
			// Each group is sized on its own, starting again from one server.
			resource_data[indexT]=recursiveFindOfNumServers(period_data, 1, meanServiceTimePerRequest, deadline,
					probabilityOfRequestBeforeDeadline, sumOfRequests, statistics);
			indexT++;
			
		}
		
		//write output vector into a file
		writeFile(filenameResources, resource_data);
		
	}
	
	

}
