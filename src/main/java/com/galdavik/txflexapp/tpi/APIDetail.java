package com.galdavik.txflexapp.tpi;

/**
 * Request counter of one API for one caller package, used by ProtectAPIUtil: how many calls were
 * made since the start time.
 */
public class APIDetail {
    private final String api;
    private int count;
    private long startTime;

    public APIDetail(String api) {
        this.api = api;
        resetParams();
    }

    public void addCount() {
        count++;
    }

    public int currentCount() {
        return count;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Starts a new window: the current call is the first one, counted from now.
     */
    public void resetParams() {
        count = 1;
        startTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "APIDetail{" +
                "api='" + api + '\'' +
                ", count=" + count +
                ", startTime=" + startTime +
                '}';
    }
}
