/*
 * Exponential backoff of 2^(retryCounter+1) seconds, capped at 300. Counter 0 gives 2 s, 3 gives
 * 16 s, and 8 gives 512, capped to 300. delayMillis multiplies by 1000.
 */
package com.galdavik.txflexapp.utility;

public abstract class RetryBackoff {
    public static long delayMillis(int retryCounter) {
        return backoffSeconds(retryCounter) * 1000L;
    }

    public static long backoffSeconds(int retryCounter) {
        final long calculatedRetryTime = (long) Math.pow(2.0, retryCounter + 1.0);
        return 300L < calculatedRetryTime ? 300L : calculatedRetryTime;
    }
}
