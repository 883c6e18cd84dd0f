/*
 * Declares two drive-state checks that take no arguments and return nothing, so they act only
 * through side effects.
 */
package com.galdavik.txflexapp.activitymanagement.controllers;

public interface IDriveStateController {

    void checkWhatHappens();

    void evaluateActivityClosureByDriving();
}
