package com.quatetia.mathapplet;

import java.awt.Point;

/**
A DoublePoint object defines a <i>x-y</i> coordinate pair specifying a point in double-precision numbers. It is somewhat similar to the <i>java.awt.Point</i>
class. Its members <i>x</i> and <i>y</i> are public, so many operations use them directly.
*/

public class DoublePoint implements Cloneable {
    /**
     * The reference is final but x and y are public, so ORIGIN can still be changed. Code that
     * needs a modifiable zero point clones it, as CartesianGB does.
     */
    static public final DoublePoint ORIGIN = new DoublePoint(0.0, 0.0);

    /**
     * The <i>x</i> component of the point.
     */
    public double x;
    /**
     * The <i>y</i> component of the point.
     */
    public double y;

    /**
     * The <i>x-y</i> coordinates initialized to zero.
     */
    public DoublePoint() {
        // Copies ORIGIN's current values into this new object, and nothing is shared with ORIGIN.
        this(ORIGIN);
    }

    /**
     * Constructor.
     *
     * @param xValue The new point's <i>x</i> value.
     * @param yValue The new point's <i>y</i> value.
     *
     */
    public DoublePoint(double xValue, double yValue) {
        x = xValue;
        y = yValue;
    }

    /**
     * A copy constructor. It clones the supplied point object.
     *
     * @param point The point object to be cloned.
     *
     */
    public DoublePoint(DoublePoint point) {
        this(point.x, point.y);
    }

    /**
    A converter. It converts the supplied point to the corresponding DoublePoint.
    @param point The point to be converted to the corresponding DoublePoint.
    */
    public DoublePoint(Point point) {
        this(point.x, point.y);
    }

    /**
     * Returns a copy of this point.
     *
     * @return A clone of this point, or <i>null</i> if cloning fails.
     *
     */
    public Object clone() {
        try {
            // The class implements Cloneable, so Object.clone() does not throw here and the catch
            // only satisfies the checked exception. A shallow copy is enough because both fields
            // are primitives.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
    When a point object to be compared is supplied, the method compares its <i>x</i> and <i>y</i> values to those of itself. It returns true if this
    point object and the point object to be compared equal in both <i>x</i> and <i>y</i> values; otherwise, it returns <i>false</i>.
    @param point The point to be compared.
    @return <i>true</i> if both this point object and the point to be compared equal; otherwise, it returns <i>false</i>.
    */
    public boolean equals(DoublePoint point) {
        // This overloads Object.equals(Object) rather than overriding it, so collections and
        // callers of equals(Object) still compare by identity. The comparison uses ==, so 0.0
        // equals -0.0 and a NaN coordinate never equals anything. A null point throws
        // NullPointerException.
        return this.x == point.x && this.y == point.y;
    }

    /**
     * Given two points, the method returns the angle of the direction from the first point to the second in radian in the range of 0 - 2&pi;. The angle is
     * NaN if the two points are equal.
     *
     * @param point1 The first point.
     * @param point2 The second point.
     * @return The angle in radian of the direction from the first point to the second.
     */
    public static double findAngle(DoublePoint point1, DoublePoint point2) {
        // This check comes first because equal points give m = n = 0, for which no direction
        // exists.
        if (point1.equals(point2)) {
            return Double.NaN;
        }

        double a, m, n; // Temporary variables.

        m = point2.x - point1.x;
        n = point2.y - point1.y;

        // atan() only returns values in (-π/2, π/2), so the quadrant is chosen from the signs of m
        // and n. The cases on an axis are handled separately, which avoids dividing by zero.
        if (n == 0.0) {
            if (m > 0.0) {
                a = 0.0;
            } else {
                a = Math.PI;
            }
        } else if (n > 0.0) {
            if (m == 0.0) {
                a = Math.PI / 2.0;
            } else if (m > 0.0) {
                a = Math.atan(n / m);
            } else {
                // Second quadrant: from (0, 0) to (-1, 1), atan(-1) = -π/4, plus π gives 3π/4.
                a = Math.atan(n / m) + Math.PI;
            }
        } else {
            if (m == 0.0) {
                a = 3.0 * Math.PI / 2.0;
            } else if (m > 0.0) {
                // Fourth quadrant: from (0, 0) to (1, -1), atan(-1) = -π/4, plus 2π gives 7π/4,
                // which keeps the result non-negative.
                a = Math.atan(n / m) + (2.0 * Math.PI);
            } else {
                // Third quadrant: from (0, 0) to (-1, -1), atan(1) = π/4, plus π gives 5π/4.
                a = Math.atan(n / m) + Math.PI;
            }
        }

        return a;
    }

    /**
     * A convenient method that invokes findDistance() between this point and the point supplied for the parameter.
     *
     * @param point The point whose distance from this point is to be found.
     * @return The distance between this point and the point supplied for the parameter.
     * @see com.quatetia.mathapplet.DoublePoint#findDistance(DoublePoint, DoublePoint)
     */
    public double findDistance(DoublePoint point) {
        return findDistance(this, point);
    }

    /**
    Given two points point1 and point2, the method returns the distance between the two points.
    @param point1 The first point.
    @param point2 The second point.
    @return The distance between the first and second point as supplied for the parameters.
    */
    public static double findDistance(DoublePoint point1, DoublePoint point2) {
        // For (0, 0) and (3, 4) this is sqrt(9 + 16) = 5. The order of the two points does not
        // matter.
        return Math.sqrt(Math.pow(point1.x - point2.x, 2.0) +
                Math.pow(point1.y - point2.y, 2.0));
    }

    /**
     * Returns the distance of this point from the origin.
     *
     * @return The magnitude of this point.
     * @see com.quatetia.mathapplet.DoublePoint#findMagnitude(DoublePoint)
     */
    public double findMagnitude() {
        return findDistance(ORIGIN, this);
    }

    /**
     * Gets the magnitude of a supplied point. The method returns the magnitude of the Euclidean vector represented by the point. It is actually the distance in a
     * Cartesian coordinate system from the origin (0, 0) to the point supplied.
     *
     * @param point The point whose magnitude is to be found. No argument check is done for this parameter.
     * @return The magnitude of the point.
     * @see #findDistance(DoublePoint, DoublePoint)
     * @see #findMagnitude()
     */
    public static double findMagnitude(DoublePoint point) {
        return findDistance(ORIGIN, point);
    }

    /**
    A convenient method which invokes findMidPoint() between this point and the one supplied.
    @param point The other end point of the line whose mid-point is to be found.
    @return The mid-point of the line between this and the point supplied for the parameter.
    @see com.quatetia.mathapplet.DoublePoint#findMidPoint(DoublePoint, DoublePoint)
    */
    public DoublePoint findMidPoint(DoublePoint point) {
        return findMidPoint(this, point);
    }

    /**
    The method returns the mid-point of a line bounded by point1 and point2.
    @param point1 The first end point of the line whose mid-point is to be found.
    @param point2 The other end point of the line whose mid-point is to be found.
    @return The mid-point of the line between point1 and point2.
    */
    public static DoublePoint findMidPoint(DoublePoint point1, DoublePoint point2) {
        return new DoublePoint((point1.x + point2.x) / 2.0,
                (point1.y + point2.y) / 2.0);
    }

    /**
     * Gets the location of this point stored in the DoublePoint object.
     *
     * @return A clone of this point.
     */
    public DoublePoint getLocation() {
        return (DoublePoint) clone();
    }

    /**
    Subtracts the point given by its <i>x</i> and <i>y</i> values from this point.
    @param x The <i>x</i> value to be subtracted.
    @param y The <i>y</i> value to be subtracted.
    @return A new point holding the difference.
    */
    public DoublePoint minus(double x, double y) {
        // The parameters shadow the fields, so this.x and this.y refer to the point itself.
        // Neither operand is changed.
        return new DoublePoint(this.x - x, this.y - y);
    }

    /**
     * Subtracts a supplied DoublePoint from this point.
     *
     * @param point The point to be subtracted.
     * @return A new point holding the difference.
     */
    public DoublePoint minus(DoublePoint point) {
        return minus(this, point);
    }

    /**
     * The method subtracts the second point from the first point.
     *
     * @param point1 The first point.
     * @param point2 The second point.
     * @return The difference between the first and second points as supplied.
     */
    public static DoublePoint minus(DoublePoint point1, DoublePoint point2) {
        return new DoublePoint(point1.x - point2.x, point1.y - point2.y);
    }

    /**
     * Moves this point to a specified x-y value.
     *
     * @param xValue The new point's <i>x</i> value.
     * @param yValue The new point's <i>y</i> value.
     */
    public void move(double xValue, double yValue) {
        x = xValue;
        y = yValue;
    }

    /**
    Moves this point to the one supplied.
    @param point The new point for this point.
    */
    public void move(DoublePoint point) {
        move(point.x, point.y);
    }

    /**
    Another version of plus(DoublePoint) with the point specified by its <i>x</i> and <i>y</i> values.
    @param x The <i>x</i> value of the point to be added to this one.
    @param y The <i>y</i> value of the point to be added to this one.
    @return A new point holding the sum.
    */
    public DoublePoint plus(double x,
                     double y) {
        return new DoublePoint(this.x + x, this.y + y);
    }

    /**
     * The method adds the supplied point to this point (not vector).
     *
     * @param point The point to be added to this point.
     * @return A new point holding the sum.
     */
    public DoublePoint plus(DoublePoint point) {
        return plus(this, point);
    }

    /**
     * The method adds up two points (not vector addition).
     *
     * @param point1 The first point to be added.
     * @param point2 The second point to be added.
     * @return The addition of the first and second points as supplied in that order.
     */
    public static DoublePoint plus(DoublePoint point1, DoublePoint point2) {
        return new DoublePoint(point1.x + point2.x, point1.y + point2.y);
    }

    /**
     * Sets the location of this point to the supplied values. It is equivalent to move().
     *
     * @see #move(double, double)
     */
    public void setLocation(double x, double y) {
        move(x, y);
    }

    /**
     * Sets the location of this point to the supplied point. It is equivalent to move().
     *
     * @see #move(DoublePoint)
     */
    public void setLocation(DoublePoint point) {
        move(point.x, point.y);
    }

    /**
     * Swaps the <i>x</i> and <i>y</i> values of this point.
     */
    public void swapXY() {
        move(y, x); // Both arguments are evaluated before move() assigns them.
    }

    /**
    Converts two number strings to a DoublePoint. If either string is not a valid number, the <i>x</i> and <i>y</i> values of the supplied point are used instead.
    @param xValueString The <i>x</i> value as a number string.
    @param yValueString The <i>y</i> value as a number string.
    @param point The point whose <i>x</i> and <i>y</i> values are used when either of the supplied strings is not a valid number string.
    @return  The DoublePoint converted from the number strings supplied for <i>xValueString</i> and <i>yValueString</i>.
    */
    public static DoublePoint toDoublePoint(String xValueString,
                                            String yValueString,
                                            DoublePoint point) {
        double x, y;

        try {
            // Double.valueOf() throws NumberFormatException for text that is not a number and
            // NullPointerException for a null string, and both are caught below. It accepts
            // surrounding whitespace and strings such as "NaN" and "Infinity".
            x = Double.valueOf(xValueString).doubleValue();
            y = Double.valueOf(yValueString).doubleValue();
        } catch (Exception e) {
            // If either string fails, both coordinates come from point, even when xValueString
            // parsed. point must then be non-null.
            x = point.x;
            y = point.y;
        }

        return new DoublePoint(x, y);
    }

    /**
    Returns a string that represents this point in the form "(x, y)".
    @return A string representing this point.
    */
    public String toString() {
        // For x = 1 and y = -2.5 this gives "(1.0, -2.5)".
        return new StringBuffer("(").append(x).append(", ").append(y).append(")").toString();
    }

    /**
     * Moves this point by the supplied offsets.
     *
     * @param xValue The offset added to <i>x</i>.
     * @param yValue The offset added to <i>y</i>.
     */
    public void translate(double xValue, double yValue) {
        x += xValue;
        y += yValue;
    }

/**
Moves this point by the supplied offset.
@param offset The offset of this point. No argument check is done for it, so it must not be <i>null</i> or the method will throw a
<i>NullPointerException</i>.
*/
    protected void translate(DoublePoint offset) {
        translate(offset.x, offset.y);
    }
}
