package com.galdavik.txflexapp.tpi;

/**
 * An error handed to a TPI client: its message and the stack trace of its cause.
 */
public interface FlexAppError {

    String getErrorMessage();

    String getStackTraceString();
}
