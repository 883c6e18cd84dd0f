/*
 * Dagger factory for DefaultRecordStore: get pulls an InspectionService from the injected provider
 * on each call and builds a new store around it, the same as the static create does.
 */
package app.records;

import dagger.internal.Factory;

import javax.inject.Provider;

import inspection.InspectionService;

public final class RecordStoreFactory implements Factory {
  public final Provider provider;

  public RecordStoreFactory(Provider provider) {
    this.provider = provider;
  }

  public static RecordStoreFactory of(Provider provider) {
    return new RecordStoreFactory(provider);
  }

  public static DefaultRecordStore create(InspectionService repository) {
    return new DefaultRecordStore(repository);
  }

  @Override
  public DefaultRecordStore get() {
    return create((InspectionService) this.provider.get());
  }
}
