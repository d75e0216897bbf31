package com.quatetia.mathapplet;

import java.awt.Point;

/**
Drawable provides common functionality for drawable objects, such as converting between logical and screen coordinates, drawing, colors and translation.
*/
public interface Drawable extends PointConverter {
    /**
     * Interface fields are implicitly public, static and final, so every implementer shares these
     * colors. java.awt.Color is immutable, so sharing them needs no copies.
     */
    static final java.awt.Color DC = java.awt.Color.black;
    /**
     * The components are red, green and blue in the range 0 to 255. This Color constructor throws
     * IllegalArgumentException for a value outside that range.
     */
    static final java.awt.Color forestGreen =
            new java.awt.Color(0, 136, 55);
    static final java.awt.Color lightBlue = new java.awt.Color(155, 175, 255);
    static final java.awt.Color maroon = new java.awt.Color(128, 0, 64);
    static final java.awt.Color pastelRed = new java.awt.Color(255, 127, 127);

    /**
    Draws the drawable.
    @param graphics The graphics context to be used.
    */
    public void draw(java.awt.Graphics graphics);

    /**
    Gets the current color of the drawable.
    @return Current color of the drawable.
    */
    public java.awt.Color getColor();

    /**
    Gets the resolution of the drawable.
    @return The current resolution.
    */
    public DoublePoint getResolution();

    /**
    Gets the current translation of the drawable.
    @return The translation of the drawable.
    */
    public DoublePoint getTranslation();

    /**
    Determines whether a screen point to be tested is inside the drawable.
    @param point The screen point to be tested.
    @return true if the point is inside the drawable; otherwise, false.
    */
    public boolean isInside(Point point);

    /**
    The method converts a point supplied in drawable's logical coordinate system to the actual screen coordinates.
    @param loc The supplied point in the drawable's logical coordinate system to convert to the actual screen coordinates.
    @return The screen coordinates of the point supplied for the parameter.
    @see #screenToLogical
    */
    public Point logicalToScreen(DoublePoint loc);

    /**
    The method converts a screen point to the drawable's logical coordinate system.
    @param point The screen point to be converted.
    @return The logical coordinates of the point supplied for the parameter.
    @see #logicalToScreen
    */
    public DoublePoint screenToLogical(Point point);

    /**
    Sets the current color of the drawable.
    @param color New color of the drawable.
    */
    public void setColor(java.awt.Color color);

    /**
    Sets the resolution of the drawable.
    @param resolution Resolution value to be used.
    @see #getResolution
    */
    public void setResolution(DoublePoint resolution);

    /**
     * Sets the translation of the drawable.
     *
     * @param translation Translation of this drawable; i.e. the drawable's origin.
     */
    public void setTranslation(DoublePoint translation);

    /**
    Converts the horizontal component of a pixel on the device space to the corresponding x-value of logical space.
    @param pixel The horizontal component of a pixel on the device space whose corresponding x-value is to be obtained.
    @return The x-value of pixel in the logical coordinate space.
    */
    public double toLogicalX(int pixel);

    /**
    Converts the vertical component of a pixel on the device space to the corresponding y-value of logical space.
    @param pixel The vertical component of a pixel on the device space whose corresponding y-value is to be obtained.
    @return The y-value of pixel in the logical coordinate space.
    */
    public double toLogicalY(int pixel);

    /**
    Converts an x-value of logical space to the corresponding horizontal screen coordinate.
    @param logicalX The x-value in the logical coordinate space to be converted.
    @return The corresponding horizontal screen coordinate.
    @see #toLogicalX
    @see #toScreenY
    */
    public int toScreenX(double logicalX);

    /**
    Converts a y-value of logical space to the corresponding vertical screen coordinate.
    @param logicalY The y-value in the logical coordinate space to be converted.
    @return The corresponding vertical screen coordinate.
    @see #toLogicalY
    @see #toScreenX
    */
    public int toScreenY(double logicalY);
}
