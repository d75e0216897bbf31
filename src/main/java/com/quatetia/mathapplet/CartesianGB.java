package com.quatetia.mathapplet;

import java.awt.Graphics;
import java.awt.Point;

/**
CartesianGB draws a Cartesian coordinate system on the drawing board. Its axes, grid lines and tick marks are laid out around the drawn origin, which
may be a substitute for the logical origin.
*/

public class CartesianGB extends GraphingBoard {
    /**
    The substituted origin of the drawable panel. The <i>x</i> and <i>y</i> coordinates are flipped.
    @see CartesianGB#setDrawnOrigin
    */
    protected DoublePoint substitute = (DoublePoint)DoublePoint.ORIGIN.clone();

    /**
    Creates a board at (-1, -1) with a size of (2, 2) and a copy of the default translation.
    */
    public CartesianGB() {
        // The default translation is cloned, so this board gets its own DoublePoint and changing
        // it cannot alter the shared PointConverter.DEFAULT_TRANSLATION.
        this(new DoublePoint(-1.0, -1.0), new DoublePoint(2.0, 2.0),
             (DoublePoint)PointConverter.DEFAULT_TRANSLATION.clone());
    }

    /**
    A copy constructor. It clones itself from the supplied CartesianGB object.
    @param gB A CartesianGB from which the new CartesianGB replicates itself by the copy constructor. It must not be a <i>null</i> reference.
    @see com.quatetia.mathapplet.GraphingBoard#GraphingBoard(GraphingBoard)
    */
    public CartesianGB(CartesianGB gB) {
        super(gB);

        setGridLineSpacing(gB.gridLineSpacing);
        setTickMarkSpacing(gB.tickMarkSpacing);
        // setDrawnOrigin() stores a clone, so the new board and gB never share one origin object.
        setDrawnOrigin(gB.substitute);
    }

    /**
    Initializes the new object.
    @param initialPoint The initial point of the board.
    @param dimensions The size of the board.
    @param translation The translation of the board.
    */
    public CartesianGB(DoublePoint initialPoint, DoublePoint dimensions,
                       DoublePoint translation) {
        super(initialPoint, dimensions, translation);

        // Grid lines and tick marks start 0.2 logical units apart on both axes, which gives ten
        // divisions per axis on the default 2-by-2 board.
        gridLineSpacing = new DoublePoint(SPACE, SPACE);
        tickMarkSpacing = new DoublePoint(SPACE, SPACE);
    }

    /**
    Draws filled arrow heads at both ends of each axis when drawArrowHeads is set to <i>true</i>.
    @param graphics The graphics context to be used for drawing. No argument check is done for this parameter.
    */
    protected void drawArrowHeads(Graphics graphics) {
        if (!drawArrowHeads) return;

        // substitute holds the origin with x and y flipped, so they are swapped back here to get
        // the screen point where the axes cross.
        Point o = logicalToScreen(new
                                  DoublePoint(substitute.y, substitute.x));
        Point s = logicalToScreen(location);
        Point e = logicalToScreen(location.plus(size));
        int a[], b[];

        // Each arrow head is a triangle 8 pixels long and 8 pixels wide, 4 on each side of the
        // axis, with its tip on the board edge s or e.
        if (size.x > 0.0) {
            a = new int[] {s.x, s.x + LEN, s.x + LEN};
            b = new int[] {o.y, o.y - 4, o.y + 4};
            graphics.fillPolygon(a, b, a.length);

            a = new int[] {e.x, e.x - LEN, e.x - LEN};
            b = new int[] {o.y, o.y - 4, o.y + 4};
            graphics.fillPolygon(a, b, a.length);
        }

        if (size.y > 0.0) {
            a = new int[] {o.x, o.x - 4, o.x + 4};
            b = new int[] {s.y, s.y - LEN, s.y - LEN};
            graphics.fillPolygon(a, b, a.length);

            a = new int[] {o.x, o.x - 4, o.x + 4};
            b = new int[] {e.y, e.y + LEN, e.y + LEN};
            graphics.fillPolygon(a, b, a.length);
        }
    }

    /**
    Draws the x- and y-axis across the drawing board through the drawn origin.
    @param graphics The graphics context to be used.
    */
    protected void drawAxes(Graphics graphics) {
        if (!drawAxes) return;

        DoublePoint origin = getDrawnOrigin();

        // Because the drawn origin is flipped, origin.x is the height of the horizontal axis and
        // origin.y is the position of the vertical one.
        if (size.x > 0.0)
        drawLine(graphics, new DoublePoint(location.x, origin.x),
                 new DoublePoint(location.x + size.x, origin.x));
        if (size.y > 0.0)
        drawLine(graphics, new DoublePoint(origin.y, location.y),
                 new DoublePoint(origin.y, location.y + size.y));
    }

    /**
    Draws grid lines on the drawing board, dividing the board by the spacing set for vertical and horizontal lines, using drawLine().
    @param graphics The graphics context to be used for drawing. No argument check is done for this parameter.
    @see com.quatetia.mathapplet.GraphingBoard#setGridLineSpacing(DoublePoint)
    */
    public void drawGridLines(Graphics graphics) {
        if (!drawGridLines) return;
        // With a zero or negative spacing the loops below would never pass their limits, so
        // nothing is drawn.
        if (gridLineSpacing.x <= 0.0 || gridLineSpacing.y <= 0.0) return;

        DoublePoint gp = new DoublePoint();
        DoublePoint sc = getDrawnOrigin();
        DoublePoint e = location.plus(size);
        double lim;

        if (size.x > 0.0) {
            // Lines run outward from the drawn origin in both directions. Stopping a third of a
            // spacing short of the edge keeps lines off the border and absorbs rounding in the
            // repeated additions. With location.x = -1, size.x = 2, spacing 0.2 and origin 0,
            // lines fall at -0.8 to 0.8 and not at -1 or 1.
            for (gp.x = sc.y, lim = e.x - gridLineSpacing.x / 3.0;
                    gp.x < lim; gp.x += gridLineSpacing.x)
            drawLine(graphics, new DoublePoint(gp.x, location.y),
                     new DoublePoint(gp.x, e.y));
            // This loop starts one spacing left of the origin, because the previous loop already
            // drew the line through it.
            for (gp.x = sc.y - gridLineSpacing.x, lim = location.x +
                        gridLineSpacing.x / 3.0; gp.x > lim;
            gp.x -= gridLineSpacing.x)
            drawLine(graphics, new DoublePoint(gp.x, location.y),
                     new DoublePoint(gp.x, e.y));
        }
        if (size.y > 0.0) {
            for (gp.y = sc.x, lim = e.y - gridLineSpacing.y / 3.0;
                    gp.y < lim; gp.y += gridLineSpacing.y)
            drawLine(graphics, new DoublePoint(location.x, gp.y),
                     new DoublePoint(e.x, gp.y));
            for (gp.y = sc.x - gridLineSpacing.y, lim = location.y +
                        gridLineSpacing.y / 3.0; gp.y > lim;
            gp.y -= gridLineSpacing.y)
            drawLine(graphics, new DoublePoint(location.x, gp.y),
                     new DoublePoint(e.x, gp.y));
        }
    }

    /**
    Draws tick marks along both axes at the tick mark spacing, leaving room at the ends of the axes when arrow heads are drawn.
    @param graphics The graphics context to be used.
    */
    protected void drawTickMarks(Graphics graphics) {
        if (!drawTickMarks) return;
        if (tickMarkSpacing.x <= 0.0 || tickMarkSpacing.y <= 0.0) return;

        DoublePoint sc = getDrawnOrigin();
        // p1 is cloned and p2 is a new point because both limits are shifted below, and location
        // itself must stay unchanged.
        DoublePoint p1 = (DoublePoint)location.clone();
        DoublePoint p2 = location.plus(size);
        DoublePoint tm = new DoublePoint();
        // Logical sizes of 10 pixels horizontally and vertically.
        double tl = toLogicalX(10);
        double tw = toLogicalY(10);

        if (size.x > 0.0) {
            // Pulling the limits in by ten pixels' worth keeps tick marks out of the 8-pixel arrow
            // heads.
            if (drawArrowHeads) {
                p1.x += tl;
                p2.x -= tl;
            }
            // The loop initializer also trims p2.x by a third of a spacing, the same edge margin
            // the grid lines use. Each tick is tw long and centred on the horizontal axis at sc.x.
            for (tm.x = sc.y, p2.x -= tickMarkSpacing.x / 3.0;
                    tm.x < p2.x; tm.x += tickMarkSpacing.x)
            drawLine(graphics, new DoublePoint(tm.x, sc.x + tw / 2.0),
                     new DoublePoint(tm.x, sc.x - tw / 2.0));
            for (tm.x = sc.y - tickMarkSpacing.x, p1.x +=
                        tickMarkSpacing.x / 3.0; tm.x > p1.x;
            tm.x -= tickMarkSpacing.x)
            drawLine(graphics, new DoublePoint(tm.x, sc.x + tw / 2.0),
                     new DoublePoint(tm.x, sc.x - tw / 2.0));
        }

        if (size.y > 0.0) {
            // The y limits are shifted separately from the x ones, so the x adjustments above do
            // not affect them.
            if (drawArrowHeads) {
                p1.y += tw;
                p2.y -= tw;
            }
            for (tm.y = sc.x, p2.y -= tickMarkSpacing.y / 3.0;
                    tm.y < p2.y; tm.y += tickMarkSpacing.y)
            drawLine(graphics, new DoublePoint(sc.y - tl / 2.0, tm.y),
                     new DoublePoint(sc.y + tl / 2.0, tm.y));
            for (tm.y = sc.x - tickMarkSpacing.y, p1.y +=
                        tickMarkSpacing.y / 3.0; tm.y > p1.y;
            tm.y -= tickMarkSpacing.y)
            drawLine(graphics, new DoublePoint(sc.y - tl / 2.0, tm.y),
                     new DoublePoint(sc.y + tl / 2.0, tm.y));
        }
    }

    /**
    Returns a copy of the current origin drawn on the grid board. Its <i>x</i> and <i>y</i> coordinates are flipped.
    @return The current origin of the grid board.
    @see #setDrawnOrigin(DoublePoint)
    */
    public DoublePoint getDrawnOrigin() {
        // A clone is returned so that callers cannot move the board's origin by editing the
        // result.
        return (DoublePoint)substitute.clone();
    }

    /**
    Sets the current origin drawn on the grid board to a copy of the supplied substituted origin.
    @param substitutedOrigin A replacement of the origin of the logical plane whose <i>x</i> and <i>y</i> coordinates are flipped.
    @see CartesianGB#getDrawnOrigin
    */
    public void setDrawnOrigin(DoublePoint substitutedOrigin) {
        // A null argument throws NullPointerException here, and the stored copy is independent of
        // the caller's point.
        substitute = (DoublePoint)substitutedOrigin.clone();
    }
}
