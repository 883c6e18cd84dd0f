/*
 * Holds two static member-injection setters for PlaceLandingActivity, each pairing an injected
 * object with one public field: the PermissionHelper with permissionHelper and the FilterEngine
 * with placeRules. Neither setter reads or checks the value.
 */
package app.melvinix;

import com.galdavik.txflexapp.planning.views.activities.PlaceLandingActivity;

import app.controller.FilterEngine;
import app.controller.PermissionHelper;

import dagger.MembersInjector;

public abstract class PlaceLandingInjector implements MembersInjector {
    /**
     * Writes permissionHelper and placeRules straight into the activity's public fields, replacing
     * earlier values.
     */
    public static void injectPlaceRecord(PlaceLandingActivity instance, PermissionHelper permissionHelper) {
        instance.permissionHelper = permissionHelper;
    }

    public static void injectPlaceRepository(PlaceLandingActivity instance, FilterEngine placeRules) {
        instance.placeRules = placeRules;
    }
}
