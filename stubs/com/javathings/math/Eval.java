/*
 * Stand-in for the third-party expression evaluator (com.javathings.math), which no registry
 * serves. It hands the parsing and the evaluation to exp4j.
 */
package com.javathings.math;

import java.util.Hashtable;
import java.util.Map;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Evaluates an expression such as "3sin(PI(x/4+1/2))+-2".
 */
public class Eval {
    /**
     * Evaluates the expression with the table's variables; PI is the constant pi.
     *
     * @param expression the expression
     * @param variables variable names mapped to their values as number strings, such as "0.25"
     * @return the value of the expression
     * @throws cannotConvertException when the expression can't be parsed or evaluated
     */
    public double eval(String expression, Hashtable variables) throws cannotConvertException {
        try {
            Expression e = new ExpressionBuilder(expression).variables(variables.keySet()).variable("PI").build();
            for (Object entry : variables.entrySet()) {
                Map.Entry v = (Map.Entry) entry;
                e.setVariable((String) v.getKey(), Double.parseDouble((String) v.getValue()));
            }
            return e.setVariable("PI", Math.PI).evaluate();
        } catch (RuntimeException re) {
            throw new cannotConvertException(re.getMessage());
        }
    }
}
