/*
 * Builds PictureDocSession objects from either a Cursor row or a ContentValues map that holds the
 * same keys. Both paths parse the feature type by enum name and merge the local and server sync
 * states through getSyncStatus, which keeps whichever status comes later in PictureSyncStatus
 * declaration order.
 */
package com.galdavik.txflexapp.database.factories;

import android.content.ContentValues;
import android.database.Cursor;

import com.galdavik.txflexapp.domainModel.pictures.PictureDocSession;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.PictureSyncStatus;

public final class PictureDocSessionFactory extends DataAccessObjectFactory {

    public static PictureDocSession createPictureDocSession(Cursor cursor) {
        long sessionId = getLong(cursor, "SessionId"),
                planningId = getLong(cursor, "PlanningId");

        String comment = getString(cursor, "Comment");
        // valueOf throws IllegalArgumentException for any stored text that is not the exact name
        // of a FeatureType constant.
        FeatureType type = FeatureType.valueOf(getString(cursor, "FeatureType"));
        PictureSyncStatus syncStatus = getSyncStatus(getString(cursor, "SyncStatus"),
                                                    getString(cursor, "SyncStatusServer"));
        int docSessionTypeId = getInt(cursor, "DocSessionTypeUniqueId");

        return new PictureDocSession(sessionId, planningId, comment, type, syncStatus, docSessionTypeId);
    }

    public static PictureDocSession createPictureDocSession(ContentValues from) {
        // getAsLong returns a boxed Long, so a key that is absent unboxes to a
        // NullPointerException here.
        long sessionId = from.getAsLong("SessionId"),
                planningId = from.getAsLong("PlanningId");

        String comment = from.getAsString("Comment");
        FeatureType type = FeatureType.valueOf(from.getAsString("FeatureType"));
        PictureSyncStatus syncStatus = getSyncStatus(from.getAsString("SyncStatus"),
                                                    from.getAsString("SyncStatusServer"));
        // This path reads the type id as a long, while the cursor path reads it as an int.
        long docSessionTypeId = from.getAsLong("DocSessionTypeUniqueId");

        return new PictureDocSession(sessionId, planningId, comment, type, syncStatus, docSessionTypeId);
    }

    /**
     * The merge depends on enum declaration order: with a local status of ordinal 1 and a server
     * status of ordinal 3, max gives 3 and the constant at index 3 is returned. Reordering the
     * PictureSyncStatus constants changes the result.
     */
    private static PictureSyncStatus getSyncStatus(String syncStatus, String syncStatusServer) {
        PictureSyncStatus status = PictureSyncStatus.valueOf(syncStatus);
        PictureSyncStatus serverStatus = PictureSyncStatus.valueOf(syncStatusServer);
        int maxSyncStatusOrdinal = Math.max(status.ordinal(), serverStatus.ordinal());
        return PictureSyncStatus.values()[maxSyncStatusOrdinal];
    }
}
