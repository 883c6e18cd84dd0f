package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;

import app.controller.FilterEngine;
import app.controller.PermissionHelper;

import e9.b_2;

public abstract class PlaceLandingInjector implements b_2 {
    /**
     * Writes sessionManager2 and placeRules straight into the activity's public fields, replacing
     * earlier values.
     */
    public static void injectPlaceRecord(PlaceLandingActivity instance, PermissionHelper sessionManager2) {
        instance.sessionManager2 = sessionManager2;
    }

    public static void injectPlaceRepository(PlaceLandingActivity instance, FilterEngine placeRules) {
        instance.placeRules = placeRules;
    }
}
