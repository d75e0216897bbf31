package com.quatetia.mathapplet;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * A text label centered on a logical point. It shows x alone when numForY is null, y alone when
 * numForX is null, and otherwise an "(x, y)" pair. Any component with a denominator set is drawn
 * as a stacked fraction.
 */
public class GBLabel {

    protected final String open        = "(";
    protected final String comma       = ", ";
    protected final String close       = ")";

    protected Color    color;
    protected DoublePoint    location;
    protected String   denomForX;
    protected String   denomForY;
    protected String   numForX;
    protected String   numForY;
    protected Point    offset;
    protected PointConverter pc;

    /**
     * Every field starts as null. The public constructors then set location, offset and pc, while
     * color and the label strings stay null until set.
     */
    private GBLabel() {
        color = null;
        location = null;
        denomForX = null;
        denomForY = null;
        numForX = null;
        numForY = null;
        offset = null;
        pc = null;
    }

    /**
     * Explicit constructor.
     * @param loc Logical location of the label
     * @param pc PointConverter instance used to display the label
     */
    public GBLabel(DoublePoint loc, PointConverter pc) {
        this();
        setLocation(loc);
        // The offset starts at zero, so the label is centered exactly on its location.
        offset = new Point(0, 0);
        this.pc = pc;
    }

    /**
     * Copy constructor
     * @param label GBLabel instance to copy
     */
    public GBLabel(GBLabel label) {
        // The PointConverter reference is shared with the source label. The offset is copied by
        // setOffset into a new Point.
        this(label.location, label.pc);
        setColor(label.color);
        setOffset(label.offset);
        setNumeratorLabelForX(label.numForX);
        setDenominatorLabelForX(label.denomForX);
        setNumeratorLabelForY(label.numForY);
        setDenominatorLabelForY(label.denomForY);
    }

    /**
     * Alternate constructor: sets the position to the logical
     * origin (0, 0).
     * @param pc PointConverter instance used to display the label
     */
    public GBLabel(PointConverter pc){
        this(DoublePoint.ORIGIN, pc);
    }

    /**
     * Draws the label, centered on its location, on the specified graphics context.
     * @param g Graphics context to draw the label into.
     */
    public void draw(Graphics g) {
        // Nothing is done with unitialized coordinates or without any text
        if (Double.isNaN(location.x) || Double.isNaN(location.y) || (numForX == null && numForY == null)) {
            // Location components of NaN mean "not yet placed", so nothing is drawn.
            return;
        }

        FontMetrics fm = g.getFontMetrics();
        int ascent = fm.getAscent();

        // IMPORTANT: The offset is in *screen* coordinates, not
        //   logical ones.
        Point loc = pc.logicalToScreen(location);
        // Invert the "+y" direction since default is that "+y" is down
        loc.translate(offset.x, -offset.y);

        // Use the label's color, if any
        Color saveColor = g.getColor();
        // A null color draws in whatever color the Graphics already has.
        if (color != null) {
            g.setColor(color);
        }

        // Determine whether or not we're only drawing a single x or y
        //   instead of a coordinate pair
        if (numForY == null) {
            if (denomForX == null) {
                // Draw the text
                int halfLabelWidth = fm.stringWidth(numForX) / 2;
                int halfAscent = ascent / 2;
                // Adding half the ascent to the baseline centers the text vertically on loc. For a
                // width of 40 and ascent 12, the text is drawn at (loc.x - 20, loc.y + 6).
                g.drawString(numForX,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);
            }
            else {
                // Draw a fraction
                drawFraction(g, fm, loc, numForX, denomForX);
            }
        }
        else if (numForX == null) {
            if (denomForY == null) {
                // Draw the text
                int halfLabelWidth = fm.stringWidth(numForY) / 2;
                int halfAscent = ascent / 2;
                g.drawString(numForY,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);
            }
            else {
                // Draw a fraction
                drawFraction(g, fm, loc, numForY, denomForY);
            }
        }
        else {
            int parenOpenWidth = fm.stringWidth(open);
            int commaWidth = fm.stringWidth(comma);
            int parenCloseWidth = fm.stringWidth(close);

            // Draw based on which, if any, of the x or y components
            //   are displayed as fractions

            // Draw x and y as whole numbers (or all null)
            if ((denomForX == null) && (denomForY == null)) {
                // The pair's total width is the two parentheses, the comma and both values; half
                // of it is subtracted so the whole pair is centered.
                int halfLabelWidth = (parenOpenWidth +
                        fm.stringWidth(numForX) +
                        commaWidth +
                        fm.stringWidth(numForY) +
                        parenCloseWidth) / 2;

                int halfAscent = ascent / 2;
                g.drawString(open + numForX + comma + numForY + close,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);
            }
            // Draw x as a fraction ONLY
            else if (denomForY == null) {
                int halfAscent = ascent / 2;
                // A fraction takes the width of its wider part, numerator or denominator.
                int maxWidthX = Math.max(fm.stringWidth(numForX),
                        fm.stringWidth(denomForX));
                int halfLabelWidth = (parenOpenWidth +
                        maxWidthX +
                        commaWidth +
                        fm.stringWidth(numForY) +
                        parenCloseWidth) / 2;

                g.drawString(open,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);

                // Move to the center of the x fraction
                loc.translate(-halfLabelWidth +
                        parenOpenWidth +
                        (maxWidthX / 2) + 1, 0);

                // Draw the fraction and the last part of the
                //   coordinate pair
                drawFraction(g, fm, loc, numForX, denomForX);
                // loc.x is now the center of the x fraction. Text resumes half the fraction width
                // plus one pixel to the right; with the +1 in the translate, this leaves a
                // one-pixel gap on each side.
                g.drawString(comma + numForY + close,
                        loc.x + maxWidthX / 2 + 1,
                        loc.y + halfAscent);
            }
            // Draw y as a fraction ONLY
            else if (denomForX == null) {
                int halfAscent = ascent / 2;
                int maxWidthY = Math.max(fm.stringWidth(numForY),
                        fm.stringWidth(denomForY));
                int halfLabelWidth = (parenOpenWidth +
                        fm.stringWidth(numForX) +
                        commaWidth +
                        maxWidthY +
                        parenCloseWidth) / 2;

                // Everything before the y fraction is drawn as one string.
                g.drawString(open + numForX + comma,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);

                // Move to the center of the y fraction
                loc.translate(-halfLabelWidth +
                        parenOpenWidth +
                        fm.stringWidth(numForX) +
                        commaWidth +
                        (maxWidthY / 2) + 1, 0);

                // Draw the fraction and the last part of the
                //   coordinate pair
                drawFraction(g, fm, loc, numForY, denomForY);
                // loc.x was moved to the center of the y fraction, so ")" starts one pixel past
                // its right half-width.
                g.drawString(close,
                        loc.x + maxWidthY / 2 + 1,
                        loc.y + halfAscent);
            }
            // Draw both x and y as fractions
            else {
                int halfAscent = ascent / 2;
                int maxWidthX = Math.max(fm.stringWidth(numForX),
                        fm.stringWidth(denomForX));
                int maxWidthY = Math.max(fm.stringWidth(numForY),
                        fm.stringWidth(denomForY));
                int halfLabelWidth = (parenOpenWidth +
                        maxWidthX +
                        commaWidth +
                        maxWidthY +
                        parenCloseWidth) / 2;

                // With both components as fractions, the label is drawn in five pieces: "(", x
                // fraction, ", ", y fraction and ")".
                g.drawString(open,
                        loc.x - halfLabelWidth,
                        loc.y + halfAscent);

                // Move to the center of the first fraction
                loc.translate(-halfLabelWidth +
                        parenOpenWidth +
                        (maxWidthX / 2) + 1, 0);

                // Draw the first fraction and ", "
                drawFraction(g, fm, loc, numForX, denomForX);
                // ", " starts one pixel past the right edge of the x fraction.
                g.drawString(comma,
                        loc.x + maxWidthX / 2 + 1,
                        loc.y + halfAscent);

                // Move to the center of the second fraction
                loc.translate(maxWidthX / 2 +
                        commaWidth +
                        maxWidthY / 2 + 1, 0);

                // Draw the second fraction and ")"
                drawFraction(g, fm, loc, numForY, denomForY);
                // After the second translate, loc.x is the center of the y fraction, so ")" starts
                // one pixel past its right edge.
                g.drawString(close,
                        loc.x + maxWidthY / 2 + 1,
                        loc.y + halfAscent);
            }
        }

        // Reset the color
        g.setColor(saveColor);
    }

    /*
     * Draws numer above denom with a bar between them, centered on the given screen point.
     */
    protected void drawFraction(Graphics g,
            FontMetrics fm,
            Point sLoc,
            String numer,
            String denom) {
        int ascent = fm.getAscent();
        // sLoc.y is the bar line. The denominator's baseline sits one ascent below it, so its
        // glyphs hang under the bar.
        int belowBar = sLoc.y + ascent;
        // The numerator's baseline sits two pixels above the bar, so its descenders do not touch
        // it.
        int aboveBar = sLoc.y - 2;        // Two is fudge factor

        int numerWidth = fm.stringWidth(numer);
        int denomWidth = fm.stringWidth(denom);
        int halfMaxWidth = Math.max(numerWidth, denomWidth) / 2;

        g.drawString(denom, sLoc.x - (denomWidth / 2), belowBar);
        // The bar spans the wider of numerator and denominator, centered on sLoc.x.
        g.drawLine(sLoc.x - halfMaxWidth, sLoc.y, sLoc.x + halfMaxWidth, sLoc.y);
        g.drawString(numer, sLoc.x - (numerWidth / 2), aboveBar);
    }

    /**
     * Determines the height of this label based on the given FontMetrics instance.
     * @param fm FontMetrics instance to use for height determination
     * @return Label's height in device coordinates (pixels)
     */
    public int findLabelHeight(FontMetrics fm) {
        // Height is counted in font rows: one for a plain value and two for a fraction, taking the
        // taller component. With an x fraction, a plain y and a row height of 15, this gives 30.
        int rowHeight = fm.getHeight();
        int xHeight = 0;
        int yHeight = 0;
        if (numForX != null) {
            ++xHeight;
            if (denomForX != null) {
                ++xHeight;
            }
        }

        if (numForY != null) {
            ++yHeight;
            if (denomForY != null) {
                ++yHeight;
            }
        }

        return Math.max(xHeight, yHeight) * rowHeight;
    }

    /**
     * Determines the width of this label based on the given FontMetrics instance.
     * @param fm FontMetrics instance to use for width determination
     * @return Label's width in device coordinates (pixels)
     */
    public int findLabelWidth(FontMetrics fm) {
        if (numForX == null) {
            if (numForY == null) {
                // With no label text at all, the width is zero.
                return 0;
            }
            else if (denomForY == null) {
                return fm.stringWidth(numForY);
            }
            else {
                return Math.max(fm.stringWidth(numForY),
                        fm.stringWidth(denomForY));
            }
        }
        else if (numForY == null) {
            if (denomForX == null) {
                return fm.stringWidth(numForX);
            }
            else {
                return Math.max(fm.stringWidth(numForX),
                        fm.stringWidth(denomForX));
            }
        }
        else {
            // Calculate the width for the parenthesis and the comma
            int wd = fm.stringWidth(open) +
                    fm.stringWidth(comma) +
                    fm.stringWidth(close);
            int wdx = (denomForX == null) ?
                fm.stringWidth(numForX) :
                Math.max(fm.stringWidth(numForX),
                        fm.stringWidth(denomForX));
            int wdy = (denomForY == null) ?
                fm.stringWidth(numForY) :
                Math.max(fm.stringWidth(numForY),
                        fm.stringWidth(denomForY));
            // Parentheses and comma, plus each component's width (the wider part for a fraction).
            // For example, 4 + 8 + 4 + 20 + 12 gives 48.
            return wd + wdx + wdy;
        }
    }

    /**
     * Getter.
     * @return The label color.
     */
    public Color getColor() {
        return color;
    }

    /**
     * Getter.
     * @return The denominator label string for the x dimension.
     */
    public String getDenominatorLabelForX() {
        return denomForX;
    }

    /**
     * Getter.
     * @return The denominator label string for the y dimension.
     */
    public String getDenominatorLabelForY() {
        return denomForY;
    }

    /**
     * Getter.
     * @return The location of the GBLabel instance as a logical point.
     */
    public DoublePoint getLocation() {
        // A clone is returned rather than the stored location field.
        return (DoublePoint) location.clone();
    }

    /**
     * Getter.
     * @return The numerator label string for the x dimension.
     */
    public String getNumeratorLabelForX() {
        return numForX;
    }

    /**
     * Getter.
     * @return The numerator label string for the y dimension.
     */
    public String getNumeratorLabelForY() {
        return numForY;
    }

    /**
     * Getter.
     * @return
     *   The offset of the label relative to its location.  The offset
     *   is provided as screen coordinates, not logical.
     */
    public Point getOffset() {
        // A new Point is returned, so changes to it do not move the label.
        return new Point(offset);
    }

    /**
     * Setter.
     * @param color Color of the GBLabel text.
     */
    public void setColor(Color color) {
        this.color = color;
    }

    /**
     * Setter.
     * @param denom String denominator label for the x dimension.
     */
    public void setDenominatorLabelForX(String denom) {
        denomForX = denom;
    }

    /**
     * Setter.
     * @param denom String denominator label for the y dimension.
     */
    public void setDenominatorLabelForY(String denom) {
        denomForY = denom;
    }

    /**
     * Setter.
     * @param loc
     *   Logical coordinate location on which the label is centered.
     */
    public void setLocation(DoublePoint loc) {
        location = (DoublePoint) loc.clone();
    }

    /**
     * Setter.
     * @param num String numerator label for the x dimension.
     */
    public void setNumeratorLabelForX(String num) {
        numForX = num;
    }

    /**
     * Setter.
     * @param num String numerator label for the y dimension.
     */
    public void setNumeratorLabelForY(String num) {
        numForY = num;
    }

    /**
     * Setter.
     * @param offset
     *   Offset of the label relative to its location.
     *   The offset is assumed to be in device coordinates, not
     *   logical ones (Point versus DoublePoint).
     */
    public void setOffset(Point offset) {
        // The offset is copied, so later changes to the caller's Point do not move the label.
        this.offset = new Point(offset);
    }

    /**
     * Converts the object into a String.
     * @return String
     *   <p>The String, more or less, has the form:</p>
     *   <pre>
     *       "'&lt;label&gt;'@(x.xx, y.yy)+[u, v]"
     *   </pre>
     *   <p>where the label text is returned as it was set.</p>
     */
    public String toString() {
        final String quote = "'";

        String str = quote;
        if (numForX == null) {
            if (numForY == null) {
                // A label with no text is shown as 'null'.
                str += "null";
            }
            else if (denomForY == null) {
                str += numForY;
            }
            else {
                str += (numForY + "/" + denomForY);
            }
        }
        else if (numForY == null) {
            if (denomForX == null) {
                str += numForX;
            }
            else {
                str += (numForX + "/" + denomForX);
            }
        }
        else {
            if ((denomForX == null) && (denomForY == null)) {
                str += (open + numForX + comma + numForY + close);
            }
            else if (denomForX == null) {
                str += (open + numForX + comma + numForY + "/" + denomForY + close);
            }
            else if (denomForY == null) {
                str += (open + numForX + "/" + denomForX + comma +
                        numForY + close);
            }
            else {
                str += (open + numForX + "/" + denomForX + comma +
                        numForY + "/" + denomForY + close);
            }
        }

        // Fractions are written with a slash; for example, x 1/2 and y 3 give '(1/2, 3)'. This is
        // followed by "@", the location's own toString and the screen offset in brackets.
        return (str + "'@" + location.toString() +
                "+[" + offset.x + ", " + offset.y + "]");
    }
}
