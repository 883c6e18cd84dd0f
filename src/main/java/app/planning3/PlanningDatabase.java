package app.planning3;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.text.TextUtils;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.TextUtility;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.codes.SignatureType;
import app.database.SqlUtils;
import app.database2.DatabaseHelper;
import com.galdavik.txflexapp.database.DriverFilter;
import com.galdavik.txflexapp.planning.models.db.PlanningFilter;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningChangeOrigin;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningDbOperation;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningStatus;
import app.model2.SourceType;
import app.pallet.Job;
import app.pallet.JobComparator;
import app.pallet.JobIdComparator;
import app.pallet.LabelPair;
import app.pallet.NamedId;
import com.galdavik.txflexapp.planning.models.domain.PlanningState;
import app.pallet.PlaceComparator;
import app.pallet.PlaceItem;
import app.pallet.PlaceRouteComparator;
import app.pallet.PlanningGroup;
import app.pallet.PlanningItemBase;
import app.pallet.ProductComparator;
import app.pallet.ProductIdComparator;
import app.pallet.ProductItem;
import app.pallet.TimeRange;
import app.pallet.Trip;

/**
 * Single shared instance whose only state is the database handle; only getInstance is
 * synchronized, so concurrent callers all work on one SQLiteDatabase.
 */
public class PlanningDatabase {
    /**
     * Public and writable, so code elsewhere can replace it; getInstance creates a new one only
     * while it is null.
     */
    public static PlanningDatabase instance;
    /**
     * Stays null until setDatabase runs; every query and update here dereferences it, so a call
     * made earlier throws NullPointerException.
     */
    public SQLiteDatabase database = null;

    /**
     * Creates the instance lazily under the class lock, so two threads calling at once get the
     * same object; the new instance has no database until setDatabase is called.
     */
    public static synchronized PlanningDatabase getInstance() {
        if (instance == null) {
            instance = new PlanningDatabase();
        }
        return instance;
    }

    /**
     * Loads every Product whose ParentID is one of the given jobs' planning ids, ordered by
     * TI_Flags, OrderSequence and ProductId. Returns null for a null or empty job list, and also
     * when no product matches, because the list is created only once a row exists. If a row counts
     * as empty under isEmptyPlanningItem, the partial list is dropped and getProductsByParentIds
     * reads the same parents again without OrderSequence in the sort.
     */
    public List getProductsForParents(List jobs) {
        List list = null;
        boolean comesFromParentID = true;

        if (jobs != null && !jobs.isEmpty()) {
            // The ids are quoted and put straight into the IN clause rather than bound; jobs 7 and
            // 9 give '7', '9'.
            StringBuilder sb = this.buildProductIdList(jobs);
            Cursor c = null;

            try {
                c = this.database.query("Product", (String[]) null, "ParentID IN (" + sb.toString() + ")", (String[]) null, (String) null, (String) null, "TI_Flags ASC, OrderSequence ASC, ProductId ASC");
                if (c != null && c.getCount() > 0) {
                    list = new ArrayList();

                    while (c.moveToNext()) {
                        ProductItem pi = this.cursorToProduct(c);
                        // One row without an order sequence is enough to give up order-sequence
                        // sorting for the whole list.
                        if (this.isEmptyPlanningItem(pi)) {
                            comesFromParentID = false;
                            break;
                        }

                        list.add(pi);
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            // The flag can only become false after the list was created, so clear never runs on
            // null.
            if (!comesFromParentID) {
                list.clear();
                // The fallback reuses the same quoted id list, so both passes cover the same
                // parents.
                return this.getProductsByParentIds(sb);
            } else {
                return list;
            }
        } else {
            return null;
        }
    }

    /**
     * Sends the check to the matching per-level method; TRIP, NONE and any other level answer
     * false without reading the database.
     */
    public boolean isLevelReadOnly(PlanningLevel planningLevel, long id) {
        if (PlanningLevel.PLACE == planningLevel) {
            return this.isPlaceReadOnly(id);
        } else if (PlanningLevel.JOB == planningLevel) {
            return this.isJobReadOnly(id);
        } else {
            return PlanningLevel.PRODUCT == planningLevel ? this.isProductReadOnly(id) : false;
        }
    }

    /**
     * Read-modify-write of the SignaturePresence bit mask on the AtWork table for the level. It
     * reads the current value, merges the signature type through mergeSignatureFlags and writes
     * the result back by key. Among the tables created here, only Place and Job declare
     * SignaturePresence. The read and the write are two statements with no transaction of their
     * own.
     */
    public void updateSignaturePresence(PlanningLevel planningLevel, long id, SignatureType signatureType) {
        LabelPair labelPair = this.getAtWorkTable(planningLevel);
        String tableName = labelPair.getTableName();
        String idColumn = labelPair.getKeyColumn();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(labelPair.getTableName());
        // The id is a long, so the quoted literal can hold only digits and a sign.
        queryBuilder.appendWhere(labelPair.getKeyColumn() + " = '" + id + "'");
        String[] projection = new String[]{"SignaturePresence"};
        long signaturePresence = 0L;

        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            // Only the first matching row is used; with no row the merge starts from 0, and the
            // later update then changes nothing.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int columnIndex = cursor.getColumnIndex("SignaturePresence");
                signaturePresence = cursor.getLong(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Stored 2 with SIGNATURE gives 3; stored 3 with NOSIGNATURE gives 2.
        signaturePresence = mergeSignatureFlags(signatureType, signaturePresence);
        ContentValues cv = new ContentValues();
        cv.put("SignaturePresence", signaturePresence);
        String idString = String.valueOf(id);
        String whereClause = idColumn + " = ?";
        String[] whereArgs = new String[]{idString};

        this.database.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * Returns an open cursor over the place table for the filter's location, which the caller must
     * close. The WHERE text uses placeholders: first the excluded statuses, then, for AtWork with
     * a driver filter, the DriverId IN list; with neither, the selection is empty. The sort is
     * TI_Flags, then OrderSequence when asked, then StartExecution and PlaceId, so the fallback
     * pass in getPlaces differs only by dropping OrderSequence.
     */
    public final Cursor queryPlaces(SQLiteDatabase db, PlanningFilter q, boolean includeOrderSequence) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.setPlaceTable(builder, q.feature);

        List args = new ArrayList();
        StringBuilder whereSb = new StringBuilder();
        this.appendStatusExclusion(q, whereSb, args);
        this.appendDriverFilterIfAtWork(q, whereSb, args);

        String where = whereSb.toString();
        // Argument order matches placeholder order because each helper appends its text and its
        // arguments together.
        String[] whereArgs = new String[args.size()];
        args.toArray(whereArgs);

        StringBuilder orderSb = new StringBuilder("TI_Flags");
        orderSb.append(" ASC, ");
        if (includeOrderSequence) {
            orderSb.append("OrderSequence");
            orderSb.append(" ASC, ");
        }
        orderSb.append("StartExecution");
        orderSb.append(" ASC, ");
        orderSb.append("PlaceId");
        orderSb.append(" ASC");
        String orderBy = orderSb.toString();

        return builder.query(db, (String[]) null, where, whereArgs, (String) null, (String) null, orderBy);
    }

    /**
     * A job counts as read-only when its own ReadOnly column is 1 or, failing that, when the Place
     * row its ParentID points to is read-only. When the job is missing, parentId stays 0 and the
     * lookup of place 0 decides.
     */
    public final boolean isJobReadOnly(long jobId) {
        boolean isReadOnly = false;
        Cursor cursor = null;
        long parentId = 0L;

        try {
            SQLiteDatabase db = this.database;
            String table = "Job";
            String[] columns = null;
            String selection = "JobId = ?";
            String[] selectionArgs = new String[]{String.valueOf(jobId)};
            String orderBy = "OrderSequence ASC";

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("ReadOnly");
                int readOnlyValue = cursor.getInt(columnIndex);
                // Only the value 1 counts as read-only; 0 or any other stored value reads as
                // writable.
                isReadOnly = 1 == readOnlyValue;
                int parentIndex = cursor.getColumnIndex("ParentID");
                parentId = cursor.getLong(parentIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (!isReadOnly) {
            // The parent is looked up only in Place, so a job hanging under a trip or another
            // level gets no inherited flag.
            isReadOnly = this.isPlaceReadOnly(parentId);
        }

        return isReadOnly;
    }

    /**
     * Points the builder at TripAtHome for AtHome and at Trip for every other location.
     */
    public final void setTripTable(SQLiteQueryBuilder builder, String location) {
        String tableName = this.getTripTableName(location);
        builder.setTables(tableName);
    }

    /**
     * Builds its WHERE text the same way as queryPlaces, on the trip table, with TripId as the
     * last tie-breaker; the returned cursor is the caller's to close.
     */
    public final Cursor queryTrips(SQLiteDatabase db, PlanningFilter q, boolean includeOrderSequence) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.setTripTable(builder, q.feature);

        List args = new ArrayList();
        StringBuilder whereSb = new StringBuilder();
        this.appendStatusExclusion(q, whereSb, args);
        this.appendDriverFilterIfAtWork(q, whereSb, args);

        String where = whereSb.toString();
        String[] whereArgs = new String[args.size()];
        args.toArray(whereArgs);

        StringBuilder orderSb = new StringBuilder("TI_Flags");
        orderSb.append(" ASC, ");
        if (includeOrderSequence) {
            orderSb.append("OrderSequence");
            orderSb.append(" ASC, ");
        }
        orderSb.append("StartExecution");
        orderSb.append(" ASC, ");
        orderSb.append("TripId");
        orderSb.append(" ASC");
        String orderBy = orderSb.toString();

        return builder.query(db, (String[]) null, where, whereArgs, (String) null, (String) null, orderBy);
    }

    /**
     * Reads only the place's own ReadOnly flag, with no parent check; a place that does not exist
     * counts as writable.
     */
    public final boolean isPlaceReadOnly(long placeId) {
        boolean isReadOnly = false;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String[] columns = null;
            String selection = "PlaceId = ?";
            String[] selectionArgs = new String[]{String.valueOf(placeId)};
            String orderBy = "OrderSequence ASC";

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("ReadOnly");
                int readOnlyValue = cursor.getInt(columnIndex);
                isReadOnly = 1 == readOnlyValue;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isReadOnly;
    }

    /**
     * True when the Place row with placeId exists and its ParentID equals the second argument;
     * isRelatedAtLevel uses it for the TRIP level.
     */
    public final boolean isPlaceChildOf(long placeId, long jobId) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String table = "Place";
        builder.setTables(table);

        String whereClause = "PlaceId = '" + placeId + "'";
        builder.appendWhere(whereClause);

        String[] columns = new String[]{"ParentID"};
        Cursor cursor = builder.query(this.database, columns, (String) null, (String[]) null, (String) null, (String) null, (String) null);

        boolean isChild = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("ParentID");
            long parentId = cursor.getLong(columnIndex);
            if (parentId == jobId) {
                isChild = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return isChild;
    }

    /**
     * Picks the STARTED place with the latest ExternalStatusTime, limited by the driver filter
     * when one is given, and maps it as AtWork without child levels; null when none matches.
     */
    public PlaceItem getNextStartedPlace(DriverFilter driverFilter) {
        StringBuilder sb = new StringBuilder("ExternalStatus");
        sb.append(" = ?");
        List args = new ArrayList();
        args.add(String.valueOf(PlanningStatus.STARTED.getCode()));
        // With a null filter nothing is appended and the selection stays a single status test with
        // one argument.
        this.appendDriverFilter(driverFilter, sb, args);

        String[] selectionArgs = new String[args.size()];
        args.toArray(selectionArgs);
        PlaceItem place = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String[] columns = null;
            String selection = sb.toString();
            String orderBy = "ExternalStatusTime DESC";
            String limit = "1";

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter("AtWork", false);
                place = this.cursorToPlace(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return place;
    }

    /**
     * The product's own ReadOnly column is not read. Its ParentID is tried first as a place id and
     * then as a job id, and the job check in turn also asks that job's place. A product that does
     * not exist leaves parentId 0 for both checks.
     */
    public final boolean isProductReadOnly(long productId) {
        long parentId = 0L;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Product";
            String[] columns = null;
            String selection = "ProductId = ?";
            String[] selectionArgs = new String[]{String.valueOf(productId)};
            String orderBy = "OrderSequence ASC";

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex("ParentID");
                parentId = cursor.getLong(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The place check comes first because products can sit directly under a place as well as
        // under a job.
        boolean isReadOnly = this.isPlaceReadOnly(parentId);
        if (!isReadOnly) {
            isReadOnly = this.isJobReadOnly(parentId);
        }

        return isReadOnly;
    }

    /**
     * Sets LastUpdate to the current epoch milliseconds on one AtWork row picked by level and
     * returns true only if a row changed. NONE or any other level leaves the table name empty and
     * returns false without writing.
     */
    public boolean touchLastUpdate(PlanningLevel nextLevel, long nextId) {
        String itemTable = "";
        String itemIdColumn = "";

        switch (nextLevel) {
            case TRIP:
                itemTable = "Trip";
                itemIdColumn = "TripId";
                break;
            case PLACE:
                itemTable = "Place";
                itemIdColumn = "PlaceId";
                break;
            case JOB:
                itemTable = "Job";
                itemIdColumn = "JobId";
                break;
            case PRODUCT:
                itemTable = "Product";
                itemIdColumn = "ProductId";
                break;
            case NONE:
            default:
                Log.d("DatabaseHelperPlanning", "table is null");
        }

        // The empty table name marks an unhandled level, so no update is issued.
        if (!itemTable.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("LastUpdate", System.currentTimeMillis());
            String idString = String.valueOf(nextId);
            String whereClause = itemIdColumn + " = ?";
            String[] whereArgs = new String[]{idString};

            int rowsAffected = this.database.update(itemTable, cv, whereClause, whereArgs);
            String msg = "updateStatusQp for Id " + nextId + ", rowsAffected = " + rowsAffected;
            this.logPlanning(LogLevel.LOGLEVEL_NORMAL, msg);
            return rowsAffected > 0;
        } else {
            return false;
        }
    }

    /**
     * Trip version of getNextStartedPlace: the latest STARTED trip for the driver filter, or null.
     */
    public Trip getNextStartedTrip(DriverFilter driverFilter) {
        StringBuilder sb = new StringBuilder("ExternalStatus");
        sb.append(" = ?");
        List args = new ArrayList();
        args.add(String.valueOf(PlanningStatus.STARTED.getCode()));
        this.appendDriverFilter(driverFilter, sb, args);

        String[] selectionArgs = new String[args.size()];
        args.toArray(selectionArgs);
        Trip trip = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Trip";
            String[] columns = null;
            String selection = sb.toString();
            String orderBy = "ExternalStatusTime DESC";
            String limit = "1";

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter("AtWork", false);
                trip = this.cursorToTrip(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return trip;
    }

    /**
     * Merges one SignatureType into a flag mask and returns the new mask; updateSignaturePresence
     * passes the stored SignaturePresence value. SIGNATURE sets value 1 only when it is clear (0
     * becomes 1, 2 becomes 3). NOSIGNATURE on a mask with value 1 set keeps only value 2 (3
     * becomes 2, 1 becomes 0). CUSTNOTPRESENT and CUSTPRESENT go to mergeCustomerFlags, and any
     * other type returns the mask unchanged.
     */
    public final long mergeSignatureFlags(SignatureType signatureType, long jobTiFlags) {
        // bit 1: signature present, bit 2: customer not present
        if (signatureType != SignatureType.NOSIGNATURE && signatureType != SignatureType.SIGNATURE) {
            if (signatureType == SignatureType.CUSTNOTPRESENT || signatureType == SignatureType.CUSTPRESENT) {
                jobTiFlags = this.mergeCustomerFlags(signatureType, jobTiFlags);
            }
        } else if (0L == (jobTiFlags & 1L)) {
            if (signatureType == SignatureType.SIGNATURE) {
                jobTiFlags |= 1L;
            }
        } else if (signatureType == SignatureType.NOSIGNATURE) {
            // The AND with 2 clears value 1 along with every bit other than value 2.
            jobTiFlags &= 2L;
        }

        return jobTiFlags;
    }

    /**
     * Writes StatusQp on the AtWork Place row and logs how many rows changed; true when at least
     * one row matched.
     */
    public boolean updatePlaceStatusQp(long id, int statusQp) {
        ContentValues cv = new ContentValues();
        cv.put("StatusQp", statusQp);
        String idString = String.valueOf(id);
        String whereClause = "PlaceId = ?";
        String[] whereArgs = new String[]{idString};

        int rowsAffected = this.database.update("Place", cv, whereClause, whereArgs);
        String msg = "updateStatusQp for Id " + id + ", rowsAffected = " + rowsAffected;
        this.logPlanning(LogLevel.LOGLEVEL_NORMAL, msg);
        return rowsAffected > 0;
    }

    /**
     * Returns the Comment column of the AtWork place, or null when the place does not exist or the
     * column is NULL.
     */
    public String getPlaceComment(long id) {
        String comment = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String[] columns = new String[]{"Comment"};
            String selection = "PlaceId = ?";
            String[] selectionArgs = new String[]{String.valueOf(id)};

            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("Comment");
                comment = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return comment;
    }

    /**
     * Handles value 2 for customer presence. CUSTNOTPRESENT sets it when clear (1 becomes 3).
     * CUSTPRESENT on a mask with it set keeps only value 1 (3 becomes 1, 2 becomes 0). Every other
     * combination returns the mask unchanged.
     */
    public final long mergeCustomerFlags(SignatureType signatureType, long jobTiFlags) {
        if (0L == (jobTiFlags & 2L)) {
            if (signatureType == SignatureType.CUSTNOTPRESENT) {
                jobTiFlags |= 2L;
            }
        } else if (signatureType == SignatureType.CUSTPRESENT) {
            jobTiFlags &= 1L;
        }

        return jobTiFlags;
    }

    /**
     * Sets ExternalStatus, its time and LastUpdate on the AtWork row. The extra NOT IN test means
     * a row already CANCELED or FINISHED never moves to another status; such a call returns 0 and
     * logs nothing. Otherwise it returns the number of rows changed.
     */
    public int updatePlanningStatus(PlanningLevel planningLevel, long id, PlanningStatus planningStatus) {
        ContentValues cv = new ContentValues();
        cv.put("ExternalStatus", planningStatus.getCode());
        // ExternalStatusTime takes the TimeUtility value while LastUpdate takes epoch
        // milliseconds; the finished-before queries compare against LastUpdate, so their limits
        // must be in milliseconds.
        cv.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
        cv.put("LastUpdate", System.currentTimeMillis());

        LabelPair labelPair = this.getAtWorkTable(planningLevel);
        // Job id 12 gives JobId = ? AND ExternalStatus NOT IN(?,?) with arguments 12 and the codes
        // of CANCELED and FINISHED.
        String whereClause = labelPair.getKeyColumn() + " = ?" + " AND ExternalStatus NOT IN(?,?)";
        String idString = String.valueOf(id);
        String canceledStatusString = String.valueOf(PlanningStatus.CANCELED.getCode());
        String finishedStatusString = String.valueOf(PlanningStatus.FINISHED.getCode());
        String[] whereArgs = new String[]{idString, canceledStatusString, finishedStatusString};

        int rowsAffected = this.database.update(labelPair.getTableName(), cv, whereClause, whereArgs);
        if (rowsAffected > 0) {
            String msg = "updatePlanningStatus for Id " + id + " (" + planningLevel.name() + ") to " + planningStatus.name();
            this.logPlanning(LogLevel.LOGLEVEL_NORMAL, msg);
        }

        return rowsAffected;
    }

    /**
     * Maps a Job to the column values used by both insert and upsert. Fields holding -1 (TI_Flags,
     * ExternalStatusTime, ReadOnly) and an UNKNOWN status are left out, so an insert falls back to
     * the column default and an update keeps the stored value. JobId is not set here; callers add
     * it before inserting.
     */
    public final ContentValues jobToValues(Job item, String location) {
        ContentValues values = new ContentValues();
        values.put("ServerPlanningId", item.getServerPlanningId());
        values.put("MobilePlanningId", item.getMobilePlanningId());
        values.put("OrderSequence", item.getOrderId());
        values.put("Name", item.getDisplayText());
        values.put("Comment", item.getComment());
        values.put("ParentID", item.getParentId());
        values.put("PlanningConfig", item.getPlanningConfig());
        // -1 marks an unset field; writing it would overwrite the stored TI_Flags on update.
        if (-1 != item.getTiFlags()) {
            values.put("TI_Flags", item.getTiFlags());
        }

        if (item.getExternalStatus() != PlanningStatus.UNKNOWN) {
            values.put("ExternalStatus", item.getExternalStatus().getCode());
        }

        if (-1 != item.getExternalStatusTime()) {
            values.put("ExternalStatusTime", item.getExternalStatusTime());
        }

        values.put("PlanningTransferId", item.getPlanningTransferId());
        values.put("PlanningTransferIdTimestamp", item.getPlanningTransferIdTimestamp());
        if (-1 != item.getReadOnly()) {
            values.put("ReadOnly", item.getReadOnly());
        }

        values.put("DriverId", item.getDriverId());
        values.put("ExternalId", item.getExternalId());
        // JobAtHome has no LastUpdate column, so the value may only be written for AtWork.
        if (location.equals("AtWork")) {
            values.put("LastUpdate", System.currentTimeMillis());
        }

        return values;
    }

    /**
     * Sorts the given list in place and returns it. If any job has an order id of 0 or less, the
     * whole list is sorted with JobIdComparator, otherwise with JobComparator; an empty list takes
     * the JobComparator path and stays empty. A null list gives Collections.emptyList(), which
     * cannot be modified.
     */
    public final List sortJobs(List jobs) {
        if (jobs == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = jobs.iterator();

            while (iterator.hasNext()) {
                Job job = (Job) iterator.next();
                // One job without a positive order id is enough to sort every job in the list by
                // the id comparator.
                if (job.getOrderId() <= 0) {
                    Collections.sort(jobs, new JobIdComparator());
                    return jobs;
                }
            }

            Collections.sort(jobs, new JobComparator());
            return jobs;
        }
    }

    /**
     * Moves one item from NOT_STARTED to READ_BY_DRIVER in the table for the level and location.
     * Items in any other status are left alone and the call returns false, so calling it twice
     * changes the row only once.
     */
    public boolean markReadByDriver(PlanningLevel planningLevel, long planningId, String location) {
        LabelPair labelPair = this.getTableAndKeyColumn(planningLevel, location);

        ContentValues values = new ContentValues();
        values.put("ExternalStatus", PlanningStatus.READ_BY_DRIVER.getCode());
        values.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
        // PlaceAtHome and JobAtHome have no LastUpdate column, so only AtWork gets the stamp.
        if (location.equals("AtWork")) {
            values.put("LastUpdate", System.currentTimeMillis());
        }

        String whereClause = "ExternalStatus = ? AND " + labelPair.getKeyColumn() + " = ?";
        String[] whereArgs = new String[]{String.valueOf(PlanningStatus.NOT_STARTED.getCode()), String.valueOf(planningId)};
        int res = this.database.update(labelPair.getTableName(), values, whereClause, whereArgs);
        return res > 0;
    }

    /**
     * Builds the place column values. plannedActionName is written only for AtHome, while RouteId,
     * RouteLinkParameter, LastUpdate and MaxDuration are written only for AtWork, since
     * PlaceAtHome has none of those four columns. The -1 and UNKNOWN markers drop a column as in
     * jobToValues. PlaceId is added by the callers.
     */
    public final ContentValues placeToValues(PlaceItem place, String location) {
        ContentValues values = new ContentValues();
        values.put("ServerPlanningId", place.getServerPlanningId());
        values.put("MobilePlanningId", place.getMobilePlanningId());
        values.put("OrderSequence", place.getOrderId());
        values.put("StartExecution", place.getStartExDate());
        values.put("Status", place.status);
        values.put("EndExecution", place.getEndExDate());
        values.put("Name", place.getDisplayText());
        values.put("Comment", place.getComment());
        values.put("ParentID", place.getParentId());
        if (location.equals("AtHome")) {
            values.put("plannedActionName", place.getPlannedActionName());
        }

        values.put("PlannedActionId", place.getPlannedActionId());
        values.put("PlanningConfig", place.getPlanningConfig());
        if (-1 != place.getTiFlags()) {
            values.put("TI_Flags", place.getTiFlags());
        }

        // Both branches log the status at debug level, so the log shows whether ExternalStatus was
        // part of this write.
        if (place.getExternalStatus() != PlanningStatus.UNKNOWN) {
            Log.d("DatabaseHelperPlanning", "insertPlaceData() External Status is going to Updated to- " + place.getExternalStatus());
            values.put("ExternalStatus", place.getExternalStatus().getCode());
        } else {
            Log.d("DatabaseHelperPlanning", "insertPlaceData() External Status from bean is " + PlanningStatus.UNKNOWN);
        }

        if (-1 != place.getExternalStatusTime()) {
            values.put("ExternalStatusTime", place.getExternalStatusTime());
        }

        Log.d("DatabaseHelperPlanning", "insertPlaceData() Previous Status from bean- " + place.getPreviousExternalStatus());
        // PreviousStatus is always written, so getPreviousExternalStatus must return a non-null
        // status or the call throws.
        values.put("PreviousStatus", place.getPreviousExternalStatus().getCode());
        values.put("PlanningTransferId", place.getPlanningTransferId());
        values.put("PlanningTransferIdTimestamp", place.getPlanningTransferIdTimestamp());
        values.put("StatusQp", place.getStatusQp());
        if (-1 != place.getReadOnly()) {
            values.put("ReadOnly", place.getReadOnly());
        }

        values.put("Longitude", place.getLongitude());
        values.put("Latitude", place.getLatitude());
        values.put("DriverId", place.getDriverId());
        // These columns exist only in the AtWork Place table.
        if (location.equals("AtWork")) {
            values.put("RouteId", place.getRouteId());
            values.put("RouteLinkParameter", place.getRouteLinkParameter());
            values.put("LastUpdate", System.currentTimeMillis());
            values.put("MaxDuration", place.getMaxDuration());
        }

        values.put("ExternalId", place.getExternalId());
        return values;
    }

    /**
     * Same rule as sortJobs: any order id of 0 or less sorts the whole list with
     * PlaceRouteComparator, otherwise PlaceComparator is used; the list is sorted in place.
     */
    public List sortPlaces(List places) {
        if (places == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = places.iterator();

            while (iterator.hasNext()) {
                PlaceItem place = (PlaceItem) iterator.next();
                if (place.getOrderId() <= 0) {
                    Collections.sort(places, new PlaceRouteComparator());
                    return places;
                }
            }

            Collections.sort(places, new PlaceComparator());
            return places;
        }
    }

    /**
     * Records the server id for an item first created on the device. The table is found by
     * searching MobilePlanningId in the order Product, Place, Job, Trip, and nothing happens when
     * no table holds it. Only ServerPlanningId and LastUpdate change; the key column keeps the
     * mobile-based value it was inserted with, which is why the upsert methods retry their update
     * with the mobile id.
     */
    public void updateServerPlanningId(long mobilePlanningId, long serverPlanningId) {
        String tableName = this.findTableForId("MobilePlanningId", mobilePlanningId);
        // An empty name means no table holds the mobile id; the call then neither writes nor logs.
        if (!tableName.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("ServerPlanningId", serverPlanningId);
            cv.put("LastUpdate", System.currentTimeMillis());
            String whereClause = "MobilePlanningId = ?";
            String[] whereArgs = new String[]{String.valueOf(mobilePlanningId)};
            int rowsAffected = this.database.update(tableName, cv, whereClause, whereArgs);

            LogLevel level = LogLevel.LOGLEVEL_NORMAL;
            String msg = "updateServerPlanningId, mobileId = " + mobilePlanningId + " and serverId = " + serverPlanningId + ", rowsAffected = " + rowsAffected;
            this.logPlanning(level, msg);
        }
    }

    /**
     * Builds the trip column values. Unlike the other mappers, the location-specific block here is
     * chosen by not being AtHome, so any location other than AtHome gets StartActionId,
     * EndActionId and LastUpdate. The -1 and UNKNOWN markers drop a column as in jobToValues, and
     * TripId is added by the callers.
     */
    public final ContentValues tripToValues(Trip trip, String location) {
        ContentValues values = new ContentValues();

        values.put("ServerPlanningId", trip.getServerPlanningId());
        values.put("MobilePlanningId", trip.getMobilePlanningId());
        values.put("OrderSequence", trip.getOrderId());
        values.put("StartExecution", trip.getStartTime());
        values.put("Status", trip.status);
        values.put("EndExecution", trip.getEndTime());
        values.put("Name", trip.getDisplayText());
        values.put("Comment", trip.getComment());
        values.put("PlanningConfig", trip.getPlanningConfig());

        if (-1 != trip.getTiFlags()) {
            values.put("TI_Flags", trip.getTiFlags());
        }

        if (trip.getExternalStatus() != PlanningStatus.UNKNOWN) {
            values.put("ExternalStatus", trip.getExternalStatus().getCode());
        }

        if (-1 != trip.getExternalStatusTime()) {
            values.put("ExternalStatusTime", trip.getExternalStatusTime());
        }

        values.put("PlanningTransferId", trip.getPlanningTransferId());
        values.put("PlanningTransferIdTimestamp", trip.getPlanningTransferIdTimestamp());
        values.put("DriverId", trip.getDriverId());
        values.put("ExternalId", trip.getExternalId());

        // TripAtHome has no action id columns, so those values must stay out of AtHome writes.
        if (!location.equals("AtHome")) {
            values.put("StartActionId", trip.getStartActionId());
            values.put("EndActionId", trip.getEndActionId());
            values.put("LastUpdate", System.currentTimeMillis());
        }

        return values;
    }

    /**
     * Sorts in place: ProductIdComparator when any product has an order id of 0 or less,
     * ProductComparator otherwise; null gives an empty list that cannot be modified.
     */
    public final List sortProducts(List products) {
        if (products == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = products.iterator();

            while (iterator.hasNext()) {
                ProductItem product = (ProductItem) iterator.next();
                if (product.getOrderId() <= 0) {
                    Collections.sort(products, new ProductIdComparator());
                    return products;
                }
            }

            Collections.sort(products, new ProductComparator());
            return products;
        }
    }

    /**
     * Applies a server-sent status by ServerPlanningId in the first table that holds it, searched
     * in the order Product, Place, Job, Trip. Unlike updatePlanningStatus it does not look at the
     * current status, so a CANCELED or FINISHED row can be changed too. Returns false when no
     * table holds the id or no row changed.
     */
    public boolean updateServerStatus(long serverId, long transferId, int externalStatus, int statusTime, PlanningChangeOrigin origin) {
        boolean statusIsUpdated = false;
        String tableName = this.findTableForId("ServerPlanningId", serverId);
        if (!tableName.isEmpty()) {
            ContentValues cv = new ContentValues();
            cv.put("PlanningTransferId", transferId);
            cv.put("ExternalStatus", externalStatus);
            cv.put("ExternalStatusTime", statusTime);
            cv.put("LastUpdate", System.currentTimeMillis());

            String whereClause = "ServerPlanningId = ?";
            String[] whereArgs = new String[]{String.valueOf(serverId)};
            int rowsAffected = this.database.update(tableName, cv, whereClause, whereArgs);

            String statusString;
            // -1 is still written to the column as given; only the log text shows it as
            // StatusNotSet, because fromCode is not asked to map it.
            if (-1 == externalStatus) {
                statusString = "StatusNotSet";
            } else {
                PlanningStatus planningStatus = PlanningStatus.fromCode(externalStatus);
                statusString = planningStatus.name();
            }

            LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
            String msg = "updateServerStatus for Id " + serverId + " and transferId " + transferId + " to " + statusString + ", timestamp = " + statusTime + ", origin " + origin.name() + ", rowsAffected = " + rowsAffected;
            this.logPlanning(logLevel, msg);
            if (rowsAffected > 0) {
                statusIsUpdated = true;
            }
        }

        return statusIsUpdated;
    }

    /**
     * Builds the product column values. Besides the shared -1 and UNKNOWN markers, a line index of
     * -1 leaves Type out, so an insert gets its default of -1. LastUpdate is written only for
     * AtWork, and ProductId is added by the callers.
     */
    public final ContentValues productToValues(ProductItem item, String location) {
        ContentValues values = new ContentValues();
        values.put("ServerPlanningId", item.getServerPlanningId());
        values.put("MobilePlanningId", item.getMobilePlanningId());
        values.put("OrderSequence", item.getOrderId());
        values.put("Name", item.getDisplayText());
        values.put("Comment", item.getComment());
        values.put("ParentID", item.getParentId());
        values.put("PlanningConfig", item.getPlanningConfig());
        if (-1 != item.getTiFlags()) {
            values.put("TI_Flags", item.getTiFlags());
        }

        if (item.getExternalStatus() != PlanningStatus.UNKNOWN) {
            values.put("ExternalStatus", item.getExternalStatus().getCode());
        }

        if (-1 != item.getExternalStatusTime()) {
            values.put("ExternalStatusTime", item.getExternalStatusTime());
        }

        values.put("PlanningTransferId", item.getPlanningTransferId());
        values.put("PlanningTransferIdTimestamp", item.getPlanningTransferIdTimestamp());
        if (-1 != item.getReadOnly()) {
            values.put("ReadOnly", item.getReadOnly());
        }

        if (-1 != item.getLineIndex()) {
            values.put("Type", item.getLineIndex());
        }

        values.put("DriverId", item.getDriverId());
        values.put("ExternalId", item.getExternalId());
        if (location.equals("AtWork")) {
            values.put("LastUpdate", System.currentTimeMillis());
        }

        return values;
    }

    /**
     * Same rule and comparators as sortProducts; getProductsOfPlace calls this one while
     * getProductsOfJob calls sortProducts.
     */
    public final List sortProductsByOrder(List products) {
        if (products == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = products.iterator();

            while (iterator.hasNext()) {
                ProductItem product = (ProductItem) iterator.next();
                if (product.getOrderId() <= 0) {
                    Collections.sort(products, new ProductIdComparator());
                    return products;
                }
            }

            Collections.sort(products, new ProductComparator());
            return products;
        }
    }

    /**
     * Replaces a transfer id in the first table, searched in the order Product, Place, Job, Trip,
     * that holds the old one, and stamps PlanningTransferIdTimestamp. Every row in that table with
     * the old id changes; rows in the other tables keep it.
     */
    public void updateServerTransferId(long oldTransferId, long newTransferId, PlanningChangeOrigin origin) {
        String tableName = this.findTableForId("PlanningTransferId", oldTransferId);
        if (!tableName.isEmpty()) {
            long timestamp = TimeUtility.getSecondsSince2000Synced();
            ContentValues cv = new ContentValues();
            cv.put("PlanningTransferId", newTransferId);
            cv.put("PlanningTransferIdTimestamp", timestamp);
            cv.put("LastUpdate", System.currentTimeMillis());
            String whereClause = "PlanningTransferId = ?";
            String[] whereArgs = new String[]{String.valueOf(oldTransferId)};
            int rowsAffected = this.database.update(tableName, cv, whereClause, whereArgs);

            LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
            String msg = "updateServerTransferId from " + oldTransferId + " to " + newTransferId + ", timestamp = " + timestamp + ", origin " + origin.name() + ", rowsAffected = " + rowsAffected;
            this.logPlanning(logLevel, msg);
        }
    }

    /**
     * Reads one string entry from the JSON text stored in PlanningConfig. Returns an empty string
     * when the text is null, empty or the word null, when the tag is absent, or when parsing
     * fails. With config {"mode":"x"}, tag mode gives x and tag other gives an empty string. Only
     * unexpected JSON errors are logged.
     */
    public final String getConfigValue(String tagName, String planningConfig) {
        String value = "";
        // The literal text null is treated like no config, so it never reaches the JSON parser.
        if (null != planningConfig && !planningConfig.isEmpty() && !planningConfig.equals("null")) {
            try {
                JSONObject jsonObject = new JSONObject(planningConfig);
                value = jsonObject.getString(tagName);
            } catch (JSONException e) {
                String noValue = "No value for " + tagName;
                // The missing-tag message and the empty-input message are expected results and are
                // skipped; any other message is logged with its stack trace.
                if (e.getMessage() != null && !e.getMessage().equals(noValue) && !e.getMessage().equals("End of input at character 0 of ")) {
                    LogType logType = LogType.FLEX;
                    String msg = "getConfiguration crashes on parsing the configuration in json in"
                            + "  " + Log.getStackTraceString(e);
                    LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, logType, msg);
                }
            }
        }

        return value;
    }

    /**
     * Looks up an AtWork item by key and returns its parent id paired with one config entry. The
     * parent id stays 0 for trips, for a row that does not exist and for a null or NONE level, and
     * the value then stays an empty string.
     */
    public NamedId getPlanningConfigForItem(PlanningLevel planningLevel, String planningConfigName, long planningId) {
        String tableValue = "";
        long parentId = 0L;
        if (planningLevel != null && !planningLevel.equals(PlanningLevel.NONE)) {
            LabelPair labelPair = this.getAtWorkTable(planningLevel);
            String tableName = labelPair.getTableName();
            String idColumn = labelPair.getKeyColumn();
            Cursor cursor = null;

            try {
                SQLiteDatabase db = this.database;
                String[] columns = null;
                String selection = idColumn + " =?";
                String[] selectionArgs = new String[]{String.valueOf(planningId)};
                String orderBy = null;
                cursor = db.query(tableName, columns, selection, selectionArgs, (String) null, (String) null, orderBy);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    int columnIndex1 = cursor.getColumnIndex("PlanningConfig");
                    String planningConfig = cursor.getString(columnIndex1);
                    // Trip has no ParentID column, so getColumnIndex would return -1 there and the
                    // read would fail.
                    if (!tableName.equals("Trip")) {
                        int parentIdIndex = cursor.getColumnIndex("ParentID");
                        parentId = cursor.getLong(parentIdIndex);
                    }

                    tableValue = this.getConfigValue(planningConfigName, planningConfig);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return new NamedId(parentId, tableValue);
        } else {
            return new NamedId(parentId, tableValue);
        }
    }

    /**
     * Root places in Place whose StartExecution is below the given time, without ordering and
     * without child levels.
     */
    public List getPlacesStartingBefore(long jobTime) {
        List places = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            // A NULL ParentID does not satisfy < 1 in SQL, so only places with a stored parent id
            // of 0 or below match; getRootPlaces also accepts NULL.
            String whereClause = "StartExecution < ? AND ParentID < 1";
            String[] whereArgs = new String[]{String.valueOf(jobTime)};
            cursor = db.query(table, (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            PlanningFilter query = new PlanningFilter("AtWork", false);

            while (cursor.moveToNext()) {
                PlaceItem place = this.cursorToPlace(cursor, query);
                places.add(place);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return places;
    }

    /**
     * Places in FINISHED or CANCELED status whose LastUpdate is before limit. LastUpdate holds
     * epoch milliseconds, so the limit uses the same unit; one day before now is the current time
     * minus 86,400,000.
     */
    public List getPlacesFinishedBefore(long limit) {
        List places = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String whereClause = "ExternalStatus IN(?, ?) AND LastUpdate < ?";
            int finished = PlanningStatus.FINISHED.getCode();
            String finishedString = String.valueOf(finished);
            int canceled = PlanningStatus.CANCELED.getCode();
            String canceledString = String.valueOf(canceled);
            String limitString = String.valueOf(limit);
            String[] whereArgs = new String[]{finishedString, canceledString, limitString};
            cursor = db.query(table, (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            PlanningFilter query = new PlanningFilter("AtWork", false);

            while (cursor.moveToNext()) {
                PlaceItem place = this.cursorToPlace(cursor, query);
                places.add(place);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return places;
    }

    /**
     * Searches Product, Place, Job and Trip in that order and returns the first table with a row
     * whose fieldName equals id, or an empty string. When the same value exists in two tables the
     * earlier one wins, and the callers then update only that table.
     */
    public final String findTableForId(String fieldName, long id) {
        String table = "Product";
        if (!this.existsInTable(table, fieldName, id)) {
            table = "Place";
            if (!this.existsInTable(table, fieldName, id)) {
                table = "Job";
                if (!this.existsInTable(table, fieldName, id)) {
                    table = "Trip";
                    if (!this.existsInTable(table, fieldName, id)) {
                        table = "";
                    }
                }
            }
        }

        return table;
    }

    /**
     * Trip version of getPlacesFinishedBefore, with the same millisecond limit on LastUpdate.
     */
    public List getTripsFinishedBefore(long limit) {
        List trips = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Trip";
            String whereClause = "ExternalStatus IN(?, ?) AND LastUpdate < ?";
            int finished = PlanningStatus.FINISHED.getCode();
            String finishedString = String.valueOf(finished);
            int canceled = PlanningStatus.CANCELED.getCode();
            String canceledString = String.valueOf(canceled);
            String limitString = String.valueOf(limit);
            String[] whereArgs = new String[]{finishedString, canceledString, limitString};
            cursor = db.query(table, (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            PlanningFilter query = new PlanningFilter("AtWork", false);

            while (cursor.moveToNext()) {
                Trip trip = this.cursorToTrip(cursor, query);
                trips.add(trip);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return trips;
    }

    /**
     * Same mapping as getJobTableName: JobAtHome for AtHome, Job for any other location.
     */
    public final String getJobTable(String location) {
        return location.equals("AtHome") ? "JobAtHome" : "Job";
    }

    /**
     * Returns TI_Flags of the first row whose key equals either id or mobileId, or 0 when none
     * matches, for the table chosen by level and location.
     */
    public long getTiFlags(PlanningLevel planningLevel, long id, long mobileId, String location) {
        LabelPair labelPair = this.getTableAndKeyColumn(planningLevel, location);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(labelPair.getTableName());
        String idColumn = labelPair.getKeyColumn();
        // Both ids are quoted and joined with OR; for a place, 500 and 12 give PlaceId = '500' OR
        // PlaceId = '12'.
        String whereServerIdClause = idColumn + " = '" + id + "'";
        String whereMobileIdClause = idColumn + " = '" + mobileId + "'";
        String mWhereClause = whereServerIdClause + " OR " + whereMobileIdClause;
        queryBuilder.appendWhere(mWhereClause);
        String[] projection = new String[]{"TI_Flags"};
        long tiFlags = 0L;

        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int columnIndex = cursor.getColumnIndex("TI_Flags");
                tiFlags = cursor.getLong(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return tiFlags;
    }

    public final String getPlaceTable(String location) {
        return location.equals("AtHome") ? "PlaceAtHome" : "Place";
    }

    /**
     * Loads one job by key from Job or JobAtHome; withChildren also loads its products through
     * cursorToJob. Null when not found.
     */
    public Job getJobById(long id, String location, boolean withChildren) {
        String tableName = this.getJobTableName(location);
        String whereClause = "JobId = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        String orderBy = "OrderSequence ASC";
        Job job = null;
        Cursor cursor = null;

        try {
            cursor = this.database.query(tableName, (String[]) null, whereClause, whereArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter(location, withChildren);
                job = this.cursorToJob(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return job;
    }

    public final String getProductTable(String location) {
        return location.equals("AtHome") ? "ProductAtHome" : "Product";
    }

    /**
     * Maps the current row to a Job after fillPlanningFields has copied the shared columns; the
     * cursor must include ParentID, JobId and ReadOnly. With child levels it reads the job's
     * products, so mapping one row runs more queries while the outer cursor is still open.
     */
    public final Job cursorToJob(Cursor cursor, PlanningFilter query) {
        Job job = new Job();
        this.fillPlanningFields(job, cursor);
        job.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
        job.setPlanningId(cursor.getLong(cursor.getColumnIndex("JobId")));
        job.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));
        if (query.includeChildLevels) {
            job.setItems(this.getProductsOfJob(job, query));
        }

        return job;
    }

    public final String getTripTable(String location) {
        return location.equals("AtHome") ? "TripAtHome" : "Trip";
    }

    /**
     * Reads the jobs under one parent, skipping the filter's excluded statuses, ordered by
     * TI_Flags, OrderSequence and JobId. A row without an order sequence makes it drop the list
     * and read again with the same builder ordered by TI_Flags and JobId. Returns an empty list
     * when there are none.
     */
    public List getJobsOfParent(long parentId, PlanningFilter query) {
        List list = new ArrayList();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.setJobTable(builder, query.feature);
        // appendStatusFilter leaves a trailing AND, so the parent clause must be appended after it
        // to finish the expression.
        this.appendStatusFilter(builder, query);
        String whereClause = "ParentID = '" + parentId + "'";
        builder.appendWhere(whereClause);
        boolean idFilter = true;
        Cursor cursor = null;

        try {
            String sortOrder = "TI_Flags ASC, OrderSequence ASC, JobId ASC";
            cursor = builder.query(this.database, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Job job = this.cursorToJob(cursor, query);
                    // One empty item drops order-sequence sorting for the whole level, just as in
                    // getPlaces and getTrips.
                    if (this.isEmptyPlanningItem(job)) {
                        idFilter = false;
                        break;
                    }

                    list.add(job);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // The builder still holds the status and parent clauses, so the fallback selects the same
        // rows.
        if (!idFilter) {
            list.clear();
            list = this.queryJobsFallback(builder, query);
        }

        return list;
    }

    /**
     * First trip by OrderSequence whose ExternalId matches, without children, or null.
     */
    public Trip getTripByExternalId(String externalId, String location) {
        String tableName = this.getTripTableName(location);
        String whereClause = "ExternalId=?";
        String[] tab1 = new String[]{String.valueOf(externalId)};
        String orderBy = "OrderSequence ASC";
        Trip trip = null;
        Cursor cursor = null;

        try {
            cursor = this.database.query(tableName, (String[]) null, whereClause, tab1, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter(location, false);
                trip = this.cursorToTrip(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return trip;
    }

    /**
     * Runs the caller's builder again, with its WHERE clauses already set, sorted by TI_Flags and
     * JobId only; rows are not tested for emptiness here.
     */
    public final List queryJobsFallback(SQLiteQueryBuilder builder, PlanningFilter query) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            String orderBy = "TI_Flags ASC, JobId ASC";
            cursor = builder.query(this.database, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Job job = this.cursorToJob(cursor, query);
                    list.add(job);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * Loads one trip by key from Trip or TripAtHome; withChildren also loads its places and
     * everything below them. Null when not found.
     */
    public Trip getTripById(long id, String location, boolean withChildren) {
        String tableName = this.getTripTableName(location);
        String whereClause = "TripId = ?";
        String[] whereArgs = new String[]{String.valueOf(id)};
        String orderBy = "OrderSequence ASC";
        Trip trip = null;
        Cursor cursor = null;

        try {
            cursor = this.database.query(tableName, (String[]) null, whereClause, whereArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter(location, withChildren);
                trip = this.cursorToTrip(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return trip;
    }

    public final String getJobTableName(String location) {
        return location.equals("AtHome") ? "JobAtHome" : "Job";
    }

    /**
     * Maps a trip row; the action ids are read only for AtWork because TripAtHome has no such
     * columns. With child levels it loads the places and, through them, jobs and products, so one
     * call can build a whole subtree.
     */
    public final Trip cursorToTrip(Cursor cursor, PlanningFilter query) {
        Trip trip = new Trip();
        this.fillPlanningFields(trip, cursor);
        trip.setPlanningId(cursor.getLong(cursor.getColumnIndex("TripId")));
        trip.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        trip.setStartTime(cursor.getLong(cursor.getColumnIndex("StartExecution")));
        trip.setEndTime(cursor.getLong(cursor.getColumnIndex("EndExecution")));
        if (query.feature.equals("AtWork")) {
            trip.setStartActionId(cursor.getInt(cursor.getColumnIndex("StartActionId")));
            trip.setEndActionId(cursor.getInt(cursor.getColumnIndex("EndActionId")));
        }

        if (query.includeChildLevels) {
            trip.setItems(this.getPlacesOfTrip(trip, query));
        }

        return trip;
    }

    /**
     * Loads AtWork jobs whose JobId is in mappedIds, without children. There is no ORDER BY, so
     * the result order need not follow mappedIds.
     */
    public List getJobsByIds(List mappedIds) {
        List jobs = new ArrayList();
        String whereClause = SqlUtils.inClausePlaceholders("JobId", mappedIds.size());
        String[] whereArgs = SqlUtils.listToStringArray(mappedIds);
        Cursor cursor = null;

        try {
            cursor = this.database.query("Job", (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Job job = this.cursorToJob(cursor, new PlanningFilter("AtWork", false));
                    jobs.add(job);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return jobs;
    }

    /**
     * Reads trips for the filter with OrderSequence in the sort. If a row counts as empty under
     * isEmptyPlanningItem, the list is dropped and queryTripsFallback reads it again. Returns an
     * empty list when nothing matches.
     */
    public List getTrips(PlanningFilter query) {
        List list = new ArrayList();
        Cursor cursor = null;

        boolean useOrderBy = true;
        try {
            cursor = this.queryTrips(this.database, query, useOrderBy);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    Trip trip = this.cursorToTrip(cursor, query);
                    if (this.isEmptyPlanningItem(trip)) {
                        useOrderBy = false;
                        break;
                    }

                    list.add(trip);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The flag that marked the failed pass becomes the includeOrderSequence argument, so the
        // fallback sorts without OrderSequence.
        if (!useOrderBy) {
            list.clear();
            list = this.queryTripsFallback(query, useOrderBy);
        }

        return list;
    }

    /**
     * Starts a log line as operation:number, level; Create, PLACE and 12 give Create:12, PLACE. A
     * null operation gives dbOpUnknown:-1 and drops the number; a null level gives
     * planningLevelUnknown.
     */
    public final StringBuilder buildLogPrefix(PlanningDbOperation dbOperation, PlanningLevel planningLevel, long entityId) {
        StringBuilder sb = new StringBuilder();
        if (dbOperation != null) {
            sb.append(dbOperation.name());
            sb.append(":");
            sb.append(entityId);
        } else {
            sb.append("dbOpUnknown:-1");
        }

        if (planningLevel != null) {
            sb.append(", ");
            sb.append(planningLevel.name());
        } else {
            sb.append(", planningLevelUnknown");
        }

        return sb;
    }

    /**
     * Reads trips again through queryTrips with the given ordering flag and keeps every row, with
     * no emptiness test.
     */
    public final List queryTripsFallback(PlanningFilter query, boolean useOrderBy) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = this.queryTrips(this.database, query, useOrderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Trip trip = this.cursorToTrip(cursor, query);
                    list.add(trip);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * DatabaseUtils.longForQuery throws SQLiteDoneException when the product does not exist, and
     * the long is narrowed to int. A null productId becomes the string null as the argument.
     */
    public int getOrderSequenceOfProduct(Long productId) {
        String sql = "SELECT OrderSequence FROM Product WHERE ProductId =?";
        String[] selectionArgs = new String[]{String.valueOf(productId)};
        long orderSequence = DatabaseUtils.longForQuery(this.database, sql, selectionArgs);
        return (int) orderSequence;
    }

    public final String getTripTableName(String location) {
        return location.equals("AtHome") ? "TripAtHome" : "Trip";
    }

    /**
     * Joins the jobs' planning ids as quoted literals separated by comma and space; ids 7, 9 and
     * 12 give '7', '9', '12'. An empty list gives an empty string, so getProductsForParents calls
     * this only for a non-empty list.
     */
    public final StringBuilder buildProductIdList(List jobs) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < jobs.size(); ++i) {
            sb.append("'");
            Job job = (Job) jobs.get(i);
            long jobId = job.getPlanningId();
            sb.append(jobId);
            sb.append("'");
            if (i != jobs.size() - 1) {
                sb.append(", ");
            }
        }

        return sb;
    }

    /**
     * Loads AtWork trips whose TripId is in mappedIds, without children; no ORDER BY, so the input
     * order is not kept.
     */
    public List getTripsByIds(List mappedIds) {
        List trips = new ArrayList();
        String whereClause = SqlUtils.inClausePlaceholders("TripId", mappedIds.size());
        String[] whereArgs = SqlUtils.listToStringArray(mappedIds);
        Cursor cursor = null;

        try {
            cursor = this.database.query("Trip", (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Trip trip = this.cursorToTrip(cursor, new PlanningFilter("AtWork", false));
                    trips.add(trip);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return trips;
    }

    /**
     * First place by OrderSequence whose ExternalId matches, or null.
     */
    public PlaceItem getPlaceByExternalId(String externalId, String location, boolean withChildren) {
        String tableName = this.getPlaceTableName(location);
        String whereClause = "ExternalId=?";
        String[] whereArgs = new String[]{String.valueOf(externalId)};
        String orderBy = "OrderSequence ASC";
        PlaceItem place = null;
        Cursor cursor = null;

        try {
            cursor = this.database.query(tableName, (String[]) null, whereClause, whereArgs, (String) null, (String) null, orderBy);
            // The early return still runs the finally block, so the cursor is closed.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            PlanningFilter query = new PlanningFilter(location, withChildren);
            place = this.cursorToPlace(cursor, query);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return place;
    }

    /**
     * Trips whose StartExecution is below the limit; unlike the place version there is no parent
     * test.
     */
    public List getTripsStartingBefore(long limitJobTime) {
        List trips = new ArrayList();
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Trip";
            String whereClause = "StartExecution < ?";
            String[] whereArgs = new String[]{String.valueOf(limitJobTime)};
            cursor = db.query(table, (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            PlanningFilter query = new PlanningFilter("AtWork", false);

            while (cursor.moveToNext()) {
                Trip trip = this.cursorToTrip(cursor, query);
                trips.add(trip);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return trips;
    }

    /**
     * Loads one place by key from Place or PlaceAtHome; withChildren also loads its jobs or direct
     * products. Null when not found.
     */
    public PlaceItem getPlaceById(long id, String location, boolean withChildren) {
        PlaceItem place = null;
        Cursor cursor = null;

        try {
            String tableName = this.getPlaceTableName(location);
            String whereClause = "PlaceId = ?";
            String[] tab1 = new String[]{String.valueOf(id)};
            String orderBy = "OrderSequence ASC";
            cursor = this.database.query(tableName, (String[]) null, whereClause, tab1, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter(location, withChildren);
                place = this.cursorToPlace(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return place;
    }

    /**
     * Takes the database only while none is set; later calls are ignored, even with another
     * database. The first hand-over also runs clearTemporaryStates, so statuses left temporary by
     * an earlier run are reset before any read.
     */
    public void setDatabase(SQLiteDatabase database) {
        if (this.database == null) {
            this.database = database;
            this.clearTemporaryStates();
        }
    }

    /**
     * Adds AND only after existing text, so the first condition gets no leading connector.
     */
    public final void appendAnd(StringBuilder sb) {
        if (sb.length() > 0) {
            sb.append(" AND ");
        }
    }

    /**
     * Active places on one route: CANCELED and FINISHED rows are left out and the rest come in
     * OrderSequence order. A new filter is built for each row, each with the same location and
     * withChildren.
     */
    public List getPlacesForRoute(long routeId, String location, boolean withChildren) {
        List places = new ArrayList();
        Cursor cursor = null;

        try {
            String whereClause = "RouteId = ? AND ExternalStatus NOT IN(?,?)";
            String[] tab1 = new String[]{String.valueOf(routeId), String.valueOf(PlanningStatus.CANCELED.getCode()), String.valueOf(PlanningStatus.FINISHED.getCode())};
            String orderBy = "OrderSequence ASC";
            cursor = this.database.query(this.getPlaceTableName(location), (String[]) null, whereClause, tab1, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PlanningFilter query = new PlanningFilter(location, withChildren);
                    PlaceItem place = this.cursorToPlace(cursor, query);
                    places.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return places;
    }

    /**
     * Writes each job either by plain insert on a clean load or through upsertJob. Each write is
     * logged with its row id, or with the row count for updates.
     */
    public final void insertJobs(List jobs, boolean cleanDB, String location, PlanningChangeOrigin origin) {
        long rowId = 0L;
        String table = this.getJobTable(location);
        // The AtHome table always takes the plain-insert path; applyPlanningChanges empties the
        // AtHome tables before this runs.
        if (table.equals("JobAtHome")) {
            cleanDB = true;
        }

        Iterator iterator = jobs.iterator();

        while (iterator.hasNext()) {
            Job job = (Job) iterator.next();
            ContentValues values = this.jobToValues(job, location);
            if (cleanDB) {
                // The key is the server id, or the mobile id when the server id is 0.
                values.put("JobId", 0L != job.getServerPlanningId() ? job.getServerPlanningId() : job.getMobilePlanningId());
                rowId = this.database.insert(table, (String) null, values);
                this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.JOB, job, origin, rowId, 0L);
            } else {
                this.upsertJob(table, values, job, location, origin);
            }
        }

    }

    /**
     * Appends DriverId IN(...) with placeholders: -1 unless either id is -1, 0 unless either id is
     * 0, then both ids. Driver 5 with co-driver 7 gives four placeholders with -1, 0, 5, 7; driver
     * 5 with co-driver -1 gives three with 0, 5, -1. A null filter adds nothing.
     */
    public final void appendDriverFilter(DriverFilter driverFilter, StringBuilder sb, List args) {
        if (driverFilter == null) {
            return;
        }

        this.appendAnd(sb);
        sb.append("DriverId");
        sb.append(" IN(");
        // -1 is left out when one of the ids already is -1, because that id is added anyway.
        if (driverFilter.driverId != -1L && driverFilter.coDriverId != -1L) {
            sb.append("?, ");
            args.add("-1");
        }

        // 0 is left out when one of the ids already is 0, for the same reason.
        if (driverFilter.driverId != 0L && driverFilter.coDriverId != 0L) {
            sb.append("?, ");
            args.add("0");
        }

        // Both ids are always bound last, so the argument list ends with driver then co-driver.
        sb.append("?, ?)");
        args.add(String.valueOf(driverFilter.driverId));
        args.add(String.valueOf(driverFilter.coDriverId));
    }

    /**
     * Maps a place row onto a PlaceItem after the shared columns are copied.
     */
    public final PlaceItem cursorToPlace(Cursor cursor, PlanningFilter query) {
        PlaceItem place = new PlaceItem();
        this.fillPlanningFields(place, cursor);
        place.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
        place.setPlanningId(cursor.getLong(cursor.getColumnIndex("PlaceId")));
        place.setPlannedActionId(cursor.getInt(cursor.getColumnIndex("PlannedActionId")));
        place.setPlannedActionName(cursor.getString(cursor.getColumnIndex("plannedActionName")));
        place.setStatus(cursor.getString(cursor.getColumnIndex("Status")));
        place.setEndExDate(cursor.getLong(cursor.getColumnIndex("EndExecution")));
        place.setStartExDate(cursor.getLong(cursor.getColumnIndex("StartExecution")));
        place.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));
        place.setLongitude(cursor.getInt(cursor.getColumnIndex("Longitude")));
        place.setLatitude(cursor.getInt(cursor.getColumnIndex("Latitude")));
        place.setStatusQp(cursor.getInt(cursor.getColumnIndex("StatusQp")));
        // Route, duration and question-path columns exist only in the AtWork Place table, so they
        // are read only for AtWork.
        if (query.feature.equals("AtWork")) {
            place.setRouteId(cursor.getLong(cursor.getColumnIndex("RouteId")));
            place.setRouteLinkParameter(cursor.getInt(cursor.getColumnIndex("RouteLinkParameter")));
            place.setMaxDuration(cursor.getInt(cursor.getColumnIndex("MaxDuration")));
            place.setQuestionPathCompleted(1 == cursor.getInt(cursor.getColumnIndex("QuestionPathCompleted")));
        }

        // Jobs are loaded first; products whose ParentID is the place itself are read only when
        // the place has no jobs.
        if (query.includeChildLevels) {
            place.setJobs(this.getJobsOfPlace(place, query));
            if (place.getJobs() == null || place.getJobs().isEmpty()) {
                place.setProducts(this.getProductsOfPlace(place, query));
            }
        }

        return place;
    }

    /**
     * Place version of insertJobs. On the clean path PlaceId comes from the server id, else the
     * mobile id, as reported by hasServerPlanningId and hasMobilePlanningId.
     */
    public final void insertPlaces(List places, boolean cleanDB, String location, PlanningChangeOrigin origin) {
        long rowId = 0L;
        String table = this.getPlaceTable(location);
        if (table.equals("PlaceAtHome")) {
            cleanDB = true;
        }

        Iterator iterator = places.iterator();

        while (iterator.hasNext()) {
            PlaceItem place = (PlaceItem) iterator.next();
            ContentValues values = this.placeToValues(place, location);
            if (cleanDB) {
                // When neither id exists, the item is logged at the always level and the insert is
                // still attempted without a PlaceId value.
                if (place.hasServerPlanningId()) {
                    values.put("PlaceId", place.getServerPlanningId());
                } else if (place.hasMobilePlanningId()) {
                    values.put("PlaceId", place.getMobilePlanningId());
                } else {
                    LogType logType = LogType.FLEX;
                    LogLevel level = LogLevel.LOGLEVEL_ALWAYS;
                    String msg = "DatabaseHelperPlanning cleanDB = true; insertPlaceData() both serverPlanningId and mobilePlanningId are 0. " + place.toString();
                    LogUtility.log(level, msg, logType);
                }

                rowId = this.database.insert(table, (String) null, values);
                this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.PLACE, place, origin, rowId, 0L);
            } else {
                this.upsertPlace(table, values, place, location, origin);
            }
        }

    }

    /**
     * AtHome tables are never filtered by driver, even when the filter carries one.
     */
    public final void appendDriverFilterIfAtWork(PlanningFilter q, StringBuilder sb, List args) {
        if (q.feature.equals("AtWork") && q.driverFilter != null) {
            this.appendDriverFilter(q.driverFilter, sb, args);
        }

    }

    /**
     * Reads places for the filter with OrderSequence in the sort. If a row counts as empty, the
     * list is dropped and queryPlacesFallback reads it again without OrderSequence. Returns an
     * empty list when nothing matches.
     */
    public List getPlaces(PlanningFilter query) {
        List list = new ArrayList();
        Cursor c = null;
        boolean useOrderBy = true;

        try {
            SQLiteDatabase db = this.database;
            c = this.queryPlaces(db, query, useOrderBy);
            if (c != null && c.getCount() > 0) {

                while (c.moveToNext()) {
                    PlaceItem pi = this.cursorToPlace(c, query);
                    if (this.isEmptyPlanningItem(pi)) {
                        useOrderBy = false;
                        break;
                    }

                    list.add(pi);
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }

        }

        if (!useOrderBy) {
            list.clear();
            list = this.queryPlacesFallback(query, useOrderBy);
        }

        return list;
    }

    /**
     * Loads one PlanningGroup into the tables for the location. It opens no transaction itself;
     * performPlanningChanges wraps it in one.
     */
    public void applyPlanningChanges(PlanningGroup planningGroup, String location, PlanningChangeOrigin origin) {
        FlexApplication.setAppInForeground(true);
        // An AtWork group with isFinished clears all AtWork tables and has the scan table
        // recreated; an AtHome group always clears the AtHome tables.
        if ("AtWork".equals(location) && planningGroup.isFinished()) {
            this.clearPlanningTables();
            DatabaseHelper.getInstance(FlexApplication.getAppContext()).recreateScanTableIn(this.database);
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Clearing the planning database because of clearDB is received");
        } else if (location.equals("AtHome")) {
            this.clearAtHomeTables();
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "Clearing the planning database for AtHome because new planning is received");
        }

        // The lists are written from the top level down: getPlaces as trips, getJobs as places,
        // getProducts as jobs and getStops as products, each with isFinished as the clean-load
        // flag.
        List trips = planningGroup.getPlaces();
        if (trips != null && !trips.isEmpty()) {
            this.insertTrips(trips, planningGroup.isFinished(), location, origin);
        }

        List places = planningGroup.getJobs();
        if (places != null && !places.isEmpty()) {
            this.insertPlaces(places, planningGroup.isFinished(), location, origin);
        }

        List jobs = planningGroup.getProducts();
        if (jobs != null && !jobs.isEmpty()) {
            this.insertJobs(jobs, planningGroup.isFinished(), location, origin);
        }

        List products = planningGroup.getStops();
        if (products != null && !products.isEmpty()) {
            this.insertProducts(products, planningGroup.isFinished(), location, origin);
        }
    }

    /**
     * Adds ExternalStatus NOT IN with one placeholder per excluded status and pushes each status
     * code onto args in the same order; two statuses give NOT IN(?,?) and two arguments.
     */
    public final void appendStatusExclusion(PlanningFilter q, StringBuilder sb, List args) {
        if (q.excludeStatusFilter != null && !q.excludeStatusFilter.isEmpty()) {
            this.appendAnd(sb);
            sb.append("ExternalStatus");
            sb.append(" NOT IN(");
            sb.append(TextUtils.join(",", Collections.nCopies(q.excludeStatusFilter.size(), "?")));
            sb.append(") ");
            Iterator iterator = q.excludeStatusFilter.iterator();

            while (iterator.hasNext()) {
                PlanningStatus status = (PlanningStatus) iterator.next();
                args.add(String.valueOf(status.getCode()));
            }
        }

    }

    /**
     * Places under one parent with status and driver filters, ordered by TI_Flags, OrderSequence,
     * StartExecution and PlaceId. On an empty item the same builder is read again without
     * OrderSequence through queryPlacesWithBuilder.
     */
    public List getPlacesForParent(long parentId, PlanningFilter q) {
        List list = new ArrayList();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.setPlaceTable(builder, q.feature);
        this.appendStatusFilter(builder, q);
        // Both builder helpers end their text with AND, so the parent clause appended next
        // finishes the expression; moving it ahead of them would leave a dangling AND.
        this.appendDriverFilterToBuilder(builder, q);
        String whereClause = "ParentID = '" + parentId + "'";
        builder.appendWhere(whereClause);
        boolean idFilter = true;
        Cursor cursor = null;

        try {
            String sortOrder = "TI_Flags ASC, OrderSequence ASC, StartExecution ASC, PlaceId ASC";
            cursor = builder.query(this.database, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PlaceItem place = this.cursorToPlace(cursor, q);
                    if (this.isEmptyPlanningItem(place)) {
                        idFilter = false;
                        break;
                    }

                    list.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        if (!idFilter) {
            list.clear();
            list = this.queryPlacesWithBuilder(builder, q);
        }

        return list;
    }

    /**
     * Adds one status row to PLANNINGSTATE_OUTOFRANGE; clearOutOfRangeStates empties that table.
     */
    public void insertOutOfRangeState(PlanningState outOfRangeState) {
        ContentValues cv = new ContentValues();
        cv.put("Status", outOfRangeState.getStatus());
        cv.put("PlanningId", outOfRangeState.getPlanningid());
        cv.put("Timestamp", outOfRangeState.getTimestamp());
        String tableName = "PLANNINGSTATE_OUTOFRANGE";
        String nullColumnHack = null;
        this.database.insert(tableName, nullColumnHack, cv);
    }

    /**
     * Builder form of the driver filter: accepts -1, the driver or the co-driver, with the ids
     * quoted inline. Unlike appendDriverFilter it never accepts 0.
     */
    public final void appendDriverFilterToBuilder(SQLiteQueryBuilder builder, PlanningFilter q) {
        if (q.feature.equals("AtWork") && q.driverFilter != null) {
            // The trailing AND requires another appendWhere to follow.
            String driverFilter = "(DriverId = '-1' OR DriverId = '" + q.driverFilter.driverId + "' OR DriverId = '" + q.driverFilter.coDriverId + "') AND ";
            builder.appendWhere(driverFilter);
        }

    }

    /**
     * Reads places again through queryPlaces with the given ordering flag and keeps every row,
     * with no emptiness test.
     */
    public final List queryPlacesFallback(PlanningFilter query, boolean useOrderBy) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = this.queryPlaces(this.database, query, useOrderBy);
            if (cursor != null && cursor.getCount() > 0) {

                while (cursor.moveToNext()) {
                    PlaceItem place = this.cursorToPlace(cursor, query);
                    list.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * Product version of insertJobs, keyed by ProductId.
     */
    public void insertProducts(List products, boolean cleanDB, String location, PlanningChangeOrigin origin) {
        String TAG = "DatabaseHelper";
        long rowId = 0L;

        Log.d(TAG, "insertProductDataV3 clearDB " + cleanDB);
        String table = this.getProductTable(location);
        if (table.equals("ProductAtHome")) {
            cleanDB = true;
        }

        // For an AtWork clean load the app is also marked as in the foreground with a visible
        // activity through FlexApplication before any product is written.
        if (location.equals("AtWork") && cleanDB) {
            FlexApplication.setAppInForeground(true);
            FlexApplication.setActivityVisible(true);
        }

        Iterator iterator = products.iterator();

        while (iterator.hasNext()) {
            ProductItem product = (ProductItem) iterator.next();
            ContentValues values = this.productToValues(product, location);
            if (cleanDB) {
                values.put("ProductId", product.getServerPlanningId() != 0L ? product.getServerPlanningId() : product.getMobilePlanningId());
                rowId = this.database.insert(table, (String) null, values);
                this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.PRODUCT, product, origin, rowId, 0L);
            } else {
                this.upsertProduct(table, values, product, location, origin);
            }
        }

        Log.d(TAG, "insertProductDataV3 done");
    }

    /**
     * Appends a condition that drops products whose id appears as ScannedId in Scan rows for the
     * same parent with ScanStatus NEW_REMOVED. It must come before ORDER BY, which
     * buildProductQuery ensures.
     */
    public final String excludeScannedProducts(long parentId, String query) {
        return query + " AND P.ProductId NOT IN " + "(SELECT ScannedId FROM Scan S WHERE S.ParentId = '" + parentId + "'" + " AND S.ScanStatus = 'NEW_REMOVED') ";
    }

    /**
     * Fallback pass for getPlacesForParent, sorted by TI_Flags, StartExecution and PlaceId only.
     */
    public final List queryPlacesWithBuilder(SQLiteQueryBuilder builder, PlanningFilter query) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            String sortOrder = "TI_Flags ASC, StartExecution ASC, PlaceId ASC";
            cursor = builder.query(this.database, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    PlaceItem place = this.cursorToPlace(cursor, query);
                    list.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    public void insertProductsAtWork(List products, boolean cleanDB, PlanningChangeOrigin origin) {
        this.insertProducts(products, cleanDB, "AtWork", origin);
    }

    /**
     * Puts status codes inline for raw SQL; two excluded statuses give AND P.ExternalStatus NOT
     * IN(a,b) with their codes. The query must define the P alias.
     */
    public final String appendStatusFilterToQuery(PlanningFilter q, String query) {
        if (q.excludeStatusFilter != null && !q.excludeStatusFilter.isEmpty()) {
            List excludedNumbers = new ArrayList(q.excludeStatusFilter.size());
            for (Object o : q.excludeStatusFilter) {
                PlanningStatus status = (PlanningStatus) o;
                excludedNumbers.add(String.valueOf(status.getCode()));
            }

            String statusFilter = " AND P.ExternalStatus NOT IN(" + TextUtils.join(",", excludedNumbers) + ") ";
            query = query + statusFilter;
        }

        return query;
    }

    /**
     * Places with no parent, with status and driver filters and no ordering. Returns null, not an
     * empty list, when nothing matches.
     */
    public List getRootPlaces(PlanningFilter query) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        this.appendStatusFilter(builder, query);
        this.setPlaceTable(builder, query.feature);
        // Same text as appendDriverFilterToBuilder, repeated inline here.
        if (query.feature.equals("AtWork") && query.driverFilter != null) {
            String driverFilter = "(DriverId = '-1' OR DriverId = '" + query.driverFilter.driverId + "' OR DriverId = '" + query.driverFilter.coDriverId + "') AND ";
            builder.appendWhere(driverFilter);
        }

        // Both NULL and 0 count as no parent here.
        String whereClause = "(ParentID IS NULL OR ParentID = '0')";
        builder.appendWhere(whereClause);
        List list = null;
        Cursor cursor = null;

        try {
            cursor = builder.query(this.database, (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList();

                while (cursor.moveToNext()) {
                    PlaceItem place = this.cursorToPlace(cursor, query);
                    list.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Trip version of insertJobs, keyed by TripId; the AtHome table always takes the plain-insert
     * path.
     */
    public final void insertTrips(List trips, boolean cleanDB, String location, PlanningChangeOrigin origin) {
        long rowId = 0L;
        String table = this.getTripTable(location);
        if (table.equals("TripAtHome")) {
            cleanDB = true;
        }

        Iterator iterator = trips.iterator();

        while (iterator.hasNext()) {
            Trip trip = (Trip) iterator.next();
            ContentValues values = this.tripToValues(trip, location);
            if (cleanDB) {
                values.put("TripId", 0L != trip.getServerPlanningId() ? trip.getServerPlanningId() : trip.getMobilePlanningId());
                rowId = this.database.insert(table, (String) null, values);
                this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.TRIP, trip, origin, rowId, 0L);
            } else {
                this.upsertTrip(table, values, trip, location, origin);
            }
        }

    }

    /**
     * Builder form of the status exclusion, with codes inline and a trailing AND, so another
     * appendWhere must follow.
     */
    public final void appendStatusFilter(SQLiteQueryBuilder builder, PlanningFilter query) {
        if (query.excludeStatusFilter != null && !query.excludeStatusFilter.isEmpty()) {
            List excludedNumbers = new ArrayList(query.excludeStatusFilter.size());
            for (Object o : query.excludeStatusFilter) {
                PlanningStatus status = (PlanningStatus) o;
                excludedNumbers.add(String.valueOf(status.getCode()));
            }

            String statusFilter = "ExternalStatus NOT IN(" + TextUtils.join(",", excludedNumbers) + ") AND ";
            builder.appendWhere(statusFilter);
        }

    }

    public final String getPlaceTableName(String location) {
        return location.equals("AtHome") ? "PlaceAtHome" : "Place";
    }

    /**
     * True when at least one row has fieldName equal to id.
     */
    public final boolean existsInTable(String tableName, String fieldName, long id) {
        Cursor cursor = null;

        try {
            // The SQL is built by joining strings, so fieldName must be a column name chosen in
            // this class.
            String sql = "SELECT * FROM " + tableName + " WHERE " + fieldName + "=" + id;
            cursor = this.database.rawQuery(sql, (String[]) null);
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }

            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    /**
     * Builds raw product SQL for one parent. For AtWork, parent 300, no excluded statuses and
     * sortedWithJobOrder true it gives SELECT P.* FROM Product P WHERE P.ParentId = '300' plus the
     * NEW_REMOVED scan exclusion and ORDER BY P.TI_Flags ASC, P.OrderSequence ASC, P.ProductId
     * ASC; with false the tail is P.TI_Flags ASC, P.ProductId ASC.
     */
    public final String buildProductQuery(long parentId, PlanningFilter query, boolean sortedWithJobOrder) {
        // The column text gets a P. prefix below, so the first variant keeps its own P. only on
        // ProductId.
        String sortColumn = sortedWithJobOrder ? "OrderSequence ASC, P.ProductId ASC" : "ProductId ASC";
        String sql;
        if (query.feature.equals("AtWork")) {
            sql = "SELECT P.* FROM Product P WHERE P.ParentId = '" + parentId + "'";
            sql = this.appendStatusFilterToQuery(query, sql);
            sql = this.excludeScannedProducts(parentId, sql);
            sql = sql + " ORDER BY P.TI_Flags ASC, P." + sortColumn;
        } else {
            // The AtHome query ignores the status filter and the scan exclusion and does not sort
            // by TI_Flags.
            sql = "SELECT * FROM ProductAtHome WHERE ParentId = " + parentId + " ORDER BY " + (sortedWithJobOrder ? "OrderSequence" : "ProductId") + " ASC";
        }

        return sql;
    }

    /**
     * Loads AtWork places whose PlaceId is in mappedIds, without children; no ORDER BY, so the
     * input order is not kept.
     */
    public List getPlacesByIds(List mappedIds) {
        List places = new ArrayList();
        String whereClause = SqlUtils.inClausePlaceholders("PlaceId", mappedIds.size());
        String[] whereArgs = SqlUtils.listToStringArray(mappedIds);
        Cursor cursor = null;

        try {
            cursor = this.database.query("Place", (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PlaceItem place = this.cursorToPlace(cursor, new PlanningFilter("AtWork", false));
                    places.add(place);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return places;
    }

    /**
     * True when the ids are equal or any level check links them. Checks run TRIP, PLACE, JOB,
     * PRODUCT and stop at the first true, and each check reads the database.
     */
    public boolean isPlanningRelated(long parentId, long id) {
        if (this.isRelatedAtLevel(parentId, id, PlanningLevel.TRIP)) {
            return true;
        } else if (this.isRelatedAtLevel(parentId, id, PlanningLevel.PLACE)) {
            return true;
        } else if (this.isRelatedAtLevel(parentId, id, PlanningLevel.JOB)) {
            return true;
        } else {
            return this.isRelatedAtLevel(parentId, id, PlanningLevel.PRODUCT);
        }
    }

    /**
     * Sets ReadOnly to 1 or 0 and stamps LastUpdate on the AtWork row for the level; Trip has no
     * ReadOnly column.
     */
    public void setReadOnly(PlanningLevel nextLevel, Long nextId, boolean readOnly) {
        LabelPair labelPair = this.getAtWorkTable(nextLevel);
        String tableName = labelPair.getTableName();
        String idColumn = labelPair.getKeyColumn();
        ContentValues cv = new ContentValues();
        if (readOnly) {
            cv.put("ReadOnly", 1);
        } else {
            cv.put("ReadOnly", 0);
        }

        cv.put("LastUpdate", System.currentTimeMillis());
        String whereClause = idColumn + " = ?";
        String[] whereArgs = new String[]{String.valueOf(nextId)};
        this.database.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * Splits the place's jobs into those with TI_Flags of 0 or less and the rest, sorts each group
     * with sortJobs and returns the first group ahead of the second. TI_Flags 0, 2, 0 put both 0
     * jobs first, then the 2 job.
     */
    public final List getJobsOfPlace(PlaceItem place, PlanningFilter query) {
        if (place == null) {
            return Collections.emptyList();
        } else {
            List jobs = this.getJobsOfParent(place.getPlanningId(), query);
            if (jobs == null) {
                return Collections.emptyList();
            } else {
                List nonCertain = new ArrayList();
                List certain = new ArrayList();
                List sorted = new ArrayList();
                Iterator iterator = jobs.iterator();

                while (iterator.hasNext()) {
                    Job job = (Job) iterator.next();
                    // Negative flags join the 0 group, so only positive TI_Flags count for the
                    // second group.
                    if (job.getTiFlags() <= 0) {
                        nonCertain.add(job);
                    } else {
                        certain.add(job);
                    }
                }

                // Each group picks its comparator on its own, so one group can be sorted by id
                // while the other is sorted by order.
                sorted.addAll(this.sortJobs(nonCertain));
                sorted.addAll(this.sortJobs(certain));
                return sorted;
            }
        }
    }

    /**
     * Equal ids always relate. TRIP asks isPlaceChildOf with parentId as the place and id as the
     * expected parent; PLACE always answers false; JOB tests whether job id has parentId as
     * ParentID; PRODUCT also accepts parentId as the product's grandparent through its job. Any
     * other level is logged and answers false.
     */
    public final boolean isRelatedAtLevel(long parentId, long id, PlanningLevel planningLevel) {
        if (parentId == id) {
            return true;
        } else {
            switch (planningLevel) {
                case TRIP:
                    return this.isPlaceChildOf(parentId, id);
                case PLACE:
                    return false;
                case JOB:
                    return this.isJobParentOf(id, parentId);
                case PRODUCT:
                    return this.isProductParentOf(id, parentId);
                default:
                    Log.e("DatabaseHelperPlanning", "Planning Level we don't handle: " + planningLevel);
                    return false;
            }
        }
    }

    /**
     * Same check as isJobParentOf, but any exception is logged and answers false instead of
     * propagating; isProductParentOf uses it for the grandparent step.
     */
    public final boolean isJobParentOfSafe(long jobId, long testParentId) {
        boolean result = false;

        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            String table = "Job";
            builder.setTables(table);
            String whereClause = "JobId = '" + jobId + "'";
            builder.appendWhere(whereClause);
            String[] projection = new String[]{"ParentID"};
            Cursor cursor = builder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                int parentIdIndex = cursor.getColumnIndex("ParentID");
                long parentId = cursor.getLong(parentIdIndex);
                if (parentId == testParentId) {
                    result = true;
                }
            }

            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("DatabaseHelperPlanning", Log.getStackTraceString(e));
        }

        return result;
    }

    /**
     * Same two-group ordering as getJobsOfPlace, applied to the trip's places with sortPlaces.
     */
    public final List getPlacesOfTrip(Trip trip, PlanningFilter query) {
        if (trip == null) {
            return Collections.emptyList();
        } else {
            List places = this.getPlacesForParent(trip.getId(), query);
            if (places == null) {
                return Collections.emptyList();
            } else {
                List nonCertain = new ArrayList();
                List certain = new ArrayList();
                List sorted = new ArrayList();
                Iterator iterator = places.iterator();

                while (iterator.hasNext()) {
                    PlaceItem place = (PlaceItem) iterator.next();
                    if (place.getTiFlags() <= 0) {
                        nonCertain.add(place);
                    } else {
                        certain.add(place);
                    }
                }

                sorted.addAll(this.sortPlaces(nonCertain));
                sorted.addAll(this.sortPlaces(certain));
                return sorted;
            }
        }
    }

    /**
     * True when the AtWork job exists and its ParentID equals testParentId.
     */
    public final boolean isJobParentOf(long jobId, long testParentId) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String table = "Job";
        builder.setTables(table);
        String whereClause = "JobId = '" + jobId + "'";
        builder.appendWhere(whereClause);
        String[] projection = new String[]{"ParentID"};
        Cursor cursor = builder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
        boolean isParent = false;
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int parentIdIndex = cursor.getColumnIndex("ParentID");
            long parentId = cursor.getLong(parentIdIndex);
            if (parentId == testParentId) {
                isParent = true;
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return isParent;
    }

    /**
     * True when the AtWork row's SignaturePresence holds any bit, so either the signature bit or
     * the customer-not-present bit counts; a row that does not exist gives false.
     */
    public boolean hasSignature(PlanningLevel nextLevel, Long nextId) {
        LabelPair labelPair = this.getAtWorkTable(nextLevel);
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(labelPair.getTableName());
        String idColumn = labelPair.getKeyColumn();
        String whereClause = idColumn + " = '" + nextId + "'";
        queryBuilder.appendWhere(whereClause);
        String[] projection = new String[]{"SignaturePresence"};

        Cursor cursor = null;
        try {
            cursor = queryBuilder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToNext();
                int columnIndex = cursor.getColumnIndex("SignaturePresence");
                long SignaturePresence = cursor.getLong(columnIndex);
                // Any non-zero mask counts; a mask of 2 alone, customer not present without a
                // signature, also returns true.
                if (0L != SignaturePresence) {
                    return true;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return false;
    }

    /**
     * Same two-group ordering as getJobsOfPlace, applied to the job's products with sortProducts.
     */
    public final List getProductsOfJob(Job job, PlanningFilter query) {
        if (job == null) {
            return Collections.emptyList();
        } else {
            List products = this.getProductsOfJobQuery(job.getPlanningId(), query);
            if (products == null) {
                return Collections.emptyList();
            } else {
                List nonCertain = new ArrayList();
                List certain = new ArrayList();
                List sorted = new ArrayList();
                Iterator iterator = products.iterator();

                while (iterator.hasNext()) {
                    ProductItem product = (ProductItem) iterator.next();
                    if (product.getTiFlags() <= 0) {
                        nonCertain.add(product);
                    } else {
                        certain.add(product);
                    }
                }

                sorted.addAll(this.sortProducts(nonCertain));
                sorted.addAll(this.sortProducts(certain));
                return sorted;
            }
        }
    }

    /**
     * Logs a product whose name is null or empty at the critical send-immediately level; a named
     * product produces no log.
     */
    public final void logMissingProductName(ProductItem p) {
        String productName = p.getDisplayText();
        if (productName == null) {
            LogType logType = LogType.FLEX;
            LogLevel level = LogLevel.LOGLEVEL_CRITICAL_SEND_IMMEDIATELY;
            String msg = "The productname for product " + p.getPlanningId() + " is null";
            LogUtility.log(level, logType, msg);
        } else if (productName.isEmpty()) {
            LogType logType = LogType.FLEX;
            LogLevel level = LogLevel.LOGLEVEL_CRITICAL_SEND_IMMEDIATELY;
            String msg = "The productname for product " + p.getPlanningId() + " is empty";
            LogUtility.log(level, logType, msg);
        }

    }

    /**
     * Empties the four AtHome tables in one transaction, so either all are cleared or none; the
     * tables and columns remain.
     */
    public void clearAtHomeTables() {
        this.database.beginTransaction();

        try {
            String sql_trip = "DELETE FROM TripAtHome";
            this.database.execSQL(sql_trip);
            String sql_place = "DELETE FROM PlaceAtHome";
            this.database.execSQL(sql_place);
            String sql_job = "DELETE FROM JobAtHome";
            this.database.execSQL(sql_job);
            String sql_product = "DELETE FROM ProductAtHome";
            this.database.execSQL(sql_product);
            // Without this call endTransaction rolls back every delete.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Products hanging directly under a place, read with the job-product query against the place
     * id and grouped by TI_Flags as in getJobsOfPlace, then sorted with sortProductsByOrder.
     */
    public final List getProductsOfPlace(PlaceItem place, PlanningFilter query) {
        if (place == null) {
            return Collections.emptyList();
        } else {
            List products = this.getProductsOfJobQuery(place.getPlanningId(), query);
            if (products == null) {
                return Collections.emptyList();
            } else {
                List nonCertain = new ArrayList();
                List certain = new ArrayList();
                List sorted = new ArrayList();
                Iterator iterator = products.iterator();

                while (iterator.hasNext()) {
                    ProductItem product = (ProductItem) iterator.next();
                    if (product.getTiFlags() <= 0) {
                        nonCertain.add(product);
                    } else {
                        certain.add(product);
                    }
                }

                sorted.addAll(this.sortProductsByOrder(nonCertain));
                sorted.addAll(this.sortProductsByOrder(certain));
                return sorted;
            }
        }
    }

    /**
     * Sends a message to the PLAN log type at the given level.
     */
    public final void logPlanning(LogLevel level, String message) {
        LogType logType = LogType.PLAN;
        LogUtility.log(level, logType, message);
    }

    /**
     * Empties the four AtWork tables in one transaction; inside performPlanningChanges this
     * transaction nests in the outer one, so an outer rollback restores the rows.
     */
    public void clearPlanningTables() {
        this.database.beginTransaction();

        try {
            String tripTable = "Trip";
            String deleteTrip = "DELETE FROM " + tripTable;
            this.database.execSQL(deleteTrip);
            String placeTable = "Place";
            String deletePlace = "DELETE FROM " + placeTable;
            this.database.execSQL(deletePlace);
            String jobTable = "Job";
            String deleteJob = "DELETE FROM " + jobTable;
            this.database.execSQL(deleteJob);
            String productTable = "Product";
            String deleteProduct = "DELETE FROM " + productTable;
            this.database.execSQL(deleteProduct);
            this.database.setTransactionSuccessful();
            LogLevel level = LogLevel.LOGLEVEL_NORMAL;
            String msg = "cleanPlanningDatabase";
            this.logPlanning(level, msg);
        } finally {
            this.database.endTransaction();
        }

    }

    /**
     * Table and key column for the level, always from the AtWork set.
     */
    public final LabelPair getAtWorkTable(PlanningLevel planningLevel) {
        return this.getTableAndKeyColumn(planningLevel, "AtWork");
    }

    /**
     * Builds one PLAN log line: the prefix, then the server id with any external id, or the mobile
     * id marked DriverCreated, or No Id available, then status and parentId. A null item prints
     * the id argument instead. Create with row 12 for a PLACE with server id 5001, external id A7,
     * status NOT_STARTED and parent 300 gives Create:12, PLACE - Id: 5001 (A7) - NOT_STARTED -
     * parentId: 300, then the origin when set.
     */
    public final void logPlanningChange(String location, PlanningDbOperation dbOperation, PlanningLevel planningLevel, PlanningItemBase item,
                                        PlanningChangeOrigin origin, long rowId, long id) {
        StringBuilder sb = this.buildLogPrefix(dbOperation, planningLevel, rowId);
        if (item != null) {
            if (0L != item.getServerPlanningId()) {
                sb.append(" - Id: ");
                sb.append(item.getServerPlanningId());
                if (item.getExternalId() != null && !item.getExternalId().isEmpty()) {
                    sb.append(" (");
                    sb.append(item.getExternalId());
                    sb.append(")");
                }
            } else if (0L != item.getMobilePlanningId()) {
                sb.append(" - Id: ");
                sb.append(item.getMobilePlanningId());
                sb.append(" (DriverCreated)");
            } else {
                sb.append(" - No Id available");
            }

            sb.append(" - ");
            sb.append(item.getExternalStatus() == PlanningStatus.UNKNOWN ? "StatusNotSet" : item.getExternalStatus().name());
            sb.append(" - parentId: ");
            sb.append(item.getParentId());
        } else {
            sb.append(" - Id: ");
            sb.append(id);
        }

        if (origin != null) {
            sb.append(" - ");
            sb.append(origin.name());
        }

        if (location != null && location.equals("AtHome")) {
            sb.append(" - AtHome");
        }

        LogType logType = LogType.PLAN;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, logType, sb.toString());
    }

    public void clearOutOfRangeStates() {
        this.database.execSQL("DELETE FROM PLANNINGSTATE_OUTOFRANGE");
    }

    /**
     * Returns the PlanningConfig text of the AtWork place, or null when the place does not exist
     * or the column is NULL.
     */
    public String getPlanningConfigOfPlace(long placeId) {
        Cursor cursor = null;
        String string = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String[] columns = new String[]{"PlanningConfig"};
            String selection = "PlaceId = ?";
            String[] selectionArgs = new String[]{String.valueOf(placeId)};
            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, (String) null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("PlanningConfig");
                string = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return string;
    }

    /**
     * Updates by server id, then by mobile id if no row changed, and inserts only when both miss.
     * Because the values carry no TripId, an update never changes a row's key. A trip saved under
     * mobile id 42 and later sent with server id 900 and mobile id 42 misses on 900, matches on 42
     * and is updated in place.
     */
    public final void upsertTrip(String tableName, ContentValues cv, Trip trip, String location, PlanningChangeOrigin origin) {
        int result = this.database.update(tableName, cv, "TripId=?", new String[]{"" + trip.getServerPlanningId()});
        // The second try finds rows that were inserted under their mobile id before the server id
        // was known.
        if (result == 0) {
            result = this.database.update(tableName, cv, "TripId=?", new String[]{"" + trip.getMobilePlanningId()});
        }

        // The insert key is the server id when it is non-zero, else the mobile id; the key is put
        // into the same values object the updates used.
        if (result == 0) {
            long rowId;
            if (0L != trip.getServerPlanningId()) {
                cv.put("TripId", trip.getServerPlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            } else {
                cv.put("TripId", trip.getMobilePlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            }

            this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.TRIP, trip, origin, rowId, 0L);
        } else {
            this.logPlanningChange(location, PlanningDbOperation.Update, PlanningLevel.TRIP, trip, origin, (long) result, 0L);
        }
    }

    /**
     * Clears ReadOnly on every row of the AtWork Place, Job and Product tables and stamps
     * LastUpdate on all of them.
     */
    public void resetReadOnlyFlags() {
        String[] whereArgs = null;
        ContentValues cv = new ContentValues();
        cv.put("ReadOnly", 0);
        cv.put("LastUpdate", System.currentTimeMillis());
        this.database.update("Place", cv, (String) null, whereArgs);
        this.database.update("Job", cv, (String) null, whereArgs);
        this.database.update("Product", cv, (String) null, whereArgs);
    }

    /**
     * Returns both planning ids of an AtWork item packed into a TimeRange: start holds
     * MobilePlanningId and end holds ServerPlanningId.
     */
    public TimeRange getPlanningIds(PlanningLevel nextLevel, Long nextId) {
        TimeRange timeRange = new TimeRange();
        LabelPair labelPair = this.getAtWorkTable(nextLevel);
        // NONE yields an empty table name, so the range is returned as constructed, as it is when
        // no row matches.
        if (labelPair.getTableName() != null && !labelPair.getTableName().trim().equals("")) {
            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(labelPair.getTableName());
            String whereClause = labelPair.getKeyColumn() + " = '" + nextId + "'";
            queryBuilder.appendWhere(whereClause);
            String[] projection = new String[]{"MobilePlanningId", "ServerPlanningId"};

            Cursor cursor = null;
            try {
                cursor = queryBuilder.query(this.database, projection, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToNext();
                    int mobileIdIndex = cursor.getColumnIndex("MobilePlanningId");
                    timeRange.setStart(cursor.getLong(mobileIdIndex));
                    int serverIdIndex = cursor.getColumnIndex("ServerPlanningId");
                    timeRange.setEnd(cursor.getLong(serverIdIndex));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return timeRange;
    }

    /**
     * Job version of upsertTrip: update by server id, then by mobile id, then insert keyed by the
     * server id or, when that is 0, the mobile id.
     */
    public final void upsertJob(String tableName, ContentValues cv, Job job, String location, PlanningChangeOrigin origin) {
        int result = this.database.update(tableName, cv, "JobId=?", new String[]{"" + job.getServerPlanningId()});
        if (result == 0) {
            result = this.database.update(tableName, cv, "JobId=?", new String[]{"" + job.getMobilePlanningId()});
        }

        if (result == 0) {
            long rowId;
            if (0L != job.getServerPlanningId()) {
                cv.put("JobId", job.getServerPlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            } else {
                cv.put("JobId", job.getMobilePlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            }

            this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.JOB, job, origin, rowId, 0L);
        } else {
            this.logPlanningChange(location, PlanningDbOperation.Update, PlanningLevel.JOB, job, origin, (long) result, 0L);
        }
    }

    /**
     * Runs once from setDatabase; FINISHED_NOT_CERTAIN goes back to STARTED and the two temporary
     * started statuses go back to NOT_STARTED and PAUSED. Only Place rows are touched, so other
     * levels keep any such status.
     */
    public final void clearTemporaryStates() {
        this.resetStatus(PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED, PlanningStatus.NOT_STARTED);
        this.resetStatus(PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED, PlanningStatus.PAUSED);
        this.resetStatus(PlanningStatus.FINISHED_NOT_CERTAIN, PlanningStatus.STARTED);
    }

    /**
     * Loads one AtWork item of the given level by its server or mobile planning id, as chosen by
     * the source type, without children. Returns null when no row matches or the level has no
     * table.
     */
    public PlanningItemBase getPlanningItemById(long id, SourceType from, PlanningLevel planningLevel) {
        PlanningItemBase planningItemBase = null;
        String location = "AtWork";
        String tableName = this.getItemTable(planningLevel, location);
        Cursor cursor = null;
        if (tableName != null) {
            // Only SERVER selects the server id column; every other source type matches on the
            // mobile id.
            String idColumn = from == SourceType.SERVER ? "ServerPlanningId" : "MobilePlanningId";
            String whereClause = idColumn + " = ?";
            String[] whereArgs = new String[]{String.valueOf(id)};

            try {
                cursor = this.database.query(tableName, (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
                // Only the first matching row is mapped.
                if (cursor.moveToFirst()) {
                    PlanningFilter query = new PlanningFilter(location, false);
                    switch (planningLevel) {
                        case TRIP:
                            planningItemBase = this.cursorToTrip(cursor, query);
                            break;
                        case PLACE:
                            planningItemBase = this.cursorToPlace(cursor, query);
                            break;
                        case JOB:
                            planningItemBase = this.cursorToJob(cursor, query);
                            break;
                        case PRODUCT:
                            planningItemBase = this.cursorToProduct(cursor);
                            break;
                        case NONE:
                        default:
                            Log.e("DatabaseHelperPlanning", "getPlanningItemById-Planning Level we don't handle: " + planningLevel);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return planningItemBase;
    }

    /**
     * Place version of upsertTrip, keyed by PlaceId.
     */
    public final void upsertPlace(String tableName, ContentValues cv, PlaceItem place, String location, PlanningChangeOrigin origin) {
        int result = this.database.update(tableName, cv, "PlaceId=?", new String[]{"" + place.getServerPlanningId()});
        if (result == 0) {
            result = this.database.update(tableName, cv, "PlaceId=?", new String[]{"" + place.getMobilePlanningId()});
        }

        if (result == 0) {
            long rowId;
            // When neither id exists, the item is logged and the insert is still attempted without
            // a PlaceId value.
            if (place.hasServerPlanningId()) {
                cv.put("PlaceId", place.getServerPlanningId());
            } else if (place.hasMobilePlanningId()) {
                cv.put("PlaceId", place.getMobilePlanningId());
            } else {
                String msg = "DatabaseHelperPlanning cleanDB = false; insertPlaceData() both serverPlanningId and mobilePlanningId are 0. " + place.toString();
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, msg, LogType.FLEX);
            }

            rowId = this.database.insert(tableName, (String) null, cv);
            this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.PLACE, place, origin, rowId, 0L);
        } else {
            this.logPlanningChange(location, PlanningDbOperation.Update, PlanningLevel.PLACE, place, origin, (long) result, 0L);
        }
    }

    /**
     * Collects the ids of places in the from status only for the log, then moves all of them to
     * the to status with a new status time and LastUpdate.
     */
    public final void resetStatus(PlanningStatus from, PlanningStatus to) {
        String[] whereArgs = new String[]{String.valueOf(from.getCode())};
        List placeIds = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = this.database.query("Place", new String[]{"PlaceId"}, "ExternalStatus = ?", whereArgs, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("PlaceId");
                    long placeId = cursor.getLong(columnIndex);
                    placeIds.add(placeId);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        ContentValues cv = new ContentValues();
        cv.put("ExternalStatus", to.getCode());
        cv.put("ExternalStatusTime", TimeUtility.getSecondsSince2000Synced());
        cv.put("LastUpdate", System.currentTimeMillis());
        int count = this.database.update("Place", cv, "ExternalStatus = ?", whereArgs);
        // The select and the update are separate statements, so the logged ids and the count come
        // from two reads of the table.
        String placeIdString = placeIds.isEmpty() ? "" : TextUtility.joinWithSeparator(placeIds, ", ");
        String msg = "clearTemporaryStates: " + from + " -> " + to + ": " + count + " (place ids: " + placeIdString + ")";
        this.logPlanning(LogLevel.LOGLEVEL_NORMAL, msg);
    }

    /**
     * Returns null for NONE, whereas getTableAndKeyColumn returns empty strings; callers here test
     * for null.
     */
    public final String getItemTable(PlanningLevel planningLevel, String location) {
        String tableName;
        switch (planningLevel) {
            case TRIP:
                tableName = this.getTripTableName(location);
                break;
            case PLACE:
                tableName = this.getPlaceTableName(location);
                break;
            case JOB:
                tableName = this.getJobTableName(location);
                break;
            case PRODUCT:
                tableName = this.getProductTableName(location);
                break;
            case NONE:
            default:
                tableName = null;
                Log.e("DatabaseHelperPlanning", "getPlanningItemTable-Planning Level we don't handle: " + planningLevel);
        }

        return tableName;
    }

    /**
     * Product version of upsertTrip, keyed by ProductId.
     */
    public final void upsertProduct(String tableName, ContentValues cv, ProductItem product, String location, PlanningChangeOrigin origin) {
        int result = this.database.update(tableName, cv, "ProductId=?", new String[]{"" + product.getServerPlanningId()});
        if (result == 0) {
            result = this.database.update(tableName, cv, "ProductId=?", new String[]{"" + product.getMobilePlanningId()});
        }

        if (result == 0) {
            long rowId;
            if (product.getServerPlanningId() != 0L) {
                cv.put("ProductId", product.getServerPlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            } else {
                cv.put("ProductId", product.getMobilePlanningId());
                rowId = this.database.insert(tableName, (String) null, cv);
            }

            this.logPlanningChange(location, PlanningDbOperation.Create, PlanningLevel.PRODUCT, product, origin, rowId, 0L);
        } else {
            this.logPlanningChange(location, PlanningDbOperation.Update, PlanningLevel.PRODUCT, product, origin, (long) result, 0L);
        }
    }

    /**
     * Creates the AtWork and AtHome tables when they do not exist; existing tables are left as
     * they are, so a column added here does not reach an older database unless its tables are
     * dropped and rebuilt, as the recreate methods do. The AtHome place and job tables lack
     * LastUpdate and the AtWork-only columns, which the mappers follow. The same statements appear
     * in recreateAtHomeTables and recreatePlanningTables, so a column change has to be made in all
     * of them.
     */
    public void createTables(SQLiteDatabase database) {
        String sql = "CREATE TABLE IF NOT EXISTS Trip (TripId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution INTEGER DEFAULT 0, " + "Status VARCHAR, " + "EndExecution INTEGER DEFAULT 0, " + "Name VARCHAR, " + "Comment VARCHAR, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "StartActionId BIGINT DEFAULT -1, " + "EndActionId BIGINT DEFAULT -1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Place (PlaceId BIGINT PRIMARY KEY NOT NULL, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution VARCHAR, " + "Status VARCHAR, " + "EndExecution VARCHAR, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "PlannedActionId INTEGER, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "Longitude INTEGER, " + "Latitude INTEGER, " + "DriverId BIGINT DEFAULT -1, " + "plannedActionName VARCHAR DEFAULT "
                + "na" + ", " + "ShownToUser INTEGER DEFAULT 0, " + "RouteId BIGINT DEFAULT 0, " + "RouteLinkParameter INTEGER DEFAULT 1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0, " + "QuestionPathCompleted INTEGER DEFAULT 0, " + "MaxDuration INTEGER DEFAULT 0, " + "PreviousStatus TINYINT DEFAULT -1, " + "StatusQp INTEGER DEFAULT 0 );";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Job (JobId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Product (ProductId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "Type INTEGER DEFAULT -1, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TripAtHome (TripId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution INTEGER DEFAULT 0, " + "Status VARCHAR, " + "EndExecution INTEGER DEFAULT 0, " + "Name VARCHAR, " + "Comment VARCHAR, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0 );";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS PlaceAtHome (PlaceId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution VARCHAR, " + "Status VARCHAR, " + "EndExecution VARCHAR, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "PlannedActionId INTEGER, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "Longitude INTEGER, " + "Latitude INTEGER, " + "DriverId BIGINT DEFAULT -1, " + "plannedActionName VARCHAR DEFAULT "
                + "na" + ", " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "PreviousStatus TINYINT DEFAULT -1, " + "StatusQp INTEGER DEFAULT 0 );";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS JobAtHome (JobId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR);";
        database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS ProductAtHome (ProductId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "Type INTEGER DEFAULT -1, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0 );";
        database.execSQL(sql);
        LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
        String msg = "createTables";
        this.logPlanning(logLevel, msg);
    }

    /**
     * Maps a level and location to a table and key column; NONE or any other level gives empty
     * strings and a debug log.
     */
    public final LabelPair getTableAndKeyColumn(PlanningLevel planningLevel, String location) {
        String tableName = "";
        String idColumn = "";
        switch (planningLevel) {
            case TRIP:
                tableName = location.equals("AtHome") ? "TripAtHome" : "Trip";
                idColumn = "TripId";
                break;
            case PLACE:
                tableName = location.equals("AtHome") ? "PlaceAtHome" : "Place";
                idColumn = "PlaceId";
                break;
            case JOB:
                tableName = location.equals("AtHome") ? "JobAtHome" : "Job";
                idColumn = "JobId";
                break;
            case PRODUCT:
                tableName = location.equals("AtHome") ? "ProductAtHome" : "Product";
                idColumn = "ProductId";
                break;
            case NONE:
            default:
                Log.d("DatabaseHelperPlanning", "table is null");
        }

        return new LabelPair(tableName, idColumn);
    }

    // no order sequence set and TI flags other than 2: the list falls back to id ordering
    public final boolean isEmptyPlanningItem(PlanningItemBase pi) {
        // Order 0 with TI_Flags 0 counts as empty; order 0 with TI_Flags 2, or any non-zero order,
        // does not.
        return pi.getOrderId() == 0 && pi.getTiFlags() != 2;
    }

    /**
     * Deletes one AtWork row by key and leaves its children alone. The log line carries the id
     * because no item is passed.
     */
    public final int deletePlanningItem(long planningId, PlanningLevel planningLevel, PlanningChangeOrigin origin) {
        int rowAffected = -1;
        String table = null;
        String idColumn = null;
        // -1 is rejected as an id, so the method returns -1 without touching the database.
        if (planningId != -1L) {
            switch (planningLevel) {
                case TRIP:
                    table = "Trip";
                    idColumn = "TripId";
                    break;
                case PLACE:
                    table = "Place";
                    idColumn = "PlaceId";
                    break;
                case JOB:
                    table = "Job";
                    idColumn = "JobId";
                    break;
                case PRODUCT:
                    table = "Product";
                    idColumn = "ProductId";
                    break;
                case NONE:
                default:
                    Log.d("DatabaseHelperPlanning", "table is null");
            }
        }

        if (table != null) {
            String msg = "planning id to delete: " + planningId + " level:" + table;
            Log.d("DatabaseHelperPlanning", msg);
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, msg);
        }
        // Returns -1 for an unhandled level; otherwise the count of rows deleted, 0 when the row
        // does not exist.
        if (table != null) {
            String whereClause = idColumn + " =?";
            String whereArgs[] = {String.valueOf(planningId)};
            rowAffected = this.database.delete(table, whereClause, whereArgs);
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, planningLevel, (PlanningItemBase) null, origin, (long) rowAffected, planningId);
        }
        Log.d("DatabaseHelperPlanning", "Rows deleted:" + rowAffected);
        return rowAffected;
    }

    /**
     * Loads one product by key from Product or ProductAtHome, or null when none matches.
     */
    public ProductItem getProductById(long id, String location) {
        ProductItem productItem = null;

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.database;
            String table = getProductTableName(location);
            String[] columns = null;
            String selection = "ProductId = ?";
            String[] selectionArgs = new String[]{String.valueOf(id)};
            String orderBy = null;
            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy);

            if (cursor != null && cursor.moveToNext()) {
                productItem = this.cursorToProduct(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return productItem;
    }

    /**
     * Runs applyPlanningChanges for AtWork inside one transaction, with the group's planning route
     * as origin.
     */
    public boolean performPlanningChanges(PlanningGroup planningGroup) {
        boolean result = false;
        this.database.beginTransaction();

        try {
            // Any exception is logged, the whole load, including any table clearing, is rolled
            // back, and false is returned.
            this.applyPlanningChanges(planningGroup, "AtWork", planningGroup.getPlanningRoute());
            this.database.setTransactionSuccessful();
            result = true;
        } catch (Exception e) {
            LogUtility.logException("DatabaseHelperPlanning", LogType.PLAN, "Exception during performPlanningChanges", e);
            result = false;
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    /**
     * Sends a delete to the method for the level: trips, places and jobs take their children with
     * them, a product is deleted alone. Unhandled levels return 0, and the result sums the rows
     * removed at all levels.
     */
    public int deletePlanningCascaded(long planningId, PlanningLevel planningLevel, PlanningChangeOrigin firstReason) {
        int rowsDeleted = 0;
        String msg = "planning id to cascade delete: " + planningId + " level:" + planningLevel;
        Log.d("DatabaseHelperPlanning", msg);
        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, msg);
        switch (planningLevel) {
            case TRIP:
                rowsDeleted = this.deleteTripCascaded(planningId, firstReason);
                break;
            case PLACE:
                rowsDeleted = this.deletePlaceCascaded(planningId, firstReason);
                break;
            case JOB:
                rowsDeleted = this.deleteJobCascaded(planningId, firstReason);
                break;
            case PRODUCT:
                rowsDeleted = this.deletePlanningItem(planningId, planningLevel, firstReason);
                break;
            default:
                rowsDeleted = 0;
                break;
        }
        Log.d("DatabaseHelperPlanning", "Rows deleted: " + rowsDeleted);
        return rowsDeleted;
    }

    /**
     * Maps a product row; the Type column becomes the line index.
     */
    public final ProductItem cursorToProduct(Cursor cursor) {
        ProductItem product = new ProductItem();
        this.fillPlanningFields(product, cursor);
        product.setParentId(cursor.getLong(cursor.getColumnIndex("ParentID")));
        product.setPlanningId(cursor.getLong(cursor.getColumnIndex("ProductId")));
        product.setReadOnly(cursor.getInt(cursor.getColumnIndex("ReadOnly")));
        product.setLineIndex(cursor.getInt(cursor.getColumnIndex("Type")));
        return product;
    }

    /**
     * True when parentId is the product's ParentID or, when that ParentID is a job, that job's
     * ParentID; product 900 under job 50 under place 300 answers true for 50 and for 300.
     */
    public final boolean isProductParentOf(long id, long parentId) {
        boolean result = false;
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        String table = "Product";
        builder.setTables(table);
        String whereClause = "ProductId = '" + id + "'";
        builder.appendWhere(whereClause);
        String[] projection = new String[]{"ParentID"};
        Cursor cursor = builder.query(this.database, projection, (String) null, (String[]) null, (String) null, (String) null, (String) null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            int parentIdIndex = cursor.getColumnIndex("ParentID");
            long potentialParentId = cursor.getLong(parentIdIndex);
            if (potentialParentId == parentId) {
                result = true;
            } else {
                // the direct parent may be a job: check that job's parent
                result = this.isJobParentOfSafe(potentialParentId, parentId);
            }
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * Deletes the job's products, then the job. A SQLiteException is logged and the counts reached
     * so far are returned; no transaction is opened here, so rows deleted before the failure stay
     * deleted unless the caller has one open. The result is product rows plus job rows; 3 products
     * and the job give 4.
     */
    public final int deleteJobCascaded(long jobId, PlanningChangeOrigin firstReason) {
        int result = 0;
        int productResult = 0;
        int jobResult = 0;

        try {
            productResult = this.database.delete("Product", "ParentID=?", new String[]{String.valueOf(jobId)});
            // The item carries only the parent id, so the log line shows whose products were
            // deleted.
            ProductItem product = new ProductItem();
            product.setParentId(jobId);
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, PlanningLevel.PRODUCT, product, firstReason, (long) productResult, -1L);
            jobResult = this.database.delete("Job", "JobId=?", new String[]{String.valueOf(jobId)});
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, PlanningLevel.JOB, (PlanningItemBase) null, firstReason, (long) jobResult, jobId);
        } catch (SQLiteException sqe) {
            Log.e("DatabaseHelperPlanning", "Exception while deleting job", sqe);
            String msg = "deletePlanningCascadedForJob on job " + jobId + " (not resetting) - " + Log.getStackTraceString(sqe);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, msg);
        }

        result = productResult;
        String msg = "For Job Id = " + jobId + ", Product rows deleted: " + productResult + ", Job rows deleted: " + jobResult;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, msg);
        return result + jobResult;
    }

    /**
     * The first pass sorts by order sequence; one empty product drops the list and
     * getProductsFallback reads again sorted by ProductId. Missing names are logged only for
     * products kept in the result.
     */
    public List getProductsOfJobQuery(long jobId, PlanningFilter q) {
        List list = new ArrayList();
        // The flag first serves as sortedWithJobOrder for the query and then marks whether the
        // ordered pass held.
        boolean idFilter = true;
        String query = this.buildProductQuery(jobId, q, idFilter);
        Cursor cursor = null;

        try {
            cursor = this.database.rawQuery(query, (String[]) null);
            if (cursor != null && cursor.getCount() > 0) {
                idFilter = true;

                while (cursor.moveToNext()) {
                    ProductItem product = this.cursorToProduct(cursor);
                    if (this.isEmptyPlanningItem(product)) {
                        idFilter = false;
                        break;
                    }

                    this.logMissingProductName(product);
                    list.add(product);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // The flag is now false, so the fallback builds the ProductId-sorted query.
        if (!idFilter) {
            list.clear();
            list = this.getProductsFallback(jobId, q, idFilter);
        }

        return list;
    }

    /**
     * Drops and rebuilds the four AtHome tables, losing all their rows; the statements run one by
     * one outside any transaction.
     */
    public void recreateAtHomeTables() {
        this.database.execSQL("DROP TABLE IF EXISTS TripAtHome");
        this.database.execSQL("DROP TABLE IF EXISTS PlaceAtHome");
        this.database.execSQL("DROP TABLE IF EXISTS JobAtHome");
        this.database.execSQL("DROP TABLE IF EXISTS ProductAtHome");
        String sql = "CREATE TABLE IF NOT EXISTS TripAtHome (TripId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution INTEGER DEFAULT 0, " + "Status VARCHAR, " + "EndExecution INTEGER DEFAULT 0, " + "Name VARCHAR, " + "Comment VARCHAR, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0 );";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS PlaceAtHome (PlaceId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution VARCHAR, " + "Status VARCHAR, " + "EndExecution VARCHAR, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "PlannedActionId INTEGER, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "Longitude INTEGER, " + "Latitude INTEGER, " + "DriverId BIGINT DEFAULT -1, " + "plannedActionName VARCHAR DEFAULT "
                + "na" + ", " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "PreviousStatus TINYINT DEFAULT -1, " + "StatusQp INTEGER DEFAULT 0 );";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS JobAtHome (JobId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR);";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS ProductAtHome (ProductId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "Type INTEGER DEFAULT -1, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0 );";
        this.database.execSQL(sql);
    }

    /**
     * Deletes every job under the place through deleteJobCascaded, then products directly under
     * the place, then the place. A place with 2 jobs of 3 products each returns 8 for the jobs, 0
     * direct products and 1 place, 9 in total. As with jobs, an SQLiteException stops the work and
     * keeps the counts reached.
     */
    public final int deletePlaceCascaded(long placeId, PlanningChangeOrigin firstReason) {
        int result = 0;
        int jobResult = 0;
        int productResult = 0;
        int placeResult = 0;

        try {
            boolean canRecover = true;
            PlanningFilter q = new PlanningFilter("AtWork", canRecover);
            List jobs = this.getJobsOfParent(placeId, q);
            if (jobs != null && !jobs.isEmpty()) {
                Iterator iterator = jobs.iterator();

                while (iterator.hasNext()) {
                    Job job = (Job) iterator.next();
                    jobResult += this.deleteJobCascaded(job.getPlanningId(), firstReason);
                }
            }

            // These are the products that cursorToPlace loads for a place without jobs.
            productResult = this.database.delete("Product", "ParentID=?", new String[]{String.valueOf(placeId)});
            ProductItem product = new ProductItem();
            product.setParentId(placeId);
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, PlanningLevel.PRODUCT, product, firstReason, (long) productResult, -1L);
            placeResult = this.database.delete("Place", "PlaceId=?", new String[]{String.valueOf(placeId)});
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, PlanningLevel.PLACE, (PlanningItemBase) null, firstReason, (long) placeResult, placeId);
        } catch (SQLiteException sqe) {
            Log.e("DatabaseHelperPlanning", "Exception while deleting place", sqe);
            String msg = "deletePlanningCascadedForPlace on place " + placeId + " (not resetting) - " + Log.getStackTraceString(sqe);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, msg);
        }

        result = productResult;
        String msg = "For Place Id = " + placeId + ", Job rows deleted: " + jobResult + ", Product rows deleted: " + productResult + ", Place rows deleted: " + placeResult;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, msg);
        return result + jobResult + placeResult;
    }

    /**
     * Runs the product query with the given ordering flag and keeps every row, logging missing
     * names.
     */
    public final List getProductsFallback(long jobId, PlanningFilter q, boolean idFilter) {
        List list = new ArrayList();
        String query = this.buildProductQuery(jobId, q, idFilter);
        Cursor cursor = null;

        try {
            cursor = this.database.rawQuery(query, (String[]) null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ProductItem product = this.cursorToProduct(cursor);
                    this.logMissingProductName(product);
                    list.add(product);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    /**
     * Drops and rebuilds the four AtWork tables, losing all their rows, with the same statements
     * as createTables.
     */
    public void recreatePlanningTables() {
        Log.d("DatabaseHelperPlanning", "remakePlanningtables");
        String sql = "DROP TABLE IF EXISTS Trip";
        this.database.execSQL(sql);
        sql = "DROP TABLE IF EXISTS Place";
        this.database.execSQL(sql);
        sql = "DROP TABLE IF EXISTS Job";
        this.database.execSQL(sql);
        sql = "DROP TABLE IF EXISTS Product";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Trip (TripId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution INTEGER DEFAULT 0, " + "Status VARCHAR, " + "EndExecution INTEGER DEFAULT 0, " + "Name VARCHAR, " + "Comment VARCHAR, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "StartActionId BIGINT DEFAULT -1, " + "EndActionId BIGINT DEFAULT -1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Place (PlaceId BIGINT PRIMARY KEY NOT NULL, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "StartExecution VARCHAR, " + "Status VARCHAR, " + "EndExecution VARCHAR, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "PlannedActionId INTEGER, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "Longitude INTEGER, " + "Latitude INTEGER, " + "DriverId BIGINT DEFAULT -1, " + "plannedActionName VARCHAR DEFAULT "
                + "na" + ", " + "ShownToUser INTEGER DEFAULT 0, " + "RouteId BIGINT DEFAULT 0, " + "RouteLinkParameter INTEGER DEFAULT 1, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0, " + "QuestionPathCompleted INTEGER DEFAULT 0, " + "MaxDuration INTEGER DEFAULT 0, " + "PreviousStatus TINYINT DEFAULT -1, " + "StatusQp INTEGER DEFAULT 0 );";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Job (JobId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "SignaturePresence TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        this.database.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS Product (ProductId BIGINT PRIMARY KEY, " + "ServerPlanningId BIGINT, " + "MobilePlanningId BIGINT, " + "OrderSequence INTEGER, " + "Name VARCHAR, " + "Comment VARCHAR, " + "ParentID BIGINT, " + "ReadOnly TINYINT DEFAULT 0, " + "PlanningConfig VARCHAR, " + "TI_Flags TINYINT DEFAULT 0, " + "ExternalStatus TINYINT DEFAULT 7, " + "ExternalStatusTime INTEGER DEFAULT 0, " + "PlanningTransferId BIGINT, " + "PlanningTransferIdTimestamp INTEGER DEFAULT 0, " + "Type INTEGER DEFAULT -1, " + "DriverId BIGINT DEFAULT -1, " + "ShownToUser INTEGER DEFAULT 0, " + "ExternalId VARCHAR, " + "LastUpdate INTEGER DEFAULT 0);";
        this.database.execSQL(sql);
        this.logPlanning(LogLevel.LOGLEVEL_NORMAL, "remakePlanningtables");
    }

    /**
     * Deletes every place under the trip through deletePlaceCascaded, then the trip row. The
     * result is all rows removed below plus the trip row; an SQLiteException is logged and the
     * counts reached so far are returned.
     */
    public final int deleteTripCascaded(long tripId, PlanningChangeOrigin firstReason) {
        int result = 0;
        int tripResult = 0;

        try {
            // The filter asks for child levels, so each place read here also loads its jobs and
            // products before they are deleted.
            List places = this.getPlacesForParent(tripId, new PlanningFilter("AtWork", true));
            if (places != null && !places.isEmpty()) {
                Iterator iterator = places.iterator();

                while (iterator.hasNext()) {
                    PlaceItem place = (PlaceItem) iterator.next();
                    result += this.deletePlaceCascaded(place.getPlanningId(), firstReason);
                }
            }

            tripResult = this.database.delete("Trip", "TripId=?", new String[]{String.valueOf(tripId)});
            this.logPlanningChange("AtWork", PlanningDbOperation.Delete, PlanningLevel.TRIP, (PlanningItemBase) null, firstReason, (long) tripResult, tripId);
        } catch (SQLiteException sqe) {
            Log.e("DatabaseHelperPlanning", "Exception while deleting trip", sqe);
            String msg = "deletePlanningCascadedForTrip on trip " + tripId + " (not resetting) - " + Log.getStackTraceString(sqe);
            LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.FLEX, msg);
        }

        String msg = "For Trip Id = " + tripId + ", Other rows deleted: " + result + ", Trip rows deleted: " + tripResult;
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, msg);
        return result + tripResult;
    }

    /**
     * Reads products whose ParentID is in the quoted id list, sorted by TI_Flags and ProductId;
     * unlike getProductsForParents it always returns a list, empty when nothing matches.
     */
    public final List getProductsByParentIds(StringBuilder idList) {
        List list = new ArrayList();
        Cursor cursor = null;

        try {
            cursor = this.database.query("Product", (String[]) null, "ParentID IN (" + idList.toString() + ")", (String[]) null, (String) null, (String) null, "TI_Flags ASC, ProductId ASC");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList();

                while (cursor.moveToNext()) {
                    ProductItem pi = this.cursorToProduct(cursor);
                    list.add(pi);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return list;
    }

    public final void setJobTable(SQLiteQueryBuilder builder, String location) {
        String tableName = this.getJobTableName(location);
        builder.setTables(tableName);
    }

    /**
     * Copies the columns shared by all levels from the current row into the item.
     */
    public final void fillPlanningFields(PlanningItemBase item, Cursor cursor) {
        item.setServerPlanningId(cursor.getLong(cursor.getColumnIndex("ServerPlanningId")));
        item.setMobilePlanningId(cursor.getLong(cursor.getColumnIndex("MobilePlanningId")));
        item.setDisplayText(cursor.getString(cursor.getColumnIndex("Name")));
        item.setOrderId(cursor.getInt(cursor.getColumnIndex("OrderSequence")));
        item.setComment(cursor.getString(cursor.getColumnIndex("Comment")));
        item.setTiFlags(cursor.getInt(cursor.getColumnIndex("TI_Flags")));
        item.setExternalStatus(PlanningStatus.fromCode(cursor.getInt(cursor.getColumnIndex("ExternalStatus"))));
        item.setExternalStatusTime(cursor.getInt(cursor.getColumnIndex("ExternalStatusTime")));
        item.setPlanningTransferId(cursor.getLong(cursor.getColumnIndex("PlanningTransferId")));
        item.setPlanningTransferIdTimestamp(cursor.getInt(cursor.getColumnIndex("PlanningTransferIdTimestamp")));
        item.setPlanningConfig(cursor.getString(cursor.getColumnIndex("PlanningConfig")));
        item.setDriverId(cursor.getLong(cursor.getColumnIndex("DriverId")));
        item.setExternalId(cursor.getString(cursor.getColumnIndex("ExternalId")));
        // LastUpdate is read only for TRIP and PRODUCT items and PreviousStatus only for PLACE
        // items, as reported by getItemType; PlaceAtHome and JobAtHome have no LastUpdate column.
        if (item.getItemType() == PlanningLevel.TRIP || item.getItemType() == PlanningLevel.PRODUCT) {
            item.setLastUpdate(cursor.getLong(cursor.getColumnIndex("LastUpdate")));
        }

        if (item.getItemType() == PlanningLevel.PLACE) {
            item.setPreviousExternalStatus(PlanningStatus.fromCode(cursor.getInt(cursor.getColumnIndex("PreviousStatus"))));
        }

    }

    public final String getProductTableName(String location) {
        return location.equals("AtHome") ? "ProductAtHome" : "Product";
    }

    /**
     * Points the builder at PlaceAtHome for AtHome and at Place for every other location.
     */
    public final void setPlaceTable(SQLiteQueryBuilder builder, String location) {
        String tableName = this.getPlaceTableName(location);
        builder.setTables(tableName);
    }

    /**
     * Returns the most recently changed place that is STARTED or in one of the two temporary
     * started statuses, from Place with no driver filter; null when none.
     */
    public PlaceItem getStartedPlace() {
        // The two temporary statuses are included because clearTemporaryStates only turns them
        // back at the first setDatabase call.
        String[] selectionArgs = new String[]{String.valueOf(PlanningStatus.STARTED.getCode()), String.valueOf(PlanningStatus.FLEX_TEMPORARY_STARTED_NOT_STARTED.getCode()), String.valueOf(PlanningStatus.FLEX_TEMPORARY_STARTED_PAUSED.getCode())};
        PlaceItem place = null;
        Cursor cursor = null;

        try {
            SQLiteDatabase db = this.database;
            String table = "Place";
            String[] columns = null;
            String selection = "ExternalStatus IN(?, ?, ?)";
            String orderBy = "ExternalStatusTime DESC";
            cursor = db.query(table, columns, selection, selectionArgs, (String) null, (String) null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                PlanningFilter query = new PlanningFilter("AtWork", false);
                place = this.cursorToPlace(cursor, query);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return place;
    }

    /**
     * Loads AtWork products whose ProductId is in mappedIds; no ORDER BY, so the input order is
     * not kept.
     */
    public List getProductsByIds(List mappedIds) {
        List products = new ArrayList();
        String whereClause = SqlUtils.inClausePlaceholders("ProductId", mappedIds.size());
        String[] whereArgs = SqlUtils.listToStringArray(mappedIds);
        Cursor cursor = null;

        try {
            cursor = this.database.query("Product", (String[]) null, whereClause, whereArgs, (String) null, (String) null, (String) null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ProductItem product = this.cursorToProduct(cursor);
                    products.add(product);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return products;
    }

    /**
     * Stores the flag as 1 or 0 with LastUpdate on the AtWork row for the level and logs it; only
     * Place declares QuestionPathCompleted, and cursorToPlace reads it back for AtWork.
     */
    public void setQuestionPathCompleted(long nextId, PlanningLevel nextLevel, boolean questionPathCompleted) {
        ContentValues cv = new ContentValues();
        cv.put("QuestionPathCompleted", questionPathCompleted ? 1 : 0);
        cv.put("LastUpdate", System.currentTimeMillis());
        LabelPair labelPair = this.getAtWorkTable(nextLevel);
        String tableName = labelPair.getTableName();
        String idColumn = labelPair.getKeyColumn();
        String whereClause = idColumn + " = ?";
        String[] whereArgs = new String[]{String.valueOf(nextId)};
        this.database.update(tableName, cv, whereClause, whereArgs);
        LogLevel logLevel = LogLevel.LOGLEVEL_NORMAL;
        String msg = "setQuestionPathCompleted for Id " + nextId + " (" + nextLevel.name() + ") to " + questionPathCompleted;
        this.logPlanning(logLevel, msg);
    }
}
