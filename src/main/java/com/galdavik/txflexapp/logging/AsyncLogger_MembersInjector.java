/*
 * Dagger members injector for AsyncLogger. It keeps a provider of ILoggingController, and
 * injectMembers takes one value from that provider and writes it into the instance's protected
 * loggingController field. The static injectLoggingController performs that write on its own.
 */
package com.galdavik.txflexapp.logging;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AsyncLogger_MembersInjector implements MembersInjector<AsyncLogger> {
  private final Provider<ILoggingController> loggingControllerProvider;

  public AsyncLogger_MembersInjector(Provider<ILoggingController> loggingControllerProvider) {
    this.loggingControllerProvider = loggingControllerProvider;
  }

  public static MembersInjector<AsyncLogger> create(
      Provider<ILoggingController> loggingControllerProvider) {
    return new AsyncLogger_MembersInjector(loggingControllerProvider);
  }

  @Override
  public void injectMembers(AsyncLogger instance) {
    // Each injectMembers call asks the provider again, so whether instances share one controller
    // depends on how the provider is scoped.
    injectLoggingController(instance, loggingControllerProvider.get());
  }

  public static void injectLoggingController(
      AsyncLogger instance,
      ILoggingController loggingController) {
    // The direct field write compiles because this class is in the same package as AsyncLogger and
    // the field is protected.
    instance.loggingController = loggingController;
  }
}
