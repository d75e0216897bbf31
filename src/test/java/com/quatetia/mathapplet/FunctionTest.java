/*
 * Checks Function's sampled interval comparison, its jump test and its default evaluations. The
 * helper f wraps a lambda as the one-argument evaluateAt of an anonymous Function. Each test
 * asserts the results expected at chosen offsets, tolerances and edge intervals.
 */
package com.quatetia.mathapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.DoubleUnaryOperator;

import org.junit.Test;

/**
 * The comparison and the jump test that the applet's curves and answers rest on.
 */
public class FunctionTest {
    /** A function of x; the drawing tests use it too. */
    static Function f(DoubleUnaryOperator op) {
        return new Function() {
            public double evaluateAt(double x) {
                return op.applyAsDouble(x);
            }
        };
    }

    @Test
    public void equalsOverIntervalComparesWithinTheTolerance() {
        Function line = f(x -> 2 * x + 1);
        // An offset of 0.00005 lies within the 0.0001 tolerance; an offset of 0.001 lies outside
        // it but within 0.01, and is expected to be rejected when no tolerance is given.
        assertTrue(line.equalsOverInterval(f(x -> 2 * x + 1.00005), -10, 10, 0.25, 0.0001));
        assertFalse(line.equalsOverInterval(f(x -> 2 * x + 1.001), -10, 10, 0.25, 0.0001));
        assertTrue(line.equalsOverInterval(f(x -> 2 * x + 1.001), -10, 10, 0.25, 0.01));
        assertFalse(line.equalsOverInterval(f(x -> 2 * x + 1.001), -10, 10, 0.25));
        assertFalse("NaN never matches", line.equalsOverInterval(f(x -> x > 5 ? Double.NaN : 2 * x + 1), -10, 10, 0.25));
        // Step 0.25 from 0 to 1 samples 0, 0.25, 0.5 and 0.75, while the two functions differ only
        // at 1.
        assertTrue("the right end is not sampled",
                line.equalsOverInterval(f(x -> x >= 1 ? 0 : 2 * x + 1), 0, 1, 0.25));
        assertFalse(line.equalsOverInterval(line, 1, 0, 0.25));
        assertFalse(line.equalsOverInterval(line, 0, 1, 0.0));
        // Nothing is sampled from 1 to 1, so line (3 at x = 1) and the constant 0 are expected to
        // match.
        assertTrue(line.equalsOverInterval(f(x -> 0), 1, 1, 0.25));
    }

    @Test
    public void isDiscontinuousBetweenFindsJumpsBothWays() {
        // Each side of up falls while it jumps from -4.95 to 4.95 across 0; down mirrors it.
        Function up = f(x -> x < 0 ? -x - 5 : -x + 5);
        Function down = f(x -> x < 0 ? x + 5 : x - 5);
        assertTrue(up.isDiscontinuousBetween(-0.05, 0.05));
        assertTrue(up.isDiscontinuousBetween(0.05, -0.05, -0.001));
        assertTrue(down.isDiscontinuousBetween(-0.05, 0.05, 0.0));
        assertFalse(f(x -> -x).isDiscontinuousBetween(-0.05, 0.05));
        assertFalse("a step with no trend", f(x -> x < 0 ? 0 : 1).isDiscontinuousBetween(-0.05, 0.05));
        assertTrue(f(x -> Double.NaN).isDiscontinuousBetween(1, 1));
        assertFalse(f(x -> x).isDiscontinuousBetween(1, 1));
    }

    @Test
    public void theDefaultsAreTheIdentityAndProducts() {
        // Without an override, evaluateAt returns x, and the two-argument, three-argument and
        // point forms are expected to return products, such as 2 * 3 = 6.
        Function identity = new Function();
        assertEquals(3.0, identity.evaluateAt(3.0), 0.0);
        assertEquals(6.0, identity.evaluateAt(2.0, 3.0), 0.0);
        assertEquals(24.0, identity.evaluateAt(2.0, 3.0, 4.0), 0.0);
        assertEquals(6.0, identity.evaluateAt(new DoublePoint(2.0, 3.0)), 0.0);
        assertEquals("(2.0, 9.0)", f(x -> x * x + 5).getCoordinateFromX(2.0).toString());
    }
}
