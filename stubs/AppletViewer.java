/*
 * Stand-in for the browser's Java plug-in, which no registry serves for Java 17: it opens an HTML
 * page and shows its first applet in a window, as a browser would.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * Shows the first applet of a page in a window: {@code AppletViewer page.html}.
 */
public class AppletViewer implements AppletStub {
    private final URL page;
    private final Map<String, String> params = new HashMap<>();
    private String code = null;
    private int width = 0;
    private int height = 0;
    private boolean inApplet = false;
    private boolean active = false;

    /** The window that shows the applet. */
    public final Frame frame;
    /** The applet of the page. */
    public final Applet applet;

    /**
     * Reads the page, creates its first applet, initializes it, shows it and starts it.
     *
     * @param page the page's URL
     * @throws Exception when the page can't be read or its applet can't be created
     */
    public AppletViewer(URL page) throws Exception {
        this.page = page;
        try (Reader in = new InputStreamReader(page.openStream())) {
            new ParserDelegator().parse(in, new HTMLEditorKit.ParserCallback() {
                public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                    if (tag == HTML.Tag.APPLET && code == null) {
                        inApplet = true;
                        code = (String) attributes.getAttribute(HTML.Attribute.CODE);
                        width = Integer.parseInt((String) attributes.getAttribute(HTML.Attribute.WIDTH));
                        height = Integer.parseInt((String) attributes.getAttribute(HTML.Attribute.HEIGHT));
                    }
                }

                public void handleSimpleTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                    if (tag == HTML.Tag.PARAM && inApplet) {
                        params.put((String) attributes.getAttribute(HTML.Attribute.NAME),
                                (String) attributes.getAttribute(HTML.Attribute.VALUE));
                    }
                }

                public void handleEndTag(HTML.Tag tag, int pos) {
                    if (tag == HTML.Tag.APPLET) {
                        inApplet = false;
                    }
                }
            }, true);
        }

        applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applet.setPreferredSize(new Dimension(width, height));
        frame = new Frame(code);
        frame.add(applet);
        // pack() gives the applet its peer, which init needs for createImage. The applet stays
        // hidden while init runs, so that no paint reaches it half-built.
        frame.pack();
        applet.setVisible(false);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                active = false;
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        applet.init();
        applet.setVisible(true);
        frame.setVisible(true);
        active = true;
        applet.start();
    }

    /**
     * Starts the viewer.
     *
     * @param args the page's file name
     * @throws Exception when the page can't be shown
     */
    public static void main(String[] args) throws Exception {
        new AppletViewer(new File(args[0]).toURI().toURL());
    }

    /** @return whether the applet has been started and not stopped */
    public boolean isActive() {
        return active;
    }

    /** @return the page's URL */
    public URL getDocumentBase() {
        return page;
    }

    /** @return the page's folder */
    public URL getCodeBase() {
        try {
            return new URL(page, ".");
        } catch (MalformedURLException mue) {
            throw new IllegalStateException(mue);
        }
    }

    /**
     * @param name the param's name
     * @return the param's value in the applet tag, or null
     */
    public String getParameter(String name) {
        return params.get(name);
    }

    /** @return null: this viewer has no applet context */
    public AppletContext getAppletContext() {
        return null;
    }

    /**
     * Resizes the applet and its window.
     *
     * @param width the new width
     * @param height the new height
     */
    public void appletResize(int width, int height) {
        applet.setPreferredSize(new Dimension(width, height));
        frame.pack();
    }
}
