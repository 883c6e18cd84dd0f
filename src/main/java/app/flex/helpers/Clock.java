package app.flex.helpers;

/**
 * Helper to read the system clock.
 * All methods are stateless.
 */
public abstract class Clock {

    /**
     * Returns the current time in seconds, offset by Long.MIN_VALUE.
     */
    public static long currentSeconds() {
        // Epoch second 0 maps to Long.MIN_VALUE and each later second adds one, so results stay
        // negative.
        return ( System.currentTimeMillis() / 1000L + Long.MIN_VALUE );
    }
}
