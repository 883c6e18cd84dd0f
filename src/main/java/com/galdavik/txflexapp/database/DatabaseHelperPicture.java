/*
 * Finds pictures whose document session points to a positive planning ID that matches no trip,
 * place, job or product row, and maps them to PictureInfo objects. A singleton receives its
 * SQLiteDatabase through initDatabase, which must run before the query method is used.
 */
package com.galdavik.txflexapp.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;
import com.galdavik.txflexapp.enums.PictureSyncStatus;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelperPicture {
    private static final String TAG = "DatabaseHelperPicture";

    private static DatabaseHelperPicture instance;

    private SQLiteDatabase database = null;

    /**
     * Created lazily; synchronized so concurrent first calls share one instance.
     */
    public static synchronized DatabaseHelperPicture getDBInstance() {
        if (instance == null) {
            instance = new DatabaseHelperPicture();
        }

        return instance;
    }

    /**
     * Only the first non-null handle is kept; later calls are ignored.
     */
    public void initDatabase(final SQLiteDatabase db) {
        if (database == null) {
            database = db;
        }
    }

    /**
     * Returns an empty list, not null, when no picture qualifies.
     */
    public List<PictureInfo> getPicturesForDeletedPlanning() {
        final List<PictureInfo> pictureInfo = new ArrayList<>();
        Cursor cursor = null;

        try {
            // Each LEFT OUTER JOIN plus IS NULL keeps a picture only when its PlanningId has no
            // row in any of the four tables. For example, PlanningId 42 is reported if no Trip,
            // Place, Job or Product row has id 42, and is skipped if Job 42 exists.
            cursor = database.rawQuery("SELECT p.* FROM Picture p INNER JOIN PictureDocSession pds ON pds.SessionId = p.DocScanSessionId " +
                    "LEFT OUTER JOIN Trip trip ON trip.TripId = pds.PlanningId " +
                    "LEFT OUTER JOIN Place place ON place.PlaceId = pds.PlanningId " +
                    "LEFT OUTER JOIN Job job ON job.JobId = pds.PlanningId " +
                    "LEFT OUTER JOIN Product product ON product.ProductId = pds.PlanningId " +
                    "WHERE pds.PlanningId > 0 AND trip.TripId IS NULL AND place.PlaceId IS NULL AND job.JobId IS NULL AND product.ProductId IS NULL", null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    pictureInfo.add(getPictureInfoFromCursor(cursor));
                }
            }

        } finally {
            // Closing in finally releases the cursor even when the query or the row mapping
            // throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        return pictureInfo;
    }

    private PictureInfo getPictureInfoFromCursor(final Cursor cursor) {
        final PictureInfo picture = new PictureInfo();
            picture.setId(cursor.getInt(cursor.getColumnIndex("ImageId")));
            picture.setDocSessionId(cursor.getLong(cursor.getColumnIndex("DocScanSessionID")));
            picture.setPath(cursor.getString(cursor.getColumnIndex("FilePath")));
            picture.setPictureTimestamp(cursor.getLong(cursor.getColumnIndex("TimePictureWasTaken")));
            // The stored SyncStatus text must equal a PictureSyncStatus constant name exactly;
            // otherwise valueOf throws and the whole query fails.
            picture.setStatus(PictureSyncStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))));
            picture.setDocSessionType(cursor.getInt(cursor.getColumnIndex("DocSessionType")));

        return picture;
    }
}
