/*
 * Dagger module that opens the shared FlexRoomDatabase once, when the module is constructed. It
 * then provides that database, its NoSqlModelDao, and a SqlDataStorage built from the DAO and
 * Gson.
 */
package com.galdavik.txflexapp.database.roomDb;

import android.app.Application;

import com.google.gson.Gson;
import com.galdavik.txflexapp.database.entities.NoSqlModelDao;
import com.galdavik.txflexapp.database.storage.SqlDataStorage;

import dagger.Module;
import dagger.Provides;

@Module
public class RoomModule {
    private final FlexRoomDatabase database;

    public RoomModule(Application app) {
        database = FlexRoomDatabase.getInstance(app);
    }

    @Provides
    public FlexRoomDatabase providesRoomDatabase() {
        return database;
    }

    @Provides
    public NoSqlModelDao providesNoSqlModelDao(FlexRoomDatabase itemDatabase) {
        return itemDatabase.getNoSqlModelDao();
    }

    /**
     * This method has no scope annotation, so each injection gets a new SqlDataStorage. All of
     * them wrap the same DAO of the one database.
     */
    @Provides
    public SqlDataStorage provideDataStorage(NoSqlModelDao dao, Gson gson) {
        return new SqlDataStorage(dao, gson);
    }
}
