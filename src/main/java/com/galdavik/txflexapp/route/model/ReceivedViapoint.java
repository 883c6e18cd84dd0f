/*
 * Holds one received viapoint (id, sequence, longitude, latitude, radius and a clean marker), all
 * fixed at construction and readable only through getters.
 */
package com.galdavik.txflexapp.route.model;

public final class ReceivedViapoint {
    private boolean clean;
    private long viapointId;
    private long sequence;
    private long longitude;
    private long latitude;
    private long radius;

    /**
     * Covers the usual case by delegating to the full constructor with clean set to false.
     */
    public ReceivedViapoint(long viapointId, long sequence, long longitude, long latitude, long radius) {
        this(false, viapointId, sequence, longitude, latitude, radius);
    }
    /**
     * Takes the clean marker explicitly, for callers that need it set to true.
     */
    public ReceivedViapoint(boolean clean, long viapointId, long sequence, long longitude, long latitude, long radius) {
        this.clean = clean;
        this.viapointId = viapointId;
        this.sequence = sequence;
        this.longitude = longitude;
        this.latitude = latitude;
        this.radius = radius;
    }

    public boolean isClean() {
        return clean;
    }

    public long getViapointId() {
        return viapointId;
    }

    public long getSequence() {
        return sequence;
    }

    public long getLongitude() {
        return longitude;
    }

    public long getLatitude() {
        return latitude;
    }

    public long getRadius() {
        return radius;
    }
}
