package cyvaZo;

/**
 * Workload pattern generator with tag-value formatted output
 * and no rule numbers.
 */
public class PatternGenerator4 extends PatternGenerator3 {

	/**
	 * Constructor
	 */
	public PatternGenerator4(String thedataPath, String outputFile, String weekdayStart, String weekendStart, String dateSeparator){
		super(thedataPath, outputFile,  weekdayStart, weekendStart, dateSeparator);

		// Configuring the Overwritten Structure
		setBaselineString("Baseline:");
		// With NL empty, the single space keeps the baseline apart from the first rule, since all
		// output shares one line.
		setRuleSeparatorString(" ");
		setTagValueSeparator(":");
		setBaselineReferenceInRule("baseline");
		setUseNumRule(false);
		setNL("");
	}
	
}
