/*
 * Computes retry delays that double with each counter step and stop at a five-minute ceiling.
 */
package com.galdavik.txflexapp.utility;

public final class ExponentialDelayUtility {

    private final static double DELAY_OFFSET_COUNTER = 5;
    private final static long MAX_DELAY_SECONDS = 5 * 60; // No more delay than 5 minutes

    public static long calculateExponentialDelayInSeconds(int counter) {
        // Counter 0 gives 2^5 = 32 s, and counter 3 gives 256 s. From counter 4 on, 512 and above
        // is capped to 300 s.
        final long delay = (long) Math.pow(2, (double) counter + DELAY_OFFSET_COUNTER);
        return Math.min(MAX_DELAY_SECONDS, delay);
    }

    public static long calculateExponentialDelayInMilliSeconds(int counter) {
        return calculateExponentialDelayInSeconds(counter) * 1000;
    }

}
