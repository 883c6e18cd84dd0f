/*
 * Dagger members-injection helper that stores a BackgroundService in HomeBaseActivity.homeFlow,
 * without checks.
 */
package app.base;

import app.controller.BackgroundService;

import dagger.MembersInjector;

public abstract class HomeBaseActivityMembersInjector implements MembersInjector {

    public static void injectHomeFlow(HomeBaseActivity instance, BackgroundService backgroundService) {
        instance.homeFlow = backgroundService;
    }
}
