package com.quatetia.mathapplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Draws two nested rectangles. The outer one spans the logical box whose lower-left corner is
 * location. The inner one is inset by distance pixels on every side. Logical y is negated on the
 * way to the screen, so logical "up" is screen "up".
 */
public class FrameBorder implements Drawable {
    /**
     * The default location
     */
    protected static final DoublePoint DLOC = (DoublePoint) DoublePoint.ORIGIN.clone();
    /**
     * The default size
     */
    protected static final DoublePoint DSIZE = new DoublePoint(2.0, 2.0);
    /**
     * The default color
     */
    protected static final Color DC = Color.black;
    /**
     * The default distance between the two inner borders
     */
    protected static final int DD = 2;

    /**
     * The frame border's color
     */
    protected Color color = DC;
    protected DoublePoint location = (DoublePoint) DLOC.clone();
    /**
     * No constructor takes a resolution, so it keeps the converter's default until setResolution
     * is called.
     */
    protected DoublePoint resolution = (DoublePoint) PointConverter.DEFAULT_RESOLUTION.clone();
    protected DoublePoint size = (DoublePoint) DSIZE.clone();
    protected DoublePoint translation = (DoublePoint) PointConverter.DEFAULT_TRANSLATION.clone();
    /**
     * The distance between the two inner borders
     */
    protected int distance = DD;

    /**
     * Default constructor.
     */
    public FrameBorder() {
        // The shared static defaults are passed in, but setSize and setTranslation build new
        // points from their components, and setLocation stores a clone.
        this(DLOC, DSIZE, PointConverter.DEFAULT_TRANSLATION);
    }

    /**
     * Alternate constructor.
     *
     * @param loc Logical location of the lower-left corner of the frame border
     * @param sz Logical size of the frame border
     * @param trans Logical translation applied to points before they
     * are converted to screen coordinates
     */
    public FrameBorder(DoublePoint loc, DoublePoint sz, DoublePoint trans) {
        // Size components are made non-negative by setSize, so a negative width or height is
        // mirrored rather than rejected.
        setLocation(loc);
        setSize(sz);
        setTranslation(trans);
    }

    /**
     * Alternate constructor.
     *
     * @param fb Instance from which to create a new one
     */
    public FrameBorder(FrameBorder fb) {
        this(fb.location, fb.size, fb.translation);
        setColor(fb.color);
        setDistance(fb.distance);
    }

    /**
     * Implements the Drawable interface.
     *
     * @param g Graphics context to draw into
     */
    public void draw(Graphics g) {
        Color saveColor = g.getColor();

        g.setColor(this.color);

        // Top-left corner
        Point loc = logicalToScreen(new DoublePoint(location.x, location.y + size.y));
        Point loc2 = new Point(loc);
        loc2.translate(distance, distance);
        Dimension sz = new Dimension(toScreenX(size.x), toScreenY(size.y));
        // The inner rectangle shrinks by distance on each side. With the numbers above and
        // distance 2, it is drawn at (2,-18) with size 16x16.
        Dimension sz2 = new Dimension(sz.width - 2 * distance,
                sz.height - 2 * distance);

        g.drawRect(loc.x, loc.y, sz.width, sz.height);
        g.drawRect(loc2.x, loc2.y, sz2.width, sz2.height);

        // The caller's color is restored, so drawing leaves the Graphics color as it found it.
        g.setColor(saveColor);
    }

    /**
     * Getter.
     *
     * @return The color of the frame border.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Getter.
     *
     * @return The distance between the two inner borders
     */
    public int getDistance() {
        return distance;
    }

    /**
     * Getter.
     *
     * @return The location of the lower-left corner of the frame border.
     */
    public DoublePoint getLocation() {
        return (DoublePoint) location.clone();
    }

    /**
     * Getter.
     *
     * @return The resolution of the frame border instance.
     */
    public DoublePoint getResolution() {
        return (DoublePoint) resolution.clone();
    }

    /**
     * Getter.
     *
     * @return The frame border's drawn dimension as a Rectangle in
     * screen coordinates.
     */
    public Rectangle getScreenBounds() {
        // The initializations are based on those in the 'draw(Graphics)'
        //   method above.
        Point loc = logicalToScreen(new DoublePoint(location.x, location.y + size.y));
        Dimension sz = new Dimension(toScreenX(size.x), toScreenY(size.y));
        return new Rectangle(loc, sz);
    }

    /**
     * Getter.
     *
     * @return The size of the frame border.
     */
    public DoublePoint getSize() {
        return (DoublePoint) size.clone();
    }

    /**
     * Getter.
     *
     * @return The translation of the frame border, with its y value negated.
     */
    public DoublePoint getTranslation() {
        // setTranslation stores y as given, so passing this value back to setTranslation flips the
        // sign of y.
        return new DoublePoint(translation.x, -translation.y);
    }

    /**
     * Method to determine if a point is inside the frame border or not.
     *
     * @param pt Point to test
     * @return True if the given point falls on an interior point,
     * or false if it falls outside of the frame border.
     */
    public boolean isInside(Point pt) {
        // These initializations are based on those in the 'draw(Graphics)'
        //   method above.
        Point topLeft = new Point(logicalToScreen(location));
        // topLeft holds the screen point of the logical lower-left corner, and lowerRight holds
        // that of the upper-right. Because y is negated, topLeft.y is the larger screen y.
        Point lowerRight =
                new Point(logicalToScreen(location.plus(size)));

        // The comparisons are strict, so points lying exactly on the border count as outside.
        return !(pt.x <= topLeft.x ||
                pt.x >= lowerRight.x ||
                pt.y <= lowerRight.y ||
                pt.y >= topLeft.y);
    }

    /**
     * Converts a logical point to the underlying coordinate system
     * of the display surface.
     *
     * @param pt Logical point
     * @return Equivalent screen point
     */
    public Point logicalToScreen(DoublePoint pt) {
        // Translate first, then scale, then negate y. With resolution (10,10), translation (1,1)
        // and pt (2,3), the result is (30,-40).
        int x = toScreenX(pt.x + translation.x);
        int y = -toScreenY(pt.y + translation.y);
        return new Point(x, y);
    }

    /**
     * Converts a screen point into its logical counterpart.
     *
     * @param pt Screen point to convert
     * @return Equivalent logical point
     */
    public DoublePoint screenToLogical(Point pt) {
        // This inverts logicalToScreen: (30,-40) maps back to (2,3). Because toScreenX/Y round, a
        // round trip is only exact to the nearest pixel.
        double x = toLogicalX(pt.x) - translation.x;
        double y = -toLogicalY(pt.y) - translation.y;
        return new DoublePoint(x, y);
    }

    /**
     * Setter.
     *   A combined setter for the location and size.
     *
     * @param loc The desired location to set the frame border to.
     * @param sz The desired size to set the frame border to.
     */
    public void setBounds(DoublePoint loc, DoublePoint sz) {
        setLocation(loc);
        setSize(sz);
    }

    /**
     * Setter.
     *
     * @param color The desired color to set the frame border to.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Setter.
     *
     * @param dist Distance between the two inner borders
     */
    public void setDistance(int dist) {
        // A negative distance is stored as its magnitude, so -3 becomes 3.
        distance = Math.abs(dist);
    }

    /**
     * Setter.
     *
     * @param loc The desired location to set the frame border to.
     */
    public void setLocation(DoublePoint loc) {
        location = (DoublePoint) loc.clone();
    }

    /**
     * Setter.
     *   (No validation is provided for the resolution setting.)
     *
     * @param resolution The desired resolution of the frame border.
     */
    public void setResolution(DoublePoint resolution) {
        // A zero component is kept; toLogicalX/Y then divide by zero and yield infinity or NaN.
        this.resolution = new DoublePoint(Math.abs(resolution.x),
                Math.abs(resolution.y));
    }

    /**
     * Setter.
     *
     * @param loc The desired screen bounds to set the frame border to.
     */
    public void setScreenBounds(Rectangle loc) {
        // The Rectangle's (x, y + height) is its bottom-left screen corner, which maps to the
        // logical lower-left location. Width and height are converted as lengths, without
        // translation.
        setBounds(screenToLogical(new Point(loc.x, loc.y + loc.height)),
                new DoublePoint(toLogicalX(loc.width), toLogicalY(loc.height)));
    }

    /**
     * Setter.
     *
     * @param sz The desired size to set the frame border to.
     */
    public void setSize(DoublePoint sz) {
        size = new DoublePoint(Math.abs(sz.x), Math.abs(sz.y));
    }

    /**
     * Setter.
     *
     * @param translation The desired translation of the frame border.
     */
    public void setTranslation(DoublePoint translation) {
        // A new point is built from the components, so later changes to the caller's point do not
        // move this frame.
        this.translation = new DoublePoint(translation.x, translation.y);
    }

    /**
     * Converts the given horizontal length into a logical one.
     *
     * @param x Distance along x-axis to convert
     * @return Logical value of x
     */
    public double toLogicalX(int x) {
        return (x / resolution.x);
    }

    /**
     * Converts the given vertical length into a logical one.
     *
     * @param y Distance along y-axis to convert
     * @return Logical value of y
     */
    public double toLogicalY(int y) {
        return (y / resolution.y);
    }

    /**
     * Converts the given horizontal length into a screen one.
     *
     * @param x Distance along x-axis to convert
     * @return Screen value of x
     */
    public int toScreenX(double x) {
        // Math.round returns a long, which is narrowed to int; for example, 10 * 0.25 = 2.5 rounds
        // to 3.
        return (int) Math.round(resolution.x * x);
    }

    /**
     * Converts the given vertical length into a screen one.
     *
     * @param y Distance along y-axis to convert
     * @return Screen value of y
     */
    public int toScreenY(double y) {
        return (int) Math.round(resolution.y * y);
    }
}
