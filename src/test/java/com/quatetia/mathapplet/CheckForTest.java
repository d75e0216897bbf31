/*
 * Checks CheckFor.Null with System.err redirected to a buffer and restored in finally. A non-null
 * value returns false and prints nothing. Null returns true and prints the caller's message
 * exactly as given, with no newline added. Null with a null message prints two fixed lines
 * instead. The buffer is reset before that last case, so only its output is compared.
 */
package com.quatetia.mathapplet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * CheckFor.Null, which IntegreApplet's parameter checks rest on.
 */
public class CheckForTest {
    @Test
    public void nullIsReportedWithTheCallersMessage() {
        PrintStream stderr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            assertFalse(CheckFor.Null("value", "unused"));
            assertEquals("", err.toString());
            assertTrue(CheckFor.Null(null, "missing"));
            assertEquals("missing", err.toString());
            err.reset();
            assertTrue(CheckFor.Null(null, null));
            assertEquals("CheckFor.Null(): A valid 'expression' not supplied.\nCheckFor.Null(): A valid 'parameter' not supplied either.\n",
                    err.toString());
        } finally {
            System.setErr(stderr);
        }
    }
}
