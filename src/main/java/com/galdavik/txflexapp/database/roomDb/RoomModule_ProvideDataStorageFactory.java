/*
 * Dagger factory that builds a SqlDataStorage on every get call. It pulls a NoSqlModelDao and a
 * Gson from their providers and passes them to RoomModule.provideDataStorage. The static
 * provideDataStorage wraps that call in a null check, so a module method that returns null fails
 * immediately with a clear message.
 */
package com.galdavik.txflexapp.database.roomDb;

import com.google.gson.Gson;
import com.galdavik.txflexapp.database.entities.NoSqlModelDao;
import com.galdavik.txflexapp.database.storage.SqlDataStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvideDataStorageFactory implements Factory<SqlDataStorage> {
  private final RoomModule module;

  private final Provider<NoSqlModelDao> daoProvider;

  private final Provider<Gson> gsonProvider;

  public RoomModule_ProvideDataStorageFactory(
    RoomModule module, 
    Provider<NoSqlModelDao> daoProvider, 
    Provider<Gson> gsonProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SqlDataStorage get() {
    // Both providers are asked on every get and nothing is cached here, so any reuse depends on
    // how those providers are bound.
    return provideDataStorage(module, daoProvider.get(), gsonProvider.get());
  }

  public static RoomModule_ProvideDataStorageFactory create(
    RoomModule module, 
    Provider<NoSqlModelDao> daoProvider, 
    Provider<Gson> gsonProvider) {
    return new RoomModule_ProvideDataStorageFactory(module, daoProvider, gsonProvider);
  }

  public static SqlDataStorage provideDataStorage(
    RoomModule instance, NoSqlModelDao dao, Gson gson) {
    return Preconditions.checkNotNull(instance.provideDataStorage(dao, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
