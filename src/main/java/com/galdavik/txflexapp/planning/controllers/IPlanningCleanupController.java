package com.galdavik.txflexapp.planning.controllers;

/**
 * No arguments are taken, so the implementation alone decides which entries count as old.
 */
public interface IPlanningCleanupController {

    /**
     * Does the cleanup of old database entries
     */
    void doPlanningCleanup();
}
