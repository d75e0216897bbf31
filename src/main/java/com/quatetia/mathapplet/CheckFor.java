package com.quatetia.mathapplet;

/**
CheckFor serves input parameter checking.
<p>
Null() checks for null references. It returns <i>true</i> if the supplied expression is null; otherwise, it returns <i>false</i>. A message supplied by
the method's client is written to the standard error stream only if the expression is null.
*/
public class CheckFor {
    /**
    The method checks for a null expression and reports a message if it is null.
    @param expression The expression to be tested for <i>null</i>.
    @param parameter A message to be reported to the standard error stream.
    @return <i>true</i> if expression is a <i>null</i> reference; otherwise, it returns <i>false</i>.
    */
    public static boolean Null(String expression, String parameter) {
        if (expression == null) {
            // If parameter is null too, this recursive call prints its own literal message and
            // returns true. Its message argument is never null, so the recursion stops after one
            // level.
            if (Null(parameter,
                     "CheckFor.Null(): A valid 'expression' not supplied.")) System.err
                .println("\nCheckFor.Null(): A valid 'parameter' not supplied either.");
            else System.err.print(parameter);
            return true;
        } else return false;
    }
}
