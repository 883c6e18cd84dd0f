/*
 * Builds the create-planning message for a place made on the device, in the same shape as the job
 * and product messages. The level is the place enum value plus one. The place id and parent id are
 * passed through Utility.absoluteValue, and the place name is used as the display text. The action
 * id comes from the "ActionId" preference.
 */
package com.galdavik.txflexapp.core.communication.json;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.jsonMessages.CreateDriverPlanning;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.planning.models.domain.PlaceItem;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.utility.Utility;
import app.events.SharedPreferencesWrapper;

public class NewPlaceJsonGeneration {

    private static final String TAG = NewProductJsonGeneration.class.getSimpleName();

    private NewPlaceJsonGeneration() {
    }

    public static CreateDriverPlanning generateNewPlaceMessage(PlaceItem placeItem, int actionId) {
        // Only an actionId of 2 survives and all others map to 1. Long.valueOf parses the stored
        // "ActionId", which defaults to "0" when absent and throws NumberFormatException if it is
        // not numeric.
        CreateDriverPlanning newPlace = new CreateDriverPlanning(PlanningLevel.PLACE.getValue() + 1,
                Utility.absoluteValue(placeItem.getMobilePlanningId()),
                actionId == 2 ? 2 : 1,
                Utility.absoluteValue(placeItem.getParentId()),
                Long.valueOf(SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getValue("ActionId", "0")),
                placeItem.getPlaceName());
        // Maximum-level server log of the new place's display name and device id.
        LogUtility.log(LogLevel.LOGLEVEL_MAXIMUM, LogType.SERVER, TAG + " : generateNewPlaceMessage for place " + newPlace.getDisplay() + " with id " + newPlace.getDevicePlanningId());
        return newPlace;
    }
}
