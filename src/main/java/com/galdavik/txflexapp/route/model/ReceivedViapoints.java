package com.galdavik.txflexapp.route.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The viapoints received for one route. When clean is set, the route's stored viapoints are
 * removed before these are written.
 */
public final class ReceivedViapoints {
    private boolean clean;
    private final List<ReceivedViapoint> receivedViapoints = new ArrayList<>();

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    public List<ReceivedViapoint> getReceivedViapoints() {
        return receivedViapoints;
    }

    public void addReceivedViapoint(ReceivedViapoint viapoint) {
        receivedViapoints.add(viapoint);
    }
}
