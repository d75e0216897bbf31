/*
 * Draws a coordinate board onto an AWT Graphics and converts between logical coordinates and
 * screen pixels. A logical point has the translation added, is scaled by a per-axis resolution in
 * pixels per unit, and has y negated, so a larger logical y lands higher on screen. draw paints
 * each enabled layer in its own colour. Subclasses supply the four layer painters. The line, point
 * and circle helpers let those painters work in logical units.
 */
package com.quatetia.mathapplet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;

public abstract class GraphingBoard implements Drawable {
  protected        Color        arrowHeadColor = Color.black;
  protected        Color        axesColor = Color.black;
  protected        Color        gridLineColor = Color.lightGray;
  protected        Color        tickMarkColor = Color.black;
  /**
   * gridLineSpacing and tickMarkSpacing start null, and getGridLineSpacing clones the field, so
   * setGridLineSpacing must run before that getter.
   */
  protected        DoublePoint  gridLineSpacing = null;
  protected        DoublePoint  location = null;
  protected        DoublePoint  resolution = (DoublePoint)PointConverter.DEFAULT_RESOLUTION.clone();
  protected        DoublePoint  size = null;
  protected        DoublePoint  tickMarkSpacing = null;
  protected        DoublePoint  translation = null;
  protected        boolean      drawArrowHeads = false;
  protected        boolean      drawAxes = true;
  protected        boolean      drawGridLines = false;
  protected        boolean      drawTickMarks = true;
  protected static final double SPACE = 0.2;
  protected static final int    LEN   = 8;
  
  /**
   * The default board spans -1 to 1 on both axes: location (-1,-1) plus size (2,2).
   */
  public GraphingBoard() {
    this( new DoublePoint( -1.0, -1.0 ), new DoublePoint( 2.0, 2.0 ), (DoublePoint)PointConverter.DEFAULT_TRANSLATION.clone() );
  }
  
  public GraphingBoard( final DoublePoint loc, final DoublePoint siz, final DoublePoint tran ) {
    location    = (DoublePoint)loc.clone();
    size        = (DoublePoint)siz.clone();
    // Stored as given, as setTranslation stores it; getTranslation negates y.
    translation = new DoublePoint( tran.x, tran.y );
  }
  
  /**
   * Rebuilds bounds and translation through the main constructor, which gives the copy its own
   * objects, then copies the display flags, colours and resolution through their setters.
   */
  public GraphingBoard( final GraphingBoard gb ) {
    this( gb.location, gb.size, gb.translation );
    enableArrowHeadDisplay( gb.drawArrowHeads );
    setArrowHeadColor( gb.arrowHeadColor );
    enableAxesDisplay( gb.drawAxes );
    setAxesColor( gb.axesColor );
    enableGridLineDisplay( gb.drawGridLines );
    setGridLineColor( gb.gridLineColor );
    enableTickMarkDisplay( gb.drawTickMarks );
    setTickMarkColor( gb.tickMarkColor );
    setResolution( gb.resolution );
  }
  
  /**
   * Layers are painted in a fixed order, grid lines first and tick marks last, so later layers
   * cover earlier ones; restoring the saved colour leaves the caller's Graphics as it was.
   */
  public void draw( final Graphics g ) {
    final Color graphicsColor = g.getColor();
    if ( drawGridLines ) {
      g.setColor( gridLineColor );
      drawGridLines( g );
    }
    if ( drawAxes ) {
      g.setColor( axesColor );
      drawAxes( g );
    }
    if ( drawArrowHeads ) {
      g.setColor( arrowHeadColor );
      drawArrowHeads( g );
    }
    if ( drawTickMarks ) {
      g.setColor( tickMarkColor );
      drawTickMarks( g );
    }
    g.setColor( graphicsColor );
  }
  
  protected abstract void drawArrowHeads( final Graphics g );
  
  protected abstract void drawAxes( final Graphics g );
  
  /**
   * The radius is converted per axis, so unequal resolutions give an ellipse: with resolution
   * (150, 100) and radius 0.5, xr is 75, yr is 50 and the box is 150 by 100 pixels.
   */
  protected void drawCircleAt( final Graphics g, final DoublePoint center, final double radius ) {
    final int xr = toScreenX( radius );
    final int yr = toScreenY( radius );
    final Point c = logicalToScreen( center );
    g.drawOval( c.x - xr, c.y - yr, 2 * xr, 2 * yr );
  }
  
  public abstract void drawGridLines( final Graphics g );
  
  public void drawLine( final Graphics g, final double x1, final double y1, final double x2, final double y2 ) {
    drawLine( g, new DoublePoint( x1, y1 ), new DoublePoint( x2, y2 ) );
  }
  
  public void drawLine( final Graphics g, final DoublePoint head1, final DoublePoint head2 ) {
    final Point h1 = logicalToScreen( head1 );
    final Point h2 = logicalToScreen( head2 );
    g.drawLine( h1.x, h1.y, h2.x, h2.y );
  }
  
  public void drawPoint( final Graphics g, final DoublePoint loc ) {
    drawPoint( g, loc, 3 );
  }
  
  /**
   * The radius here is in pixels; the default of 3 gives a 6 by 6 filled disc centred on the
   * converted point.
   */
  public void drawPoint( final Graphics g, final DoublePoint loc, final int radius ) {
    Point pt = logicalToScreen( loc );
    g.fillOval( pt.x-radius, pt.y-radius, 2*radius, 2*radius );
  }
  
  protected abstract void drawTickMarks( final Graphics g );
  
  public void enableArrowHeadDisplay( final boolean b ) {
    drawArrowHeads = b;
  }
  
  public void enableAxesDisplay( final boolean b ) {
    drawAxes = b;
  }
  
  public void enableGridLineDisplay( final boolean b ) {
    drawGridLines = b;
  }
  
  public void enableTickMarkDisplay( final boolean b ) {
    drawTickMarks = b;
  }
  
  public Color getArrowHeadColor() {
    // Color(int) ignores the alpha byte of getRGB, so this copy, like those from the other colour
    // getters, is always opaque.
    return new Color( arrowHeadColor.getRGB() );
  }
  
  public Color getAxesColor() {
    return new Color( axesColor.getRGB() );
  }
  
  public Color getColor() {
    return getAxesColor();
  }
  
  public Color getGridLineColor() {
    return new Color( gridLineColor.getRGB() );
  }
  
  public DoublePoint getGridLineSpacing() {
    return (DoublePoint)gridLineSpacing.clone();
  }
  
  public DoublePoint getLocation() {
    return (DoublePoint)location.clone();
  }
  
  public DoublePoint getResolution() {
    return (DoublePoint)resolution.clone();
  }
  
  public DoublePoint getSize() {
    return (DoublePoint)size.clone();
  }
  
  public Color getTickMarkColor() {
    return new Color( tickMarkColor.getRGB() );
  }
  
  public DoublePoint getTranslation() {
    // A stored translation of (1, 2) is returned as (1, -2).
    return new DoublePoint( translation.x, -translation.y );
  }
  
  public boolean isEnabledArrowHeadDisplay() {
    return drawArrowHeads;
  }
  
  public boolean isEnabledAxesDisplay() {
    return drawAxes;
  }
  
  public boolean isEnabledGridLineDisplay() {
    return drawGridLines;
  }
  
  public boolean isEnabledTickMarkDisplay() {
    return drawTickMarks;
  }
  
  /**
   * Tests strictly inside the board's screen rectangle; because screen y is negated, location maps
   * to min at bottom-left and location plus size to max at top-right. With the default bounds,
   * resolution 150 and zero translation, min is (-150, 150) and max is (150, -150), so edge pixels
   * return false.
   */
  public boolean isInside( final Point loc ) {
    final Point min = new Point( logicalToScreen( location ) );
    final Point max = new Point( logicalToScreen( location.plus( size ) ) );
    if ( (loc.x <= min.x) ||
         (loc.x >= max.x) ||
         (loc.y <= max.y) ||
         (loc.y >= min.y) ) {
      return false;
    }
    return true;
  }
  
  /**
   * With resolution 150 and zero translation, (0.5, 0.2) maps to (75, -30); Math.round rounds
   * halves upward, so 0.5 pixels becomes 1 and -0.5 becomes 0.
   */
  public Point logicalToScreen( final DoublePoint loc ) {
    final int x = toScreenX( loc.x + translation.x );
    final int y = -toScreenY( loc.y + translation.y );
    return new Point( x, y );
  }
  
  /**
   * Inverse of logicalToScreen up to rounding: with the same settings, (75, -30) returns (0.5,
   * 0.2), but a point sent out and back can move by up to half a pixel.
   */
  public DoublePoint screenToLogical( final Point pt ) {
    final double x = toLogicalX( pt.x ) - translation.x;
    final double y = -toLogicalY( pt.y ) - translation.y;
    return new DoublePoint( x, y );
  }
  
  public void setArrowHeadColor( final Color c ) {
    arrowHeadColor = c;
  }
  
  public void setAxesColor( final Color c ) {
    axesColor = c;
  }
  
  public void setBounds( final DoublePoint loc, final DoublePoint siz ) {
    setLocation( loc );
    setSize( siz );
  }
  
  public void setColor( final Color c ) {
    setArrowHeadColor( c );
    setAxesColor( c );
    setGridLineColor( c );
    setTickMarkColor( c );
  }
  
  public void setGridLineColor( final Color c ) {
    gridLineColor = c;
  }
  
  /**
   * Negative components are made positive, so (-0.5, 2) is stored as (0.5, 2); setResolution,
   * setSize and setTickMarkSpacing do the same, while setLocation keeps signs.
   */
  public void setGridLineSpacing( final DoublePoint spc ) {
    gridLineSpacing = new DoublePoint( Math.abs(spc.x), Math.abs(spc.y) );
  }
  
  public void setLocation( final DoublePoint loc ) {
    location = (DoublePoint)loc.clone();
  }
  
  public void setResolution( final DoublePoint res ) {
    resolution = new DoublePoint( Math.abs(res.x), Math.abs(res.y) );
  }
  
  public void setSize( final DoublePoint siz ) {
    size = new DoublePoint( Math.abs(siz.x), Math.abs(siz.y) );
  }
  
  public void setTickMarkColor( final Color c ) {
    tickMarkColor = c;
  }
  
  public void setTickMarkSpacing( final DoublePoint spc ) {
    tickMarkSpacing = new DoublePoint( Math.abs(spc.x), Math.abs(spc.y) );
  }
  
  public void setTranslation( final DoublePoint tran ) {
    // Changes the existing object in place through move; the constructor built it fresh, so the
    // caller's argument is never held.
    translation.move( tran.x, tran.y );
  }
  
  public double toLogicalX( final int x ) {
    // There is no rounding here; a zero resolution component gives an infinity, or NaN for pixel
    // 0.
    return x / resolution.x;
  }
  
  public double toLogicalY( final int y ) {
    return y / resolution.y;
  }
  
  public int toScreenX( final double x ) {
    return (int)Math.round( resolution.x * x );
  }
  
  public int toScreenY( final double y ) {
    return (int)Math.round( resolution.y * y );
  }
  
}  //  end class GraphingBoard
