/*
 * Performs Dagger member injection for LoggingController. It keeps two untyped providers, and each
 * injectMembers call asks each one once, first for the communication target and then for the
 * sender. Each result is assigned directly to a field of LoggingController, which therefore must
 * be visible within this package. create is only a static factory equal to the constructor.
 */
package com.galdavik.txflexapp.logging;

import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.logging.adapters.LoggingCommunicationSender;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LoggingController_MembersInjector implements MembersInjector<LoggingController> {
    private final Provider loggingCommunicationProvider;

    private final Provider loggingCommunicationSenderProvider;

    /**
     * The providers are stored as given, with no null check; a null provider fails only when
     * injectMembers calls get on it.
     */
    public LoggingController_MembersInjector(Provider loggingCommunicationProvider,
                                             Provider loggingCommunicationSenderProvider) {

        this.loggingCommunicationProvider = loggingCommunicationProvider;
        this.loggingCommunicationSenderProvider = loggingCommunicationSenderProvider;
    }

    public static MembersInjector<LoggingController> create(Provider loggingCommunicationProvider,
                                                            Provider loggingCommunicationSenderProvider) {
        return new LoggingController_MembersInjector(loggingCommunicationProvider,
                loggingCommunicationSenderProvider);
    }

    public void injectMembers(LoggingController instance) {
        // The provider results are cast to the two field types, so a provider of another type
        // fails here with ClassCastException.
        injectLoggingCommunication(instance, (LoggingCommunicationTarget) loggingCommunicationProvider.get());
        injectLoggingCommunicationSender(instance, (LoggingCommunicationSender) loggingCommunicationSenderProvider.get());
    }

    /**
     * Static, so a caller can set the field without an injector instance. It assigns whatever it
     * is given, null included.
     */
    public static void injectLoggingCommunication(LoggingController instance,
                                                  LoggingCommunicationTarget loggingCommunication) {
        instance.loggingCommunication = loggingCommunication;
    }

    /**
     * Same direct assignment as above for the sender field, again without a null check.
     */
    public static void injectLoggingCommunicationSender(LoggingController instance,
                                                        LoggingCommunicationSender loggingCommunicationSender) {
        instance.loggingCommunicationSender = loggingCommunicationSender;
    }
}
