package app.records;

import h9.e_2;

import I9.a_2;

import inspection.InspectionService;

public final class RecordStoreFactory implements e_2 {
  public final a_2 provider;

  public RecordStoreFactory(a_2 provider) {
    this.provider = provider;
  }

  public static RecordStoreFactory of(a_2 provider) {
    return new RecordStoreFactory(provider);
  }

  public static DefaultRecordStore create(InspectionService repository) {
    return new DefaultRecordStore(repository);
  }

  @Override
  public DefaultRecordStore get() {
    // Each call builds a new store around what provider.get() returns, cast to InspectionService.
    return create((InspectionService) this.provider.get());
  }
}
