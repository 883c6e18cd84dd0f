/*
 * Unchecked exception implementing FlexAppError that exposes its own message and its cause's stack
 * trace as strings.
 */
package com.galdavik.txflexapp.tpi;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FlexAppErrorImpl extends RuntimeException implements FlexAppError {
    public FlexAppErrorImpl() {
    }

    public FlexAppErrorImpl(String message) {
        super(message);
    }

    public FlexAppErrorImpl(String message, Throwable cause) {
        super(message, cause);
    }

    public FlexAppErrorImpl(Throwable cause) {
        super(cause);
    }

    @Override
    public String getErrorMessage() {
        return super.getMessage();
    }

    @Override
    public String getStackTraceString() {
        // Returns an empty string when there is no cause, as with new FlexAppErrorImpl("x").
        // Otherwise it prints the cause's trace, not this exception's own.
        if (super.getCause() == null) {
            return "";
        }
        StringWriter stringWriter = new StringWriter();
        super.getCause().printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
