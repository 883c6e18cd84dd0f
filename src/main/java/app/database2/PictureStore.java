/*
 * Reads picture records from SQLite into PictureInfo objects; getUnsyncedPictures returns those
 * whose scan session points at a planning item missing from the trip, place, job and product
 * tables. The lazily created shared instance gets its database once through setDatabase, which
 * must happen before any query.
 */
package app.database2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galdavik.txflexapp.enums.PictureSyncStatus;
import com.galdavik.txflexapp.domainModel.pictures.PictureInfo;

import java.util.ArrayList;
import java.util.List;

public final class PictureStore {

    /**
     * Set by the first setDatabase call only.
     */
    public SQLiteDatabase database = null;
    public static PictureStore instance;

    public static synchronized PictureStore getInstance() {
        if (instance == null) {
            instance = new PictureStore();
        }
        return instance;
    }

    /**
     * SyncStatus must hold the exact name of a PictureSyncStatus constant; valueOf throws
     * IllegalArgumentException otherwise and NullPointerException on null.
     */
    public final PictureInfo mapCursorToPicture(final Cursor cursor) {
        final PictureInfo picture = new PictureInfo();
        picture.setId(cursor.getInt(cursor.getColumnIndex("ImageId")));
        picture.setDocSessionId(cursor.getLong(cursor.getColumnIndex("DocScanSessionID")));
        picture.setPath(cursor.getString(cursor.getColumnIndex("FilePath")));
        picture.setPictureTimestamp(cursor.getLong(cursor.getColumnIndex("TimePictureWasTaken")));
        picture.setStatus(PictureSyncStatus.valueOf(cursor.getString(cursor.getColumnIndex("SyncStatus"))));
        picture.setDocSessionType(cursor.getInt(cursor.getColumnIndex("DocSessionType")));
        return picture;
    }

    /**
     * Fetches the pictures whose doc session refers to a planning item (trip, place, job or product)
     * that is no longer in the database
     */
    public List getUnsyncedPictures() {
        final List pictures = new ArrayList<>();
        Cursor cursor = null;
        try {
            // PlanningId > 0 skips sessions with no planning link. Each LEFT JOIN yields NULL ids
            // where no row matches, so the four IS NULL tests keep only sessions whose id matches
            // none of the four tables. p.* supplies the columns that mapCursorToPicture reads.
            cursor = database.rawQuery("SELECT p.* FROM Picture p INNER JOIN PictureDocSession pds ON pds.SessionId = p.DocScanSessionId LEFT OUTER JOIN Trip trip ON trip.TripId = pds.PlanningId LEFT OUTER JOIN Place place ON place.PlaceId = pds.PlanningId LEFT OUTER JOIN Job job ON job.JobId = pds.PlanningId LEFT OUTER JOIN Product product ON product.ProductId = pds.PlanningId WHERE pds.PlanningId > 0 AND trip.TripId IS NULL AND place.PlaceId IS NULL AND job.JobId IS NULL AND product.ProductId IS NULL", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final PictureInfo picture = mapCursorToPicture(cursor);
                    pictures.add(picture);
                }
            }
        } finally {
            // Closed also when mapping throws on a SyncStatus it cannot resolve.
            if (cursor != null) {
                cursor.close();
            }
        }
        return pictures;
    }

    /**
     * Later calls are ignored, so the store cannot be pointed at another database.
     */
    public void setDatabase(final SQLiteDatabase database) {
        if (this.database == null) {
            this.database = database;
        }
    }
}
