/*
 * LOG_LINE_SIZE is the character cap LoggingInfo applies to each message, prefix included.
 */
package com.galdavik.txflexapp.logging;

public interface LoggingConstants {

    String APPLICATION_TYPE = "flex";
    int LOG_LINE_SIZE = 1000;
}
