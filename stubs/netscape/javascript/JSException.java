/*
 * Stand-in for the browser's Java-to-JavaScript bridge (netscape.javascript), which only a browser's
 * Java plug-in has. It is thrown by the stand-in JSObject.
 */
package netscape.javascript;

/**
 * Thrown when JavaScript can't give what was asked for.
 */
public class JSException extends RuntimeException {
    /**
     * @param message what was missing
     */
    public JSException(String message) {
        super(message);
    }
}
