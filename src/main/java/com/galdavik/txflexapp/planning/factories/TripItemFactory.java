package com.galdavik.txflexapp.planning.factories;

import android.content.Context;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.TripItem;

import java.util.List;

/**
 * Factory class for Trip Items.
 */
public final class TripItemFactory {

    /**
     * Private (and empty) constructor. This is just a utility class.
     */
    private TripItemFactory() {
    }

    /**
     * This will create a dummy Trip Item that can contain a list of standalone Places.
     *
     * @param context   a context from which resource strings will be read.
     * @param placeList the list of Place Items.
     * @return the dummy Trip Item with the given list of Places, or null if the list is null or empty.
     */
    public static final TripItem createStandalonePlacesParentPlaceHolder(final Context context, final List<PlaceItem> placeList) {

        TripItem result = null;
        // A null or empty list yields null, so callers get no placeholder trip when there are no
        // standalone places.
        if (null != placeList && !placeList.isEmpty()) {
            result = new TripItem();
            // The caption is read from resources, so it follows the device locale.
            result.setDisplayText(context.getResources().getString(R.string.planningoverview_places));
            result.setPlaceList(placeList);
        }
        return result;
    }

}
