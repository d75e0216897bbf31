/*
 * Checks the drawing and coordinate methods of DrawnIntegreApplet, and the CartesianGB,
 * FrameBorder and GBLabel objects it builds, against the one EquationMatcher instance started for
 * the whole class. Before each test, blank makes a white image and leaves red as the current
 * colour. Tests draw into that image and read pixels at screen positions from logicalToScreen.
 * Tests that change the shared applet put its fields back in finally. reconfigure is tried on a
 * second viewer, so the shared applet keeps its layout.
 */
package com.quatetia.mathapplet;

import static com.quatetia.mathapplet.FunctionTest.f;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The drawing classes, on the board of EquationMatcher as AppletViewer starts it on the shipped
 * page: the frame border spans (-11, -11) to (11, 11) and the board and the crop box (-10, -10)
 * to (10, 10).
 */
public class DrawnIntegreAppletTest {
  /**
   * Shared by every test, so a test that changes the applet must undo the change.
   */
  private static Frame frame;
  private static DrawnIntegreApplet applet;
  /**
   * Rebuilt before each test by blank, and again by tests that call blank to start over.
   */
  private BufferedImage img;
  private Graphics g;

  /** Starts EquationMatcher through AppletViewer; both stand in the default package. */
  static Object[] start() throws Exception {
    final URL page = new File( "src/main/html/EquationMatcher.html" ).toURI().toURL();
    // Reflection is needed because a class in a named package cannot import a class from the
    // default package.
    final Object viewer = Class.forName( "AppletViewer" ).getConstructor( URL.class ).newInstance( page );
    // The frame comes first and the applet second; open and reconfigureLaysTheBoardOutAgain rely
    // on this order.
    return new Object[] { viewer.getClass().getField( "frame" ).get( viewer ),
                          viewer.getClass().getField( "applet" ).get( viewer ) };
  }

  @BeforeClass
  public static void open() throws Exception {
    final Object[] started = start();
    frame = (Frame)started[0];
    applet = (DrawnIntegreApplet)started[1];
  }

  @AfterClass
  public static void close() throws Exception {
    EventQueue.invokeAndWait( frame::dispose );
  }

  @Before
  public void blank() {
    img = new BufferedImage( applet.getWidth(), applet.getHeight(), BufferedImage.TYPE_INT_RGB );
    g = img.getGraphics();
    g.setColor( Color.white );
    g.fillRect( 0, 0, img.getWidth(), img.getHeight() );
    // Red stays the current colour, so methods that draw in the Graphics' colour draw red, and a
    // test can check that a method hands the colour back.
    g.setColor( Color.red );
  }

  private boolean red( final int x, final int y ) {
    // An exact match, alpha included; TYPE_INT_RGB always reports alpha as 0xff.
    return img.getRGB( x, y ) == Color.red.getRGB();
  }

  private boolean redInColumn( final int x ) {
    for ( int y = 0; y < img.getHeight(); ++y ) {
      if ( red( x, y ) ) {
        return true;
      }
    }
    return false;
  }

  private Point screen( final double x, final double y ) {
    return applet.logicalToScreen( new DoublePoint( x, y ) );
  }

  @Test
  public void drawCurveIsSolidAndClippedToTheCropBox() {
    // y = x/2 stays between -5 and 5, inside the box, so every column from the left crop edge up
    // to the right one must hold red, and the columns just outside must hold none.
    applet.drawCurve( g, f( x -> x / 2.0 ) );
    final Point left = screen( -10, -10 );
    final Point right = screen( 10, 10 );
    for ( int x = left.x; x < right.x; ++x ) {
      assertTrue( "column " + x, redInColumn( x ) );
    }
    assertFalse( redInColumn( left.x - 1 ) );
    assertFalse( redInColumn( right.x + 1 ) );
  }

  @Test
  public void drawCurveLeavesAGapWhereTheFunctionIsNaN() {
    // Where the function gives NaN, nothing is drawn, and the curve resumes where the function is
    // defined.
    applet.drawCurve( g, f( x -> ( x < 0.0 ) ? Double.NaN : 5.0 ) );
    assertFalse( redInColumn( screen( -1, 0 ).x ) );
    assertTrue( redInColumn( screen( 1, 0 ).x ) );
  }

  @Test
  public void drawCurveRunsToTheEdgesAtAJump() {
    // Left of 0 the curve falls to -5, and right of 0 it starts at 5. At the jump, the column left
    // of x = 0 must reach the bottom edge at y = -10 and the column at 0 the top edge at y = 10,
    // though neither side's values come near those edges. A continuous line through the same
    // column does not touch the bottom edge.
    final Point bottomLeft = screen( -10, -10 );
    final Point topRight = screen( 10, 10 );
    final int jump = screen( 0, 0 ).x;
    applet.drawCurve( g, f( x -> ( x < 0.0 ) ? -x - 5.0 : -x + 5.0 ) );
    assertTrue( red( jump - 1, bottomLeft.y ) );
    assertTrue( red( jump, topRight.y ) );

    blank();
    applet.drawCurve( g, f( x -> -x + 5.0 ) );
    assertFalse( red( jump - 1, bottomLeft.y ) );
  }

  @Test
  public void drawDashedCurveFollowsThePattern() {
    // With the pattern {4, 5}, on for 4 and off for 5, the first dash is one pixel short, as
    // incrementCountingToolWrapsThePattern shows for the counter; later dashes are the full 4.
    applet.drawDashedCurve( g, f( x -> 0.0 ), new int[] { 4, 5 } );
    final Point start = screen( -10, 0 );
    final StringBuilder row = new StringBuilder();
    for ( int x = start.x; x < start.x + 22; ++x ) {
      row.append( red( x, start.y ) ? 'R' : '.' );
    }
    assertEquals( "RRR.....RRRR.....RRRR.", row.toString() );

    blank();
    // An empty pattern draws nothing.
    applet.drawDashedCurve( g, f( x -> 0.0 ), new int[0] );
    assertFalse( redInColumn( start.x ) );
  }

  @Test
  public void incrementCountingToolWrapsThePattern() {
    // The Point holds the counter's mutable state, which each call updates.
    final Point counter = new Point( 0, 0 );
    final int[] pattern = { 3, 2 };
    final StringBuilder states = new StringBuilder();
    boolean on = true;
    for ( int i = 0; i < 11; ++i ) {
      on = applet.incrementCountingTool( counter, pattern, on );
      states.append( on ? '1' : '0' );
    }
    // With {3, 2} and starting on, the first on run lasts 2 steps and later ones 3, each followed
    // by 2 off steps, and the pattern repeats: 11 00 111 00 11.
    assertEquals( "11001110011", states.toString() );
  }

  @Test
  public void drawQuickCurveClipsSegmentsToTheCropBox() {
    // y = x² leaves the box at x = ±√10, where it crosses the top edge at y = 10.
    applet.drawQuickCurve( g, f( x -> x * x ) );
    final Point top = screen( 10, 10 );
    assertTrue( red( screen( 0, 0 ).x, screen( 0, 0 ).y ) );
    // A segment that enters the box is drawn whole, so only its last column may lie above.
    for ( int y = 0; y < top.y - 8; ++y ) {
      for ( int x = 0; x < img.getWidth(); ++x ) {
        assertFalse( x + "," + y, red( x, y ) );
      }
    }
    // The top row of the box is red where the parabola crosses it.
    assertTrue( red( screen( Math.sqrt( 10 ), 10 ).x, top.y ) );
  }

  @Test
  public void coordinatesAgreeOnTheAppletTheBoardsAndTheFrameBorder() {
    final DoublePoint origin = new DoublePoint( 0, 0 );
    // The frame border spans 22 units over the 399 by 398 pixels of its screen bounds. So the
    // origin, 11 units from the top-left corner, lands at (200, 199), and (-11, 11) lands at (0,
    // 0).
    assertEquals( new Point( 200, 199 ), applet.logicalToScreen( origin ) );
    assertEquals( new Point( 0, 0 ), applet.logicalToScreen( new DoublePoint( -11, 11 ) ) );
    // The board and the frame border map points exactly as the applet does.
    assertEquals( applet.logicalToScreen( origin ), applet.myCGB.logicalToScreen( origin ) );
    assertEquals( applet.logicalToScreen( origin ), applet.myFB.logicalToScreen( origin ) );

    final DoublePoint back = applet.screenToLogical( new Point( 200, 199 ) );
    // Mapping back loses at most one pixel's worth of logical distance, 1/resolution on each axis.
    assertEquals( 0.0, back.x, 1.0 / applet.getResolution().x );
    assertEquals( 0.0, back.y, 1.0 / applet.getResolution().y );
    assertEquals( back.toString(), applet.myCGB.screenToLogical( new Point( 200, 199 ) ).toString() );
    assertEquals( back.toString(), applet.myFB.screenToLogical( new Point( 200, 199 ) ).toString() );
    // The translation is the distance from the top-left corner to the logical origin: 11 units
    // each way.
    assertEquals( new DoublePoint( 11, 11 ).toString(), applet.getTranslation().toString() );
  }

  @Test
  public void insideAndInterest() {
    // (399, 418) is inside the applet, and x = 400 or y = -1 is not, so the applet is 400 wide and
    // at least 419 high.
    assertTrue( applet.isInside( new Point( 0, 0 ) ) );
    assertTrue( applet.isInside( new Point( 399, 418 ) ) );
    assertFalse( applet.isInside( new Point( 400, 0 ) ) );
    assertFalse( applet.isInside( new Point( 0, -1 ) ) );

    // The frame border excludes its own lines at x = 0 and y = 398, and the board excludes its
    // corner; one pixel further in is inside.
    assertTrue( applet.myFB.isInside( new Point( 1, 1 ) ) );
    assertFalse( applet.myFB.isInside( new Point( 0, 100 ) ) );
    assertFalse( applet.myFB.isInside( new Point( 100, 398 ) ) );
    final Point corner = screen( -10, -10 );
    assertFalse( applet.myCGB.isInside( corner ) );
    assertTrue( applet.myCGB.isInside( new Point( corner.x + 1, corner.y - 1 ) ) );

    // isInterestedIn includes the board edge at ±10 and excludes anything past it; a screen point
    // counts only over the board, and null is never of interest.
    assertTrue( applet.isInterestedIn( new DoublePoint( 10, -10 ) ) );
    assertFalse( applet.isInterestedIn( new DoublePoint( 10.01, 0 ) ) );
    assertFalse( applet.isInterestedIn( new DoublePoint( 0, -10.01 ) ) );
    assertTrue( applet.isInterestedIn( screen( 0, 0 ) ) );
    assertFalse( applet.isInterestedIn( new Point( 5, 5 ) ) );
    assertFalse( applet.isInterestedIn( (Point)null ) );
  }

  @Test
  public void cartesianBoardDrawsGridAxesArrowHeadsAndTickMarks() {
    // A copy of the board, so its settings can change without touching the applet's own board.
    final CartesianGB board = new CartesianGB( applet.myCGB );
    final Point o = screen( 0, 0 );
    final Point one = screen( 1, 1 );
    final Point end = screen( 10, 10 );
    // By default there are grey grid lines at each unit, black axes, and no tick marks or arrow
    // heads. So the pixel 4 above the axis at x = 1 is grid grey, and the pixel near the axis end
    // is white. No grid line is drawn on the edge at x = 10.
    board.draw( g );
    assertEquals( 0xe1e1e1, img.getRGB( one.x, 100 ) & 0xffffff );
    assertEquals( 0, img.getRGB( 100, o.y ) & 0xffffff );
    assertEquals( 0, img.getRGB( o.x, 100 ) & 0xffffff );
    assertEquals( 0xe1e1e1, img.getRGB( one.x, o.y - 4 ) & 0xffffff );
    assertEquals( Color.white.getRGB(), img.getRGB( end.x - 3, o.y - 1 ) );
    assertEquals( 0xe1e1e1, img.getRGB( screen( -9, 0 ).x, 100 ) & 0xffffff );
    assertEquals( Color.white.getRGB(), img.getRGB( end.x, 100 ) );

    // Once enabled, tick marks cover that pixel in black and arrow heads fill in near both axis
    // ends; draw leaves red as the current colour.
    board.enableArrowHeadDisplay( true );
    board.enableTickMarkDisplay( true );
    board.setTickMarkSpacing( new DoublePoint( 1, 1 ) );
    board.draw( g );
    assertEquals( "tick mark", 0, img.getRGB( one.x, o.y - 4 ) & 0xffffff );
    assertEquals( "tick mark", 0, img.getRGB( o.x + 4, one.y ) & 0xffffff );
    assertEquals( "arrow head", 0, img.getRGB( end.x - 3, o.y - 1 ) & 0xffffff );
    assertEquals( "arrow head", 0, img.getRGB( o.x + 1, end.y + 3 ) & 0xffffff );
    assertEquals( Color.red, g.getColor() );
  }

  @Test
  public void cartesianBoardLaysItsLinesOutAroundTheDrawnOrigin() {
    final CartesianGB board = new CartesianGB( applet.myCGB );
    // The drawn origin's components place the axes crosswise: the x-axis at y = 2 and the y-axis
    // at x = 0.5.
    board.setDrawnOrigin( new DoublePoint( 2, 0.5 ) );
    // Grid lines are laid every 2 units from the drawn origin, so there is one at x = 2.5 but none
    // at x = 2.
    board.setGridLineSpacing( new DoublePoint( 2, 2 ) );
    board.draw( g );
    assertEquals( "x-axis at y = 2", 0, img.getRGB( 100, screen( 0, 2 ).y ) & 0xffffff );
    assertEquals( "y-axis at x = 0.5", 0, img.getRGB( screen( 0.5, 0 ).x, 100 ) & 0xffffff );
    assertEquals( 0xe1e1e1, img.getRGB( screen( 2.5, 0 ).x, 100 ) & 0xffffff );
    assertEquals( Color.white.getRGB(), img.getRGB( screen( 2, 0 ).x, 100 ) );
  }

  @Test
  public void graphingBoardDrawsLinesPointsAndCircles() {
    final CartesianGB board = applet.myCGB;
    final Point c = screen( 2, 3 );
    // drawLine takes logical coordinates, so the line through (-1, -1) and (1, 1) passes through
    // (0.5, 0.5).
    board.drawLine( g, -1, -1, 1, 1 );
    assertTrue( red( screen( 0.5, 0.5 ).x, screen( 0.5, 0.5 ).y ) );
    board.drawPoint( g, new DoublePoint( 2, 3 ) );
    // A point reaches 2 pixels from its centre but not 4.
    assertTrue( red( c.x - 2, c.y ) );
    assertFalse( red( c.x - 4, c.y ) );

    blank();
    // A circle is only an outline: the centre stays white, and the rim lies one radius away, in
    // screen units, on each axis.
    board.drawCircleAt( g, new DoublePoint( 2, 3 ), 2.0 );
    assertFalse( red( c.x, c.y ) );
    assertTrue( red( c.x + board.toScreenX( 2.0 ), c.y ) );
    assertTrue( red( c.x, c.y - board.toScreenY( 2.0 ) ) );
  }

  @Test
  public void frameBorderDrawsTwoRectangles() {
    final FrameBorder fb = applet.myFB;
    // The screen bounds are the outer rectangle, 399 wide and 398 high from (0, 0).
    assertEquals( new Rectangle( 0, 0, 399, 398 ), fb.getScreenBounds() );
    fb.draw( g );
    // Two nested rectangles: the outer one at x = 0 and 399, the inner one at x = 2 and 397 and at
    // y = 396, with a white gap between them at x = 1 and 398.
    assertEquals( 0, img.getRGB( 0, 100 ) & 0xffffff );
    assertEquals( Color.white.getRGB(), img.getRGB( 1, 100 ) );
    assertEquals( 0, img.getRGB( 2, 100 ) & 0xffffff );
    assertEquals( 0, img.getRGB( 397, 100 ) & 0xffffff );
    assertEquals( 0, img.getRGB( 399, 100 ) & 0xffffff );
    assertEquals( 0, img.getRGB( 100, 396 ) & 0xffffff );
    assertEquals( Color.white.getRGB(), img.getRGB( 398, 100 ) );
    assertEquals( Color.red, g.getColor() );
  }

  @Test
  public void labelsDrawValuesPairsAndFractions() {
    final FontMetrics fm = g.getFontMetrics();
    // The arguments after the offset are the colour and then four strings; a single string gives a
    // plain label.
    final GBLabel single = applet.createLabel( new DoublePoint( 0, 0 ), new Point( 0, 10 ), Color.blue, "12", null, null, null );
    single.draw( g );
    final Point at = screen( 0, 0 );
    // The text is centred on its point and shifted up by the offset's 10 pixels; nothing blue lies
    // below the point.
    assertEquals( "'12'@(0.0, 0.0)+[0, 10]", single.toString() );
    assertEquals( fm.stringWidth( "12" ), single.findLabelWidth( fm ) );
    assertEquals( fm.getHeight(), single.findLabelHeight( fm ) );
    assertTrue( blueIn( at.x - fm.stringWidth( "12" ) / 2, at.y - 10 - fm.getAscent() / 2, at.x + fm.stringWidth( "12" ) / 2, at.y - 10 + fm.getAscent() / 2 ) );
    assertFalse( blueIn( 0, at.y - 2, img.getWidth() - 1, img.getHeight() - 1 ) );

    // Three strings give a pair whose first part is the fraction 1/2; a null colour draws in the
    // Graphics' current colour, red here.
    final GBLabel pair = applet.createLabel( new DoublePoint( 1, 2 ), new Point(), null, "1", "2", "3", null );
    assertEquals( "'(1/2, 3)'@(1.0, 2.0)+[0, 0]", pair.toString() );
    // A fraction adds the width of one of its parts and takes two lines of height.
    assertEquals( fm.stringWidth( "(" ) + fm.stringWidth( ", " ) + fm.stringWidth( ")" ) + fm.stringWidth( "1" ) + fm.stringWidth( "3" ),
                  pair.findLabelWidth( fm ) );
    assertEquals( 2 * fm.getHeight(), pair.findLabelHeight( fm ) );
    pair.draw( g );
    final Point p = screen( 1, 2 );
    // The fraction bar is drawn at the point's own height, one pixel past the opening parenthesis.
    final int bar = p.x - fm.stringWidth( "(1, 3)" ) / 2 + fm.stringWidth( "(" ) + 1;
    assertTrue( "fraction bar", red( bar, p.y ) );
    assertEquals( Color.red, g.getColor() );

    // Four strings give two fractions; each adds the width of one of its parts, which is 22 for
    // 1/22.
    final GBLabel both = applet.createLabel( new DoublePoint( 0, 0 ), new Point(), null, "1", "22", "3", "4" );
    assertEquals( "'(1/22, 3/4)'@(0.0, 0.0)+[0, 0]", both.toString() );
    assertEquals( fm.stringWidth( "(, )" ) + fm.stringWidth( "22" ) + fm.stringWidth( "4" ), both.findLabelWidth( fm ) );
    // All null gives the text 'null' and a width of 0, and draw must not throw.
    final GBLabel empty = applet.createLabel( new DoublePoint(), new Point(), null, null, null, null, null );
    assertEquals( "'null'@(0.0, 0.0)+[0, 0]", empty.toString() );
    assertEquals( 0, empty.findLabelWidth( fm ) );
    empty.draw( g );
  }

  private boolean blueIn( final int x0, final int y0, final int x1, final int y1 ) {
    // Scans the rectangle with both corners included.
    for ( int x = x0; x <= x1; ++x ) {
      for ( int y = y0; y <= y1; ++y ) {
        if ( img.getRGB( x, y ) == Color.blue.getRGB() ) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void menusGetTheAppletAsListener() {
    final Menu menu = new Menu();
    // Three commands for two labels give one item per label, with the extra command unused; the
    // applet is each item's action listener.
    applet.applyToMenu( menu, new String[] { "One", "Two" }, new String[] { "one", "two", "three" } );
    assertEquals( 2, menu.getItemCount() );
    assertEquals( "two", menu.getItem( 1 ).getActionCommand() );
    assertSame( applet, menu.getItem( 1 ).getActionListeners()[0] );

    final Menu checks = new Menu();
    // Check items start unchecked and list the applet both as their item listener and as their
    // action listener.
    applet.applyToMenuWithChecks( checks, new String[] { "One", "Two" }, new String[] { "one", "two" } );
    final CheckboxMenuItem item = (CheckboxMenuItem)checks.getItem( 1 );
    assertFalse( item.getState() );
    assertEquals( "Two", item.getLabel() );
    assertEquals( "two", item.getActionCommand() );
    assertSame( applet, item.getItemListeners()[0] );
    assertSame( applet, item.getActionListeners()[0] );
  }

  @Test
  public void optimizeGraphicalAreaTrimsToOneMoreThanAMultipleOfThree() {
    // APP_SIZE and DRAW_SIZE belong to the shared applet, so both are put back in finally.
    final Dimension app = applet.APP_SIZE;
    final Dimension draw = applet.DRAW_SIZE;
    try {
      // Each side of DRAW_SIZE becomes the largest value, no greater than APP_SIZE's, that is one
      // more than a multiple of three: 300 gives 298 = 3·99 + 1 and 302 gives 301 = 3·100 + 1. 301
      // already has that form and is kept, and APP_SIZE itself is left unchanged.
      applet.APP_SIZE = new Dimension( 300, 302 );
      applet.optimizeGraphicalArea();
      assertEquals( new Dimension( 298, 301 ), applet.DRAW_SIZE );
      applet.APP_SIZE = new Dimension( 301, 301 );
      applet.optimizeGraphicalArea();
      assertEquals( new Dimension( 301, 301 ), applet.DRAW_SIZE );
      assertEquals( new Dimension( 301, 301 ), applet.APP_SIZE );
    } finally {
      applet.APP_SIZE = app;
      applet.DRAW_SIZE = draw;
    }
  }

  @Test
  public void toTeXColorRoundsEachChannel() {
    // Each channel is divided by 255 and rounded to three places, such as 128/255 = 0.50196, which
    // gives 0.502.
    assertEquals( "0.502,0.0,0.251", IntegreApplet.toTeXColor( Drawable.maroon ) );
    assertEquals( "1.0,0.498,0.498", IntegreApplet.toTeXColor( Drawable.pastelRed ) );
  }

  @Test
  public void reconfigureLaysTheBoardOutAgain() throws Exception {
    // A second viewer, so the shared applet keeps its layout.
    final Object[] started = start();
    final DrawnIntegreApplet other = (DrawnIntegreApplet)started[1];
    try {
      // A board from (-5, -4), 10 by 8 units, with grid lines every 1 unit across and 2 up.
      other.myCGBLocation.move( -5.0, -4.0 );
      other.myCGBSize.move( 10.0, 8.0 );
      other.myCGBSpacingGL.move( 1.0, 2.0 );
      other.reconfigure();
      // The frame border becomes a square of the longer side plus one unit on each side, 12 by 12,
      // centred on the board from (-6, -6); the crop box follows the board's corners.
      assertEquals( "(-6.0, -6.0)", other.myFB.getLocation().toString() );
      assertEquals( "(12.0, 12.0)", other.myFB.getSize().toString() );
      assertEquals( "(-5.0, -4.0)", other.myCGB.getLocation().toString() );
      assertEquals( "(1.0, 2.0)", other.myCGB.getGridLineSpacing().toString() );
      assertEquals( "(-5.0, -4.0)", other.cropBottomLeft.toString() );
      assertEquals( "(5.0, 4.0)", other.cropTopRight.toString() );
      // The resolution spreads the same 399 by 398 pixels over 12 units, and the translation is 6
      // units each way, so (-6, 6) maps to the top-left pixel.
      assertEquals( new DoublePoint( 399.0 / 12.0, 398.0 / 12.0 ).toString(), other.getResolution().toString() );
      assertEquals( other.getResolution().toString(), other.myCGB.getResolution().toString() );
      assertEquals( "(6.0, 6.0)", other.getTranslation().toString() );
      assertEquals( new Rectangle( 0, 0, 399, 398 ), other.myFB.getScreenBounds() );
      assertEquals( new Point( 0, 0 ), other.myCGB.logicalToScreen( new DoublePoint( -6, 6 ) ) );
    } finally {
      // The second viewer's frame is disposed even when a check fails.
      EventQueue.invokeAndWait( ( (Frame)started[0] )::dispose );
    }
  }
}
