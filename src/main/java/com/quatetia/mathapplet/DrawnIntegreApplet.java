package com.quatetia.mathapplet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

/**
 * An abstract class designed to contain methods and fields which are shared among several of
 * the graph-drawing derivatives of the IntegreApplet class. This class includes explicit 
 * references to <code>DoublePoint</code> objects for the purpose of unwrapping x and y 
 * coordinates of various graphics objects defined by other classes inside the
 * <code>com.quatetia.mathapplet</code> package.
 * 
 * <p>This abstract class implements the following interfaces:</p>
 * <ul>
 * 	<li> {@link com.quatetia.mathapplet.Drawable <code>Drawable</code>}</li>
 * </ul>
 */
public abstract class DrawnIntegreApplet extends IntegreApplet implements Drawable
{
	protected Color forcedColor = Color.white;		// fill color of the Frame Border area
	protected Color labelColor = Color.black;		// typically, an applet will have black labels
	protected DecimalFormat myDF = null;			// a mechanism for formatting numeric values
	
	/**
	 * The logical rectangle that curves are clipped to. The curve-drawing methods draw nothing
	 * unless bottom-left is at most top-right on both axes.
	 */
	protected DoublePoint cropBottomLeft = null;
	protected DoublePoint cropTopRight = null;
	protected DoublePoint masterResolution = (DoublePoint)(PointConverter.DEFAULT_RESOLUTION.clone());
	protected DoublePoint myFBLocation = null;			// case CGB: the Lower Left Corner
	protected DoublePoint myFBSize = null;				// case CGB: the Overall Size (including FB and Margin)
	protected DoublePoint myCGBLocation = null;
	protected DoublePoint myCGBSize = null;
	protected DoublePoint myCGBSpacingGL = null;		// for the grid lines
	protected DoublePoint myCGBSpacingTM = null;		// for the tick marks
	/**
	 * Added to logical coordinates before scaling to pixels; the y component is stored with the
	 * screen-oriented sign.
	 */
	protected DoublePoint masterTranslation = (DoublePoint)(DoublePoint.ORIGIN.clone());
	
	public FrameBorder myFB = null;					// the frame border instance variable
	public CartesianGB myCGB = null;				// the graphing board instance variable
	
	/* Copy the Master Resolution to Sub-Entities. */
	protected void broadcastResolution()
	{
		if (myFB != null)
		{
			myFB.setResolution(masterResolution);
		}
		if (myCGB != null)
		{
			myCGB.setResolution(masterResolution);
		}
	}
	
	/* Transmits the updated Master Translation vector value to sub-entities representing a Graph Board. */
	protected void broadcastTranslation()
	{
		// Both boards are null until init() creates them, and init() itself calls setTranslation
		// before that point.
		if (myFB != null)
		{
			myFB.setTranslation(masterTranslation);
		}
		if (myCGB != null)
		{
			myCGB.setTranslation(masterTranslation);
		}
	}
	
	/** Creates a label at the specified logical location with the given offset, color and
	 * numerator/denominator texts for the x and y values.
	 * @param loc logical location of the label
	 * @param off screen offset of the label
	 * @param textColor color of the label text
	 * @param NforX numerator label for x
	 * @param DforX denominator label for x
	 * @param NforY numerator label for y
	 * @param DforY denominator label for y
	 */
	public GBLabel createLabel(DoublePoint loc, Point off, Color textColor,	String NforX, String DforX, String NforY, String DforY)
	{
		GBLabel gbl = new GBLabel(loc, this);
		gbl.setColor(textColor);
		gbl.setOffset(off);
		gbl.setNumeratorLabelForX(NforX);
		gbl.setDenominatorLabelForX(DforX);
		gbl.setNumeratorLabelForY(NforY);
		gbl.setDenominatorLabelForY(DforY);
		return (gbl);
	}
	
	public void destroy()
	{
		stop();
	}
	
	/** The method which calls paint() for the Drawable Interface's draw() method.
	 * @param gr
	 */
	public void draw(Graphics gr)
	{
		paint(gr);
	}
	
	/** This method draws a connected-line graph of the specified Function object, one screen
	 * column at a time, clipped to the cropping bounds.
	 * @param g
	 * @param f
	 */
	protected void drawCurve(Graphics g, Function f)
	{
		// nothing to draw if the cropping bounds are inverted
		if (cropBottomLeft.x > cropTopRight.x ||
				cropBottomLeft.y > cropTopRight.y)
		{
			return;
		}
		// PA is the screen image of the bottom-left crop corner and PB of the top-right. Screen y
		// grows downward, so PA.y is the bottom edge (the larger value) and PB.y the top edge.
		// Every range test below depends on this.
		Point PA = myCGB.logicalToScreen(cropBottomLeft);
		Point PB = myCGB.logicalToScreen(cropTopRight);
		DoublePoint dp0 = f.getCoordinateFromX(cropBottomLeft.x);
		Point sp0 = myCGB.logicalToScreen(dp0);
		// sp1 must be a separate object from sp0 because the loop increments sp1.x in place;
		// sharing one Point would shift sp0 as well.
		Point sp1 = new Point(sp0);
		DoublePoint dp1;
		double epsilon = 0.001;
		// One pass per screen column, from just right of the left crop edge through the right crop
		// edge. Each column is converted back to a logical x, and f is evaluated there.
		for (int scrX = PA.x + 1; scrX <= PB.x; scrX++)
		{
			// Step one column right of the previous point. sp1 is then replaced by the rounded
			// screen image of f at that x.
			sp1.x++;
			dp1 = f.getCoordinateFromX(myCGB.screenToLogical(sp1).x);
			sp1 = myCGB.logicalToScreen(dp1);
			if (Double.isNaN(dp0.y)) // then start a new connected line segment by moving from dp0 to dp1
			{
				if (Double.isNaN(dp1.y)) // still not adding to any line segment
				{
					dp0.move(dp1); // keep old point "fresh"
					sp0 = new Point(sp1); // keep old point "fresh"
				}
				else // old is NaN, new is a real, so draw only if it's far and contiguous beyond the cropping bounds
				{
					// Going from NaN to a real value, f is sampled 0.001 units to the right to
					// find its direction. If f rises, a line is drawn in this column from the
					// bottom edge up to the point; if it falls, from the top edge down. An equal
					// value draws nothing.
					double dp1ldValue = f.evaluateAt(dp1.x + epsilon);
					if (dp1ldValue > dp1.y) // moving to the region above this point's y-value
					{
						if (sp1.y < PA.y) // point is above the viewport's bottom
						{
							g.drawLine(sp1.x, PA.y, sp1.x, sp1.y);
						}
					}
					else if (dp1ldValue < dp1.y) // moving to region below this point's y-value
					{
						if (sp1.y > PB.y) // point is below the viewport's top
						{
							g.drawLine(sp1.x, PB.y, sp1.x, sp1.y);
						}
					}
					dp0.move(dp1); // keep old point "fresh"
					// Give sp0 its own copy, because the next pass increments sp1 in place.
					sp0 = new Point(sp1); // keep old point "fresh"
				}
			}
			else // old is a real
			{
				if (Double.isNaN(dp1.y)) // old is a real, new is NaN, so draw only if it's far and contiguous beyond the cropping bounds
				{
					// Going from a real value to NaN, f is sampled 0.001 units left of the old
					// point, and the old column is extended to the bottom or top edge in the same
					// way.
					double dp0ldValue = f.evaluateAt(dp0.x - epsilon);
					if (dp0ldValue > dp0.y) // moving to the region above this point's y-value
					{
						if (sp0.y < PA.y) // point is above the viewport's bottom
						{
							g.drawLine(sp0.x, PA.y, sp0.x, sp0.y);
						}
					}
					else if (dp0ldValue < dp0.y) // moving to region below this point's y-value
					{
						if (sp0.y > PB.y) // point is below the viewport's top
						{
							g.drawLine(sp0.x, PB.y, sp0.x, sp0.y);
						}
					}
					dp0.move(dp1);
					sp0 = new Point(sp1);
				}
				else if (f.isDiscontinuousBetween(dp0.x, dp1.x, epsilon)) // be careful about jumps especially at the boundary
				{
					// Across a jump, the old column is finished toward one edge and the new column
					// starts from the opposite edge. These comparisons are strict, so a point
					// lying exactly on an edge draws nothing here.
					double dp0ldValue = f.evaluateAt(dp0.x - epsilon);
					if (dp0ldValue > dp0.y) // moving to the region above this point's y-value upward
					{
						if ((sp0.y < PA.y) && (sp0.y > PB.y)) // old point is between the viewport's top and bottom
						{
							g.drawLine(sp0.x, sp0.y, sp0.x, PA.y); // draw the rest of the old vertical line
						}
						if ((sp1.y > PB.y) && (sp1.y < PA.y)) // new point is between the viewport's top and bottom
						{
							g.drawLine(sp1.x, PB.y, sp1.x, sp1.y); // draw the leading part of the new vertical line
						}
					}
					else if (dp0ldValue < dp0.y) // moving to either side of this region below this point's y-value
					{
						if ((sp0.y > PB.y) && (sp0.y < PA.y)) // old point is between the viewport's top and bottom
						{
							g.drawLine(sp0.x, sp0.y, sp0.x, PB.y); // draw the rest of the old vertical line
						}
						if ((sp1.y < PA.y) && (sp1.y > PB.y)) // new point is between the viewport's top and bottom
						{
							g.drawLine(sp1.x, PA.y, sp1.x, sp1.y); // draw the leading part of the new vertical line
						}
					}
					dp0.move(dp1);
					sp0 = new Point(sp1);
				}
				else // old point and new point are both real, so draw the vertical run from sp0 toward sp1
				{
					// These tests are inclusive, so a point exactly on an edge counts as inside.
					if ((sp1.y <= PA.y) && (sp1.y >= PB.y))
					{
						if ((sp0.y <= PA.y) && (sp0.y >= PB.y)) // both points are in bounds
						{
							if (sp0.y != sp1.y) // dot every pixel between the old and the new y-value
							{
								int incY = ((sp0.y < sp1.y) ? 1 : -1); // the generics for the step size
								// The loop stops before reaching sp1.y, and the next column starts
								// at that value. Example: sp0.y = 100, sp1.y = 104 dots y = 100
								// through 103 in the old column sp0.x.
								int magnitudeDY = Math.abs(sp0.y - sp1.y);
								int currentDY = 0; // initialize the difference between the controlling and the inner
								while (Math.abs(currentDY) < magnitudeDY) // determine whether the controlling has gotten close
								{
									drawDot(g, sp0.x, sp0.y + currentDY); // draw a little line and "dot" the inner's path in a row
									currentDY += incY; // have the inner chase before the condition re-evaluates after the move forward
								}
							}
							else // only draw a single dot where it is
							{
								drawDot(g, sp0.x, sp0.y); // just draw a little line segment
							}
						}
						else // "old" point is out of bounds on the other side of the top or bottom...
						{
							// The old point has a smaller y when it lies above the top edge, so
							// the line starts at PB.y; otherwise it starts at PA.y. The line is
							// drawn in the old column.
							int stepCond = ((sp0.y < sp1.y) ? PB.y : PA.y); // the viewport edge the old point lies beyond
							g.drawLine(sp0.x, stepCond, sp0.x, sp1.y);
						}
					}
					else // "new" point is out of bounds on the other side of the top or bottom...
					{
						if ((sp0.y <= PA.y) && (sp0.y >= PB.y)) // "new" point is on the other side of the top and bottom but "old" point is in bounds
						{
							int stepCond = ((sp0.y < sp1.y) ? PA.y : PB.y); // the viewport edge the new point lies beyond
							g.drawLine(sp0.x, sp0.y, sp0.x, stepCond);
						}
						else if (((sp1.y < PB.y) && (sp0.y > PA.y)) || ((sp1.y > PA.y) && (sp0.y < PB.y))) // both points are out of bounds in opposite directions
						{
							// The full column height between the edges is drawn. If both points
							// lie beyond the same edge, nothing is drawn.
							g.drawLine(sp0.x, PA.y, sp0.x, PB.y);
						}							
					}
					dp0.move(dp1);
					// sp0 stays a distinct object from sp1, which the next pass increments in
					// place.
					sp0.move(sp1.x, sp1.y);
				}
			}
		}
	}
	
	/** This method draws a dashed connected-line graph of the specified Function object.
	 * This is done using a series of 1-pixel dots in Java on-screen coordinates, clipped to the
	 * cropping bounds.
	 * @param g	The Graphics object from which to draw
	 * @param f The Function object used to define the curve
	 * @param dPtrn array of integers containing the lengths, in drawn pixels, of the consecutive
	 * alternating "on" and "off" runs of the dash, starting with an "on" run; the pattern repeats
	 */
	protected void drawDashedCurve(Graphics g, Function f, int[] dPtrn)
	{
		// An empty pattern would make incrementCountingTool read pattern[0], so nothing is drawn.
		if ((dPtrn == null) || (dPtrn.length < 1))
		{
			return;
		}
		// nothing to draw if the cropping bounds are inverted
		if (cropBottomLeft.x > cropTopRight.x ||
				cropBottomLeft.y > cropTopRight.y)
		{
			return;
		}
		
		// counting tool: x counts pixels within the current run, y is the index of the run in the pattern
		boolean activeDash = true;
		// period and activeDash persist across every column and branch, so the dash continues
		// along the whole curve rather than restarting in each column. Each pixel visited calls
		// incrementCountingTool once, whether or not it is drawn.
		Point period = new Point(0,0);
		Point PA = myCGB.logicalToScreen(cropBottomLeft);
		Point PB = myCGB.logicalToScreen(cropTopRight);
		
		DoublePoint dp0 = f.getCoordinateFromX(cropBottomLeft.x);
		Point sp0 = myCGB.logicalToScreen(dp0);
		// A separate object, because sp1.x is incremented in place.
		Point sp1 = new Point(sp0);
		DoublePoint dp1;
		double epsilon = 0.001;
		for (int scrX = PA.x + 1; scrX <= PB.x; scrX++)
		{
			sp1.x++;
			dp1 = f.getCoordinateFromX(myCGB.screenToLogical(sp1).x);
			sp1 = myCGB.logicalToScreen(dp1);
			if (Double.isNaN(dp0.y)) // then start a new connected line segment by moving from dp0 to dp1
			{
				if (Double.isNaN(dp1.y)) // still not adding to any line segment
				{
					dp0.move(dp1); // keep old point "fresh"
					sp0 = new Point(sp1); // keep old point "fresh"
				}
				else // old is NaN, new is a real, so draw only if it's far and contiguous beyond the cropping bounds
				{
					double dp1ldValue = f.evaluateAt(dp1.x + epsilon);
					if (dp1ldValue > dp1.y) // moving to the region above this point's y-value
					{
						if (sp1.y < PA.y) // point is above the viewport's bottom
						{
							int scrY = sp1.y;
							while (scrY <= PA.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp1.x, scrY);
								}
								scrY += 1;
							}
						}
					}
					else if (dp1ldValue < dp1.y) // moving to region below this point's y-value
					{
						if (sp1.y > PB.y) // point is below the viewport's top
						{
							int scrY = sp1.y;
							while (scrY >= PB.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp1.x, scrY);
								}
								scrY -= 1;
							}
						}
					}
					dp0.move(dp1); // keep old point "fresh"
					sp0 = new Point(sp1); // keep old point "fresh"
				}
			}
			else // old is a real
			{
				if (Double.isNaN(dp1.y)) // old is a real, new is NaN, so draw only if it's far and contiguous beyond the cropping bounds
				{
					double dp0ldValue = f.evaluateAt(dp0.x - epsilon);
					if (dp0ldValue > dp0.y) // moving to the region above this point's y-value
					{
						if (sp0.y < PA.y) // point is above the viewport's bottom
						{
							int scrY = sp0.y;
							while (scrY <= PA.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, scrY);
								}
								scrY += 1;
							}
						}
					}
					else if (dp0ldValue < dp0.y) // moving to region below this point's y-value
					{
						if (sp0.y > PB.y) // point is below the viewport's top
						{
							int scrY = sp0.y;
							while (scrY >= PB.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, scrY);
								}
								scrY -= 1;
							}
						}
					}
					dp0.move(dp1);
					sp0 = new Point(sp1);
				}
				else if (f.isDiscontinuousBetween(dp0.x, dp1.x, epsilon)) // be careful about jumps especially at the boundary
				{
					double dp0ldValue = f.evaluateAt(dp0.x - epsilon);
					if (dp0ldValue > dp0.y) // moving to the region above this point's y-value upward
					{
						if ((sp0.y < PA.y) && (sp0.y > PB.y)) // old point is between the viewport's top and bottom
						{
							int scrY = sp0.y;
							while (scrY <= PA.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, scrY);
								}
								scrY += 1;
							}
						}
						if ((sp1.y > PB.y) && (sp1.y < PA.y)) // new point is between the viewport's top and bottom
						{
							int scrY = PB.y;
							while (scrY <= sp1.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp1.x, scrY);
								}
								scrY += 1;
							}
						}
					}
					else if (dp0ldValue < dp0.y) // moving to either side of this region below this point's y-value
					{
						if ((sp0.y > PB.y) && (sp0.y < PA.y)) // old point is between the viewport's top and bottom
						{
							int scrY = sp0.y;
							while (scrY >= PB.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, scrY);
								}
								scrY -= 1;
							}
						}
						if ((sp1.y < PA.y) && (sp1.y > PB.y)) // new point is between the viewport's top and bottom
						{
							int scrY = PA.y;
							while (scrY >= sp1.y)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp1.x, scrY);
								}
								scrY -= 1;
							}
						}
					}
					dp0.move(dp1);
					sp0 = new Point(sp1);
				}
				else // old point and new point are both real, so dot the vertical run from sp0 toward sp1
				{
					if ((sp1.y <= PA.y) && (sp1.y >= PB.y))
					{
						if ((sp0.y <= PA.y) && (sp0.y >= PB.y)) // both points are in bounds
						{
							if (sp0.y != sp1.y) // normal situation moving from the "old" point toward the "new" one
							{
								int incY = ((sp0.y < sp1.y) ? 1 : -1); // step from the "old" point toward the "new" one
								int magnitudeDY = Math.abs(sp0.y - sp1.y);
								int currentDY = 0; // initialize the difference between the controlling and the inner
								while (Math.abs(currentDY) < magnitudeDY) // determine whether the controlling has gotten close
								{
									activeDash = incrementCountingTool(period, dPtrn, activeDash);
									if (activeDash) // only draw during an "on" run
									{
										drawDot(g, sp0.x, sp0.y + currentDY); // draw a little line and "dot" the inner's path in a row
									}
									currentDY += incY; // have the inner chase before the condition re-evaluates after the move forward
								}
							}
							else // only draw a single dot where it is
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, sp0.y); // just draw a little line segment
								}
							}
						}
						else // "old" point is out of bounds on the other side of the top or bottom...
						{
							int stepCond = ((sp0.y < sp1.y) ? PB.y : PA.y); // the viewport edge the old point lies beyond
							int incY = ((sp0.y < sp1.y) ? 1 : -1); // from the "old" point toward the "new" one
							int magnitudeDY = Math.abs(sp1.y - sp0.y); // distance from the old point to the new one
							// Start at the edge the old point lies beyond. Example: sp0.y = -20,
							// PB.y = 0, sp1.y = 50 gives currentDY 20 through 69, so dots land at
							// y = 0 through 49.
							int currentDY = stepCond - sp0.y; // start at the viewport edge
							while (Math.abs(currentDY) < magnitudeDY) // determine whether the controlling has gotten close
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, sp0.y + currentDY); // draw a little line and "dot" the inner's path in a row
								}
								currentDY += incY;
							}
						}
					}
					else // "new" point is out of bounds on the other side of the top or bottom...
					{
						if ((sp0.y <= PA.y) && (sp0.y >= PB.y)) // "new" point is out of bounds but "old" point is in bounds
						{
							int stepCond = ((sp0.y < sp1.y) ? PA.y : PB.y); // the viewport edge the new point lies beyond
							int incY = ((sp0.y < sp1.y) ? 1 : -1); // from the "old" point toward the "new" one
							// Example: sp0.y = 90, PA.y = 100, sp1.y = 150 dots y = 90 through 99;
							// the edge pixel itself is not drawn.
							int magnitudeDY = Math.abs(stepCond - sp0.y); // distance from the old point to the viewport edge
							int currentDY = 0;
							while (Math.abs(currentDY) < magnitudeDY)
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, sp0.y + currentDY); // draw a little line and "dot" the inner's path in a row
								}
								currentDY += incY;
							}
						}
						else if (((sp1.y < PB.y) && (sp0.y > PA.y)) || ((sp1.y > PA.y) && (sp0.y < PB.y))) // both points are out of bounds in opposite directions
						{
							int incY = ((sp0.y > sp1.y) ? -1 : 1); // from the "old" point toward the "new" one
							// Example: sp0.y = -20, PB.y = 0, PA.y = 100, sp1.y = 150 gives
							// startDY 20 and magnitude 120, so dots land at y = 0 through 99.
							int startDY = ((sp0.y < sp1.y) ? (PB.y - sp0.y) : (PA.y - sp0.y)); // the viewport edge nearest the old point
							int magnitudeDY = Math.abs(PB.y - PA.y) + Math.abs(startDY); // from the old point across the whole viewport
							int currentDY = startDY; // initialize the difference between the controlling and the inner
							while (Math.abs(currentDY) < magnitudeDY) // determine whether the controlling has gotten close
							{
								activeDash = incrementCountingTool(period, dPtrn, activeDash);
								if (activeDash) // only draw during an "on" run
								{
									drawDot(g, sp0.x, sp0.y + currentDY); // draw a little line and "dot" the inner's path in a row
								}
								currentDY += incY; // have the inner chase before the condition re-evaluates after the move forward
							}
						}							
					}
					dp0.move(dp1);
					sp0.move(sp1.x, sp1.y);
				}
			}
		}
		// done with method drawDashedCurve(Graphics, Function, int[]);
	}
	
	/**
	 * Draws a single pixel at the specified screen coordinates.
	 * @param g Graphics instance to be drawn on
	 * @param pixelX x-coordinate of the Point to be drawn
	 * @param pixelY y-coordinate of the Point to be drawn
	 */
	public void drawDot(Graphics g, int pixelX, int pixelY)
	{
		g.drawLine(pixelX, pixelY, pixelX, pixelY);
    }
	
	/**
	 * Draws a single pixel at the specified screen point.
	 * @param g Graphics instance to be drawn on
	 * @param sPt Point containing the screen coordinates of the pixel to be drawn
	 */
	public void drawDot(Graphics g, Point sPt)
	{
		g.drawLine(sPt.x, sPt.y, sPt.x, sPt.y);
    }

	/** This method draws the specified Function as line segments between the points of successive
	 * screen columns, clipped to the cropping bounds, using the Cartesian Graph Board.
	 * @param g
	 * @param fx
	 */
	public void drawQuickCurve(Graphics g, Function fx)
	{
		// The crop columns come from this applet's own conversion, but the segments are drawn by
		// myCGB. The two line up only while both use the same resolution and translation, which
		// the broadcast methods keep in step.
		int xCropStart = logicalToScreen(cropBottomLeft).x;	// get the whole-number coordinate of the viewport's left edge
		int xCropTerminate = logicalToScreen(cropTopRight).x;	// get the whole-number coordinate of the viewport's right edge
		DoublePoint dpA = fx.getCoordinateFromX(cropBottomLeft.x);
		DoublePoint dpB = null;
		Point spQ = new Point();
		// Only columns strictly between the crop edges are visited. The final segment ends at the
		// exact logical right edge cropTopRight.x and is drawn after the loop.
		for (int scrX = xCropStart + 1; scrX < xCropTerminate; scrX++)
		{
			// Only x is used; the y of spQ does not matter.
			spQ.move(scrX, 0);
			dpB = fx.getCoordinateFromX(screenToLogical(spQ).x);
			if (Double.isNaN(dpA.y) || Double.isNaN(dpB.y)) // the start point or end point is NaN, so nothing is drawn and A is reset to B
			{
				// dpA must be its own copy, because dpB is moved in place after the loop.
				dpA = (DoublePoint)dpB.clone(); // "copy over" B's fresh coordinate into A
			}
			else
			{
				// If B is inside (inclusive), the whole segment is drawn. Otherwise a segment is
				// drawn only if A is strictly inside, with B's y clamped at B's x to the edge it
				// crossed. If both ends are outside, nothing is drawn.
				if ((dpB.y >= cropBottomLeft.y) && (dpB.y <= cropTopRight.y))
				{
					myCGB.drawLine(g, dpA, dpB);
				}
				else if ((dpA.y > cropBottomLeft.y) && (dpA.y < cropTopRight.y))
				{
					if (dpB.y > cropTopRight.y)
					{
						myCGB.drawLine(g, dpA, new DoublePoint(dpB.x, cropTopRight.y));
					}
					else
					{
						myCGB.drawLine(g, dpA, new DoublePoint(dpB.x, cropBottomLeft.y));
					}
				}
				dpA = (DoublePoint)dpB.clone(); // "copy over" B's fresh coordinate into A
			}
		}
		// Reuses dpB's object for the point at the right crop edge.
		dpB.move(fx.getCoordinateFromX(cropTopRight.x));
		if (!Double.isNaN(dpA.y) && !Double.isNaN(dpB.y)) // the last segment is only drawn if both ends are real
		{
			if ((dpB.y >= cropBottomLeft.y) && (dpB.y <= cropTopRight.y))
			{
				myCGB.drawLine(g, dpA, dpB);
			}
			else if ((dpA.y > cropBottomLeft.y) && (dpA.y < cropTopRight.y))
			{
				if (dpB.y > cropTopRight.y)
				{
					myCGB.drawLine(g, dpA, new DoublePoint(dpB.x, cropTopRight.y));
				}
				else
				{
					myCGB.drawLine(g, dpA, new DoublePoint(dpB.x, cropBottomLeft.y));
				}
			}
		}
	}
	
	/** 
	 * @return the color of the graphing board
	 */
	public Color getColor()
	{
		return(myCGB.getColor());
	}
	
	//implements Drawable
	/**
	 * @return a copy of the master resolution (pixels per logical unit in x and y)
	 */
	public DoublePoint getResolution()
	{
		return((DoublePoint)masterResolution.clone());
	}
	
	//implements Drawable
	/**
	 * Method getTranslation: This method returns the current translation vector of the graph 
	 * applet. The returned DoublePoint is inverted in the y-dimension relative to the "master"
	 * translation to give a mathematically oriented translation, in which positive values rise
	 * above the horizontal axis.
	 * @return The DoublePoint representing the translation, with the <b>opposite</b> sign on the
	 *         y-field coordinate.
	 */
	public DoublePoint getTranslation()
	{
		return(new DoublePoint(masterTranslation.x, -masterTranslation.y));
	}
	
	/** This method is used by drawDashedCurve to advance the dash counter by one pixel.
	 * The x-field of the counter counts pixels in the current run and the y-field is the index of
	 * the current run in the pattern.
	 * @param increments the counter, modified in place
	 * @param pattern the lengths of the alternating runs
	 * @param currentlyOn whether the current run is an "on" run
	 * @return whether the dash is "on" after advancing
	 */
	protected boolean incrementCountingTool(Point increments, int[] pattern, boolean currentlyOn)
	{
		// The pixel that completes a run is already reported with the next run's state. With {3,
		// 2} the sequence is on, on, off, off, on, on, on, off, off, and so on: the very first
		// "on" run is one pixel short and every later run has its full length. Entries of 0 or
		// less act like 1.
		increments.x += 1; // count one pixel of the current run
		if (increments.x >= pattern[increments.y])
		{
			currentlyOn = !currentlyOn; // the run is complete, so toggle the state
			increments.x = 0;	// restart the pixel count for the next run
			increments.y += 1; // move on to the next run in the pattern
			// The index wraps before it can reach pattern.length, so pattern[increments.y] above
			// stays in range. A one-entry pattern {n} switches between on and off every n pixels.
			if (increments.y >= pattern.length)
			{
				increments.y = 0;	// wrap around to the start of the pattern
			}
		}
		return(currentlyOn);
	}
	
	/* Method to perform preparations for the infrastructure before the applet can be run.
	 * 
	 * This method sets up the Frame Border and the Cartesian Graph Board. This method is called
	 * automatically by the browser. Subclasses must call super.init(), then
	 * re-configure their own custom creation scheme.
	 */
	public void init()
	{
		// The superclass setup must run first. Subclasses call this method and then apply their
		// own layout, for example through reconfigure().
		super.init();
		setLayout(null);
		optimizeGraphicalArea();
		
		// place the Cartesian Graphing Board
		myCGBLocation = new DoublePoint(-10.0, -10.0);
		myCGBSize = new DoublePoint(20.0, 20.0);
		myCGBSpacingGL = new DoublePoint(1.0, 1.0);
		myCGBSpacingTM = (DoublePoint)(myCGBSpacingGL.clone());
		// the Frame Border surrounds the Graph Board with a margin on each side:
		myFBLocation = new DoublePoint(-12.0, -12.0);
		// The margin is 2 units on each side: 20 + 2 * 2 = 24 in both axes.
		myFBSize = myCGBSize.plus(2.0 * (myCGBLocation.x - myFBLocation.x), 2.0 * (myCGBLocation.y - myFBLocation.y));
		// The translation (12, -12) maps the frame border's top-left logical corner (-12, 12) to
		// pixel (0, 0). myFB and myCGB do not exist yet, so this broadcast reaches neither; both
		// receive masterTranslation through their constructors.
		setTranslation(new DoublePoint(-myFBLocation.x, -(myFBLocation.y+myFBSize.y)));

		// update the bounds for graphing by other GraphBoard objects
		cropBottomLeft = myCGBLocation.plus(1.0, 1.0); // give one whole number of margin room
		// The crop bounds run from -9 to 9, one unit inside the board on each side.
		cropTopRight = myCGBLocation.plus(myCGBSize).minus(1.0, 1.0);

		// myFB must exist before optimizeResolution() reads its size.
		myFB = new FrameBorder(myFBLocation, myFBSize, masterTranslation);
		myFB.setDistance(2);
		myCGB = new CartesianGB(myCGBLocation, myCGBSize, masterTranslation);
		myCGB.enableArrowHeadDisplay(true);
		myCGB.enableAxesDisplay(true);
		myCGB.enableGridLineDisplay(true);
		myCGB.setGridLineSpacing(myCGBSpacingGL);
		myCGB.enableTickMarkDisplay(true);
		myCGB.setTickMarkSpacing(myCGBSpacingTM);

		// Runs once both boards exist, so the broadcast reaches both.
		optimizeResolution();
		broadcastResolution();

		createAndInstallPopup(); // this instruction allows the class to have a right-click menu
    }
	public boolean isInside(Point pnt)
	{
		// Checks against the whole applet area, with the right and bottom edges excluded.
		return((pnt.x >= 0) && (pnt.x < APP_SIZE.width) && (pnt.y >= 0) && (pnt.y < APP_SIZE.height));
	}
	
	// implements Drawable
	/**
	 * Method isInterestedIn(DoublePoint): answers whether the specified logical point lies
	 * within the cropping bounds of this applet.
	 * @param pnt Specified DoublePoint in logical coordinates
	 * @return True if and only if the x-field and y-field of the specified DoublePoint
	 *         lie within the cropping bounds.
	 * @see DrawnIntegreApplet.isInterestedIn(Point)
	 */
	public boolean isInterestedIn(DoublePoint pnt)
	{
		// Both bounds are inclusive.
		if ((pnt.x >= cropBottomLeft.x)	&&	(pnt.x <= cropTopRight.x)	&&
				(pnt.y >= cropBottomLeft.y)	&&	(pnt.y <= cropTopRight.y))
		{
			return(true);
		}
		return(false);
	}
	
	// implements Drawable
	/**
	 * Method isInterestedIn(Point): the on-screen counterpart of <b>isInterestedIn(DoublePoint)</b>.
	 * The specified pixel coordinates are converted to logical coordinates by the graphing board
	 * and then checked by <b>isInterestedIn(DoublePoint)</b>.
	 * @param pnt Specified Point (representing pixel coordinates)
	 * @return True if and only if <b>isInterestedIn(DoublePoint)</b> returns true for the converted
	 *         point; false if there is no graphing board or the point is null
	 * @see DrawnIntegreApplet.isInterestedIn(DoublePoint)
	 * @see CartesianGB.screenToLogical(Point)
	 */
	public boolean isInterestedIn(Point pnt)
	{
		if ((myCGB != null) && (pnt != null))
		{
			return(isInterestedIn(myCGB.screenToLogical(pnt)));
		}
		else
		{
			return(false);
		}
	}

	/** Convert the specified logical coordinate to on-screen pixel coordinates
	 * based on the resolution and translation settings of the applet.
	 * @param loc Specified <code>DoublePoint</code> in logical coordinates
	 * @return <code>Point</code> containing the screen equivalent (in terms of on-screen pixels) to
	 *         the logical coordinates defined by the specified <code>DoublePoint</code>.
	 */
	public Point logicalToScreen(DoublePoint loc)
	{
		// The translation is added in logical units before scaling. With init's (12, -12) and 20
		// pixels per unit, logical (0, 0) lands at pixel (240, 240).
		int xOnScreen = toScreenX(loc.x + masterTranslation.x);
		int yOnScreen = - toScreenY(loc.y + masterTranslation.y); // screen y grows downward
		return(new Point(xOnScreen, yOnScreen));
	}

	/**
	 * Determine the resolution so that the Frame Border spans the entire size of the space
	 * allocated for drawing.
	 */
	protected void optimizeResolution()
	{
		// Subtract one so the frame border spans pixels 0 through width - 1. Example: a width of
		// 481 and a frame border of 24 units give 480 / 24 = 20 pixels per unit.
		double xLocDifference = DRAW_SIZE.width - 1;
		double yLocDifference = DRAW_SIZE.height - 1;
		double xPixelRatio = xLocDifference / myFB.getSize().x;
		double yPixelRatio = yLocDifference / myFB.getSize().y;

		// store the pixels-per-unit ratios as the master resolution
		masterResolution = new DoublePoint(xPixelRatio, yPixelRatio);
	}

	/** Paints the blank background, the Frame Border area, the Frame Border and the graph, then
	 * calls super.paint(). Nothing is drawn unless okToDraw() allows it. */
	public void paint(Graphics aG)
	{
		if (! okToDraw())
		{
			return;
		}
		// Layers are painted from the bottom up. super.paint runs last, so whatever it draws
		// appears over the graph.
		aG.setColor(BLANK_COLOR); // fresh board color
		aG.fillRect(0, 0, APP_SIZE.width, APP_SIZE.height);
		aG.setColor(forcedColor);
		Rectangle scrBounds = myFB.getScreenBounds();
		aG.fillRect(scrBounds.x, scrBounds.y, scrBounds.width, scrBounds.height);
		myFB.draw(aG); // FIRST the frame establishes window bounds
		myCGB.draw(aG); // SECOND the graph
		super.paint(aG);
	}
	
	/**
	 * Shows the popup menu when a popup trigger occurs inside the Frame Border, then passes
	 * the event on to the superclass.
	 * @param me
	 */
	public void processMouseEvent(MouseEvent me)
	{
		if ((popup != null) && (me.isPopupTrigger()))
		{
			if (myFB.isInside(me.getPoint()))
			{
				popup.show(this, me.getX(), me.getY());
			}
		}
		// The event is always forwarded, whether or not the popup was shown.
		super.processMouseEvent(me);
	}

	/**
	 * Applies the current values of the dimension fields (myCGBLocation, myCGBSize, myCGBSpacingGL,
	 * and myCGBSpacingTM) to the graph board, derives the Frame Border and the cropping bounds from
	 * them, and recomputes the resolution and translation. Thus, this method resets the position and
	 * appearance of the graph.
	 */
	protected void reconfigure()
	{
		myCGB.setLocation(myCGBLocation);
		myCGB.setSize(myCGBSize);
		myCGB.setGridLineSpacing(myCGBSpacingGL);
		myCGB.setTickMarkSpacing(myCGBSpacingTM);
		// The frame border margin is one grid spacing on each side. Example: location (-10, -10),
		// size (20, 20) and spacing (1, 1) give a frame border at (-11, -11) with size (22, 22).
		myFBLocation = myCGBLocation.minus(myCGBSpacingGL);
		myFBSize = myCGBSize.plus(2.0 * (myCGBLocation.x - myFBLocation.x), 2.0 * (myCGBLocation.y - myFBLocation.y));
		myFB.setLocation(myFBLocation);
		myFB.setSize(myFBSize);
		
		// update the bounds for graphing by other GraphBoard objects
		cropBottomLeft.move(myCGBLocation);
		cropTopRight.move(myCGBLocation.plus(myCGBSize));

		// calculate ratios as function of absolutes
		optimizeResolution();
		broadcastResolution();
		// Done last because it uses the new frame border location and size; the example above
		// gives (11, -11).
		setTranslation(new DoublePoint(-myFBLocation.x, -(myFBLocation.y+myFBSize.y)));
	}
	
	/** Converts the specified pixel position into logical Cartesian coordinates based on the
	 * resolution and translation settings of the applet.
	 * @param p Point value of the pixel to convert to logical coordinates in Cartesian form.
	 * @return DoublePoint object representing the logical Cartesian equivalent of the screen point.
	 */
	public DoublePoint screenToLogical(Point p)
	{
		// This inverts logicalToScreen, but because that method rounds, a round trip returns a
		// multiple of 1 / resolution rather than the original value.
		double xScale = toLogicalX(p.x) - masterTranslation.x;
		double yScale = - toLogicalY(p.y) - masterTranslation.y; // flip y back to the mathematical orientation
		return(new DoublePoint(xScale, yScale));
	}
	
	//implements Drawable 
	/** Method setColor: This method sets the color of both the Frame Border and the graphing board.
	 * @param clr Color to use for the Frame Border and the graphing board
	 * @see FrameBorder.setColor(Color)
	 */
	public void setColor(Color clr)
	{
		myFB.setColor(clr);
		myCGB.setColor(clr);
	}
	
	//implements Drawable
	/** Set the resolution from the specified DoublePoint, which takes the form of
	 * pixels-per-logical-unit ratios in the x and y directions, respectively. Negative values are
	 * replaced by their magnitudes.
	 * @param resolution DoublePoint containing the x and y resolution
	 */
	public void setResolution(DoublePoint resolution)
	{
		masterResolution = new DoublePoint(Math.abs(resolution.x), Math.abs(resolution.y));
		broadcastResolution();
	}

	//implements Drawable
	/** Sets the master <i>translation vector</i> and passes it on to the Frame Border and the
	 *  graphing board.
	 * @param shift
	 */
	public void setTranslation(DoublePoint shift)
	{
		if (masterTranslation == null)
		{
			masterTranslation = new DoublePoint(shift.x, shift.y);
		}
		else
		{
			// Updates the existing object in place, so every holder of this same object sees the
			// new value.
			masterTranslation.move(shift.x, shift.y);
		}
		broadcastTranslation();
	}
	
	// Conversions between screen pixels and logical units using the master resolution:
	public double toLogicalX(int x) { return(x / masterResolution.x); }
	public double toLogicalY(int y) { return(y / masterResolution.y); }
	/**
	 * Screen values are rounded to the nearest pixel, but toLogicalX and toLogicalY do no
	 * rounding.
	 */
	public int toScreenX(double x) { return((int)Math.round( masterResolution.x * x)); }
	public int toScreenY(double y) { return((int)Math.round( masterResolution.y * y)); }
}
