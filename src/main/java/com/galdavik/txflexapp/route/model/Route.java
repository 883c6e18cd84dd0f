/*
 * Holds an editable route: identity, name, comment, flags, corridor radius, status and a mutable
 * list of Viapoint entries. These start as zeros, empty strings and an empty list. The list can be
 * sorted by sequence, extended with an endpoint and trimmed by dropping the entry with the highest
 * sequence. Because the endpoint carries the largest possible sequence, removeTopSequence picks it
 * unless an earlier entry already holds that same sequence.
 */
package com.galdavik.txflexapp.route.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Route {
    private Long routeId;
    private String name;
    private String comment;
    private Long flags;
    private Long corridorRadius;
    private Long status;
    private List<Viapoint> viapoints;

    public Route() {
        this.routeId = 0L;
        this.name = "";
        this.comment = "";
        this.flags = 0L;
        this.corridorRadius = 0L;
        this.status = 0L;
        this.viapoints = new ArrayList<>();
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long value) {
        this.routeId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public Long getFlags() {
        return flags;
    }

    public void setFlags(Long value) {
        this.flags = value;
    }

    public Long getCorridorRadius() {
        return corridorRadius;
    }

    public void setCorridorRadius(Long value) {
        this.corridorRadius = value;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long value) {
        this.status = value;
    }

    public List<Viapoint> getViapoints() { return viapoints; }

    public void setViapoints(List<Viapoint> value) {
        this.viapoints = value;
    }

    /**
     * Scans the list once and removes the first entry with the strictly highest sequence; for
     * sequences 3, 7, 7, 2 it removes index 1. The running maximum starts at zero, so when no
     * sequence is above zero index 0 is removed, and on an empty list remove(0) throws
     * IndexOutOfBoundsException.
     */
    public void removeTopSequence() {
        int currentIndex = 0;
        int removeIndex = 0;
        long higestSequence = 0;
        for (Viapoint viapoint : viapoints) {
            if (viapoint.getSequence() > higestSequence) {
                higestSequence = viapoint.getSequence();
                removeIndex = currentIndex;
            }
            currentIndex++;
        }
        viapoints.remove(removeIndex);
    }

    public void addEndpoint(long lat, long lon) {
        Viapoint viapoint = new Viapoint();
        viapoint.setRadius(10L);
        viapoint.setLatitude(lat);
        viapoint.setLongitude(lon);
        // Long.MAX_VALUE means no other entry can sort after the endpoint, and it is the value
        // removeTopSequence looks for.
        viapoint.setSequence(Long.MAX_VALUE);
        viapoints.add(viapoint);
    }

    public void sortBySequence() {
        // Uses Viapoint.compareTo, giving ascending sequence order; Collections.sort is stable, so
        // entries with equal sequences keep their current relative order.
        Collections.sort(viapoints);
    }
}
