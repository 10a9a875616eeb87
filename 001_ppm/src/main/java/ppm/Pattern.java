package ppm;

import java.util.ArrayList;

/**
 * Holds a baseline value and the Rules built for one pattern.
 */
public class Pattern {
	private int BaseLine;
	private int patternNum;
	private ArrayList<Rule> RuleList;
	
	public Pattern(int patternNum, int baseLine) {
		this.patternNum = patternNum;
		this.BaseLine = baseLine;
		RuleList = new ArrayList<Rule>();
	}
	public Pattern(int patternNum, int baseLine, ArrayList<Rule> ruleList) {
		this(patternNum,baseLine);
		// This keeps the caller's list itself, not a copy, and trims its capacity. A null list
		// throws NullPointerException here.
		this.RuleList = ruleList;
		this.RuleList.trimToSize();
	}
	
	public int getBaseLine() {
		return this.BaseLine;
	}
	/**
	 * This returns the internal list, so changes the caller makes to it change this pattern.
	 */
	public ArrayList<Rule> getRuleList() {
		this.RuleList.trimToSize();
		return this.RuleList;
	}
	
	public void setBaseLine(int baseLine) {
		this.BaseLine = baseLine;
	}
	public void setRuleList(ArrayList<Rule> ruleList) {
		this.RuleList = ruleList;
		this.RuleList.trimToSize();
	}
	
	public void addRuleToList(int ruleNum, ArrayList<ArrayList<Variance>> variances, int startMonth, int startDay,int startHour) {
		Rule r = new Rule(ruleNum,variances,startMonth,startDay,startHour);
		this.RuleList.add(r);
		this.RuleList.trimToSize();
	}
	
	/**
	 * 
	 * @param ruleNum
	 * @param variances
	 * @param startMonth The month at which the rule will first start
	 * @param startDay The day at which the rule will first start
	 * @param startHour The hour at which the rule will first start
	 * @param repeatFreq The frequency at which this rule will be repeated
	 * @param endMonth The month at which the rule will end
	 * @param endDay The day at which the rule will end
	 * @param endHour The hour at which the rule will end
	 */
	public void addRuleToList(int ruleNum, ArrayList<ArrayList<Variance>> variances, int startMonth, int startDay,
			int startHour, String repeatFreq, int endMonth, int endDay, int endHour) {
		Rule r = new Rule(ruleNum,variances,startMonth,startDay,startHour,repeatFreq,endMonth,endDay,endHour);
		this.RuleList.add(r);
		this.RuleList.trimToSize();
	}
	
	
	public void setPatternNum(int patternNum) {
		this.patternNum = patternNum;
	}
	
	public int getPatternNum() {
		return this.patternNum;
	}
	
	/**
	 * This is true once at least one rule has been added.
	 */
	public boolean hasRules() {
		RuleList.trimToSize();
		if(RuleList.size() > 0) 
			return true;
		
		return false;
	}
}
