package app.injection;

import app.controller.NoteStore;
import h9.c_2;
import h9.d_2;
import h9.e_2;
import app.records.RecordStore;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestHandlerProvider implements e_2 {
  public final AppModule module;

  // Feeds the store argument; its result is cast, so any non-RecordStore result throws
  // ClassCastException.
  public final I9.a_2 firstProvider;

  // Goes through c_2.a before it is passed as the eventBus argument.
  public final I9.a_2 secondProvider;

  public RequestHandlerProvider(AppModule module, I9.a_2 firstProvider,
      I9.a_2 secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public NoteStore get() {
    // Both providers are read on every call, and newRequestHandler builds a new TrailerController
    // each time.
    return provideRequestHandler(module, (RecordStore) firstProvider.get(), c_2.a(secondProvider));
  }

  public static RequestHandlerProvider create(AppModule module,
      I9.a_2 firstProvider, I9.a_2 secondProvider) {
    return new RequestHandlerProvider(module, firstProvider, secondProvider);
  }

  public static NoteStore provideRequestHandler(AppModule module, RecordStore store,
      e9.a_2 eventBus) {
    return (NoteStore) d_2.e(module.newRequestHandler(store, eventBus));
  }
}
