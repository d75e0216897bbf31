/*
 * Stand-in for the third-party expression evaluator's exception (com.javathings.math), which no
 * registry serves. It is thrown by the stand-in Eval.
 */
package com.javathings.math;

/**
 * Thrown when an expression can't be parsed or evaluated.
 */
public class cannotConvertException extends Exception {
    /**
     * @param message what went wrong
     */
    public cannotConvertException(String message) {
        super(message);
    }
}
