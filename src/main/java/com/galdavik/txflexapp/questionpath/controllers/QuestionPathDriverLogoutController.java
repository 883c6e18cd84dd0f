package com.galdavik.txflexapp.questionpath.controllers;

/**
 * Closes any open busy question paths on driver logout, activity before registration.
 */
public interface QuestionPathDriverLogoutController {
    /**
     * Handles the LOGOUT event for both activities and registrations.
     *
     * - Completes and removes the busy question path for ACTIVITY if not null
     * - Completes and removes the busy question path for REGISTRATION if not null
     * - If a question path is closed here, the reason will be set to RESERVED
     *
     */
    void handleLogout();
}
