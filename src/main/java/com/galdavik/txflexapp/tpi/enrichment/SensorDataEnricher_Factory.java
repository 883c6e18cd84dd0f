/*
 * Builds SensorDataEnricher instances for Dagger. get() asks the provider for a RecordStore on
 * every call and returns a new enricher each time. newInstance builds one straight from a given
 * store, and create wraps a provider in a new factory.
 */
package com.galdavik.txflexapp.tpi.enrichment;

import app.records.RecordStore;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SensorDataEnricher_Factory implements Factory<SensorDataEnricher> {
  private final Provider<RecordStore> sensorControllerProvider;

  public SensorDataEnricher_Factory(Provider<RecordStore> sensorControllerProvider) {
    this.sensorControllerProvider = sensorControllerProvider;
  }

  @Override
  public SensorDataEnricher get() {
    return newInstance(sensorControllerProvider.get());
  }

  public static SensorDataEnricher_Factory create(
      Provider<RecordStore> sensorControllerProvider) {
    return new SensorDataEnricher_Factory(sensorControllerProvider);
  }

  public static SensorDataEnricher newInstance(RecordStore sensorController) {
    return new SensorDataEnricher(sensorController);
  }
}
