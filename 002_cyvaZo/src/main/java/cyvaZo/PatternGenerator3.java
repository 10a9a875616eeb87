package cyvaZo;

/**
 * Workload pattern generator that uses the baseline as the
 * floor of the resource blocks.
 */
public class PatternGenerator3 extends PatternGenerator2 {

	
	/**
	 * Constructor
	 */
	public PatternGenerator3(String thedataPath, String outputFile, String weekdayStart, String weekendStart, String dateSeparator){
		super(thedataPath, outputFile,  weekdayStart, weekendStart, dateSeparator);		
	}
	
	
	/**
	 * Create a workload pattern required to work as a baseline; this baseline
	 * can be used to become the starting value of a workload pattern or a mechanism
	 * to enhance its performance. 
	 */
	@Override
	public void createBaseline(){
		// Must run first so getBaseline holds the new value. From then on, block ceilings start at
		// baseline plus step.
		super.createBaseline();
		/* From now on, the baseline or the floor to obtain blocks of resources are
		 * the same thing
		 */
		setFloorOfresourceBlocks(getBaseline());
	}
}
