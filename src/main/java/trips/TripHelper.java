package trips;

import android.content.Context;

import com.galdavik.txflexapp.R;

import java.util.List;

import app.pallet.Trip;

/**
 * Groups the planning overview's places that belong to no trip under one trip of id 0.
 */
public final class TripHelper {

    private TripHelper() {
    }

    /**
     * The places-group trip (id 0, titled with planningoverview_places) holding the given places,
     * or null when there are none.
     */
    public static Trip resolveTrip(Context context, List places) {
        if (places == null || places.isEmpty()) {
            return null;
        }
        Trip trip = new Trip();
        trip.setDisplayText(context.getString(R.string.planningoverview_places));
        trip.setItems(places);
        return trip;
    }
}
