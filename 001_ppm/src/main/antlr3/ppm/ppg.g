/*
 * The pattern language, e.g.
 *   Baseline: 3 Rule: Start: Jan,1,7 Vary: {[0.8:baseline-add(2) + 0.2:baseline-add(3)]} Repeat: WeekDay Until: Dec,31
 * The tree it builds is the one ppgTree walks. ppgTree.tokens (in imports/) fixes every token
 * type to the number ppgTree gives it, so each keyword and ':' has a lexer rule of its own.
 */
grammar ppg;

options {
    output=AST;
    ASTLabelType=CommonTree;
    tokenVocab=ppgTree;
}

@header { package ppm; }
@lexer::header { package ppm; }

patterns : pattern+ EOF! ;
pattern : base rule* ;
base : BASELINEKEYWORD ':' Number -> ^(BASELINEKEYWORD Number) ;
rule : RULEKEYWORD ':' startDate variation repeat? -> ^(RULEKEYWORD startDate variation) repeat? ;
startDate : STARTDATEKEYWORD ':' date -> ^(STARTDATEKEYWORD date) ;
date : Month^ (COMMA! Number (COMMA! Number)?)? ;
variation : VARYKEYWORD ':' LCURLYBRACKET probDist+ RCURLYBRACKET -> ^(VARYKEYWORD probDist+) ;
probDist : LSQUAREBRACKET prob (PLUS prob)* RSQUAREBRACKET -> ^(PROBDIST prob (PLUS prob)*) ;
prob : NormNumber ':' operation -> ^(PROB NormNumber operation) ;
operation : BL_OP | opp^ LBRACKET! Number RBRACKET! ;
opp : ADD | BL_ADD | SUB | BL_SUB | MULT | BL_MULT | DIV | BL_DIV | EXP | BL_EXP ;
repeat : REPEATKEYWORD ':' frequency until -> ^(REPEATKEYWORD frequency until) ;
until : UNTILKEYWORD ':' date -> ^(UNTILKEYWORD date) ;
frequency : DAY | WEEK | WEEKDAY | WEEKEND | MONTH | Month | Day ;

ADD : 'add' ;
BL_ADD : 'baseline-add' ;
SUB : 'sub' ;
BL_SUB : 'baseline-sub' ;
MULT : 'mult' ;
BL_MULT : 'baseline-mult' ;
DIV : 'div' ;
BL_DIV : 'baseline-div' ;
EXP : 'exp' ;
BL_EXP : 'baseline-exp' ;
BL_OP : 'baseline' ;
VARYKEYWORD : 'Vary' ;
BASELINEKEYWORD : 'Baseline' ;
STARTDATEKEYWORD : 'Start' ;
RULEKEYWORD : 'Rule' ;
REPEATKEYWORD : 'Repeat' ;
UNTILKEYWORD : 'Until' ;
DAY : 'Day' ;
WEEK : 'Week' ;
WEEKDAY : 'WeekDay' ;
WEEKEND : 'WeekEnd' ;
MONTH : 'Month' ;
Number : Digits ;
Month : 'Jan' | 'Feb' | 'Mar' | 'Apr' | 'May' | 'Jun' | 'Jul' | 'Aug' | 'Sep' | 'Oct' | 'Nov' | 'Dec' ;
COMMA : ',' ;
Day : 'Mon' | 'Tue' | 'Wed' | 'Thu' | 'Fri' | 'Sat' | 'Sun' ;
LBRACKET : '(' ;
RBRACKET : ')' ;
LCURLYBRACKET : '{' ;
RCURLYBRACKET : '}' ;
LSQUAREBRACKET : '[' ;
RSQUAREBRACKET : ']' ;
PLUS : '+' ;
// Probabilities as Double.toString writes them, e.g. 0.25 or 1.25E-4
NormNumber : Digits '.' Digits (('E' | 'e') '-'? Digits)? ;
fragment Digit : '0' | NonZeroDigit ;
fragment NonZeroDigit : '1'..'9' ;
fragment Digits : Digit+ ;
SEMICOLON : ';' ;
WHITESPACE : (' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;
T__45 : ':' ;
