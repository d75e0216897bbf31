package com.quatetia.mathapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The arithmetic of DoublePoint.
 */
public class DoublePointTest {
    /**
     * Angle from (1, 1) to a point offset by (x, y); starting away from the origin shows that the
     * angle depends only on the offset.
     */
    private static double angle(double x, double y) {
        return DoublePoint.findAngle(new DoublePoint(1, 1), new DoublePoint(1 + x, 1 + y));
    }

    @Test
    public void findAngleCoversEachQuadrantAndAxis() {
        // Angles run counterclockwise from the positive x direction and lie in [0, 2π), so
        // straight down is 3π/2 rather than -π/2.
        assertEquals(0.0, angle(2, 0), 1e-12);
        assertEquals(Math.PI / 2, angle(0, 2), 1e-12);
        assertEquals(Math.PI, angle(-2, 0), 1e-12);
        assertEquals(3 * Math.PI / 2, angle(0, -2), 1e-12);
        assertEquals(Math.PI / 4, angle(1, 1), 1e-12);
        assertEquals(3 * Math.PI / 4, angle(-1, 1), 1e-12);
        assertEquals(5 * Math.PI / 4, angle(-1, -1), 1e-12);
        assertEquals(7 * Math.PI / 4, angle(1, -1), 1e-12);
        // Two equal points have no direction and give NaN.
        assertTrue(Double.isNaN(angle(0, 0)));
    }

    @Test
    public void distancesAndSums() {
        DoublePoint p = new DoublePoint(1, 2);
        DoublePoint q = new DoublePoint(4, 6);
        // Offsets of 3 and 4 make every distance and magnitude exactly 5, so a tolerance of zero
        // holds.
        assertEquals(5.0, p.findDistance(q), 0.0);
        assertEquals(5.0, DoublePoint.findDistance(q, p), 0.0);
        assertEquals(5.0, new DoublePoint(-3, 4).findMagnitude(), 0.0);
        assertEquals(5.0, DoublePoint.findMagnitude(new DoublePoint(3, -4)), 0.0);
        assertEquals("(2.5, 4.0)", p.findMidPoint(q).toString());
        assertEquals("(5.0, 8.0)", p.plus(q).toString());
        assertEquals("(1.5, 1.0)", p.plus(0.5, -1).toString());
        assertEquals("(-3.0, -4.0)", p.minus(q).toString());
        assertEquals("(0.5, 3.0)", p.minus(0.5, -1).toString());
        assertEquals("(1.0, 2.0)", p.toString());
    }

    @Test
    public void toDoublePointFallsBackToThePoint() {
        DoublePoint fallback = new DoublePoint(7, 8);
        // A leading space still parses, while an unreadable or null coordinate returns the whole
        // fallback point.
        assertEquals("(1.5, -2.0)", DoublePoint.toDoublePoint(" 1.5", "-2", fallback).toString());
        assertEquals("(7.0, 8.0)", DoublePoint.toDoublePoint("1.5", "two", fallback).toString());
        assertEquals("(7.0, 8.0)", DoublePoint.toDoublePoint(null, "2", fallback).toString());
    }
}
