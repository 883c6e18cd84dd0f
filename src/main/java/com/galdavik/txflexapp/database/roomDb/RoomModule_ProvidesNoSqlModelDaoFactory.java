/*
 * Supplies the NoSqlModelDao to Dagger. Each get() pulls a FlexRoomDatabase from the injected
 * provider and hands it to the held RoomModule's providesNoSqlModelDao.
 */
package com.galdavik.txflexapp.database.roomDb;

import com.galdavik.txflexapp.database.entities.NoSqlModelDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomModule_ProvidesNoSqlModelDaoFactory implements Factory<NoSqlModelDao> {
  private final RoomModule module;

  private final Provider<FlexRoomDatabase> databaseProvider;

  public RoomModule_ProvidesNoSqlModelDaoFactory(RoomModule module,
      Provider<FlexRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public NoSqlModelDao get() {
    // The database is fetched anew on every get(); this factory keeps no instance of its own.
    return providesNoSqlModelDao(module, databaseProvider.get());
  }

  public static RoomModule_ProvidesNoSqlModelDaoFactory create(RoomModule module,
      Provider<FlexRoomDatabase> databaseProvider) {
    return new RoomModule_ProvidesNoSqlModelDaoFactory(module, databaseProvider);
  }

  public static NoSqlModelDao providesNoSqlModelDao(RoomModule instance,
      FlexRoomDatabase database) {
    // A null from the module method throws here with this message rather than being injected.
    return Preconditions.checkNotNull(instance.providesNoSqlModelDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
