/*
 * Exposes the logging controller as an ILoggingController. Because AppModule.loggingController()
 * returns LoggingController.getInstance(), every get() yields whatever that singleton accessor
 * returns, and a null there makes checkNotNullFromProvides throw.
 */
package app.injection;

import com.galdavik.txflexapp.logging.ILoggingController;
import dagger.internal.Preconditions;
import dagger.internal.Factory;

/**
 * Raw Factory implementation; get() and the static method both go through
 * AppModule.loggingController().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoggingControllerProvider implements Factory {
  public final AppModule module;

  public LoggingControllerProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ILoggingController get() {
    return provideLoggingController(module);
  }

  public static LoggingControllerProvider create(AppModule module) {
    return new LoggingControllerProvider(module);
  }

  public static ILoggingController provideLoggingController(AppModule instance) {
    return (ILoggingController) Preconditions.checkNotNullFromProvides(instance.loggingController());
  }
}
