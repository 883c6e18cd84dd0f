package config;

/**
 * Settings of the performance traces: whether they are on, the share of traces that sample gauges
 * and the longest duration a trace may have. Nothing overrides them here, so the defaults hold.
 */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final boolean enabled = true;
    private final double samplingRate = 0.01;
    private final long maxDurationMinutes = 240;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public double getSamplingRate() {
        return samplingRate;
    }

    public long getMaxDurationMinutes() {
        return maxDurationMinutes;
    }
}
