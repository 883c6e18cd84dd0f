/*
 * Holds one editable viapoint of a Route (route id, viapoint id, sequence, longitude, latitude and
 * radius), each boxed and starting at zero. Its natural ordering is what Route.sortBySequence
 * relies on when sorting its list in place.
 */
package com.galdavik.txflexapp.route.model;

// Viapoints are ordered by sequence.
public final class Viapoint implements Comparable<Viapoint> {
    private Long routeId;
    private Long viapointId;
    private Long sequence;
    private Long longitude;
    private Long latitude;
    private Long radius;

    public Viapoint() {
        this.routeId = 0L;
        this.viapointId = 0L;
        this.sequence = 0L;
        this.longitude = 0L;
        this.latitude = 0L;
        this.radius = 0L;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long value) {
        this.routeId = value;
    }

    public Long getViapointId() {
        return viapointId;
    }

    public void setViapointId(Long value) {
        this.viapointId = value;
    }

    public Long getSequence() {
        return sequence;
    }

    public void setSequence(Long value) {
        this.sequence = value;
    }

    public Long getLongitude() {
        return longitude;
    }

    public void setLongitude(Long value) {
        this.longitude = value;
    }

    public Long getLatitude() {
        return latitude;
    }

    public void setLatitude(Long value) {
        this.latitude = value;
    }

    public Long getRadius() {
        return radius;
    }

    public void setRadius(Long value) {
        this.radius = value;
    }

    @Override
    public int compareTo(Viapoint other) {
        // Both sequences are unboxed, so a null sequence on either side throws
        // NullPointerException. Long.compare avoids the overflow a subtraction could hit, for
        // example when comparing Long.MAX_VALUE with -1.
        long objSequence = other.getSequence();
        return Long.compare(this.sequence, objSequence);
    }
}
