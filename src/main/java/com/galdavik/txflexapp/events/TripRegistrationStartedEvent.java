/*
 * Immutable event reporting that a registration started for a trip. It holds the trip by
 * reference, an int registration id and a long timestamp whose unit is chosen by the caller.
 */
package com.galdavik.txflexapp.events;

import com.galdavik.txflexapp.planning.models.domain.TripItem;

public final class TripRegistrationStartedEvent {

    private final TripItem trip;
    private final int registrationId;
    private final long timestamp;

    public TripRegistrationStartedEvent(TripItem trip, int registrationId, long timestamp) {
        this.trip = trip;
        this.registrationId = registrationId;
        this.timestamp = timestamp;
    }

    public TripItem getTrip() {
        return trip;
    }

    public int getRegistrationId() {
        return registrationId;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
