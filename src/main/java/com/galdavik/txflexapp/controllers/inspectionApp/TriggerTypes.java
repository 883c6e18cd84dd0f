/*
 * Trigger names used to select observables and to look up trigger rows.
 */
package com.galdavik.txflexapp.controllers.inspectionApp;

public interface TriggerTypes {

    final String NEW_DAY =  "newDay";
    final String NEW_DRIVER = "newDriver";
}
