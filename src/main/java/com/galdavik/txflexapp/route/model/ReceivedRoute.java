/*
 * Holds one route as received, with its identity, name, comment, flags, corridor radius, status
 * and clean marker fixed in the constructor. It also holds a viapoint container that starts empty.
 * Viapoints arrive one at a time through addViapoint, which appends to whichever container is
 * current, or the whole container can be swapped through setViapoints.
 */
package com.galdavik.txflexapp.route.model;

public final class ReceivedRoute {
    private long routeId;
    private String name;
    private String comment;
    private long flags;
    private long corridorRadius;
    private long status;
    private ReceivedViapoints viapoints;
    private boolean clean;

    public ReceivedRoute(long routeId, String name, String comment, long flags, long corridorRadius, long status, boolean clean) {
        this.routeId = routeId;
        this.name = name;
        this.comment = comment;
        this.flags = flags;
        this.corridorRadius = corridorRadius;
        this.status = status;
        this.clean = clean;
        // Starting with an empty container lets addViapoint be called right after construction.
        this.viapoints = new ReceivedViapoints();
    }

    public long getRouteId() {
        return routeId;
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    public long getFlags() {
        return flags;
    }

    public long getCorridorRadius() {
        return corridorRadius;
    }

    public long getStatus() {
        return status;
    }

    public ReceivedViapoints getViapoints() { return viapoints; }

    public void setViapoints(ReceivedViapoints viapoints) { this.viapoints = viapoints; }

    public void addViapoint(ReceivedViapoint viapoint) {
        viapoints.addReceivedViapoint(viapoint);
    }

    public boolean isClean() {
        return clean;
    }
}
