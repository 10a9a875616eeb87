/*
 * Walks an ANTLR tree-node stream of pattern definitions and builds Pattern, Rule and Variance
 * objects into a map keyed "Pattern1", "Pattern2" and so on. patterns() is the entry point. It
 * repeatedly calls pattern(), which reads a BASELINEKEYWORD node's number through base() and, when
 * RULEKEYWORD subtrees follow, collects them through ruleList() and rule(). Each rule gets a Rule
 * from its start date, receives lists of Variance objects gathered by variation, probDistSet,
 * probDist and prob, and can take a repeat frequency and until date. These methods pass partial
 * results through the shared fields ruleList, probDistSet, variances, pat_no and rule_no, so each
 * field must be reset before the nested calls that fill it.
 */
package ppm;

import java.util.ArrayList;
import java.util.HashMap;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.BitSet;
import org.antlr.runtime.DFA;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.MismatchedSetException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;
import org.antlr.runtime.tree.TreeRuleReturnScope;

/**
 * Each method named after a grammar rule consumes nodes from the TreeNodeStream given to the
 * constructor. The Token.DOWN and Token.UP markers bracket a node's children, so matching them
 * enters and leaves a subtree. Every such method catches RecognitionException, reports it,
 * recovers and returns its default result.
 */
public class ppgTree extends TreeParser {
    /**
     * Indexed by token type, so tokenNames[4] is "ADD", matching ADD=4; the first four slots
     * belong to ANTLR's invalid, end-of-rule, DOWN and UP markers.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "ADD", "BL_ADD", "SUB", "BL_SUB", "MULT", "BL_MULT", "DIV", "BL_DIV", "EXP", "BL_EXP", "BL_OP", "VARYKEYWORD", "BASELINEKEYWORD", "STARTDATEKEYWORD", "RULEKEYWORD", "REPEATKEYWORD", "UNTILKEYWORD", "DAY", "WEEK", "WEEKDAY", "WEEKEND", "MONTH", "PROB", "PROBDIST", "Number", "Month", "COMMA", "Day", "LBRACKET", "RBRACKET", "LCURLYBRACKET", "RCURLYBRACKET", "LSQUAREBRACKET", "RSQUAREBRACKET", "PLUS", "NormNumber", "Digit", "NonZeroDigit", "Digits", "SEMICOLON", "WHITESPACE", "':'"
    };
    /**
     * pattern() treats EOF after a baseline-only subtree as the end of that pattern.
     */
    public static final int EOF=-1;
    /**
     * Token type of the ':' literal, which is the last entry of tokenNames.
     */
    public static final int T__45=45;
    /**
     * ADD through BL_EXP are the contiguous values 4 to 13, which lets opp() and operation() test
     * them with one range check; BL_OP at 14 falls just outside that range.
     */
    public static final int ADD=4;
    public static final int BL_ADD=5;
    public static final int SUB=6;
    public static final int BL_SUB=7;
    public static final int MULT=8;
    public static final int BL_MULT=9;
    public static final int DIV=10;
    public static final int BL_DIV=11;
    public static final int EXP=12;
    public static final int BL_EXP=13;
    public static final int BL_OP=14;
    public static final int VARYKEYWORD=15;
    public static final int BASELINEKEYWORD=16;
    public static final int STARTDATEKEYWORD=17;
    public static final int RULEKEYWORD=18;
    public static final int REPEATKEYWORD=19;
    public static final int UNTILKEYWORD=20;
    /**
     * DAY through MONTH are the contiguous values 21 to 25, and frequency() tests them as one
     * range.
     */
    public static final int DAY=21;
    public static final int WEEK=22;
    public static final int WEEKDAY=23;
    public static final int WEEKEND=24;
    public static final int MONTH=25;
    public static final int PROB=26;
    public static final int PROBDIST=27;
    /**
     * The text of Number nodes is read with Integer.parseInt in base(), date() and parm_op().
     */
    public static final int Number=28;
    public static final int Month=29;
    public static final int COMMA=30;
    public static final int Day=31;
    public static final int LBRACKET=32;
    public static final int RBRACKET=33;
    public static final int LCURLYBRACKET=34;
    public static final int RCURLYBRACKET=35;
    public static final int LSQUAREBRACKET=36;
    public static final int RSQUAREBRACKET=37;
    public static final int PLUS=38;
    /**
     * The text of a NormNumber node is trimmed and read as a double in prob().
     */
    public static final int NormNumber=39;
    public static final int Digit=40;
    public static final int NonZeroDigit=41;
    public static final int Digits=42;
    public static final int SEMICOLON=43;
    public static final int WHITESPACE=44;

    
    /**
     * Starts with a fresh RecognizerSharedState, which holds the follow-set stack and error flags
     * used by every method below.
     */
    public ppgTree(TreeNodeStream input) {
        this(input, new RecognizerSharedState());
    }
    /**
     * Accepts a caller-supplied RecognizerSharedState; pushFollow and state._fsp in each method
     * push and pop that state's follow stack.
     */
    public ppgTree(TreeNodeStream input, RecognizerSharedState state) {
        super(input, state);
         
    }
    
    /**
     * BaseRecognizer uses this array to turn token types into names in its error messages.
     */
    public String[] getTokenNames() { return ppgTree.tokenNames; }
    public String getGrammarFileName() { return "C:\\Users\\devuser\\Summer Work\\antlr work\\ppgTree.g"; }


    /**
     * Output of the walk. Keys are "Pattern" plus pat_no, so the first pattern is stored under
     * "Pattern1". Entries build up across calls on the same instance and are never removed here.
     */
    HashMap<String, Pattern> memory = new HashMap<String, Pattern>();
    /**
     * pattern() replaces this with a new list before each pattern that has rules, and rule()
     * appends to it. The same list object is handed to that pattern's Pattern.
     */
    ArrayList<Rule> ruleList;
    /**
     * rule() replaces this list for each rule, and probDist() appends one inner list per PROBDIST
     * node. singlerule() then gives it to the Rule through setVarianceList.
     */
    ArrayList<ArrayList<Variance>> probDistSet;
    /**
     * probDist() replaces this list for each PROBDIST node, and prob() appends one Variance per
     * PROB subtree.
     */
    ArrayList<Variance> variances;
    /**
     * Incremented before each map insert, so pattern numbers start at 1. It is never reset, so
     * numbering keeps climbing across patterns.
     */
    int pat_no = 0;
    /**
     * rule() increments this before startDate() reads it. pattern() sets it back to 0 after each
     * pattern with rules, so rules are numbered 1, 2, and so on within each pattern.
     */
    int rule_no = 0;
    String dist = "";

    /**
     * Returns the field itself rather than a new map, so later parses on this instance keep adding
     * to the map the caller holds.
     */
    public HashMap<String,Pattern> getMemoryHashMap() {
        return memory;
    }

    /**
     * pattern() uses this two-argument form for a pattern that has a baseline but no rules.
     */
    public Pattern createPattern(int number, int BaseLine) {
        return new Pattern(number,BaseLine);
    }

    /**
     * pattern() uses this form when RULEKEYWORD subtrees followed the baseline, passing the list
     * that rule() filled.
     */
    public Pattern createPattern(int number, int BaseLine, ArrayList<Rule> rules) {
        return new Pattern(number, BaseLine,rules);
    }

    /**
     * Each createRule overload forwards to the Rule constructor with the same arguments.
     * startDate() calls only the four-int form; variances and repeat data are added afterwards
     * through setVarianceList, setUntilDate and setRepeatFrequency.
     */
    public Rule createRule(int ruleNum, ArrayList<ArrayList<Variance>> variances,int startMonth, int startDay, int startHour) {
        return new Rule(ruleNum,variances,startMonth,startDay,startHour);
    }

    public Rule createRule(int ruleNum, ArrayList<ArrayList<Variance>> variances,int startMonth, int startDay, int startHour,String repeatFreq, 
            int endMonth, int endDay, int endHour) {
        return new Rule(ruleNum,variances,startMonth,startDay,startHour,repeatFreq,endMonth,endDay,endHour);
    }

    public Rule createRule(int ruleNum, int startMonth, int startDay, int startHour) {
        return new Rule(ruleNum,startMonth,startDay,startHour);
    }

    public Rule createRule(int ruleNum, int startMonth, int startDay, int startHour,String repeatFreq,
            int endMonth, int endDay, int endHour) {
        return new Rule(ruleNum,startMonth,startDay,startHour, repeatFreq,endMonth,endDay,endHour);
    }

    /**
     * prob() calls this form when the operation's operand is zero or more, and the two-argument
     * (prob, operation) form otherwise.
     */
    public Variance createVariance(double prob, String operation, int operand) {
        return new Variance(prob,operation,operand);
    }

    public Variance createVariance(String operation, int operand) {
        return new Variance(operation,operand);
    }

    public Variance createVariance(String operation) {
        return new Variance(operation);
    }

    public Variance createVariance(double prob, String operation) {
        return new Variance(prob,operation);
    }

    
    // $ANTLR start "patterns"
    public final void patterns() throws RecognitionException {
        // Matches one or more pattern subtrees. If the first node is not BASELINEKEYWORD, an
        // EarlyExitException is raised and then reported by the catch below.
        try {
            {
            // Counts the patterns matched so far. A value of zero when a non-BASELINEKEYWORD node
            // appears means the input held no pattern at all.
            int cnt1=0;
            loop1:
            do {
                int alt1=2;
                int LA1_0 = input.LA(1);

                // The loop continues only while the next node is BASELINEKEYWORD; any other type,
                // EOF included, ends it once one pattern has been read.
                if ( (LA1_0==BASELINEKEYWORD) ) {
                    alt1=1;
                }


                switch (alt1) {
            	case 1 :
            	    {
            	    // pushFollow records what may follow this call for error recovery, and
            	    // state._fsp-- pops it afterwards; the two must stay paired around each
            	    // sub-call.
            	    pushFollow(FOLLOW_pattern_in_patterns56);
            	    pattern();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    // Leaves the loop normally after at least one pattern. With none, the code
            	    // falls through to the throw.
            	    if ( cnt1 >= 1 ) break loop1;
                        EarlyExitException eee =
                            new EarlyExitException(1, input);
                        throw eee;
                }
                cnt1++;
            } while (true);


            }

                
        }
        catch (RecognitionException re) {
            // reportError logs the problem and recover skips nodes to resynchronise. The method
            // then returns normally, so the caller sees only what was already stored in memory.
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "patterns"


    // $ANTLR start "pattern"
    public final void pattern() throws RecognitionException {
        // Stays 0 if base() has to recover from an error.
        int b = 0;


        try {
            // Looks five nodes ahead across the flattened BASELINEKEYWORD DOWN Number UP subtree.
            // A RULEKEYWORD next selects alternative 2, the pattern with rules; EOF or another
            // BASELINEKEYWORD selects alternative 1, the baseline alone. For example, BASELINE
            // DOWN 40 UP RULE selects 2.
            int alt2=2;
            switch ( input.LA(1) ) {
            case BASELINEKEYWORD:
                {
                int LA2_1 = input.LA(2);

                if ( (LA2_1==DOWN) ) {
                    int LA2_2 = input.LA(3);

                    if ( (LA2_2==Number) ) {
                        int LA2_3 = input.LA(4);

                        if ( (LA2_3==UP) ) {
                            switch ( input.LA(5) ) {
                            case RULEKEYWORD:
                                {
                                alt2=2;
                                }
                                break;
                            case EOF:
                            case BASELINEKEYWORD:
                                {
                                alt2=1;
                                }
                                break;
                            default:
                                // Any other node at any of the five look-ahead positions raises
                                // NoViableAltException. The numbers passed identify decision 2 and
                                // the look-ahead state in error messages.
                                NoViableAltException nvae =
                                    new NoViableAltException("", 2, 4, input);

                                throw nvae;
                            }

                        }
                        else {
                            NoViableAltException nvae =
                                new NoViableAltException("", 2, 3, input);

                            throw nvae;
                        }
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("", 2, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 2, 1, input);

                    throw nvae;
                }
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("", 2, 0, input);

                throw nvae;
            }

            switch (alt2) {
                case 1 :
                    {
                    pushFollow(FOLLOW_base_in_pattern72);
                    b=base();

                    state._fsp--;

                    // pat_no is incremented first, so the first baseline-only pattern with b=40 is
                    // stored as "Pattern1" with Pattern(1, 40).
                    pat_no++;
                            memory.put("Pattern"+pat_no,createPattern(pat_no,b));

                    }
                    break;
                case 2 :
                    {
                    // The list must be replaced before ruleList() runs, because rule() appends to
                    // this field; a shared list would mix rules from different patterns.
                    ruleList = new ArrayList<Rule>();

                    pushFollow(FOLLOW_base_in_pattern85);
                    b=base();

                    state._fsp--;


                    pushFollow(FOLLOW_ruleList_in_pattern87);
                    ruleList();

                    state._fsp--;


                    // For example, a second pattern that has rules is stored under "Pattern2" with
                    // Pattern(2, b, ruleList).
                    pat_no++;
                            Pattern pat = createPattern(pat_no,b,ruleList);
                            memory.put("Pattern"+pat_no, pat);
                            // Resets the counter so the next pattern's rules are numbered from 1
                            // again.
                            rule_no = 0;

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "pattern"


    // $ANTLR start "base"
    public final int base() throws RecognitionException {
        // Returned as 0 when matching fails and recovery takes over.
        int num = 0;

        CommonTree Number1=null;

        try {
            {
            // Expects a BASELINEKEYWORD node whose only child is a Number.
            match(input,BASELINEKEYWORD,FOLLOW_BASELINEKEYWORD_in_base113); 

            match(input, Token.DOWN, null); 
            Number1=(CommonTree)match(input,Number,FOLLOW_Number_in_base115); 

            match(input, Token.UP, null); 

                     // For example, the text "120" gives 120. Text that is not an integer makes
                     // Integer.parseInt throw NumberFormatException, which is not a
                     // RecognitionException, so it escapes the catch below.
                     num = Integer.parseInt((Number1!=null?Number1.getText():null));

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return num;
    }
    // $ANTLR end "base"


    // $ANTLR start "ruleList"
    public final void ruleList() throws RecognitionException {
        // Matches one or more RULEKEYWORD subtrees; each rule() call appends its Rule to the
        // shared ruleList field.
        try {
            {
            int cnt3=0;
            loop3:
            do {
                int alt3=2;
                int LA3_0 = input.LA(1);

                if ( (LA3_0==RULEKEYWORD) ) {
                    alt3=1;
                }


                switch (alt3) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_rule_in_ruleList130);
            	    rule();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    // Only an empty run reaches the EarlyExitException. pattern() calls this
            	    // method only after its look-ahead saw RULEKEYWORD.
            	    if ( cnt3 >= 1 ) break loop3;
                        EarlyExitException eee =
                            new EarlyExitException(3, input);
                        throw eee;
                }
                cnt3++;
            } while (true);


            }

                
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "ruleList"


    // $ANTLR start "rule"
    public final void rule() throws RecognitionException {
        // s is the rule built by singlerule(). r stays null when no REPEATKEYWORD follows.
        Rule s =null;

        repeat_return r =null;


        try {
            {
            {
            // Both steps must come before singlerule(): startDate() reads rule_no to number the
            // new Rule, and variation() fills the fresh probDistSet.
            probDistSet = new ArrayList<ArrayList<Variance>>();
                            rule_no++;
                        
            pushFollow(FOLLOW_singlerule_in_rule151);
            s=singlerule();

            state._fsp--;


            int alt4=2;
            int LA4_0 = input.LA(1);

            // A REPEATKEYWORD subtree placed right after the RULE subtree, as its sibling, is read
            // as this rule's repeat clause.
            if ( (LA4_0==REPEATKEYWORD) ) {
                alt4=1;
            }
            switch (alt4) {
                case 1 :
                    {
                    pushFollow(FOLLOW_repeat_in_rule155);
                    r=repeat();

                    state._fsp--;


                    }
                    break;

            }


                    Rule rule = s;
                    // Repeat data is applied only when repeat() produced a frequency. If
                    // frequency() recovered from an error and returned null, the rule keeps no
                    // until date or frequency.
                    if ((r!=null?r.rep:null) != null) {
                        rule.setUntilDate((r!=null?r.uM:0),(r!=null?r.uD:0),(r!=null?r.uH:0));         
                        rule.setRepeatFrequency((r!=null?r.rep:null));
                    }
                        // Appends to the list that belongs to the pattern currently being read.
                        ruleList.add(rule);
                     

            }


            }

                
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "rule"


    // $ANTLR start "singlerule"
    public final Rule singlerule() throws RecognitionException {
        // Stays null if matching fails before the Rule is built.
        Rule r = null;

        Rule sd =null;


        try {
            {
            // Expects a RULEKEYWORD node whose children are a startDate subtree followed by a
            // variation subtree, in that order.
            match(input,RULEKEYWORD,FOLLOW_RULEKEYWORD_in_singlerule186); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_startDate_in_singlerule190);
            sd=startDate();

            state._fsp--;


            pushFollow(FOLLOW_variation_in_singlerule194);
            variation();

            state._fsp--;


            match(input, Token.UP, null); 


                     // The Rule from startDate() receives the probDistSet list that variation()
                     // has just filled, the same object rule() created for this rule.
                     Rule rule = sd;
                     rule.setVarianceList(probDistSet);
                     r = rule;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return r;
    }
    // $ANTLR end "singlerule"


    // $ANTLR start "repeatrule"
    public final Rule repeatrule() throws RecognitionException {
        // Reads a rule subtree, then a DOWN marker, a repeat subtree and an UP marker, and returns
        // the combined Rule through its return value instead of adding it to ruleList.
        Rule rr = null;

        Rule s =null;

        repeat_return r =null;


        try {
            {
            {
            pushFollow(FOLLOW_singlerule_in_repeatrule218);
            s=singlerule();

            state._fsp--;


            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_repeat_in_repeatrule222);
            r=repeat();

            state._fsp--;


            match(input, Token.UP, null); 

            }


                 
                    // Unlike rule(), this applies the until date and frequency without checking
                    // them, so a null frequency from a recovered frequency() is passed to
                    // setRepeatFrequency.
                    Rule rule = s;
                    rule.setUntilDate((r!=null?r.uM:0),(r!=null?r.uD:0),(r!=null?r.uH:0));         
                    rule.setRepeatFrequency((r!=null?r.rep:null));
                    rr = rule;
                    

            }

                
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return rr;
    }
    // $ANTLR end "repeatrule"

    public static class repeat_return extends TreeRuleReturnScope {
        /**
         * rep holds the frequency node's text; uM, uD and uH hold the until month, day and hour,
         * which stay 0 unless until() fills them.
         */
        public String rep;
        public int uM;
        public int uD;
        public int uH;
    };

    // $ANTLR start "repeat"
    public final repeat_return repeat() throws RecognitionException {
        // start records the first node of the subtree, as TreeRuleReturnScope expects.
        repeat_return retval = new repeat_return();
        retval.start = input.LT(1);


        String f =null;

        until_return t =null;


        try {
            {
            // Expects a REPEATKEYWORD node with a frequency node and then an until subtree as its
            // children.
            match(input,REPEATKEYWORD,FOLLOW_REPEATKEYWORD_in_repeat245); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_frequency_in_repeat249);
            f=frequency();

            state._fsp--;


            pushFollow(FOLLOW_until_in_repeat253);
            t=until();

            state._fsp--;


            match(input, Token.UP, null); 


                     // The until values are copied from until()'s result. If until() recovered
                     // from an error, they keep its defaults of 0.
                     retval.rep = f;
                     retval.uM = (t!=null?t.M:0);
                     retval.uD = (t!=null?t.D:0);
                     retval.uH = (t!=null?t.H:0);
                     
         

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "repeat"

    public static class until_return extends TreeRuleReturnScope {
        /**
         * The month, day and hour of the until date, copied from date().
         */
        public int M;
        public int D;
        public int H;
    };

    // $ANTLR start "until"
    public final until_return until() throws RecognitionException {
        until_return retval = new until_return();
        retval.start = input.LT(1);


        date_return d =null;


        try {
            {
            // Expects an UNTILKEYWORD node whose single child is a date subtree.
            match(input,UNTILKEYWORD,FOLLOW_UNTILKEYWORD_in_until272); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_date_in_until276);
            d=date();

            state._fsp--;


            match(input, Token.UP, null); 

                     // Copies the date fields. If date() recovered from an error, its fields stay
                     // at 0.
                     retval.M = (d!=null?d.month:0);
                     retval.D = (d!=null?d.day:0);
                     retval.H = (d!=null?d.hour:0);

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "until"


    // $ANTLR start "startDate"
    public final Rule startDate() throws RecognitionException {
        // Stays null if matching fails before the Rule is created.
        Rule rul = null;

        date_return d =null;


        try {
            {
            match(input,STARTDATEKEYWORD,FOLLOW_STARTDATEKEYWORD_in_startDate297); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_date_in_startDate301);
            d=date();

            state._fsp--;


            match(input, Token.UP, null); 


                         // Creates the Rule with the rule_no that rule() has just incremented. For
                         // example, the second rule of a pattern dated day 5, hour 14 becomes
                         // createRule(2, month, 5, 14).
                         rul = createRule(rule_no,(d!=null?d.month:0),(d!=null?d.day:0),(d!=null?d.hour:0));

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return rul;
    }
    // $ANTLR end "startDate"

    public static class date_return extends TreeRuleReturnScope {
        /**
         * Filled by date(). day and hour get defaults when the tree leaves them out.
         */
        public int month;
        public int day;
        public int hour;
    };

    // $ANTLR start "date"
    public final date_return date() throws RecognitionException {
        date_return retval = new date_return();
        retval.start = input.LT(1);


        CommonTree m=null;
        CommonTree d=null;
        CommonTree h=null;

        try {
            // Chooses among three alternatives by looking up to four nodes ahead. Month DOWN
            // Number Number selects 1 (day and hour). Month DOWN Number UP selects 2 (day only). A
            // Month leaf followed directly by its parent's UP selects 3 (month only). Any other
            // sequence raises NoViableAltException.
            int alt5=3;
            int LA5_0 = input.LA(1);

            if ( (LA5_0==Month) ) {
                int LA5_1 = input.LA(2);

                if ( (LA5_1==DOWN) ) {
                    int LA5_2 = input.LA(3);

                    if ( (LA5_2==Number) ) {
                        int LA5_4 = input.LA(4);

                        if ( (LA5_4==Number) ) {
                            alt5=1;
                        }
                        else if ( (LA5_4==UP) ) {
                            alt5=2;
                        }
                        else {
                            NoViableAltException nvae =
                                new NoViableAltException("", 5, 4, input);

                            throw nvae;
                        }
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("", 5, 2, input);

                        throw nvae;
                    }
                }
                else if ( (LA5_1==UP) ) {
                    alt5=3;
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("", 5, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 5, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    {
                    m=(CommonTree)match(input,Month,FOLLOW_Month_in_date327); 

                    match(input, Token.DOWN, null); 
                    d=(CommonTree)match(input,Number,FOLLOW_Number_in_date331); 

                    h=(CommonTree)match(input,Number,FOLLOW_Number_in_date335); 

                    match(input, Token.UP, null); 
                    // The month is the int that PrismTranslator.convertMonthNameToNumber returns
                    // for the node's text. For example, children "5" and "14" give day 5 and hour
                    // 14.
                    retval.month = PrismTranslator.convertMonthNameToNumber((m!=null?m.getText():null));
                        retval.day = Integer.parseInt((d!=null?d.getText():null));
                        retval.hour = Integer.parseInt((h!=null?h.getText():null));

                    }
                    break;
                case 2 :
                    {
                    m=(CommonTree)match(input,Month,FOLLOW_Month_in_date348); 

                    match(input, Token.DOWN, null); 
                    d=(CommonTree)match(input,Number,FOLLOW_Number_in_date352); 

                    match(input, Token.UP, null); 
                    retval.month = PrismTranslator.convertMonthNameToNumber((m!=null?m.getText():null));
                        retval.day = Integer.parseInt((d!=null?d.getText():null));
                        // With only a day given, the hour defaults to 0.
                        retval.hour = 0;

                    }
                    break;
                case 3 :
                    {
                    m=(CommonTree)match(input,Month,FOLLOW_Month_in_date362); 

                    retval.month = PrismTranslator.convertMonthNameToNumber((m!=null?m.getText():null));
                        // A bare month gives day 1 at hour 0.
                        retval.day = 1;
                        retval.hour = 0;

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "date"


    // $ANTLR start "frequency"
    public final String frequency() throws RecognitionException {
        // Returns the text of one node whose type is DAY, WEEK, WEEKDAY, WEEKEND, MONTH, Month or
        // Day. Any other type raises MismatchedSetException, which is reported, and the method
        // returns null.
        String f = null;

        CommonTree fr=null;

        try {
            {
            // The node is captured before consume() so its text is still available after the
            // stream moves on.
            fr=(CommonTree)input.LT(1);

            if ( (input.LA(1) >= DAY && input.LA(1) <= MONTH)||input.LA(1)==Month||input.LA(1)==Day ) {
                input.consume();
                // Clearing errorRecovery after a successful match lets reportError report later
                // errors instead of suppressing them.
                state.errorRecovery=false;
            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                throw mse;
            }


                     f = (fr!=null?fr.getText():null);
                     

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return f;
    }
    // $ANTLR end "frequency"

    public static class operation_return extends TreeRuleReturnScope {
        /**
         * op is the operator text. num is the operand, or -1 for the BL_OP form, which has no
         * parameter.
         */
        public String op;
        public int num;
    };

    // $ANTLR start "operation"
    public final operation_return operation() throws RecognitionException {
        operation_return retval = new operation_return();
        retval.start = input.LT(1);


        noparm_op_return n =null;

        parm_op_return p =null;


        try {
            // BL_OP selects the no-parameter form, and ADD through BL_EXP select the form with an
            // operand; any other type raises NoViableAltException.
            int alt6=2;
            int LA6_0 = input.LA(1);

            if ( (LA6_0==BL_OP) ) {
                alt6=1;
            }
            else if ( ((LA6_0>=ADD && LA6_0<=BL_EXP)) ) {
                alt6=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("", 6, 0, input);

                throw nvae;
            }
            switch (alt6) {
                case 1 :
                    {
                    pushFollow(FOLLOW_noparm_op_in_operation424);
                    n=noparm_op();

                    state._fsp--;



                            // The text comes from the underlying token stream between the start
                            // and stop token indexes of the BL_OP node. num is set to -1, which
                            // makes prob() use the two-argument createVariance.
                            retval.op = (n!=null?input.getTokenStream().toString(
                                               input.getTreeAdaptor().getTokenStartIndex(n.start),
                                               input.getTreeAdaptor().getTokenStopIndex(n.start)):null);
                            retval.num = -1;

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_parm_op_in_operation432);
                    p=parm_op();

                    state._fsp--;



                            // Copies the operator text and operand from parm_op(); the fallbacks
                            // apply only if p were null.
                            retval.op = (p!=null?p.op:null);
                            retval.num = (p!=null?p.num:0);

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "operation"

    public static class noparm_op_return extends TreeRuleReturnScope {
    };

    // $ANTLR start "noparm_op"
    public final noparm_op_return noparm_op() throws RecognitionException {
        // Matches a single BL_OP leaf. The result carries only its start node, which operation()
        // uses to recover the text.
        noparm_op_return retval = new noparm_op_return();
        retval.start = input.LT(1);


        try {
            {
            match(input,BL_OP,FOLLOW_BL_OP_in_noparm_op444); 

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "noparm_op"


    // $ANTLR start "variation"
    public final void variation() throws RecognitionException {
        // Expects a VARYKEYWORD node whose children are one or more PROBDIST subtrees; all
        // Variance data ends up in the shared probDistSet field.
        try {
            {
            match(input,VARYKEYWORD,FOLLOW_VARYKEYWORD_in_variation455); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_probDistSet_in_variation457);
            probDistSet();

            state._fsp--;


            match(input, Token.UP, null); 

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "variation"

    public static class parm_op_return extends TreeRuleReturnScope {
        public String op;
        public int num;
    };

    // $ANTLR start "parm_op"
    public final parm_op_return parm_op() throws RecognitionException {
        // Reads an operator node from opp() and its single Number child. For example, an ADD node
        // with child 3 gives op set to that node's text and num set to 3.
        parm_op_return retval = new parm_op_return();
        retval.start = input.LT(1);


        CommonTree Number2=null;
        String oppp =null;


        try {
            {
            pushFollow(FOLLOW_opp_in_parm_op484);
            oppp=opp();

            state._fsp--;


            match(input, Token.DOWN, null); 
            Number2=(CommonTree)match(input,Number,FOLLOW_Number_in_parm_op487); 

            match(input, Token.UP, null); 

                    retval.op = oppp;
                    // As in base(), text that is not an integer throws NumberFormatException,
                    // which the catch below does not handle.
                    retval.num = Integer.parseInt((Number2!=null?Number2.getText():null));

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return retval;
    }
    // $ANTLR end "parm_op"


    // $ANTLR start "opp"
    public final String opp() throws RecognitionException {
        // Accepts one node typed ADD through BL_EXP, the ten arithmetic operators, and excludes
        // BL_OP. Any other type raises MismatchedSetException, and math stays null.
        String math = null;

        CommonTree opToken=null;

        try {
            {
            // Captured before consume() so the operator's text can be returned afterwards.
            opToken=(CommonTree)input.LT(1);

            if ( (input.LA(1) >= ADD && input.LA(1) <= BL_EXP) ) {
                input.consume();
                state.errorRecovery=false;
            }
            else {
                MismatchedSetException mse = new MismatchedSetException(null,input);
                throw mse;
            }


                      math = (opToken!=null?opToken.getText():null);
                    
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return math;
    }
    // $ANTLR end "opp"


    // $ANTLR start "probDistSet"
    public final void probDistSet() throws RecognitionException {
        // Matches one or more PROBDIST subtrees. Each adds one inner list, so two PROBDIST nodes
        // leave probDistSet with two entries.
        try {
            {
            int cnt7=0;
            loop7:
            do {
                int alt7=2;
                int LA7_0 = input.LA(1);

                if ( (LA7_0==PROBDIST) ) {
                    alt7=1;
                }


                switch (alt7) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_probDist_in_probDistSet569);
            	    probDist();

            	    state._fsp--;


            	    }
            	    break;

            	default :
            	    // Leaves the loop once at least one PROBDIST has been read; none at all raises
            	    // EarlyExitException.
            	    if ( cnt7 >= 1 ) break loop7;
                        EarlyExitException eee =
                            new EarlyExitException(7, input);
                        throw eee;
                }
                cnt7++;
            } while (true);


            }

                
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "probDistSet"


    // $ANTLR start "probDist"
    public final void probDist() throws RecognitionException {
        try {
            {
            // Replaced before probList() runs so that this inner list holds only this node's
            // Variance objects and no list is shared between PROBDIST nodes.
            variances = new ArrayList<Variance>();
            match(input,PROBDIST,FOLLOW_PROBDIST_in_probDist585); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_probList_in_probDist587);
            probList();

            state._fsp--;


            match(input, Token.UP, null); 

                       // Appended only after the closing UP matches. A failure before that point
                       // skips the add and sends control to recovery.
                       probDistSet.add(variances);


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "probDist"


    // $ANTLR start "probList"
    public final void probList() throws RecognitionException {
        try {
            int alt9=2;
            // dfa9 scans ahead to tell a lone PROB subtree apart from a PROB followed by PLUS;
            // either way, each prob() call appends to the current variances list.
            alt9 = dfa9.predict(input);
            switch (alt9) {
                case 1 :
                    {
                    pushFollow(FOLLOW_prob_in_probList603);
                    prob();

                    state._fsp--;


                    }
                    break;
                case 2 :
                    {
                    {
                    pushFollow(FOLLOW_prob_in_probList608);
                    prob();

                    state._fsp--;


                    // In the second alternative at least one PLUS-prob pair must follow the first
                    // prob, or EarlyExitException is raised.
                    int cnt8=0;
                    loop8:
                    do {
                        int alt8=2;
                        int LA8_0 = input.LA(1);

                        // The loop continues while the next node is PLUS and stops at anything
                        // else, normally the closing UP of the PROBDIST node.
                        if ( (LA8_0==PLUS) ) {
                            alt8=1;
                        }


                        switch (alt8) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_nextProb_in_probList610);
                    	    nextProb();

                    	    state._fsp--;


                    	    }
                    	    break;

                    	default :
                    	    if ( cnt8 >= 1 ) break loop8;
                                EarlyExitException eee =
                                    new EarlyExitException(8, input);
                                throw eee;
                        }
                        cnt8++;
                    } while (true);


                    }


                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "probList"


    // $ANTLR start "nextProb"
    public final void nextProb() throws RecognitionException {
        try {
            {
            // The PLUS node only separates entries and carries no value; the sibling PROB subtree
            // after it adds the next Variance.
            match(input,PLUS,FOLLOW_PLUS_in_nextProb624); 

            {
            pushFollow(FOLLOW_prob_in_nextProb626);
            prob();

            state._fsp--;


            }


            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "nextProb"


    // $ANTLR start "prob"
    public final void prob() throws RecognitionException {
        // n holds the probability node and op the parsed operation; both stay null if matching
        // fails before they are read.
        CommonTree n=null;
        operation_return op =null;


        try {
            {
            // Expects a PROB node whose children are a NormNumber followed by an operation
            // subtree.
            match(input,PROB,FOLLOW_PROB_in_prob638); 

            match(input, Token.DOWN, null); 
            n=(CommonTree)match(input,NormNumber,FOLLOW_NormNumber_in_prob642); 

            pushFollow(FOLLOW_operation_in_prob646);
            op=operation();

            state._fsp--;


            match(input, Token.UP, null); 

                       // The text is trimmed and then parsed, so " 0.25" gives 0.25. For example,
                       // probability 0.3 with an ADD operand of 2 produces Variance(0.3, op text,
                       // 2), while a BL_OP operation has num -1 and takes the two-argument form.
                       // Text that is not a number throws NumberFormatException, which escapes the
                       // catch.
                       Double pr = Double.parseDouble((n!=null?n.getText():null).trim());
                       // a negative operand marks an operation without a parameter
                       if ( (op!=null?op.num:0) >= 0)
                           variances.add(createVariance(pr.doubleValue(),(op!=null?op.op:null),(op!=null?op.num:0)));
                       else
                           variances.add(createVariance(pr.doubleValue(),(op!=null?op.op:null)));

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        return ;
    }
    // $ANTLR end "prob"


    protected DFA9 dfa9 = new DFA9(this);
    /**
     * Packed tables for the probList decision. The DFA helpers below unpack them into per-state
     * arrays that predict() walks.
     */
    static final String DFA9_eotS =
        "\14\uffff";
    static final String DFA9_eofS =
        "\14\uffff";
    static final String DFA9_minS =
        "\1\32\1\2\1\47\1\4\1\3\1\2\1\3\1\34\2\uffff\2\3";
    static final String DFA9_maxS =
        "\1\32\1\2\1'\1\16\1\3\1\2\1&\1\34\2\uffff\2\3";
    static final String DFA9_acceptS =
        "\10\uffff\1\1\1\2\2\uffff";
    static final String DFA9_specialS =
        "\14\uffff}>";
    /**
     * One packed transition row per DFA state, each unpacked separately in the static block below.
     */
    static final String[] DFA9_transitionS = {
            "\1\1",
            "\1\2",
            "\1\3",
            "\12\5\1\4",
            "\1\6",
            "\1\7",
            "\1\10\42\uffff\1\11",
            "\1\12",
            "",
            "",
            "\1\13",
            "\1\6"
    };

    /**
     * Unpacked once when the class loads and shared by every instance and every DFA9.
     */
    static final short[] DFA9_eot = DFA.unpackEncodedString(DFA9_eotS);
    static final short[] DFA9_eof = DFA.unpackEncodedString(DFA9_eofS);
    static final char[] DFA9_min = DFA.unpackEncodedStringToUnsignedChars(DFA9_minS);
    static final char[] DFA9_max = DFA.unpackEncodedStringToUnsignedChars(DFA9_maxS);
    static final short[] DFA9_accept = DFA.unpackEncodedString(DFA9_acceptS);
    static final short[] DFA9_special = DFA.unpackEncodedString(DFA9_specialS);
    static final short[][] DFA9_transition;

    static {
        // Each state's row has its own length, so the rows are unpacked one at a time into a
        // ragged array.
        int numStates = DFA9_transitionS.length;
        DFA9_transition = new short[numStates][];
        for (int i=0; i<numStates; i++) {
            DFA9_transition[i] = DFA.unpackEncodedString(DFA9_transitionS[i]);
        }
    }

    /**
     * Ties the static tables to this recognizer so that dfa9.predict(input) can choose an
     * alternative for probList().
     */
    class DFA9 extends DFA {

        public DFA9(BaseRecognizer recognizer) {
            this.recognizer = recognizer;
            // Decision 9 identifies this choice in NoViableAltException reports.
            this.decisionNumber = 9;
            this.eot = DFA9_eot;
            this.eof = DFA9_eof;
            this.min = DFA9_min;
            this.max = DFA9_max;
            this.accept = DFA9_accept;
            this.special = DFA9_special;
            this.transition = DFA9_transition;
        }
        /**
         * Text that appears in error messages when no alternative fits.
         */
        public String getDescription() {
            return "198:1: probList : ( prob | ( prob ( nextProb )+ ) );";
        }
    }
 

    /**
     * Each FOLLOW set lists the token types that may come after a given element. match() and
     * pushFollow() receive them so that recovery can resynchronise on an expected token.
     */
    public static final BitSet FOLLOW_pattern_in_patterns56 = new BitSet(new long[]{0x0000000000010002L});
    public static final BitSet FOLLOW_base_in_pattern72 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_base_in_pattern85 = new BitSet(new long[]{0x0000000000040000L});
    public static final BitSet FOLLOW_ruleList_in_pattern87 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_BASELINEKEYWORD_in_base113 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_Number_in_base115 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_rule_in_ruleList130 = new BitSet(new long[]{0x0000000000040002L});
    public static final BitSet FOLLOW_singlerule_in_rule151 = new BitSet(new long[]{0x0000000000080002L});
    public static final BitSet FOLLOW_repeat_in_rule155 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_RULEKEYWORD_in_singlerule186 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_startDate_in_singlerule190 = new BitSet(new long[]{0x0000000000008000L});
    public static final BitSet FOLLOW_variation_in_singlerule194 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_singlerule_in_repeatrule218 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_repeat_in_repeatrule222 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_REPEATKEYWORD_in_repeat245 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_frequency_in_repeat249 = new BitSet(new long[]{0x0000000000100000L});
    public static final BitSet FOLLOW_until_in_repeat253 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_UNTILKEYWORD_in_until272 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_date_in_until276 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_STARTDATEKEYWORD_in_startDate297 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_date_in_startDate301 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_Month_in_date327 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_Number_in_date331 = new BitSet(new long[]{0x0000000010000000L});
    public static final BitSet FOLLOW_Number_in_date335 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_Month_in_date348 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_Number_in_date352 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_Month_in_date362 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_set_in_frequency381 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_noparm_op_in_operation424 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_parm_op_in_operation432 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_BL_OP_in_noparm_op444 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_VARYKEYWORD_in_variation455 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_probDistSet_in_variation457 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_opp_in_parm_op484 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_Number_in_parm_op487 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_set_in_opp512 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_probDist_in_probDistSet569 = new BitSet(new long[]{0x0000000008000002L});
    public static final BitSet FOLLOW_PROBDIST_in_probDist585 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_probList_in_probDist587 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_prob_in_probList603 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_prob_in_probList608 = new BitSet(new long[]{0x0000004000000000L});
    public static final BitSet FOLLOW_nextProb_in_probList610 = new BitSet(new long[]{0x0000004000000002L});
    public static final BitSet FOLLOW_PLUS_in_nextProb624 = new BitSet(new long[]{0x0000000004000000L});
    public static final BitSet FOLLOW_prob_in_nextProb626 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_PROB_in_prob638 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_NormNumber_in_prob642 = new BitSet(new long[]{0x0000000000007FF0L});
    public static final BitSet FOLLOW_operation_in_prob646 = new BitSet(new long[]{0x0000000000000008L});

}
