package com.quatetia.mathapplet;

/**
 * Base class for functions. The default implementations describe
 * the identity function and are meant to be overridden.
 */
public class Function {
    /**
     * Method that checks if the functions overlap in a given interval.
     *
     * @param other Function to compare.
     * @param left Lower bound of the interval.
     * @param right Upper bound of the interval.
     * @param incr Evaluation increment within the interval.
     * @return True if the corresponding functions evaluate to a
     * mutually equal value, and false otherwise.
     * @see Function#equalsOverInterval(Function, double, double, double, double)
     */
    public boolean equalsOverInterval(Function other,
            double left, double right,
            double incr) {
        // The default comparison tolerance is 0.0001.
        return equalsOverInterval(other, left, right, incr,
                0.0001);
    }

    /**
     * Method that checks if the functions overlap in a given interval.
     *
     * @param other Function to compare.
     * @param left Lower bound of the interval.
     * @param right Upper bound of the interval.
     * @param incr Evaluation increment within the interval.
     * @param tolerance Tolerance allowed when performing the comparison
     * @return True if the corresponding functions evaluate to a
     * mutually equal value given the user-specified tolerance,
     * and false otherwise.
     * @see Function#equalsOverInterval(Function, double, double, double)
     */
    public boolean equalsOverInterval(Function other,
            double left, double right,
            double incr, double tolerance) {
        // Check simple error conditions
        if ((left > right) || (incr <= 0.0))
            return false;

        // The result starts true, so an interval with no samples (left == right) counts as
        // matching.
        boolean matches = true;
        double x = left;
        double yHere;
        double yTheir;
        // The loop samples left, left+incr, and so on, strictly below right; right itself is never
        // evaluated. For 0..1 with incr 0.25, it samples 0, 0.25, 0.5 and 0.75. x grows by
        // repeated addition, so rounding can add or drop a final sample. The loop stops at the
        // first mismatch.
        for (; matches && (x < right); x += incr) {
            yHere = evaluateAt(x);
            yTheir = other.evaluateAt(x);

            // NaN must be tested explicitly: Math.abs of a NaN difference compared with the
            // tolerance is false, so without this test a NaN would count as a match.
            if (((Double.isNaN(yHere)) || (Double.isNaN(yTheir))) ||
                ((Math.abs(yHere - yTheir) > tolerance))) {
                matches = false;
            }
        }

        return matches;
    }

    /**
     * Method to evaluate the function.
     *
     * @param x Value to evaluate.
     * @return Function's value as a double. The default implementation
     * is the identity function.
     * @see Function#evaluateAt(double, double)
     * @see Function#evaluateAt(double, double, double)
     */
    public double evaluateAt(double x) {
        // This is the default function, y = x
        return x;
    }

    /**
     * Overload that evaluates the function as a function of two variables.
     *
     * @param x Value to evaluate along the x-axis.
     * @param y Value to evaluate along the y-axis.
     * @return Function's value as a double result.
     * @see Function#evaluateAt(double)
     * @see Function#evaluateAt(double, double, double)
     */
    public double evaluateAt(double x, double y) {
        // Assume independence and return the product of the two.
        return x * y;
    }

    /**
     * Overload that evaluates the function as a function of three variables.
     *
     * @param x Value to evaluate along the x-axis.
     * @param y Value to evaluate along the y-axis.
     * @param z Value to evaluate along the z-axis.
     * @return Function's value as a double.
     * @see Function#evaluateAt(double)
     * @see Function#evaluateAt(double, double)
     */
    public double evaluateAt(double x, double y, double z) {
        // This function is assumed to depend on three variables.
        return x * y * z;
    }

    /**
     * Overload of the previous method that performs the evaluation for
     * a user-supplied point.
     *
     * @param pt DoublePoint instance to evaluate.
     * @return Function's value as a double.
     * @see Function#evaluateAt(double)
     * @see Function#evaluateAt(double, double)
     * @see Function#evaluateAt(double, double, double)
     */
    public double evaluateAt(DoublePoint pt) {
        // A point is evaluated with the two-variable form, not as x alone.
        return evaluateAt(pt.x, pt.y);
    }

    /**
     * Method to calculate the first derivative of the function at the
     * given point. Subclasses provide the derivative of their own function.
     *
     * @param x Point at which to calculate the first derivative.
     * @return The requested derivative value.
     * @see Function#secondDerivativeAt(double)
     */
    public double firstDerivativeAt(double x) {
        // Default derivative is simply 1
        return 1.0;
    }

    /**
     * Method to convert a user-provided x-value into its equivalent
     * coordinate pair representation.
     *
     * @param x Value to convert.
     * @return DoublePoint instance representing the coordinate pair.
     * @see Function#evaluateAt(double)
     */
    public DoublePoint getCoordinateFromX(double x) {
        return new DoublePoint(x, evaluateAt(x));
    }

    /**
     * Method that checks if there is a break in continuity between
     * two given points. The points are reordered so that
     * x<sub>2</sub> > x<sub>1</sub>.
     * If both points act as dividing asymptotes, then there is
     * a discontinuity in that interval.
     *
     * @param x1 Initial point.
     * @param x2 Final point.
     * @return True if a discontinuity is found, or false otherwise.
     * @see Function#isDiscontinuousBetween(double, double, double)
     */
    public boolean isDiscontinuousBetween(double x1, double x2) {
        // The default distance outside the end points is 0.001.
        return isDiscontinuousBetween(x1, x2, 0.001);
    }

    /**
     * Method that checks if there is a break in continuity between
     * two given points. The points are reordered so that
     * x<sub>2</sub> > x<sub>1</sub>.
     * If both points act as dividing asymptotes, then there is
     * a discontinuity in that interval.
     *
     * @param x1 Initial point.
     * @param x2 Final point.
     * @param tolerance The distance outside the end points at which to
     * evaluate the function.
     * @return True if a discontinuity is found, or false otherwise.
     * @see Function#isDiscontinuousBetween(double, double)
     */
    public boolean isDiscontinuousBetween(double x1, double x2,
            double tolerance) {
        // If x2 < x1, change the order
        if (x1 > x2) {
            // The end points are swapped so x1 < x2 for the checks below.
            double t = x1;
            x1 = x2;
            x2 = t;
        }
        else if (x1 == x2) {
            // If the values are equal, check for continuity at this point
            double y = evaluateAt(x1);
            // With equal end points, only an undefined (NaN) value counts as a break.
            return Double.isNaN(y);
        }

        // Use a default tolerance when none is given
        if (tolerance == 0.0) {
            // A zero tolerance would test the end points themselves, so 0.001 is used instead; a
            // negative tolerance is made positive.
            tolerance = 0.001;
        }
        else {
            tolerance = Math.abs(tolerance);
        }

        // Evaluate the end points
        double y1 = evaluateAt(x1);
        // If any evaluated value is NaN, every comparison below is false and the method returns
        // false.
        double y2 = evaluateAt(x2);

        // Check for opposite trends just outside the end points (asymptotes)
        return ((evaluateAt(x1 - tolerance) > y1) &&
                (evaluateAt(x2 + tolerance) < y2) &&
                (y2 > y1)) ||
               ((evaluateAt(x1 - tolerance) < y1) &&
                (evaluateAt(x2 + tolerance) > y2) &&
                (y2 < y1));
    }

    /**
     * Method to calculate the second derivative of the function at the
     * given point. Subclasses provide the derivative of their own function.
     *
     * @param x Point at which to calculate the second derivative.
     * @return The requested derivative value.
     * @see Function#firstDerivativeAt(double)
     */
    public double secondDerivativeAt(double x) {
        // The default second derivative is 0.
        return 0.0;
    }

    /**
     * Method representing the function's pretty print format.
     *
     * @return String representation of the function.
     * @see Function#toTeXString()
     */
    public String toString() {
        return "You forgot to override this method.";
    }

    /**
     * Method which converts the Java pretty print representation of
     * the function into one which is (nearly) identical to the TeX
     * formatting language.
     *
     * @return TeX-friendly String representation of the function.
     * @see Function#toString()
     */
    public String toTeXString() {
        return "You forgot to override this method.";
    }
}
