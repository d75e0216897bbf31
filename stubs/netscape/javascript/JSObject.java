/*
 * Stand-in for the browser's Java-to-JavaScript bridge (netscape.javascript), which only a browser's
 * Java plug-in has. It reads the applet's page itself and knows a window's document and a
 * document's bgColor, nothing more.
 */
package netscape.javascript;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Map;

import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

/**
 * A JavaScript object of the applet's page: its window or its document.
 */
public class JSObject {
    private final Map<String, Object> members;

    private JSObject(Map<String, Object> members) {
        this.members = members;
    }

    /**
     * Reads the page at the applet's document base.
     *
     * @param applet the applet
     * @return the window of the applet's page
     * @throws JSException when the applet has no page, or it can't be read
     */
    public static JSObject getWindow(Applet applet) {
        URL page = applet.getDocumentBase();
        if (page == null) {
            throw new JSException("JSObject.getWindow(): the applet has no document base");
        }
        // A browser's default, for a body that sets no bgcolor.
        final String[] bgColor = {"#ffffff"};
        try (Reader in = new InputStreamReader(page.openStream())) {
            new ParserDelegator().parse(in, new HTMLEditorKit.ParserCallback() {
                public void handleStartTag(HTML.Tag tag, MutableAttributeSet attributes, int pos) {
                    Object color = attributes.getAttribute(HTML.Attribute.BGCOLOR);
                    if (tag == HTML.Tag.BODY && color != null) {
                        bgColor[0] = (String) color;
                    }
                }
            }, true);
        } catch (IOException ioe) {
            throw new JSException("JSObject.getWindow(): can't read " + page + ": " + ioe);
        }
        return new JSObject(Map.of("document", new JSObject(Map.of("bgColor", bgColor[0]))));
    }

    /**
     * @param name the member's name
     * @return the member's value
     * @throws JSException when this object has no such member
     */
    public Object getMember(String name) {
        if (!members.containsKey(name)) {
            throw new JSException("JSObject.getMember(): no member named '" + name + "'");
        }
        return members.get(name);
    }
}
