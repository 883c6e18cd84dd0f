/*
 * Keeps the FlexRoomDatabase returned by getInstance for the given Application, fixed at
 * construction.
 */
package app.storage;

import android.app.Application;

import com.galdavik.txflexapp.database.roomDb.FlexRoomDatabase;

public class RoomDatabaseHolder {
    public final FlexRoomDatabase database;

    public RoomDatabaseHolder(Application app) {
        super();

        this.database = FlexRoomDatabase.getInstance(app);
    }
}
