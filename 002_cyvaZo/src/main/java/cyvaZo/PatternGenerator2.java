package cyvaZo;

import ixviNia.DateController;

import java.util.ArrayList;

/**
 * Workload pattern generator that writes a rule whenever
 * the distribution of an instant changes.
 */
public class PatternGenerator2 extends PatternGenerator1{

	////////////////////////////////////////////////////////////////////////////
	//	Instance Variables
	////////////////////////////////////////////////////////////////////////////
	
	/**
	 * separator between day time and month of the year
	 */
	private String DATE_SEPARATOR = ",";
		
	
	/**
	 * Constructor
	 */
	public PatternGenerator2(String thedataPath, String outputFile, String weekdayStart, String weekendStart, String dateSeparator){
				
		// Invoking parent constructors
		super(thedataPath, outputFile,  weekdayStart, weekendStart);
		
		// Setting some default values
		setFloorOfresourceBlocks(0);
		
		// Getting the date Separator 
		DATE_SEPARATOR = dateSeparator;

	}
	

	/**
	 * Methods Deprecated
	 */
	@Override
	@Deprecated
	public void createPatternsBasedOnBaseline(String resourcesFilenames, String requestsFilenames,
			String keyword, int amountOfFiles, int resourceDiscretizationParameter, 
			double probabilityofrequestbeforedeadline, double deadlineinseconds, double meanservicetimeperrequestsinseconds){
		
		System.err.println("It's being called a Deprecated method: createPatternsBasedOnBaseline@PatternGenerator2");
				
		// Validating that every thing is properly updated 
		if (this.getBaseline()==Integer.MAX_VALUE){
			// A baseline of MAX_VALUE means createBaseline never ran. Every rule term is expressed
			// relative to the baseline, so nothing is written.
			System.out.println("It would be much better if you initialize the baseline before that create the rest of patterns. EXIT");
			return;
		}
		
		// Initializing the definition of "prev point or instant"
		double[][] prevDist = new double[1][3]; // The same value is not dumped for two series of instants
		// The single all-zero row stands for "no previous instant". The first instant is written
		// unless it equals that row in columns 0 and 1.
		prevDist[0][0]=0; prevDist[0][1]=0;	prevDist[0][2]=0; // Initialize to zero
		
		// To generate the date
		String startingDate = super.getStartingDate(keyword);

		// Unlike the newer overload, this loop does not stop on a missing file. The start time is
		// the date followed by the raw file index i.
		for(int i=0; i<amountOfFiles; i++){
			
			// Getting the distribution of this instant
			double[][] dist = getStatistics().getDiscreteDistributionWithRequests(resourcesFilenames+i,requestsFilenames+i);
			
			// Grouping happens by considering the probability of success (i.e. availability)
			dist = groupDistributionByBlocksAndPercentageOfSuccess(dist, resourceDiscretizationParameter, getFloorOfresourceBlocks(),
					probabilityofrequestbeforedeadline, deadlineinseconds, meanservicetimeperrequestsinseconds);
						
			// A rule is written only when the grouped distribution changes, so a run of identical
			// instants yields one rule.
			if (!sameVector(dist,prevDist)){
				
				// The start
				super.write(
						"Rule"+getNumRule()+getTagValueSeparator()+
						" Start"+getTagValueSeparator()+
						" "+startingDate+i+
						" Vary"+getTagValueSeparator()+" {[");
												
				// Makes sure " + " appears only between terms, never before the first one.
				boolean firstProbInRule=true;
				for (int j=0;j<dist.length;j++) {
					
					// Each entry matches exactly one case. With baseline 10, the entry [0.3, 7]
					// gives "0.3:bl-sub(3)" and [0.7, 12] gives "0.7:bl-add(2)". intValue drops
					// any fractional difference.
					if(dist[j][1] == getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule());
					}
					if(dist[j][1] < getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule()+"-sub("+
								(new Double((getBaseline()-dist[j][1]))).intValue()+")");
					}
					if(dist[j][1] > getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule()+"-add("+
								(new Double((dist[j][1]-getBaseline()))).intValue()+")");
					}
					
				}
				
				// End of the rule
				super.write("]} Repeat"+getTagValueSeparator()+
						" "+keyword+
						" Until"+getTagValueSeparator()+
						" Dec,31"+
						getNL()
						);
				
				/*
				 * Re-arranging the number of the rules
				 */
				incNumRule(1); 

			}
			
			// New comparison object
			prevDist = dist;
			
		}
		
	}

	
	/**
	 * Create workload patterns
	 * @param resourcesFilenames, the filenames of resources
	 * @param keyword, the value that identifies the type of day
	 * @param amountOfFiles, the amount of files
	 */
	@Override
	public void createPatternsBasedOnBaseline(String resourcesFilenames, String keyword, int amountOfFiles){

		// Validating that every thing is properly updated 
		if (this.getBaseline()==Integer.MAX_VALUE){
			System.out.println("It would be much better if you initialize the baseline before that create the rest of patterns. EXIT");
			return;
		}
		
		// Initializing the definition of "prev point or instant"
		double[][] prevDist = new double[1][3]; // The same value is not dumped for two series of instants
		prevDist[0][0]=0; prevDist[0][1]=0;	prevDist[0][2]=0; // Initialize to zero
		
		// To generate the date
		String startingDate = super.getStartingDate(keyword);
		DateController dates = new DateController();
		String startingMonth = dates.extractMonth(startingDate);
		int startingDayOfMonth = dates.extractDayOfMonth(startingDate, DATE_SEPARATOR);
		int hourOfDay = 0;

		for(int i=0; i<amountOfFiles; i++){
			
			// Getting the distribution of this instant
			// The distribution comes by number of reservations
			double[][] dist = getStatistics().getDiscreteDistribution(resourcesFilenames+i);
			
			// A null distribution marks the end of the instants. Every later index is skipped.
			if(dist==null)
				return;//it happened when there is no more instants
			
			// Unchanged instants still advance hourOfDay below, so the next rule starts at the
			// correct hour.
			if (!sameVector(dist,prevDist)){
				
				// The start
				super.write(
						"Rule"+getNumRule()+getTagValueSeparator()+
						" Start"+getTagValueSeparator()+
						" "+startingDate+hourOfDay+
						" Vary"+getTagValueSeparator()+" {[");
												
				boolean firstProbInRule=true;
				for (int j=0;j<dist.length;j++) {
					
					if(dist[j][1] == getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule());
					}
					if(dist[j][1] < getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule()+"-sub("+
								(new Double((getBaseline()-dist[j][1]))).intValue()+")");
					}
					if(dist[j][1] > getBaseline()){
						if(firstProbInRule)
							firstProbInRule=false;
						else
							super.write(" + ");
						super.write(dist[j][0]+":"+getBaselineReferenceInRule()+"-add("+
								(new Double((dist[j][1]-getBaseline()))).intValue()+")");
					}
					
				}
				
				// End of the rule
				super.write("]} Repeat"+getTagValueSeparator()+
						" "+keyword+
						" Until"+getTagValueSeparator()+
						" Dec,31"+
						getNL()
						);
				
				/*
				 * Re-arranging the number of the rules
				 */
				incNumRule(1); 

			}
			
			// New comparison object
			prevDist = dist;
			
			/* Advance the hour of the day, moving to the next day (and month) when needed
			 */
			hourOfDay++;
			// After hour 23, the day advances. Day 31 of a 31-day month rolls over to day 1 of the
			// next month, and the date string is only rebuilt when the day changes.
			if (hourOfDay > 23){
				hourOfDay -= 24;
				startingDayOfMonth++;
				if (startingDayOfMonth > dates.monthLength(startingMonth)) {
					startingDayOfMonth = 1; //another month is reached
					startingMonth = dates.nextMonth(startingMonth);
				}
				//Finally the new starting date is recalculated
				startingDate = dates.composeDate(startingMonth, startingDayOfMonth, DATE_SEPARATOR);
			}
			
		}
		
	}
	
	
	/**
	 * Grouping a resource distribution. The grouping is related with
	 * the amount of requests that can be successfully satisfied before the deadline.
	 * @param dist, the resource distribution
	 * @param resourceDiscretizationParameter, the discretization step
	 * @param startingPointOfResourceBlocks, the floor of the resource blocks
	 * @param probabilityofrequestbeforedeadline
	 * @param deadlineinseconds
	 * @param serviceTimeinseconds 
	 * @return the grouped distribution
	 */
	private double[][] groupDistributionByBlocksAndPercentageOfSuccess(double[][] dist, int resourceDiscretizationParameter,
			int startingPointOfResourceBlocks,
			double probabilityofrequestbeforedeadline, double deadlineinseconds, 
			double serviceTimeinseconds){
					
		
		/*Consolidate Distribution*/
		// Initialize the parameters for searching the distribution
		
		ArrayList<Double> newProbs = new ArrayList<Double>();
		ArrayList<Integer> newResComp = new ArrayList<Integer>();
		double partialSumOfProbs = 0;
		// The first block's ceiling is one step above the floor. With step 5 and floor 10, the
		// first ceiling is 15.
		int partialResourceCeil  = resourceDiscretizationParameter+startingPointOfResourceBlocks;
		
		/*Calculate the initial block of resources*/
		int requiredResources = 1;
		int initIndex = 0;
		
			// Consolidate according to the number of resources
			for (int i=0;i<dist.length;i++){
				// Entries are grouped in the order given. A block closes at the first entry at or
				// above its ceiling, so blocks are contiguous only if resource counts ascend.
				if (dist[i][1]<partialResourceCeil){ // In the same block
					// Consolidate probs.
					partialSumOfProbs+=dist[i][0];
					/* Calculate the required number of resources*/
					requiredResources=calculateResourcesWithSuccessProbabilities(dist, requiredResources, initIndex, i,
							probabilityofrequestbeforedeadline, deadlineinseconds, serviceTimeinseconds);
				}
				else{//goes to the higher block
					// Consolidate partial prob.
					if (partialSumOfProbs>0){ // Just sum new elements when there were a prob (i.e. when the ceil probability is higher than 0)
						newProbs.add(partialSumOfProbs);
						newResComp.add(requiredResources);
					}
					// Restarting the index confines the success computation to the entries of the
					// new block.
					initIndex=i; // The init index is going to the index that reaches the higher ceil
					// Consolidate ceil prob.					
					partialResourceCeil=getCeilOfResources(dist[i][1], resourceDiscretizationParameter, startingPointOfResourceBlocks);
					// Consolidate prob.
					partialSumOfProbs=dist[i][0];
					// A new block starts its resource search from the resource count of its first
					// entry.
					requiredResources=(int) dist[i][1]; // When one is in a higher block it uses the initial calculated value
					requiredResources=calculateResourcesWithSuccessProbabilities(dist, requiredResources, initIndex, i,
							probabilityofrequestbeforedeadline, deadlineinseconds, serviceTimeinseconds);
				}
			}

			// The last block is always appended, even with zero probability. An empty input yields
			// the single row [0, 1].
			newProbs.add(partialSumOfProbs);
			newResComp.add(requiredResources);

		
		
		// Instanciate a new vector storing the new data
		double newDist[][] = new double[newProbs.size()][2];
		for(int i=0; i< newProbs.size(); i++){

			// The probability
			double roundedProb  = newProbs.get(i); 
			// Rounding the probability (up to six decimals)
			roundedProb 		= roundedProb*1000000;
			// Rounds half up to six decimals. 0.1234567 becomes 123456.7, then 123457, then
			// 0.123457.
			roundedProb 		= Math.floor(roundedProb + 0.5);
			roundedProb 		= roundedProb/1000000;
			
			newDist[i][0] = roundedProb;
			/* The number of the computers into the containing block or resource region */
			newDist[i][1] = newResComp.get(i); 
		}

		
		return newDist;
	}

	
	
	
	/**
	 * Determine the amount of resources to be assigned according the
	 * required success probability by request
	 * @param dist
	 * @param requiredResources
	 * @param initIndex, where it starts to consider the blocks
	 * @param finalIndex, where it ends to consider the blocks
	 * @param probabilityofrequestbeforedeadline
	 * @param deadlineinseconds
	 * @param serviceTimeinseconds
	 * @return the required number of resources
	 */
	private int calculateResourcesWithSuccessProbabilities(double[][] dist, int requiredResources, 
			int initIndex, int finalIndex, double probabilityofrequestbeforedeadline, double deadlineinseconds, double serviceTimeinseconds){
		
		// Computing afterwards the number of requests between initIndex and fianlIndex
		double sumOfRequestsBetweenIndexes = 0; // the number of requests
		// The block's total requests weight each entry's success probability by its share of those
		// requests.
		for (int i=initIndex;i<=finalIndex;i++)
			sumOfRequestsBetweenIndexes+=dist[i][2];
				
		double probabilityOfSuccess=0;
		for (int i=initIndex;i<=finalIndex;i++){
			// Column 2 counts requests per hour. For example, 7200 requests over 2 resources gives
			// 7200/(2*3600) = 1 request per second per resource.
			double arrivalRatePerServerQueuePerSecond = (dist[i][2] /* requests */)  //the statistics mechanism returns the result in hours
														/ (requiredResources /* resources */ * 3600 /* seconds */);
					
			probabilityOfSuccess +=	getStatistics().getSuccessProbExponentialQueue(
					arrivalRatePerServerQueuePerSecond, deadlineinseconds, serviceTimeinseconds)*
					(dist[i][2]/sumOfRequestsBetweenIndexes);
		}
		
		// Each shortfall recurses with one more resource, so the recursion depth equals the number
		// of resources added. A block without requests needs no more resources.
		if (sumOfRequestsBetweenIndexes==0 || probabilityOfSuccess>=probabilityofrequestbeforedeadline)
			return requiredResources;
		else
			return calculateResourcesWithSuccessProbabilities(dist, requiredResources+1, initIndex, finalIndex,
					probabilityofrequestbeforedeadline, deadlineinseconds, serviceTimeinseconds);
		
	}
	
}
