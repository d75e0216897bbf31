/*
 * Exercises the EquationMatcher applet end to end as AppletViewer hosts it, either on the shipped
 * HTML page or on a temporary copy with one piece of its text replaced. Tests drive the applet by
 * calling actionPerformed or by dispatching AWT events on the event thread with invokeAndWait, so
 * each change is finished before the checks run. Painting is checked by rendering into an
 * off-screen image prefilled with magenta and reading pixels at positions from logicalToScreen.
 * Every viewer a test opens goes into a list, and close disposes their frames after each test.
 * System.err is swapped for a buffer while error reports are read, then restored.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quatetia.mathapplet.DoublePoint;
import com.quatetia.mathapplet.IntegreApplet;

import java.awt.Button;
import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

/**
 * The jobs of the EquationMatcher applet, each started by AppletViewer on the shipped page or on a
 * variant of it.
 */
public class EquationMatcherTest {
    /**
     * A relative path, so the tests find the page only when they run from the project root.
     */
    static final File PAGE = new File("src/main/html/EquationMatcher.html");
    /**
     * Shape of a linear solution string, such as 3x+-2: the intercept keeps its plus sign even
     * when it is negative.
     */
    static final String LINEAR = "-?\\d+x\\+-?\\d+";
    /**
     * Shape of a parabolic solution, such as -1(x--4)^2+3: the leading factor is 1 or -1, and the
     * vertex x follows a minus sign that stays even before a negative number.
     */
    static final String PARABOLIC = "-?1\\(x--?\\d+\\)\\^2\\+-?\\d+";
    /**
     * Shape of a trigonometric solution string, such as 2sin(PI(x/3+1/2))+-1.
     */
    static final String TRIGONOMETRIC = "-?\\d+sin\\(PI\\(x/\\d+\\+\\d+/2\\)\\)\\+-?\\d+";
    /**
     * The bgcolor of the shipped page, #ffffcc, compared against pixels with their alpha byte
     * masked off.
     */
    static final int BGCOLOR = 0xffffcc;

    /**
     * Every viewer a test opens, including those opened halfway through a test, so close can
     * dispose them all.
     */
    private final List<AppletViewer> viewers = new ArrayList<>();
    /**
     * Shared by all captureErr calls in one test; tests call reset between checks, since
     * captureErr does not.
     */
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    /**
     * JUnit builds a new instance for each test, so this holds the error stream that was in place
     * before the test began.
     */
    private final PrintStream stderr = System.err;

    /**
     * Restores System.err first, then disposes each viewer's frame on the event thread and waits,
     * so no window outlives its test.
     */
    @After
    public void close() throws Exception {
        System.setErr(stderr);
        for (AppletViewer v : viewers) {
            EventQueue.invokeAndWait(v.frame::dispose);
        }
    }

    /**
     * Every viewer is opened through here so that close finds it.
     */
    private AppletViewer open(URL page) throws Exception {
        AppletViewer v = new AppletViewer(page);
        viewers.add(v);
        return v;
    }

    /** Opens the shipped page with one piece of its text replaced. */
    private EquationMatcher open(String from, String to) throws Exception {
        // Each call writes its own temporary page, which is deleted when the JVM exits.
        File page = File.createTempFile("page", ".html");
        page.deleteOnExit();
        // replace changes every occurrence of from; if from is absent, the copy is identical to
        // the shipped page.
        Files.writeString(page.toPath(), Files.readString(PAGE.toPath()).replace(from, to));
        return (EquationMatcher) open(page.toURI().toURL()).applet;
    }

    private EquationMatcher open() throws Exception {
        return (EquationMatcher) open(PAGE.toURI().toURL()).applet;
    }

    private void captureErr() {
        // Autoflush makes each println visible in err at once, so a test can read the buffer right
        // after the call that printed.
        System.setErr(new PrintStream(err, true));
    }

    private static void act(EquationMatcher em, String command) throws Exception {
        // Runs the command on the event thread and waits, as a button press would, so the applet's
        // state can be read as soon as this returns.
        EventQueue.invokeAndWait(() -> em.actionPerformed(
                new ActionEvent(em, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** What the applet paints, over a magenta image. */
    private static BufferedImage shot(EquationMatcher em) throws Exception {
        // The magenta fill marks every pixel the applet leaves unpainted; a magenta count equal to
        // the image area means nothing was drawn.
        BufferedImage img = new BufferedImage(em.getWidth(), em.getHeight(), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(Color.magenta);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        // paint gets a fresh Graphics, so any colours it sets do not carry back into g.
        EventQueue.invokeAndWait(() -> em.paint(img.getGraphics()));
        return img;
    }

    private static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                // Only the low 24 bits are compared, so the alpha byte that getRGB adds does not
                // matter.
                n += ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff)) ? 1 : 0;
            }
        }
        return n;
    }

    private static boolean darkNear(BufferedImage img, Point p) {
        // Scans an 11 by 13 box around p for a pure black pixel, which finds a label's glyphs
        // without knowing their exact position; p must lie at least 5 and 6 pixels inside the
        // image, or getRGB throws.
        for (int x = p.x - 5; x <= p.x + 5; x++) {
            for (int y = p.y - 6; y <= p.y + 6; y++) {
                if ((img.getRGB(x, y) & 0xffffff) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static PopupMenu popup(EquationMatcher em) throws Exception {
        // The popup menu is a private field of IntegreApplet, so it is read by reflection.
        Field f = IntegreApplet.class.getDeclaredField("popup");
        f.setAccessible(true);
        return (PopupMenu) f.get(em);
    }

    @Test
    public void startShowsTheBoardTheSolutionAndTheControlRow() throws Exception {
        EquationMatcher em = open();
        BufferedImage img = shot(em);
        // Screen positions of the origin and of the two board corners, used below to place the
        // axis labels.
        Point o = em.logicalToScreen(new DoublePoint(0, 0));
        Point ten = em.logicalToScreen(new DoublePoint(10, 10));
        Point minus = em.logicalToScreen(new DoublePoint(-10, -10));

        // Column 0 is the outer line of the frame border.
        assertEquals("frame border", 0, img.getRGB(0, 100) & 0xffffff);
        // The vertical grid line at x = 3, in light grey 0xe1e1e1, well away from the axes.
        assertEquals("grid", 0xe1e1e1, img.getRGB(em.logicalToScreen(
                new DoublePoint(3, 5)).x, 100) & 0xffffff);
        assertEquals("x-axis", 0, img.getRGB(100, o.y) & 0xffffff);
        assertEquals("y-axis", 0, img.getRGB(o.x, 100) & 0xffffff);
        // Each label sits at a fixed offset from its point: 13 pixels below the x-axis, or left of
        // the y-axis by an amount that grows with the label's width.
        assertTrue("0", darkNear(img, new Point(o.x - 9, o.y + 13)));
        assertTrue("-10 on x", darkNear(img, new Point(minus.x, o.y + 13)));
        assertTrue("10 on x", darkNear(img, new Point(ten.x, o.y + 13)));
        assertTrue("-10 on y", darkNear(img, new Point(o.x - 15, minus.y)));
        assertTrue("10 on y", darkNear(img, new Point(o.x - 12, ten.y)));
        // More than 20 blue pixels means the solution's curve was drawn.
        assertTrue(count(img, Color.blue) > 20);
        // The pixel at (2, height - 3) lies outside the frame border, where only the page's
        // background shows.
        assertEquals("bgcolor outside the frame", BGCOLOR, img.getRGB(2, em.getHeight() - 3) & 0xffffff);

        // The control row is the text field followed by three buttons, in this order, all at y =
        // 400 below the drawing area.
        Component[] row = em.getComponents();
        assertTrue(row[0] instanceof TextField);
        assertEquals("Graph", ((Button) row[1]).getLabel());
        assertEquals("Hint", ((Button) row[2]).getLabel());
        assertEquals("New Equation", ((Button) row[3]).getLabel());
        for (Component c : row) {
            assertEquals(400, c.getY());
            assertTrue(c.isShowing());
        }
        // The page's initmode asks for linear, so the first solution has that shape.
        assertTrue(em.getSolutionString().matches(LINEAR));
    }

    @Test
    public void initmodeDecidesTheKindOfTheFirstSolution() throws Exception {
        // Replacing this one parameter line switches the kind; replacing it with an empty string
        // removes the parameter.
        String line = "<param name=\"initmode\" value=\"linear\">";
        assertTrue(open(line, line.replace("linear", "parabolic")).getSolutionString().matches(PARABOLIC));
        assertTrue(open(line, line.replace("linear", "trigonometric")).getSolutionString().matches(TRIGONOMETRIC));
        // An unknown kind, an empty value and a missing parameter all fall back to linear.
        for (String unknown : new String[]{line.replace("linear", "cubic"), line.replace("linear", ""), ""}) {
            assertTrue(unknown, open(line, unknown).getSolutionString().matches(LINEAR));
        }
    }

    @Test
    public void graphDrawsTheUserCurveAndACorrectOneShowsTheSquare() throws Exception {
        EquationMatcher em = open();
        // Appending +1 gives an equation that graphs but does not match, so a red user curve
        // appears and the flag stays false.
        em.userField.setText(em.getSolutionString() + "+1");
        act(em, "graph");
        assertFalse(em.hasCorrectAnswer);
        assertTrue(count(shot(em), Color.red) > 20);

        // Spaces around the exact solution still count as correct.
        em.userField.setText(" " + em.getSolutionString() + " ");
        act(em, "graph");
        assertTrue(em.hasCorrectAnswer);
        // The fireworks run for five seconds; meanwhile the square is black at its edge.
        Thread.sleep(2000);
        // The two-second sleep lands inside the five-second run.
        Point square = em.getLocationOnScreen();
        // The square is 150 by 150 and centred in the applet's height less 19 pixels; this point
        // is 3 pixels in from its left edge and 140 down. Robot reads the real screen, so the
        // frame must be visible on a display.
        square.translate((em.getWidth() - 150) / 2 + 3, (em.getHeight() - 19 - 150) / 2 + 140);
        assertEquals(Color.black, new Robot().getPixelColor(square.x, square.y));
        // The event thread stays free while they run.
        long start = System.nanoTime();
        // An empty task on the event thread returning within a second shows that the fireworks do
        // not run on that thread.
        EventQueue.invokeAndWait(() -> { });
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        // Two seconds into the run, the flag reads false again.
        assertFalse(em.hasCorrectAnswer);
    }

    @Test
    public void graphWithAnEquationThatDoesNotParseReportsIt() throws Exception {
        EquationMatcher em = open();
        // The hint's own template and an empty field both fail to parse.
        for (String bad : new String[]{"mx + b", ""}) {
            captureErr();
            em.userField.setText(bad);
            act(em, "graph");
            // A failed parse draws no red curve and never counts as correct.
            assertEquals(0, count(shot(em), Color.red));
            // The report names the evaluator call with the text as it was given, followed by the
            // parse error.
            assertTrue(err.toString().contains("EquationMatcher.myEval.eval('" + bad + "', 'x=[range]')\n  Parsing error: "));
            assertFalse(em.hasCorrectAnswer);
            err.reset();
        }
    }

    @Test
    public void hintFillsTheTemplateAndHidesTheUserCurve() throws Exception {
        EquationMatcher em = open();
        // Graphing first puts a user curve on the board, so the check below shows that hint
        // removes it.
        em.userField.setText("x");
        act(em, "graph");
        act(em, "hint");
        assertEquals("mx + b", em.userField.getText());
        assertEquals(0, count(shot(em), Color.red));
    }

    @Test
    public void newEquationDrawsANewSolutionOfTheSameKind() throws Exception {
        EquationMatcher em = open();
        String first = em.getSolutionString();
        // A new equation is random and may repeat the old one, so up to ten draws are tried; the
        // test fails only if all ten repeat.
        for (int i = 0; i < 10 && first.equals(em.getSolutionString()); i++) {
            act(em, "new");
        }
        assertNotEquals(first, em.getSolutionString());
        // The kind is kept, and the start page asks for linear.
        assertTrue(em.getSolutionString().matches(LINEAR));
    }

    @Test
    public void popupChoosesTheKind() throws Exception {
        EquationMatcher em = open();
        PopupMenu popup = popup(em);
        assertEquals("Linear", popup.getItem(0).getLabel());
        assertEquals("Quadratic", popup.getItem(1).getLabel());
        assertEquals("Trigonometric", popup.getItem(2).getLabel());
        // A right-button press with popupTrigger true, at a point inside the board, shows the
        // popup.
        Point inside = em.logicalToScreen(new DoublePoint(1, 1));
        EventQueue.invokeAndWait(() -> em.dispatchEvent(new MouseEvent(em, MouseEvent.MOUSE_PRESSED,
                0, InputEvent.BUTTON3_DOWN_MASK, inside.x, inside.y, 1, true, MouseEvent.BUTTON3)));

        String[] kinds = {"Linear", "Quadratic", "Trigonometric"};
        String[] forms = {LINEAR, PARABOLIC, TRIGONOMETRIC};
        // Selects Quadratic, then Trigonometric, then Linear, so each item is both chosen and
        // unchosen once.
        for (int k : new int[]{1, 2, 0}) {
            CheckboxMenuItem item = (CheckboxMenuItem) popup.getItem(k);
            EventQueue.invokeAndWait(() -> item.dispatchEvent(
                    new ItemEvent(item, ItemEvent.ITEM_STATE_CHANGED, kinds[k], ItemEvent.SELECTED)));
            // After each choice, only the chosen item is checked, and the solution has the
            // matching shape.
            for (int i = 0; i < 3; i++) {
                assertEquals(i == k, ((CheckboxMenuItem) popup.getItem(i)).getState());
            }
            assertTrue(em.getSolutionString().matches(forms[k]));
        }
    }

    @Test
    public void backgroundIsThePagesBgcolorOrWhiteWithoutAPage() throws Exception {
        EquationMatcher em = open();
        assertEquals(new Color(BGCOLOR), em.getBackground());

        // A page that can be read once, by the viewer, and no more.
        byte[] text = Files.readAllBytes(PAGE.toPath());
        // A one-element array, so the anonymous class can count the reads.
        int[] reads = {0};
        // The once: scheme serves the page text on the first read only; the viewer takes that
        // read, so the applet's own read of the page fails.
        URL once = new URL(null, "once:EquationMatcher.html", new URLStreamHandler() {
            protected URLConnection openConnection(URL u) {
                return new URLConnection(u) {
                    public void connect() {
                    }

                    public InputStream getInputStream() throws IOException {
                        if (reads[0]++ > 0) {
                            throw new IOException("gone");
                        }
                        return new ByteArrayInputStream(text);
                    }
                };
            }
        });
        captureErr();
        em = (EquationMatcher) open(once).applet;
        // The failure is reported on System.err, and the background falls back to white.
        assertTrue(err.toString().contains("gone"));
        // Full getRGB values are compared here; TYPE_INT_RGB reports alpha as 0xff, as Color.white
        // does.
        assertEquals(Color.white.getRGB(), shot(em).getRGB(2, em.getHeight() - 3));

        // A bgcolor that is not "#RRGGBB" keeps white.
        em = open("\"#ffffcc\"", "\"yellow\"");
        assertEquals(Color.white.getRGB(), shot(em).getRGB(2, em.getHeight() - 3));
    }

    @Test
    public void aMissingOrWrongCopyrightOrAuthorUrlDrawsNothing() throws Exception {
        captureErr();
        EquationMatcher em = open("<param name=\"copyright\"", "<param name=\"nothing\"");
        assertTrue(err.toString().contains("The parameter named 'copyright' does not exist in the APPLET call, please add it."));
        assertEquals(em.getWidth() * em.getHeight(), count(shot(em), Color.magenta));

        err.reset();
        // A different author_url is reported with both the expected and the found parameter lines,
        // and again nothing is painted.
        em = open("http://www.northwind-press.example/", "http://example.org/");
        assertTrue(err.toString().contains("Invalid author information!"));
        assertTrue(err.toString().contains("  <PARAM NAME=\"author_url\" VALUE=\"http://www.northwind-press.example/\">"));
        assertTrue(err.toString().contains("  <PARAM NAME=\"author_url\" VALUE=\"http://example.org/\">"));
        assertEquals(em.getWidth() * em.getHeight(), count(shot(em), Color.magenta));

        err.reset();
        em = open("1999", "2001");
        assertTrue(err.toString().contains("  <PARAM NAME=\"copyright\" VALUE=\"(c) 1999 Northwind Press.  All Rights Reserved.\">"));
        assertEquals(em.getWidth() * em.getHeight(), count(shot(em), Color.magenta));
    }

    @Test
    public void hostCallsAndClosingTheWindow() throws Exception {
        AppletViewer v = open(PAGE.toURI().toURL());
        EquationMatcher em = (EquationMatcher) v.applet;
        assertTrue(em.getAppletInfo().startsWith("EquationMatcher applet"));
        assertEquals("copyright", em.getParameterInfo()[0][0]);
        assertEquals("author_url", em.getParameterInfo()[1][0]);
        // System.out is swapped only around the print call, and it is restored even if the call
        // throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            em.printParameterInfo();
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().startsWith("copyright\n  String\n  The copyright information"));

        assertTrue(v.isActive());
        // A WINDOW_CLOSING event stops the applet and disposes the frame.
        EventQueue.invokeAndWait(() -> v.frame.dispatchEvent(new WindowEvent(v.frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(v.isActive());
        assertFalse(v.frame.isDisplayable());
    }
}
