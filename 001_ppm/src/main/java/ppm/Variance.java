package ppm;

/**
 * Class used to represent variances. These are used by Rule in Rule
 * collections. Each Rule contains a list of variances and the operation, associated with the 
 * time period manifested by the Rule, are found from the Rule's list of variances.
 *
 */
public class Variance {

	/**The probability of the Variance occurring.
	*/
	private double Probability;
	
	/**The String containing the operation to be performed on the 
	 *resource by the Variance.
	*/
	private String Operation;
	
	/** The value that the resource can be incremented or decremented by, or the 
	 * resource's value can be multiplied or divided by.
	 */
	private int ResourceOperand;
	
	//Constructors
	
	/**
	 * Creates a new Variance, with the probability being 100% and an operand of zero.
	 * @param operation
	 */
	public Variance(String operation) {
		// Defaults to probability 1.0 and operand 0.
		this(1.0, operation, 0);
	}
	
	/**
	 * Creates a new Variance with a probability of 100%.
	 * @param operation
	 * @param operand
	 */
	public Variance(String operation, int operand) {
		this(1.0, operation, operand);
	}
	
	/**
	 * Creates a new Variance with a user set probability and an operand of 0.
	 * @param prob
	 * @param operation
	 */
	public Variance(double prob, String operation) {
		this(prob, operation, 0);
	}
	
	/**
	 * Creates a new Variance with all the fields set by the passed arguments.
	 * @param prob the probability of the Variance occurring.
	 * @param operation the operation to be performed on the resource.
	 * @param operand the amount added, subtracted, multiplied or divided by the resource.
	 */
	public Variance (double prob, String operation, int operand) {
		// Values are stored as given. Neither the probability range nor the operation name is
		// checked here.
		setProbability(prob);
		setOperation(operation);
		setResourceOperand(operand);
	}
	
	//Getters and setters
	
	/**
	 * Sets the operand that will be added, subtracted, multiplied or divided by the resource.
	 * @param resourceOperand the amount added, subtracted, multiplied or divided by the resource.
	 */
	public void setResourceOperand(int resourceOperand) {
		this.ResourceOperand = resourceOperand;
	}
	
	/**
	 * Gets the operand that will be added, subtracted, multiplied or divided by the resource.
	 * @return the operand added, subtracted, multiplied or divided by the resource.
	 */
	public int getResourceOperand() {
		// For "mult" the product can exceed MAXRES; the generated formula clamps it with min.
		return ResourceOperand;
	}
	
	/**
	 * Gets the resource operand as a String. This replaces the Java method toString() and also
	 * prevents a method from having to call toString() on the operand everytime it is required as 
	 * a String.
	 * @return the String representation of the resource operand.
	 */
	public String getResourceOperandAsString() {
		// Plain decimal form; a negative operand keeps its leading minus, for example "-5".
		return String.valueOf(this.ResourceOperand);
	}


	/**
	 * Sets the operation that can be performed on the resource. The operation is a placeholder 
	 * String which will be replaced by a String representing the operation using the utility PrismTranslator.
	 * "add" allows an operand amount to be added onto the resource. "sub" allows the operand amount
	 * to be subtracted from the resource. "mult" will multiply the resource by the operand amount.
	 * "div" will divide the resource by an operand amount.
	 * @param operation the operation to be performed on the resource.
	 */
	public void setOperation(String operation) {
		// These operation names match keys of PrismConstants.OPERATORS, which also holds "exp",
		// "baseline" and the "baseline-" forms.
		this.Operation = operation;
	}

	/**
	 * Gets the operation that can be performed on the resource. The operation is a placeholder 
	 * String which will be replaced by a String representing the operation using the utility PrismTranslator.
	 * "add" allows an operand amount to be added onto the resource. "sub" allows the operand amount
	 * to be subtracted from the resource. "mult" will multiply the resource by the operand amount.
	 * "div" will divide the resource by an operand amount.
	 * @return the operation to be performed on the resource.
	 */
	public String getOperation() {
		return Operation;
	}

	/**
	 * Sets the probability of the Variance occurring.
	 * @param probability the probability of the Variance occurring.
	 */
	public void setProbability(double probability) {
		this.Probability = probability;
	}

	/**
	 * Gets the probability of the Variance occurring.
	 * @return the probability of the Variance occurring.
	 */
	public double getProbability() {
		return Probability;
	}
	
	/**
	 * Gets the probability as a String of the Variance occurring. This will take the 
	 * place of toString() when there is a definite need for a probability to be returned
	 * as a String.
	 * @return the String representing the probability of the Variance occurring.
	 */
	public String getProbabilityAsString () {
		// String.valueOf gives "0.25" for 0.25 and "1.0" for 1.0. Below 0.001 it switches to E
		// notation, for example "1.0E-4".
		return String.valueOf(this.Probability);
	}
}
