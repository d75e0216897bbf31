/*
 * Graphs a randomly generated function in blue on a fixed grid, reads an equation the student
 * types, graphs it as a dashed red curve, and shows fireworks when the two agree across the
 * visible interval. init builds the grid, the random generators and two Function objects, each of
 * which hands a string to the Eval parser with x bound in one shared Hashtable. It also places the
 * controls and draws the grid, axis labels and title once into highEnertiaImage. paint copies that
 * image every time and draws the curves over it. Button presses and popup choices change
 * solutionString, userString, type and the flags, then call repaint. A correct answer makes paint
 * start showFireworks on its own thread, which launches a ThreadMaker that spawns
 * FireworksThreads, all drawing into one off-screen square while synchronizing on its Graphics.
 */
import com.quatetia.mathapplet.DoublePoint;
import com.quatetia.mathapplet.DrawnIntegreApplet;
import com.quatetia.mathapplet.Function;
import com.quatetia.mathapplet.RandomWithinRange;
import com.quatetia.mathapplet.Range;
import com.javathings.math.Eval;
import com.javathings.math.cannotConvertException;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * EquationMatcher applet -- Graphs a random linear, quadratic or trigonometric function
 * and lets a student find its equation.
 */
public class EquationMatcher extends DrawnIntegreApplet {
    /**
     * Type codes run 1 to 3 because init uses type - 1 as the popup index (Linear 0, Quadratic 1,
     * Trigonometric 2), so they must stay consecutive from 1 in menu order.
     */
    protected static final int LINEAR = 1;
    protected static final int PARABOLIC = 2;
    protected static final int TRIGONOMETRIC = 3;

    protected Button graphButton = null;
    protected Button hintButton = null;
    protected Button newButton = null;

    /**
     * Height of the control strip reserved below the graph; init takes TEXT_SIZE, SOLUTION_SIZE
     * and one extra pixel off DRAW_SIZE, so the graph loses 0 + 18 + 1 = 19 pixels.
     */
    protected Dimension SOLUTION_SIZE = null;
    protected Dimension TEXT_SIZE = null;

    /**
     * Both Function objects share this parser and the Hashtable below, and each evaluateAt
     * overwrites the "x" entry just before evaluating.
     */
    protected Eval myEval = null;

    protected Function solutionFunction = null;
    protected Function userFunction = null;

    protected Hashtable myHashtable = null;

    /**
     * Coefficient generators for each function type; trigD's range is reset on every trigonometric
     * draw so the vertical shift depends on the amplitude.
     */
    protected RandomWithinRange linearM = null;
    protected RandomWithinRange linearB = null;
    protected RandomWithinRange parabolicA = null;
    protected RandomWithinRange parabolicB = null;
    protected RandomWithinRange trigA = null;
    protected RandomWithinRange trigB = null;
    protected RandomWithinRange trigC = null;
    protected RandomWithinRange trigD = null;

    /**
     * Set by the evaluateAt methods when parsing fails, and emptied by setError(false).
     */
    protected String errorMessage = "";
    protected String solutionString = "";
    protected String userString = "";

    protected TextField userField = null;

    /**
     * gotError records a parse failure until paint prints and clears it; graphUserFunction
     * controls whether the red curve is drawn; hasCorrectAnswer is set only by
     * readAndAssignUserString and cleared by paint.
     */
    protected boolean gotError = false;
    protected boolean graphUserFunction = false;
    protected boolean hasCorrectAnswer = false;

    /**
     * Chooses both the template shown by Hint and the form generateSolutionString builds.
     */
    protected int type = LINEAR;

    /**
     * actionPerformed ( ActionEvent event )
     * Handles button presses.
     *
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        // The commands "graph", "hint" and "new" are those set on the three buttons in init.
        String action = event.getActionCommand();

        if (action.equals("graph")) {
            // userString must be assigned before the flag and the repaint, because userFunction
            // reads getUserString on every evaluation and the correctness check evaluates it right
            // away.
            readAndAssignUserString();
            // Set after the check, so a parse error raised during the check, which clears this
            // flag in setError, does not stop paint from trying the curve and reporting the error.
            graphUserFunction = true;
        } else if (action.equals("hint")) {
            // Hint hides the red curve and puts the template in the field; the template itself is
            // never graphed until Graph is pressed.
            graphUserFunction = false;
            userString = generateGenericString();
            userField.setText(userString);
        } else if (action.equals("new")) {
            // A new equation of the same type is drawn; graphUserFunction and userString stay as
            // they were, so a shown red curve is redrawn against the new solution.
            solutionString = generateSolutionString();
        }

        repaint();
    }

    /**
     * protected void createAndInstallPopup( )
     * Sets up the popup menu to let the user choose which type of function we show.
     */
    protected void createAndInstallPopup() {
        // The superclass call runs first and the popup field is then replaced with a new menu
        // holding only the function types.
        super.createAndInstallPopup();

        String[] items = null;
        String[] actions = null;

        popup = new PopupMenu();

        // These labels must match the strings compared in itemStateChanged, which receives the
        // label of the chosen item.
        items = new String[3];
        items[0] = "Linear";
        items[1] = "Quadratic";
        items[2] = "Trigonometric";

        actions = new String[3];
        actions[0] = "fun_linear";
        actions[1] = "fun_parabolic";
        actions[2] = "fun_trig";

        // The CheckboxMenuItem casts here and in init and itemStateChanged rely on this call
        // adding checkbox items in the order of these arrays.
        applyToMenuWithChecks(popup, items, actions);

        ((CheckboxMenuItem) popup.getItem(0)).setState(true);

        add(popup);
    }

    /**
     * drawLabels( Graphics g )
     * Draws the labels for the axes and origin.
     *
     * @param g Graphics
     */
    protected void drawLabels(Graphics g) {
        FontMetrics fm = g.getFontMetrics();
        int dist = 5;
        int fm_height = fm.getHeight();
        String label = null;
        DoublePoint drawnOrigin = myCGB.getDrawnOrigin();
        DoublePoint zero = new DoublePoint(drawnOrigin.y,  drawnOrigin.x);
        // Shifts the "0" label left by dist plus half its width and vertically by dist plus half
        // the font height.
        Point offset = new Point((-dist - fm.stringWidth("0") / 2), (-dist - fm_height / 2));

        // Each label is drawn right away, so the same point and offset objects can be changed for
        // the next label afterward.
        createLabel(zero, offset, labelColor, "0", null, null, null).draw(g);

        label = "-10";

        // The two x-axis labels reuse the point's y and sit at x = -10 and x = 10, the graph edges
        // set in init.
        zero.x = -10;
        offset.x = 0;

        createLabel(zero, offset, labelColor, label, null, null, null).draw(g);

        label = "10";

        zero.x = 10;

        createLabel(zero, offset, labelColor, label, null, null, null).draw(g);

        label = "-10";

        // The y-axis labels go at -10 and 10 on the vertical axis, and their text is passed in a
        // different argument of createLabel than the x-axis labels use.
        zero.move(0, -10);

        // Moves these labels left by dist plus half the label's width.
        offset.move((-dist - fm.stringWidth(label) / 2), 0);

        createLabel(zero, offset, labelColor, null, null, label, null).draw(g);

        label = "10";

        zero.y = 10;

        offset.x = (-dist - fm.stringWidth(label) / 2);

        createLabel(zero, offset, labelColor, null, null, label, null).draw(g);
    }

    /**
     * drawText( Graphics g) draws nothing in this applet.
     *
     * @param g Graphics
     */
    public void drawText(Graphics g) {
    } // All of our text is drawn to the highEnertiaImage.

    /**
     * protected String generateGenericString( )
     * Creates a template string for the user to fill in.
     *
     * @return String
     */
    protected String generateGenericString() {
        // Each template matches the shape generateSolutionString builds for the same type; any
        // unknown type falls back to the linear template.
        String result = null;

        switch (type) {
            case LINEAR:
                result = "mx + b";

                break;
            case PARABOLIC:
                result = "a(x - b)^2 + c";

                break;
            case TRIGONOMETRIC:
                result = "a sin( PI(x/b + c/2) ) + d";

                break;
            default:
                result = "mx + b";

                break;
        }

        return result;
    }

    /**
     * protected String generateSolutionString()
     * Generates a solution string (like "x^2+1" ) to be used with the Eval class.
     *
     * @return String
     */
    protected String generateSolutionString() {
        // Builds text for Eval by string concatenation, so a negative term gives text like
        // "2x+-7", which is passed to Eval as is.
        String result = null;

        switch (type) {
            case LINEAR:
                int linear_b = linearB.nextInt();
                int linear_m = linearM.nextInt();

                // Example: m = -3 and b = 4 give "-3x+4".
                result = linear_m + "x+" + linear_b;

                break;
            case PARABOLIC:
                // The leading factor is only +1 or -1, taken from the sign of a Gaussian draw, so
                // every parabola is unit-width; b (from parabolicA) and c (from parabolicB) are
                // the vertex coordinates, e.g. -1, 3, -2 give "-1(x-3)^2+-2".
                int a = (parabolicA.nextGaussian() < 0) ? -1 : 1;
                int b = parabolicA.nextInt();
                int c = parabolicB.nextInt();

                result = a + "(x-" + b + ")^2+" + c;

                break;
            case TRIGONOMETRIC:
                int na = trigA.nextInt();
                int nb = trigB.nextInt();
                int nc = trigC.nextInt();
                // With the graph 20 units tall and na = 6, h = 10 - 6 = 4 and d is drawn from -4
                // to 4, so |a| + |d| stays within the half-height and the wave's peaks stay in
                // view.
                int h = (int) (myCGB.getSize().y / 2.0) - Math.abs(na);

                trigD.setRange(new Range(-h, h));

                int nd = trigD.nextInt();

                // nb comes from 1 to 8, so the x/nb term never divides by zero, and c/2 inside
                // PI(...) shifts the phase by c half-pi steps, e.g. 3, 4, 1, -2 give
                // "3sin(PI(x/4+1/2))+-2".
                result = na + "sin(PI(x/" + nb + "+" + nc + "/2))+" + nd;

                break;
            default:
                int s_b = linearB.nextInt();
                int s_m = linearM.nextInt();

                result = s_m + "x+" + s_b;

                break;
        }

        return result;
    }

    /**
     * protected String getErrorMessage( )
     * Provides access to the string describing an error.
     *
     * @return String
     */
    protected String getErrorMessage() {
        return errorMessage;
    }

    /**
     * protected String getSolutionString( )
     * Provides access to the current solution String.
     *
     * @return String
     */
    protected String getSolutionString() {
        // solutionFunction reads this on every evaluation, so a new solutionString changes the
        // blue curve at the next paint.
        return solutionString;
    }

    /**
     * protected getUserString( )
     * Provides access to the String from the user's TextField.
     *
     * @return String
     */
    protected String getUserString() {
        return userString;
    }

    /**
     * protected boolean haveError( )
     * Determine if we have an error
     *
     * @return boolean
     */
    protected boolean haveError() {
        return gotError;
    }

    /**
     * Sets up the graph, the random generators, the evaluated functions and the controls.
     */
    public void init() {
        // Must run first: the fields adjusted below, such as DRAW_SIZE, myCGB and popup, are used
        // right after this call.
        super.init();

        // This assignment replaces whatever text the superclass set.
        appletInfo =
                "EquationMatcher applet -- Draws a parabola and allows a student to find the constants a and b.\nWritten by Sample Learning Works.";

        TEXT_SIZE = new Dimension(0, 0);
        SOLUTION_SIZE = new Dimension(150, 18);
        DRAW_SIZE.height -= TEXT_SIZE.height + SOLUTION_SIZE.height + 1;

        // The visible graph spans -10 to 10 on both axes with a grid line every unit.
        myCGBLocation.move(-10.0, -10.0);
        myCGBSize.move(20.0, 20.0);
        myCGBSpacingGL.move(1.0, 1.0);

        myCGB.setLocation(myCGBLocation);
        myCGB.setSize(myCGBSize);
        myCGB.enableArrowHeadDisplay(false);
        myCGB.enableAxesDisplay(true);
        myCGB.enableGridLineDisplay(true);
        myCGB.setGridLineColor(new Color(225, 225, 225));
        myCGB.setGridLineSpacing(myCGBSpacingGL);
        myCGB.enableTickMarkDisplay(false);

        // The frame is one grid spacing larger on every side: location (-11, -11) and size 20 + 2
        // * 1 = 22 in each direction.
        myFBLocation = myCGBLocation.minus(myCGBSpacingGL);
        myFBSize = myCGBSize.plus(2.0 * (myCGBLocation.x - myFBLocation.x),
                2.0 * (myCGBLocation.y - myFBLocation.y));

        myFB.setLocation(myFBLocation);
        myFB.setSize(myFBSize);

        // The crop corners (-10, -10) and (10, 10) also bound the interval used by the correctness
        // check.
        cropBottomLeft.move(myCGBLocation);
        cropTopRight = myCGBLocation.plus(myCGBSize);

        optimizeResolution();
        broadcastResolution();

        // With the frame at (-11, -11) and size 22, the translation is (11, -11).
        setTranslation(new DoublePoint(-myFBLocation.x, -(myFBLocation.y + myFBSize.y)));

        linearM = new RandomWithinRange(new Range(-5, 5));
        linearB = new RandomWithinRange(new Range(-9, 9));
        parabolicA = new RandomWithinRange(new Range(-9, 9));
        parabolicB = new RandomWithinRange(new Range(-9, 9));
        trigA = new RandomWithinRange(new Range(-8, 8));
        trigB = new RandomWithinRange(new Range(1, 8));
        trigC = new RandomWithinRange(new Range(0, 2));
        trigD = new RandomWithinRange(new Range(-5, 5));
        myEval = new Eval();
        // Capacity 1 because only the key "x" is ever stored.
        myHashtable = new Hashtable(1);

        // Returns NaN when Eval throws cannotConvertException, and records the error for paint to
        // print; setError(true) also turns off the red curve.
        solutionFunction = new Function() {
            public double evaluateAt(double x) {
                double result = Double.NaN;

                myHashtable.put("x", String.valueOf(x));

                try {
                    result = myEval.eval(getSolutionString(), myHashtable);
                } catch (cannotConvertException cce) {
                    setError(true);
                    setErrorMessage("EquationMatcher.myEval.eval('" + getSolutionString() + "', 'x=[range]')\n  Parsing error: " + cce.getMessage() + "\n  Returning default value: " + result);
                }

                return result;
            }
        };

        // Same as the solution function but for the student's text, so bad input gives NaN points
        // and an error message rather than an exception.
        userFunction = new Function() {
            public double evaluateAt(double x) {
                double result = Double.NaN;

                myHashtable.put("x", String.valueOf(x));

                try {
                    result = myEval.eval(getUserString(), myHashtable);
                } catch (cannotConvertException cce) {
                    setError(true);
                    setErrorMessage("EquationMatcher.myEval.eval('" + getUserString() + "', 'x=[range]')\n  Parsing error: " + cce.getMessage() + "\n  Returning default value: " + result);
                }

                return result;
            }
        };

        // A missing, empty or unrecognised "initmode" value all give a linear function.
        String initmode = getParameter("initmode");

        if ((initmode == null) || initmode.equals("") || initmode.equals("linear")) {
            type = LINEAR;
        } else if (initmode.equals("parabolic")) {
            type = PARABOLIC;
        } else if (initmode.equals("trigonometric")) {
            type = TRIGONOMETRIC;
        } else {
            type = LINEAR; // default is to show a linear function
        }

        // The popup was built with Linear checked; check the kind chosen here instead.
        ((CheckboxMenuItem) popup.getItem(0)).setState(false);
        ((CheckboxMenuItem) popup.getItem(type - 1)).setState(true);

        String xtitle = " f(x) = ";

        // The field is 150 by 18 pixels; each button is its label width plus 10 wide and 18 high.
        userField = new TextField();
        userField.setSize(SOLUTION_SIZE.width, SOLUTION_SIZE.height);
        add(userField);

        String blabel = "Graph";

        graphButton = new Button(blabel);
        graphButton.setActionCommand("graph");
        graphButton.setSize(offScreenFontMetrics.stringWidth(blabel) + 10, SOLUTION_SIZE.height);
        graphButton.addActionListener(this);
        add(graphButton);
        blabel = "Hint";
        hintButton = new Button(blabel);
        hintButton.setActionCommand("hint");
        hintButton.setSize(offScreenFontMetrics.stringWidth(blabel) + 10, SOLUTION_SIZE.height);
        hintButton.addActionListener(this);
        add(hintButton);
        blabel = "New Equation";
        newButton = new Button(blabel);
        newButton.setActionCommand("new");
        newButton.setSize(offScreenFontMetrics.stringWidth(blabel) + 10, SOLUTION_SIZE.height);
        newButton.addActionListener(this);
        add(newButton);

        // Generated only after type is settled, so the first equation has the requested kind.
        solutionString = generateSolutionString();

        addMouseListener(
                new MouseListener() {
                    public void mouseClicked(MouseEvent event) {
                    }

                    public void mouseEntered(MouseEvent event) {
                    }

                    public void mouseExited(MouseEvent event) {
                    }

                    public void mousePressed(MouseEvent event) {
                    }

                    public void mouseReleased(MouseEvent event) {
                    }
                }
        );

        // Initialize the high enertia image and its graphics context.

        highEnertiaImage = createImage(APP_SIZE.width, APP_SIZE.height);
        // This background holds everything that does not change: the superclass drawing, the axis
        // labels and the "f(x) =" title, so paint only has to copy it.
        highEnertiaGraphics = highEnertiaImage.getGraphics();

        super.paint(highEnertiaGraphics); // Get the background drawn.

        drawLabels(highEnertiaGraphics); // Draw the axis labels.

        Dimension bSize = graphButton.getSize();
        Dimension hSize = hintButton.getSize();
        Dimension nSize = newButton.getSize();
        int start = 0;

        highEnertiaGraphics.setColor(labelColor);

        // The extra 10 equals the gaps between controls (1 after the title, then 3 after the field
        // and each of the first two buttons), so the whole strip is centred horizontally.
        start = (DRAW_SIZE.width - (offScreenFontMetrics.stringWidth(xtitle) + SOLUTION_SIZE.width +
                bSize.width + hSize.width + nSize.width + 10)) / 2;

        // The title's baseline is centred vertically in the 18-pixel strip below the graph.
        highEnertiaGraphics.drawString(xtitle, start,
                DRAW_SIZE.height + (SOLUTION_SIZE.height + offScreenFontMetrics.getAscent()) / 2);

        // Each control sits right of the previous one using the gaps counted in start.
        userField.setLocation(start + offScreenFontMetrics.stringWidth(xtitle) + 1, DRAW_SIZE.height + 1);
        graphButton.setLocation(userField.getLocation().x + userField.getSize().width + 3,
                userField.getLocation().y);
        hintButton.setLocation(graphButton.getLocation().x + bSize.width + 3, graphButton.getLocation().y);
        newButton.setLocation(hintButton.getLocation().x + hSize.width + 3, hintButton.getLocation().y);
    }

    /**
     * itemStateChanged ( ItemEvent event ) handles changing the type of the function.
     *
     * @param event ItemEvent
     */
    public void itemStateChanged(ItemEvent event) {
        // Unchecks every item first so only the chosen kind stays checked.
        int items = popup.getItemCount();
        int i = 0;

        for (i = 0; i < items; i++) {
            ((CheckboxMenuItem) popup.getItem(i)).setState(false);
        }

        // For a checkbox menu item, ItemEvent.getItem gives the item's label, so these comparisons
        // must use the labels set in createAndInstallPopup; an unmatched label leaves every item
        // unchecked and type unchanged.
        String choice = (String) event.getItem();

        if (choice.equals("Linear")) {
            ((CheckboxMenuItem) popup.getItem(0)).setState(true);

            type = LINEAR;
            // Changing the kind draws a fresh equation but keeps the student's text and the
            // red-curve flag as they were.
            solutionString = generateSolutionString();
        }
        if (choice.equals("Quadratic")) {
            ((CheckboxMenuItem) popup.getItem(1)).setState(true);

            type = PARABOLIC;
            solutionString = generateSolutionString();
        }
        if (choice.equals("Trigonometric")) {
            ((CheckboxMenuItem) popup.getItem(2)).setState(true);

            type = TRIGONOMETRIC;
            solutionString = generateSolutionString();
        }

        repaint();
    }

    /**
     * Redraws the solution curve (and the user's curve, if requested) over the background image.
     *
     * @param g Graphics
     */
    public void paint(Graphics g) {
        if (!okToDraw()) return;

        // Copying the background first wipes the curves from the last paint.
        offScreenGraphics.drawImage(highEnertiaImage, 0, 0, this);

        offScreenGraphics.setColor(Color.blue);
        drawCurve(offScreenGraphics, solutionFunction);

        // The error is printed and cleared after each curve so a message from the solution is not
        // reported again with the student's curve.
        if (haveError()) {
            System.err.println(getErrorMessage());
            setError(false);
        }

        if (graphUserFunction) {
            offScreenGraphics.setColor(Color.red);
            // The student's curve is dashed with a 4 and 5 pattern so it stays visible where it
            // overlaps the solution.
            drawDashedCurve(offScreenGraphics, userFunction, new int[]{4, 5});

            if (haveError()) {
                System.err.println(getErrorMessage());
                setError(false);
            }
        }

        offScreenGraphics.setColor(Color.black);
        drawText(offScreenGraphics);
        g.drawImage(offScreenImage, 0, 0, this);

        // The flag is cleared before showFireworks because showFireworks ends with repaint(),
        // which re-enters paint. If the flag were still set, the fireworks would replay endlessly.
        // They run on a thread of their own, so the event thread is not held for five seconds.
        if (hasCorrectAnswer) {
            hasCorrectAnswer = false;

            new Thread(this::showFireworks).start();
        }
    }

    /**
     * protected void readAndAssignUserString( )
     * Reads the user's TextField and determines if it is a correct answer.
     */
    protected void readAndAssignUserString() {
        // Trimmed text becomes userString before userFunction is evaluated by the comparison.
        userString = userField.getText().trim();

        // With grid spacing 1 the step is 0.25, so the two functions are compared from -10 to 10
        // at quarter-unit steps with a 0.0001 tolerance.
        double step = myCGB.getGridLineSpacing().x / 4.0;

        // Check for equality
        if (solutionFunction.equalsOverInterval(userFunction, cropBottomLeft.x, cropTopRight.x, step, 0.0001)) {
            // Only a match changes the flag; a wrong answer leaves it as it was, and paint clears
            // it after starting the fireworks.
            hasCorrectAnswer = true;
        }
    }

    /**
     * protected void setError( boolean flag )
     * Sets whether an error has occured (true) or not (false).
     *
     * @param flag boolean
     */
    protected void setError(boolean flag) {
        // Clearing also empties the message; setting hides the red curve, so after an evaluation
        // error it stays hidden until Graph is pressed again.
        gotError = flag;

        if (!flag) {
            errorMessage = "";
        } else {
            graphUserFunction = false;
        }
    }

    /**
     * protected void setErrorMessage( String msg )
     * Sets the error message.
     *
     * @param msg String
     */
    protected void setErrorMessage(String msg) {
        errorMessage = msg;
    }

    /**
     * showFireworks()
     * Initiates fireworks.
     */
    protected void showFireworks() {
        // Runs on the thread started in paint and draws directly to the screen graphics for at
        // least five seconds.
        int side = 150;
        Graphics g = getGraphics();
        Image i = createImage(side, side); // small square with the text "Correct!"
        Graphics h = i.getGraphics();
        String str = "Correct!";
        int sw = h.getFontMetrics().stringWidth(str);
        // Centres "Correct!" horizontally in the 150-pixel square, with its baseline 5 pixels
        // above the bottom edge.
        int inc_h = (side - sw) / 2;

        // Centres the square in the graph area, e.g. a 400 by 380 area gives (125, 115).
        Point off = new Point((DRAW_SIZE.width - side) / 2, (DRAW_SIZE.height - side) / 2);
        int offset = 0;

        // Spawns 30 fireworks, one every 100 ms, all drawing into the square through h.
        ThreadMaker tm = new ThreadMaker(this, h, 30, 100, side);

        tm.start();

        // Repaint the square a fixed number of times while the fireworks threads draw into it.

        while (offset < 500) {

            // Locks h because the fireworks threads change the same Graphics' colour; without the
            // lock a spark could be drawn in the background colour or the fill in a spark's
            // colour.
            synchronized (h) {

                h.setColor(Color.black);
                // Every pass wipes the square, so only dots drawn since the previous pass reach
                // the screen, which makes the sparks look like they move.
                h.fillRect(0, 0, side, side);
                h.setColor(Color.white);
                h.drawRect(1, 1, side - 3, side - 3);
                h.setColor(Color.white);
                h.drawString(str, inc_h, side - 5);
            }

            try {
                Thread.sleep(10);
            } catch (InterruptedException ie) {
            }

            // 500 passes with a 10 ms sleep each keep the square on screen for at least five
            // seconds.
            g.drawImage(i, off.x, off.y, this);
            offset++;
        }

        g.dispose();
        h.dispose();
        // The square was drawn straight to the screen, so a repaint is needed to restore the
        // graph.
        repaint();
    }

    /**
     * One spark that rises from the bottom of the square for 150 frames and then bursts in six
     * directions for 45 frames, each frame 10 ms apart.
     */
    public static class FireworksThread extends Thread {
        private final EquationMatcher matcher;
        protected final int flightFrames;
        protected final int explosionFrames;
        protected Graphics fwGraphics;
        protected int height;
        protected int end;
        protected int start;
        protected int size;
        protected Color color;

        public FireworksThread(EquationMatcher eq, Graphics g, int side) {
            matcher = eq;
            flightFrames = 150;
            explosionFrames = 45;

            fwGraphics = g;
            size = side;

            // height, from 30 to 80, scales how far the spark rises.
            RandomWithinRange rwr = new RandomWithinRange(new Range(30, 80));

            height = rwr.nextInt();

            // For a 150-pixel square the horizontal start and end are drawn from round(14.9) = 15
            // to round(134.1) = 134, keeping sparks away from the edges.
            rwr.setRange(new Range((int) Math.round(0.1 * (side -
                    1)), (int) Math.round(0.9 * (side -
                    1))));

            end = rwr.nextInt();
            start = rwr.nextInt();

            rwr.setRange(new Range(0, 1));

            // Each colour channel is 0 or 255, giving one of eight colours, one of them black like
            // the square's fill.
            color = new Color(rwr.nextInt() * 255, rwr.nextInt() * 255, rwr.nextInt() * 255);
        }

        public void run() {
            int cv = 0;
            int ch = 0;

            for (int x = 0; x < flightFrames; x++) {
                // The horizontal position moves linearly from start toward end over the flight.
                ch = start + (int) Math.round((double) x / flightFrames * (end -
                        start));
                // The rise is x * height / 32 damped by e^(x / size); with height 64 at x = 75,
                // 150 / 1.65 is about 91, so cv is 150 - 91 = 59.
                cv = size - (int) Math.round((double) x * height / 32.0 / Math.exp((double) x /
                        size));

                synchronized (fwGraphics) {
                    fwGraphics.setColor(color);
                    fwGraphics.drawRect(ch, cv, 1, 1);
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                }
            }

            // The burst radius grows toward size / 10, which is 15 pixels for a 150-pixel square.
            double adj = size / 10.0;
            double ang = 0.0;
            // Six steps of 60 degrees make a full turn, so although ang keeps growing across
            // frames every frame uses the same six directions.
            double inc = Math.PI / 3.0;
            Point exp = new Point(ch, cv);
            int xadj = 0;
            int yadj = 0;

            for (int x = 0; x < explosionFrames; x++) {
                int y = 0;

                while (y < 6) {
                    // The radius at frame x is adj * x / 45, reaching about 14.7 pixels on the
                    // last frame.
                    xadj = exp.x + (int) Math.round(Math.cos(ang) * adj * x / explosionFrames);
                    yadj = exp.y + (int) Math.round(Math.sin(ang) * adj * x / explosionFrames);
                    ang += inc;

                    synchronized (fwGraphics) {
                        fwGraphics.setColor(color);
                        // Each burst point is a mark 1 pixel wide and 2 pixels tall.
                        fwGraphics.drawLine(xadj, yadj, xadj, yadj + 1);
                        y++;
                    }
                }

                try {
                    Thread.sleep(10);
                } catch (InterruptedException ie) {
                }
            }
        }
    }

    /**
     * Starts the fireworks one at a time, waiting milli milliseconds before each.
     */
    public static class ThreadMaker extends Thread {
        private final EquationMatcher matcher;

        private ThreadMaker(EquationMatcher eq) {
            matcher = eq;
        }

        protected Graphics tmGraphics;
        protected int count;
        protected int milli;
        protected int size;

        public ThreadMaker(EquationMatcher eq, Graphics g, int count, int time, int side) {
            this.matcher = eq;

            this.count = count;
            // The wait is at least 20 ms; showFireworks passes 100, so 30 fireworks take about
            // three seconds to launch.
            this.milli = ((time < 20) ? 20 : time);
            this.tmGraphics = g;
            this.size = side;
        }

        public void run() {
            for (int i = 0; i < count; i++) {
                try {
                    Thread.sleep(milli);
                } catch (InterruptedException ie) {
                }

                // Every spawned thread draws through the same Graphics object, which is why all
                // drawing on it is synchronized.
                new FireworksThread(matcher, tmGraphics, size).start();
            }
        }
    }
}
