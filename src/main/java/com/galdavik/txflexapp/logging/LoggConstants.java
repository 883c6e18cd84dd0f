/*
 * Shared logging constants, mostly batch sizes, timing and file naming parts.
 */
package com.galdavik.txflexapp.logging;

import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.Date;

public interface LoggConstants {

    int DEBUG_LOG_BATCH_SIZE = 20; //TODO unify BATCH LOG SIZES

    String LOGS = "_logs_";

    /**
     * Computed once from the current time when the interface is first used; only its length
     * matters, through FILE_DATE_PATTERN_LENGTH.
     */
    String FILE_DATE_PATTERN_EXAMPLE = TimeUtility.formatIsoUtc(new Date());

    int FILE_DATE_PATTERN_LENGTH = FILE_DATE_PATTERN_EXAMPLE.length();

    String DIR_LOGS = "Logs";

    String NO_FEATURE_LOGS_PRESENT_MESSAGE = "No logs present on the device";

    String CASUAL_FILE_EXTENSION = ".txt";

    String TAG_LOGGING = "Logging";

    int LOG_BATCH_SIZE = 100;

    /**
     * Log batch interval : 3 minutes
     */
    int LOG_BATCH_TIMEOUT_MS = 1000 * 60 * 3;

    /**
     * Day comes before month; logToRawLogFile formats each raw line's UTC prefix with this
     * pattern.
     */
    String LOGLINE_DATE_PATTERN = "dd/MM/yyyy HH:mm:ss.SSS";

    boolean USE_BATCH_LOGGING = true;
}
