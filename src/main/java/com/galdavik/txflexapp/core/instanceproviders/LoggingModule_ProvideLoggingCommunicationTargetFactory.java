/*
 * Supplies a LoggingCommunicationTarget to the Dagger graph by delegating to a LoggingModule
 * instance. get() routes through the static provideLoggingCommunicationTarget helper, so the
 * injected path and a direct static call share the same null check.
 */
package com.galdavik.txflexapp.core.instanceproviders;

import com.galdavik.txflexapp.core.communication.adapters.LoggingCommunicationTarget;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_ProvideLoggingCommunicationTargetFactory implements Factory<LoggingCommunicationTarget> {
  private final LoggingModule module;

  public LoggingModule_ProvideLoggingCommunicationTargetFactory(LoggingModule module) {
    this.module = module;
  }

  @Override
  public LoggingCommunicationTarget get() {
    return provideLoggingCommunicationTarget(module);
  }

  public static LoggingModule_ProvideLoggingCommunicationTargetFactory create(
      LoggingModule module) {
    return new LoggingModule_ProvideLoggingCommunicationTargetFactory(module);
  }

  public static LoggingCommunicationTarget provideLoggingCommunicationTarget(
      LoggingModule instance) {
    // A null from the module's method fails here with an exception carrying this message instead
    // of being injected.
    return Preconditions.checkNotNull(instance.provideLoggingCommunicationTarget(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
