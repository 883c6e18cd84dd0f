/*
 * Factory that builds the NoteStore through AppModule.newRequestHandler, taking a RecordStore from
 * the first provider and a lazy event bus from the second, then null-checks the result.
 */
package app.injection;

import app.controller.NoteStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.records.RecordStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestHandlerProvider implements Factory {
  public final AppModule module;

  // Supplies the RecordStore; it is resolved and cast on every get().
  public final javax.inject.Provider firstProvider;

  // Goes through DoubleCheck.lazy before it is passed as the eventBus argument.
  public final javax.inject.Provider secondProvider;

  public RequestHandlerProvider(AppModule module, javax.inject.Provider firstProvider,
      javax.inject.Provider secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NoteStore get() {
    // The RecordStore is fetched right away, but secondProvider is only wrapped, so it is not
    // queried while the NoteStore is being built; DoubleCheck's Lazy resolves it on first use and
    // caches the value.
    return provideRequestHandler(module, (RecordStore) firstProvider.get(), DoubleCheck.lazy(secondProvider));
  }

  public static RequestHandlerProvider create(AppModule module,
      javax.inject.Provider firstProvider, javax.inject.Provider secondProvider) {
    return new RequestHandlerProvider(module, firstProvider, secondProvider);
  }

  public static NoteStore provideRequestHandler(AppModule module, RecordStore store,
      dagger.Lazy eventBus) {
    return Preconditions.checkNotNullFromProvides(module.newRequestHandler(store, eventBus));
  }
}
