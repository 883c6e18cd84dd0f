/*
 * Dagger module that answers each request for a LoggingCommunicationTarget with a new
 * LoggingCommunicationSender, because the provider carries no scope.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;
import com.galdavik.txflexapp.logging.adapters.LoggingCommunicationSender;

import dagger.Provides;

@dagger.Module
public final class LoggingModule {
    @Provides
    LoggingCommunicationTarget provideLoggingCommunicationTarget() {
        return new LoggingCommunicationSender();
    }
}
