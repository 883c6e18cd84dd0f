package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;

import app.controller.FilterEngine;
import app.controller.PermissionHelper;

import dagger.MembersInjector;

public abstract class PlaceLandingInjector implements MembersInjector {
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
