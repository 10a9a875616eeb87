/*
 * Stand-in for the PRISM model checker: it is not PRISM. It covers only the models that
 * ppm.PrismTranslator writes and the properties that ppm.PatternProcessor asks for, and is run
 * through the 'prism' launcher beside it:
 *
 *   prism model.pm -pctl <property> [-s] [-const T=5 | -const T=T1:step:T2] -exportresults <file>
 *
 * It reads an mdp model (const, formula, one rewards block, one module of bounded int variables),
 * explores the states reachable from the initial one (commands enabled together are a
 * nondeterministic choice; a state with none stays where it is) and computes Rmax=?[I=T],
 * Rmin=?[I=T], R>X[I=T] (and the other bounds), Pmax=?[F cond] and Pmin=?[F cond].
 */
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Prism {

    static class PrismException extends Exception {
        PrismException(String message) { super(message); }
    }

    public static void main(String[] args) {
        try {
            run(args);
        } catch (PrismException e) {
            System.out.println("Error: " + e.getMessage() + ".");
            System.exit(1);
        } catch (Exception e) {
            System.out.println("Error: " + e);
            System.exit(1);
        }
    }

    static void run(String[] args) throws Exception {
        String modelFile = null, property = null, consts = "", exportFile = null;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            // Only -pctl, -const, -exportresults and -s are accepted here, and -s is ignored.
            // PRISM accepts many more switches and takes -s as its choice of the sparse engine.
            if (a.equals("-pctl")) property = next(args, ++i, a);
            else if (a.equals("-const")) consts = next(args, ++i, a);
            else if (a.equals("-exportresults")) exportFile = next(args, ++i, a);
            else if (a.equals("-s")) continue; // engine choice: there is only one here
            else if (a.startsWith("-")) throw new PrismException("Invalid switch " + a);
            else modelFile = a;
        }
        if (modelFile == null) throw new PrismException("No model file specified");
        if (property == null) throw new PrismException("No property specified (-pctl)");

        // Constants from -const: single values, or ranges "T1:T2" and "T1:step:T2"
        Map<String, Double> fixed = new HashMap<>();
        String rangeName = null;
        List<Double> rangeValues = new ArrayList<>();
        for (String c : consts.split(",")) {
            if (c.trim().isEmpty()) continue;
            String[] kv = c.split("=");
            if (kv.length != 2) throw new PrismException("Invalid value \"" + c + "\" for -const switch");
            String[] r = kv[1].trim().split(":");
            try {
                if (r.length == 1) {
                    fixed.put(kv[0].trim(), Double.valueOf(r[0]));
                } else {
                    double lo = Double.parseDouble(r[0]), hi = Double.parseDouble(r[r.length - 1]);
                    double step = r.length == 3 ? Double.parseDouble(r[1]) : 1;
                    // Only one ranged constant is allowed here, whereas a PRISM experiment can
                    // vary several constants at once.
                    if (step <= 0 || rangeName != null) throw new NumberFormatException();
                    rangeName = kv[0].trim();
                    for (double v = lo; v <= hi + 1e-9; v += step) rangeValues.add(v);
                }
            } catch (NumberFormatException e) {
                throw new PrismException("Invalid value \"" + c + "\" for -const switch");
            }
        }

        Model model = new Model(new String(Files.readAllBytes(Paths.get(modelFile))), fixed, rangeName);
        model.explore();
        System.out.println("States:      " + model.numStates() + " (1 initial)");
        System.out.println("Transitions: " + model.numTransitions);

        Property prop = new Property(property, model);
        List<String> lines = new ArrayList<>();
        lines.add(property + ":");
        if (rangeName == null) {
            String value = prop.check(fixed);
            System.out.println("Result: " + value);
            lines.add(consts);
            lines.add(value);
        } else {
            lines.add(rangeName + " Result");
            for (double v : rangeValues) {
                Map<String, Double> values = new HashMap<>(fixed);
                values.put(rangeName, v);
                String value = prop.check(values);
                String label = v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
                System.out.println("Result (" + rangeName + "=" + label + "): " + value);
                lines.add(label + " " + value);
            }
        }
        if (exportFile != null) {
            try (PrintWriter out = new PrintWriter(exportFile)) {
                for (String l : lines) out.println(l);
            }
        }
    }

    static String next(String[] args, int i, String option) throws PrismException {
        if (i >= args.length) throw new PrismException("No value specified for " + option + " switch");
        return args[i];
    }

    // ------------------------------------------------------------------ tokens

    static final Pattern TOKEN = Pattern.compile(
        "\\s+|//[^\\n]*|([A-Za-z_][A-Za-z0-9_]*)|(\\d+(?:\\.\\d+)?(?:[eE][-+]?\\d+)?)|(->|<=|>=|!=|\\.\\.|[=<>&|!+\\-*/()\\[\\]:;,'?{}\"])");

    static List<String> tokenize(String text) throws PrismException {
        List<String> tokens = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        int pos = 0;
        while (pos < text.length()) {
            if (!m.find(pos) || m.start() != pos)
                throw new PrismException("Syntax error: unexpected character '" + text.charAt(pos) + "'");
            for (int g = 1; g <= 3; g++) if (m.group(g) != null) tokens.add(m.group(g));
            pos = m.end();
        }
        return tokens;
    }

    // ------------------------------------------------------------------ expressions

    interface Expr { double eval(int[] s); }

    static boolean isTrue(double v) { return v != 0; }

    /** Recursive-descent reader over a token list; names are turned into values by the model. */
    static class Parser {
        final List<String> t;
        int p;
        final Model model;

        Parser(List<String> tokens, int start, Model model) { this.t = tokens; this.p = start; this.model = model; }

        String peek() { return p < t.size() ? t.get(p) : "<end>"; }
        String peek(int k) { return p + k < t.size() ? t.get(p + k) : "<end>"; }
        boolean at(String s) { return peek().equals(s); }
        String take() throws PrismException {
            if (p >= t.size()) throw new PrismException("Syntax error: unexpected end of file");
            return t.get(p++);
        }
        void expect(String s) throws PrismException {
            String got = take();
            if (!got.equals(s)) throw new PrismException("Syntax error: expected '" + s + "' but found '" + got + "'");
        }
        String name() throws PrismException {
            String n = take();
            if (!Character.isLetter(n.charAt(0)) && n.charAt(0) != '_')
                throw new PrismException("Syntax error: expected a name but found '" + n + "'");
            return n;
        }

        /**
         * Only |, &, !, relations and arithmetic are read. PRISM's c ? a : b, => and <=> fail here
         * with a syntax error.
         */
        Expr expr() throws PrismException {
            Expr l = and();
            while (at("|")) { take(); Expr a = l, b = and(); l = s -> isTrue(a.eval(s)) || isTrue(b.eval(s)) ? 1 : 0; }
            return l;
        }
        Expr and() throws PrismException {
            Expr l = not();
            while (at("&")) { take(); Expr a = l, b = not(); l = s -> isTrue(a.eval(s)) && isTrue(b.eval(s)) ? 1 : 0; }
            return l;
        }
        Expr not() throws PrismException {
            if (at("!")) { take(); Expr a = not(); return s -> isTrue(a.eval(s)) ? 0 : 1; }
            return relation();
        }
        Expr relation() throws PrismException {
            Expr a = sum();
            String op = peek();
            if (!(op.equals("=") || op.equals("!=") || op.equals("<") || op.equals("<=") || op.equals(">") || op.equals(">=")))
                return a;
            take();
            Expr b = sum();
            switch (op) {
                case "=": return s -> a.eval(s) == b.eval(s) ? 1 : 0;
                case "!=": return s -> a.eval(s) != b.eval(s) ? 1 : 0;
                case "<": return s -> a.eval(s) < b.eval(s) ? 1 : 0;
                case "<=": return s -> a.eval(s) <= b.eval(s) ? 1 : 0;
                case ">": return s -> a.eval(s) > b.eval(s) ? 1 : 0;
                default: return s -> a.eval(s) >= b.eval(s) ? 1 : 0;
            }
        }
        Expr sum() throws PrismException {
            Expr l = product();
            while (at("+") || at("-")) {
                String op = take();
                Expr a = l, b = product();
                l = op.equals("+") ? s -> a.eval(s) + b.eval(s) : s -> a.eval(s) - b.eval(s);
            }
            return l;
        }
        Expr product() throws PrismException {
            Expr l = unary();
            while (at("*") || at("/")) {
                String op = take();
                Expr a = l, b = unary();
                l = op.equals("*") ? s -> a.eval(s) * b.eval(s) : s -> a.eval(s) / b.eval(s);
            }
            return l;
        }
        Expr unary() throws PrismException {
            if (at("-")) { take(); Expr a = unary(); return s -> -a.eval(s); }
            return atom();
        }
        Expr atom() throws PrismException {
            String tok = take();
            if (tok.equals("(")) { Expr e = expr(); expect(")"); return e; }
            if (Character.isDigit(tok.charAt(0))) { double v = Double.parseDouble(tok); return s -> v; }
            if (tok.equals("true")) return s -> 1;
            if (tok.equals("false")) return s -> 0;
            if (Character.isLetter(tok.charAt(0)) || tok.charAt(0) == '_') {
                // Only min, max, floor and ceil are built in. PRISM functions such as pow, mod or
                // log fall through to resolve and fail here as unknown identifiers.
                if (at("(") && (tok.equals("min") || tok.equals("max") || tok.equals("floor") || tok.equals("ceil"))) {
                    take();
                    List<Expr> as = new ArrayList<>();
                    as.add(expr());
                    while (at(",")) { take(); as.add(expr()); }
                    expect(")");
                    Expr[] x = as.toArray(new Expr[0]);
                    switch (tok) {
                        case "floor": return s -> Math.floor(x[0].eval(s));
                        case "ceil": return s -> Math.ceil(x[0].eval(s));
                        case "min": return s -> { double m = x[0].eval(s); for (Expr e : x) m = Math.min(m, e.eval(s)); return m; };
                        default: return s -> { double m = x[0].eval(s); for (Expr e : x) m = Math.max(m, e.eval(s)); return m; };
                    }
                }
                return model.resolve(tok);
            }
            throw new PrismException("Syntax error: unexpected '" + tok + "'");
        }
    }

    // ------------------------------------------------------------------ model

    static class Command {
        Expr guard;
        List<Expr> probs = new ArrayList<>();
        List<int[]> targets = new ArrayList<>();  // variable indexes assigned, per update
        List<Expr[]> values = new ArrayList<>();  // their new values, per update
    }

    static class Model {
        final List<String> tokens;
        final Map<String, Double> fixed;
        final String rangeName;
        final Map<String, Integer> constStart = new HashMap<>();
        final Map<String, Integer> formulaStart = new HashMap<>();
        final Map<String, Double> constValues = new HashMap<>();
        final Map<String, Expr> formulas = new HashMap<>();
        final List<String> resolving = new ArrayList<>();
        final Map<String, Integer> varIndex = new LinkedHashMap<>();
        int[] low, high, init;
        int rewardsStart = -1, moduleStart = -1;
        List<Expr[]> rewards = new ArrayList<>();     // {guard, value}
        List<Command> commands = new ArrayList<>();

        // the explored model
        List<int[]> states = new ArrayList<>();
        Map<Long, Integer> index = new HashMap<>();
        List<int[][]> succ = new ArrayList<>();        // per state, per choice: target states
        List<double[][]> prob = new ArrayList<>();     // per state, per choice: probabilities
        long numTransitions;

        Model(String text, Map<String, Double> fixed, String rangeName) throws PrismException {
            this.tokens = tokenize(text);
            this.fixed = fixed;
            this.rangeName = rangeName;
            scan();
            readModule();
            readRewards();
        }

        int numStates() { return states.size(); }

        /** Finds every top-level declaration, so that names may be used before they are declared. */
        void scan() throws PrismException {
            int p = 0;
            while (p < tokens.size()) {
                String tok = tokens.get(p);
                switch (tok) {
                    case "mdp": case "nondeterministic": p++; break;
                    case "dtmc": case "ctmc": case "probabilistic": case "stochastic": case "pta":
                        throw new PrismException("Only mdp models are supported here, not " + tok);
                    case "const": {
                        p++;
                        // The declared type is skipped, so an int constant may take a fractional
                        // value here, which PRISM rejects as a type error.
                        if (tokens.get(p).equals("int") || tokens.get(p).equals("double") || tokens.get(p).equals("bool")) p++;
                        String n = tokens.get(p++);
                        if (constStart.containsKey(n)) throw new PrismException("Duplicate constant " + n);
                        constStart.put(n, tokens.get(p).equals("=") ? p + 1 : -1);
                        p = skipTo(p, ";") + 1;
                        break;
                    }
                    case "formula": {
                        String n = tokens.get(p + 1);
                        if (!tokens.get(p + 2).equals("=")) throw new PrismException("Syntax error in formula " + n);
                        formulaStart.put(n, p + 3);
                        p = skipTo(p, ";") + 1;
                        break;
                    }
                    case "rewards":
                        if (rewardsStart >= 0) throw new PrismException("Only one rewards structure is supported here");
                        rewardsStart = p + 1;
                        p = skipTo(p, "endrewards") + 1;
                        break;
                    case "module":
                        if (moduleStart >= 0) throw new PrismException("Only one module is supported here");
                        moduleStart = p + 2;
                        p = skipTo(p, "endmodule") + 1;
                        break;
                    // Global variables, labels and init blocks, which PRISM accepts at the top
                    // level, are refused here.
                    default:
                        throw new PrismException("Syntax error: unexpected '" + tok + "'");
                }
            }
            if (moduleStart < 0) throw new PrismException("No module in the model");
        }

        int skipTo(int p, String end) throws PrismException {
            while (p < tokens.size() && !tokens.get(p).equals(end)) p++;
            if (p == tokens.size()) throw new PrismException("Syntax error: missing '" + end + "'");
            return p;
        }

        Expr resolve(String n) throws PrismException {
            Integer v = varIndex.get(n);
            if (v != null) { int i = v; return s -> s[i]; }
            if (fixed.containsKey(n)) { double c = fixed.get(n); return s -> c; }
            // PRISM can run an experiment over an undefined constant used in the model; this stub
            // allows a range only for constants used in the property.
            if (n.equals(rangeName))
                throw new PrismException("Constant " + n + " is given as a range but used in the model; only property constants may be ranges here");
            if (constStart.containsKey(n)) { double c = constant(n); return s -> c; }
            if (formulaStart.containsKey(n)) {
                Expr f = formulas.get(n);
                if (f == null) {
                    enter(n);
                    Parser ps = new Parser(tokens, formulaStart.get(n), this);
                    f = ps.expr();
                    ps.expect(";");
                    formulas.put(n, f);
                    resolving.remove(n);
                }
                return f;
            }
            throw new PrismException("Unknown identifier \"" + n + "\"");
        }

        double constant(String n) throws PrismException {
            if (fixed.containsKey(n)) return fixed.get(n);
            Double v = constValues.get(n);
            if (v != null) return v;
            int start = constStart.get(n);
            if (start < 0) throw new PrismException("Undefined constant \"" + n + "\" (give it with -const)");
            enter(n);
            Parser ps = new Parser(tokens, start, this);
            Expr e = ps.expr();
            ps.expect(";");
            resolving.remove(n);
            v = e.eval(null);
            constValues.put(n, v);
            return v;
        }

        void enter(String n) throws PrismException {
            if (resolving.contains(n)) throw new PrismException("Cyclic definition of " + n);
            resolving.add(n);
        }

        void readModule() throws PrismException {
            // variables first, so that commands may use any of them
            List<String> names = new ArrayList<>();
            int p = moduleStart;
            List<Integer> commandStarts = new ArrayList<>();
            List<Integer> varStarts = new ArrayList<>();
            while (!tokens.get(p).equals("endmodule")) {
                if (tokens.get(p).equals("[")) commandStarts.add(p);
                else if (tokens.get(p + 1).equals(":")) { varStarts.add(p); names.add(tokens.get(p)); }
                else throw new PrismException("Syntax error in module: unexpected '" + tokens.get(p) + "'");
                p = skipTo(p, ";") + 1;
            }
            for (String n : names) varIndex.put(n, varIndex.size());
            int k = names.size();
            low = new int[k]; high = new int[k]; init = new int[k];
            for (int i = 0; i < k; i++) {
                Parser ps = new Parser(tokens, varStarts.get(i) + 2, this);
                // Variables must be integer ranges here, so a bool variable declared as "x :
                // bool", valid in PRISM, fails on this expected "[".
                ps.expect("[");
                low[i] = toInt(ps.expr().eval(null), names.get(i));
                ps.expect("..");
                high[i] = toInt(ps.expr().eval(null), names.get(i));
                ps.expect("]");
                init[i] = low[i];
                if (ps.at("init")) { ps.take(); init[i] = toInt(ps.expr().eval(null), names.get(i)); }
                ps.expect(";");
                if (init[i] < low[i] || init[i] > high[i]) throw new PrismException("Initial value of " + names.get(i) + " is out of range");
            }
            for (int start : commandStarts) commands.add(readCommand(start));
        }

        Command readCommand(int start) throws PrismException {
            Parser ps = new Parser(tokens, start, this);
            ps.expect("[");
            if (!ps.at("]")) ps.name(); // action labels play no part in a single module
            ps.expect("]");
            Command c = new Command();
            c.guard = ps.expr();
            ps.expect("->");
            do {
                if (ps.at("true") && (ps.peek(1).equals(";") || ps.peek(1).equals("+"))) {
                    ps.take();
                    c.probs.add(s -> 1);
                    c.targets.add(new int[0]);
                    c.values.add(new Expr[0]);
                    continue;
                }
                if (ps.at("(") && ps.peek(2).equals("'")) c.probs.add(s -> 1);
                else { c.probs.add(ps.expr()); ps.expect(":"); }
                List<Integer> vars = new ArrayList<>();
                List<Expr> vals = new ArrayList<>();
                if (ps.at("true")) ps.take();
                else do {
                    ps.expect("(");
                    String n = ps.name();
                    Integer v = varIndex.get(n);
                    if (v == null) throw new PrismException("Unknown variable " + n + " in update");
                    ps.expect("'");
                    ps.expect("=");
                    vars.add(v);
                    vals.add(ps.expr());
                    ps.expect(")");
                } while (ps.at("&") && ps.take() != null);
                c.targets.add(vars.stream().mapToInt(Integer::intValue).toArray());
                c.values.add(vals.toArray(new Expr[0]));
            } while (ps.at("+") && ps.take() != null);
            ps.expect(";");
            return c;
        }

        void readRewards() throws PrismException {
            if (rewardsStart < 0) return;
            int p = rewardsStart;
            if (tokens.get(p).equals("\"")) p = skipTo(p + 1, "\"") + 1; // optional label
            while (!tokens.get(p).equals("endrewards")) {
                if (tokens.get(p).equals("[")) throw new PrismException("Transition rewards are not supported here");
                Parser ps = new Parser(tokens, p, this);
                Expr g = ps.expr();
                ps.expect(":");
                Expr v = ps.expr();
                ps.expect(";");
                rewards.add(new Expr[] {g, v});
                p = ps.p;
            }
        }

        static int toInt(double v, String what) throws PrismException {
            if (v != Math.rint(v)) throw new PrismException("Value " + v + " of " + what + " is not an integer");
            return (int) v;
        }

        long key(int[] s) {
            long k = 0;
            for (int i = 0; i < s.length; i++) k = k * (high[i] - low[i] + 1) + (s[i] - low[i]);
            return k;
        }

        int add(int[] s, ArrayDeque<Integer> queue) {
            long k = key(s);
            Integer i = index.get(k);
            if (i == null) {
                i = states.size();
                states.add(s);
                index.put(k, i);
                queue.add(i);
            }
            return i;
        }

        void explore() throws PrismException {
            ArrayDeque<Integer> queue = new ArrayDeque<>();
            add(init.clone(), queue);
            while (!queue.isEmpty()) {
                int si = queue.poll();
                int[] s = states.get(si);
                List<int[]> choiceSucc = new ArrayList<>();
                List<double[]> choiceProb = new ArrayList<>();
                for (Command c : commands) {
                    if (!isTrue(c.guard.eval(s))) continue;
                    int n = c.probs.size();
                    int[] to = new int[n];
                    double[] pr = new double[n];
                    double sum = 0;
                    for (int u = 0; u < n; u++) {
                        pr[u] = c.probs.get(u).eval(s);
                        if (pr[u] < 0 || pr[u] > 1) throw new PrismException("Probability " + pr[u] + " out of range in state " + show(s));
                        sum += pr[u];
                        int[] t = s.clone();
                        int[] vars = c.targets.get(u);
                        Expr[] vals = c.values.get(u);
                        for (int j = 0; j < vars.length; j++) {
                            int v = vars[j];
                            t[v] = toInt(vals[j].eval(s), "an update");
                            if (t[v] < low[v] || t[v] > high[v])
                                throw new PrismException("Value " + t[v] + " of a variable is out of range in a successor of state " + show(s));
                        }
                        to[u] = add(t, queue);
                    }
                    if (Math.abs(sum - 1) > 1e-6)
                        throw new PrismException("Probabilities sum to " + sum + " in state " + show(s));
                    choiceSucc.add(to);
                    choiceProb.add(pr);
                    numTransitions += Arrays.stream(to).distinct().count();
                }
                if (choiceSucc.isEmpty()) { // deadlock: the state stays where it is
                    choiceSucc.add(new int[] {si});
                    choiceProb.add(new double[] {1});
                    numTransitions++;
                }
                while (succ.size() <= si) { succ.add(null); prob.add(null); }
                succ.set(si, choiceSucc.toArray(new int[0][]));
                prob.set(si, choiceProb.toArray(new double[0][]));
            }
        }

        String show(int[] s) {
            StringBuilder b = new StringBuilder("(");
            for (int i = 0; i < s.length; i++) b.append(i > 0 ? "," : "").append(s[i]);
            return b.append(")").toString();
        }

        double reward(int si) {
            int[] s = states.get(si);
            double r = 0;
            for (Expr[] item : rewards) if (isTrue(item[0].eval(s))) r += item[1].eval(s);
            return r;
        }

        /** Best over the choices of state si of the expected value of x in the next state. */
        double step(int si, double[] x, boolean max) {
            int[][] to = succ.get(si);
            double[][] pr = prob.get(si);
            double best = max ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
            for (int c = 0; c < to.length; c++) {
                double v = 0;
                for (int u = 0; u < to[c].length; u++) v += pr[c][u] * x[to[c][u]];
                best = max ? Math.max(best, v) : Math.min(best, v);
            }
            return best;
        }

        List<int[]> layers = new ArrayList<>(); // layers.get(j): states reachable in exactly j steps

        int[] layer(int j) {
            if (layers.isEmpty()) layers.add(new int[] {0});
            while (layers.size() <= j) {
                int[] last = layers.get(layers.size() - 1);
                LinkedHashSet<Integer> next = new LinkedHashSet<>();
                for (int si : last) for (int[] to : succ.get(si)) for (int t : to) next.add(t);
                layers.add(next.stream().mapToInt(Integer::intValue).toArray());
            }
            return layers.get(j);
        }

        /** Max or min over schedulers of the expected state reward after exactly steps transitions. */
        double instantaneous(int steps, boolean max) {
            double[] x = new double[numStates()], y = new double[numStates()];
            for (int si : layer(steps)) x[si] = reward(si);
            for (int j = steps - 1; j >= 0; j--) {
                for (int si : layer(j)) y[si] = step(si, x, max);
                double[] tmp = x; x = y; y = tmp;
            }
            return x[0];
        }

        /** Max or min over schedulers of the probability of ever reaching a state where target holds. */
        double reach(Expr target, boolean max) {
            int n = numStates();
            boolean[] goal = new boolean[n];
            double[] x = new double[n];
            for (int si = 0; si < n; si++) if (goal[si] = isTrue(target.eval(states.get(si)))) x[si] = 1;
            double change = 1;
            // This iteration stops at an absolute change of 1e-12. PRISM stops by default at a
            // relative change of 1e-6, so its figures can differ in the last digits.
            for (int iter = 0; change > 1e-12 && iter < 1000000; iter++) {
                change = 0;
                for (int si = n - 1; si >= 0; si--) {
                    if (goal[si]) continue;
                    double v = step(si, x, max);
                    change = Math.max(change, Math.abs(v - x[si]));
                    x[si] = v;
                }
            }
            return x[0];
        }
    }

    // ------------------------------------------------------------------ properties

    static final Pattern PROPERTY = Pattern.compile(
        "\\s*([RP])\\s*(max|min)?\\s*(=\\s*\\?|(?:<=|>=|<|>)\\s*[0-9.eE+-]+)\\s*\\[\\s*(I\\s*=|F\\s)(.*)\\]\\s*");

    static class Property {
        final Model model;
        final boolean reward, max;
        final String bound;   // null for a query, else e.g. ">50"
        final List<String> argument;

        Property(String text, Model model) throws PrismException {
            this.model = model;
            Matcher m = PROPERTY.matcher(text);
            if (!m.matches()) throw new PrismException("Syntax error in property \"" + text + "\" (not supported by this stand-in)");
            reward = m.group(1).equals("R");
            String op = m.group(3).replaceAll("\\s", "");
            bound = op.equals("=?") ? null : op;
            if (bound == null && m.group(2) == null)
                throw new PrismException("Min/max operator is needed in the property \"" + text + "\" on an mdp");
            if (reward != m.group(4).startsWith("I"))
                throw new PrismException("Property \"" + text + "\" is not supported by this stand-in");
            // a bound holds when it holds for every scheduler, so the worst case is checked
            boolean upper = bound != null && bound.startsWith("<");
            max = bound == null ? m.group(2).equals("max") : upper;
            argument = tokenize(m.group(5));
        }

        /** The result for these values of the property's constants, such as T. */
        String check(Map<String, Double> values) throws PrismException {
            Map<String, Double> saved = new HashMap<>(model.fixed);
            model.fixed.putAll(values);
            try {
                Parser ps = new Parser(argument, 0, model);
                Expr e = ps.expr();
                if (ps.p != argument.size()) throw new PrismException("Syntax error in property near '" + ps.peek() + "'");
                double result;
                if (reward) {
                    double steps = e.eval(null);
                    if (steps < 0 || steps != Math.rint(steps)) throw new PrismException("Invalid time bound " + steps);
                    result = model.instantaneous((int) steps, max);
                } else {
                    result = model.reach(e, max);
                }
                if (bound == null) return String.valueOf(result);
                String op = bound.replaceAll("[0-9.eE+-]", "");
                double limit = Double.parseDouble(bound.substring(op.length()));
                boolean holds;
                switch (op) {
                    case "<": holds = result < limit; break;
                    case "<=": holds = result <= limit; break;
                    case ">": holds = result > limit; break;
                    default: holds = result >= limit;
                }
                return String.valueOf(holds);
            } finally {
                model.fixed.clear();
                model.fixed.putAll(saved);
            }
        }
    }
}
