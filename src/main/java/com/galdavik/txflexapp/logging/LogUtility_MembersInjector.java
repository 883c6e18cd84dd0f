/*
 * Performs Dagger member injection for LogUtility: the raw Provider is asked for one
 * ILoggingController per injectMembers call, and the result is written straight into LogUtility's
 * package-visible loggingController field.
 */
package com.galdavik.txflexapp.logging;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LogUtility_MembersInjector implements MembersInjector<LogUtility> {
    private final Provider loggingControllerProvider;

    public LogUtility_MembersInjector(Provider loggingControllerProvider) {

        this.loggingControllerProvider = loggingControllerProvider;
    }

    public static MembersInjector<LogUtility> create(Provider loggingControllerProvider) {
        return new LogUtility_MembersInjector(loggingControllerProvider);
    }

    public void injectMembers(LogUtility instance) {
        // The untyped provider result is cast, so a provider yielding another type fails here with
        // ClassCastException.
        injectLoggingController(instance, (ILoggingController) loggingControllerProvider.get());
    }

    public static void injectLoggingController(LogUtility instance, ILoggingController loggingController) {
        instance.loggingController = loggingController;
    }
}
