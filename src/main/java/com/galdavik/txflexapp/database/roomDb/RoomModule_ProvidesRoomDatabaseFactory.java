/*
 * Dagger factory that obtains the FlexRoomDatabase by calling the held RoomModule's
 * providesRoomDatabase on every get(), without caching a result itself.
 */
package com.galdavik.txflexapp.database.roomDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomModule_ProvidesRoomDatabaseFactory implements Factory<FlexRoomDatabase> {
  private final RoomModule module;

  public RoomModule_ProvidesRoomDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public FlexRoomDatabase get() {
    return providesRoomDatabase(module);
  }

  public static RoomModule_ProvidesRoomDatabaseFactory create(RoomModule module) {
    return new RoomModule_ProvidesRoomDatabaseFactory(module);
  }

  public static FlexRoomDatabase providesRoomDatabase(RoomModule instance) {
    // A null database from the module fails with a NullPointerException that carries this message.
    return Preconditions.checkNotNull(instance.providesRoomDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
