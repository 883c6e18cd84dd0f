package app.base;

import app.controller.BackgroundService;

import e9.b_2;

/**
 * homeFlow must be set before updateConnectionState runs; it is used unchecked there.
 */
public abstract class HomeBaseActivityMembersInjector implements b_2 {

    public static void injectHomeFlow(HomeBaseActivity instance, BackgroundService backgroundService) {
        instance.homeFlow = backgroundService;
    }
}
