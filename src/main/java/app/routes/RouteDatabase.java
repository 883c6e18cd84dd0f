/*
 * Stores routes and their viapoints in two SQLite tables, Route and Viapoint, which are linked by
 * RouteId. getInstance hands out one shared instance. init must supply the database, and attach
 * must supply a helper whose lock guards the read and save methods; clearAll and dropAllTables
 * lock on the helper directly. Both tables are saved by updating first and inserting only when no
 * row matched. Route rows are read into Track objects and viapoint rows into TrackPoint objects,
 * each column going to a fixed field. Pushed updates change single route columns or individual
 * viapoints in place.
 */
package app.routes;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.database2.DatabaseHelper;
import app.route2.Route;
import app.route2.RouteSegment;
import app.route2.Track;
import app.route2.TrackPoint;

import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdateItem;
import com.galdavik.txflexapp.parsers.pushin.PushViapoint;
import com.galdavik.txflexapp.utility.TimeUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton class giving access to the Route and Viapoint tables.
 */
public final class RouteDatabase {

    /**
     * Created lazily by getInstance; because the getter is synchronized, two threads cannot each
     * create one.
     */
    public static RouteDatabase instance = null;

    public DatabaseHelper helper = null;
    public SQLiteDatabase database = null;
    /**
     * Stays null until attach receives a non-null helper; every method that synchronizes on it
     * throws NullPointerException before then, so attach must run first.
     */
    public Object lock = null;

    public RouteDatabase() {

    }

    public static synchronized RouteDatabase getInstance() {
        if (instance == null) {
            instance = new RouteDatabase();
        }
        return instance;
    }

    /**
     * Viapoints are deleted first, then the Route row, under one hold of the lock; the
     * synchronized block in deleteViapoints re-enters the same lock, which Java allows.
     */
    public void removeRoute(long jobId) {
        synchronized (lock) {
            deleteViapoints(jobId);
            deleteRouteRow(jobId);
        }
    }

    /**
     * Locks on the helper's lock rather than on lock, and runs with no lock at all when no helper
     * is attached.
     */
    public void clearAll() {
        if (helper != null) {
            synchronized (helper.getLock()) {
                clearTables(database);
            }
        } else {
            clearTables(database);
        }
    }

    public final void clearTables(SQLiteDatabase database) {
        database.execSQL("DELETE FROM Route");
        database.execSQL("DELETE FROM Viapoint");
    }

    /**
     * Takes no lock itself; its callers removeRoute and saveRoute already hold it.
     */
    public final void deleteRouteRow(long jobId) {
        database.delete("Route", "RouteId = ?", new String[] {jobId + ""});
    }

    public final void deleteViapoints(long jobId) {
        synchronized (lock) {
            database.delete("Viapoint", "RouteId=?", new String[]{"" + jobId});
        }
    }

    public boolean routeExists(long routeId) {
        synchronized (lock) {
            Cursor c = null;
            boolean result = false;
            try {
                // Only the RouteId column is requested; the result depends on the row count alone,
                // so one or more matching rows give true.
                c = database.query("Route", new String[]{"RouteId"}, "RouteId = ?", new String[]{String.valueOf(routeId)}, null, null, null);
                if (c == null || c.getCount() < 1) {
                    result = false;
                } else {
                    result = true;
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            return result;
        }
    }

    /**
     * Create tables.
     */
    public void createTables(SQLiteDatabase database) {
        // Neither table declares a key, so there is one row per RouteId or ViapointId only because
        // the save methods update before they insert.
        database.execSQL("CREATE TABLE IF NOT EXISTS Route (RouteId BIGINT, Name VARCHAR, Comment VARCHAR, Flags INTEGER, CorridorRadius INTEGER, Status INTEGER, LastUpdate INTEGER);");
        database.execSQL("CREATE TABLE IF NOT EXISTS Viapoint (ViapointId BIGINT, Sequence INTEGER, Longitude INTEGER, LongitudeHP REAL, Latitude INTEGER, LatitudeHP REAL, RouteId BIGINT, Radius INTEGER);");
    }

    /**
     * The value is matched against ViapointId, the same column saveViapoint fills from a segment's
     * start offset, so this removes that viapoint whichever route it belongs to.
     */
    public final void deleteViapoint(long sequenceNo) {
        synchronized (lock) {
            database.delete("Viapoint", "ViapointId = ?", new String[] {"" + sequenceNo});
        }
    }

    public final void dropTables(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS Route");
        database.execSQL("DROP TABLE IF EXISTS Viapoint");
    }

    /**
     * Expects c to be positioned on the route's row already. Columns map to Track fields: RouteId
     * to end time, Name to title, Comment to note, Flags to fuel, CorridorRadius to distance,
     * Status to total time and LastUpdate to start time.
     */
    public final Track readRoute(long routeId, Cursor c, boolean includeViapoints) {
        Track track = new Track();

        track.setEndTime(routeId);
        track.setTitle(c.getString(c.getColumnIndex("Name")));
        track.setNote(c.getString(c.getColumnIndex("Comment")));
        track.setFuel(c.getLong(c.getColumnIndex("Flags")));
        track.setDistance(c.getLong(c.getColumnIndex("CorridorRadius")));
        track.setTotalTime(c.getLong(c.getColumnIndex("Status")));
        track.setStartTime(c.getLong(c.getColumnIndex("LastUpdate")));

        if (includeViapoints) {
            track.setPoints(loadViapoints(routeId));
        }

        return track;
    }

    /**
     * Fetch a route.
     */
    public Track loadRoute(long routeId, boolean includeViapoints) {
        synchronized (lock) {
            Track result = null;
            Cursor c = null;
            try {
                // A null column list fetches every column, which readRoute needs; when no row
                // matches, moveToFirst fails and null is returned.
                c = database.query("Route", null, "RouteId = ?", new String[]{String.valueOf(routeId)}, null, null, null);
                if (c != null) {
                    if (c.moveToFirst()) {
                        result = readRoute(routeId, c, includeViapoints);
                    }
                }
            } finally {
                if (c != null){
                    c.close();
                }
            }
            return result;
        }
    }

    /**
     * Returns an empty list rather than null when the route has no viapoints; rows come back in
     * ascending Sequence order.
     */
    public final List loadViapoints(Long routeId) {
        synchronized (lock) {
            List<TrackPoint> viapoints = new ArrayList<TrackPoint>();
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            qb.setTables("Viapoint");
            qb.appendWhere("RouteId = '" + routeId + "'");

            Cursor c = null;
            try {
                c = qb.query(database, null, null, null, null, null, "Sequence ASC");
                if (c != null) {
                    // A new cursor starts before its first row, so moveToNext visits every row in
                    // order.
                    if (c.getCount() > 0) {
                        while (c.moveToNext()) {
                            TrackPoint viapoint = new TrackPoint();

                            // Columns map to TrackPoint fields: RouteId to source id, ViapointId
                            // to altitude, Sequence to time, Longitude to trip offset, LatitudeHP
                            // to latitude, Latitude to speed, LongitudeHP to longitude and Radius
                            // to heading.
                            viapoint.setSourceId(routeId);
                            viapoint.setAltitude(c.getLong(c.getColumnIndex("ViapointId")));
                            viapoint.setTime(c.getLong(c.getColumnIndex("Sequence")));
                            viapoint.setTripOffset(c.getLong(c.getColumnIndex("Longitude")));
                            viapoint.setLatitude(c.getDouble(c.getColumnIndex("LatitudeHP")));
                            viapoint.setSpeed(c.getLong(c.getColumnIndex("Latitude")));
                            viapoint.setLongitude(c.getDouble(c.getColumnIndex("LongitudeHP")));
                            viapoint.setHeading(c.getLong(c.getColumnIndex("Radius")));
                            viapoints.add(viapoint);
                        }
                    }
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return viapoints;
        }
    }

    /**
     * Sets the database to use, if none is set yet.
     */
    public void init(SQLiteDatabase database) {
        // Later calls are ignored, so the first database passed in stays in use.
        if (this.database == null) {
            this.database = database;
        }
    }

    /**
     * Saves or deletes a route to the database and/or updates the segment and coordinate information.
     * 
     * @param route
     *            - The route and coordinate object to store
     */
    public void saveRoute(Route route) {
        synchronized (lock) {
            // A finished route has its viapoints and its Route row deleted here.
            if (route.isFinished()) {
                deleteViapoints(route.getId());
                deleteRouteRow(route.getId());
            } else {
                // An unfinished route has its Route row updated or inserted, and then its segments
                // are applied to the Viapoint table.
                upsertRoute(route);

                // When the segment list is finished, all stored viapoints of the route are removed
                // first and the loop below rebuilds them; otherwise only the listed segments are
                // touched and other stored viapoints remain.
                if (route.getSegments().isFinished()) {
                    deleteViapoints(route.getId());
                }
                for (RouteSegment segment : (List<RouteSegment>) route.getSegments().getItems()) {
                    // A flagged segment removes the viapoint whose ViapointId equals its start
                    // offset; any other segment is updated or inserted under that id.
                    if (segment.isFlagged()) {
                        deleteViapoint(segment.getStartOffset());
                    } else {
                        saveViapoint(segment, route.getId());
                    }
                }
            }
        }
    }

    /**
     * Saves a coordinate to the database.
     * 
     * @param segment
     *            - The coordinate to store
     * @param routeId
     *            - The route to associate the coordinate with
     */
    public final void saveViapoint(RouteSegment segment, long routeId) {
        synchronized (lock) {
            int rowUpdated = 0;
            ContentValues cv = new ContentValues();

            // Segment fields map to columns: start offset to ViapointId, end offset to Sequence,
            // duration to Longitude, speed to LongitudeHP, distance to Latitude, ascent to
            // LatitudeHP and timestamp to Radius.
            cv.put("RouteId", routeId);
            cv.put("Longitude", segment.getDuration());
            cv.put("LongitudeHP", segment.getSpeed());
            cv.put("Latitude", segment.getDistance());
            cv.put("LatitudeHP", segment.getAscent());
            cv.put("Radius", segment.getTimestamp());
            cv.put("Sequence", segment.getEndOffset());

            // The match is on ViapointId alone, not RouteId, so an existing row with that id is
            // given this routeId.
            rowUpdated = database.update("Viapoint", cv, "ViapointId=?", new String[]{"" + segment.getStartOffset()});

            // ViapointId is added only for the insert, since on update it is the match key.
            // Example: id 7 is not stored, so the update returns 0 and a new row with ViapointId 7
            // is inserted.
            if (rowUpdated == 0) {
                cv.put("ViapointId", segment.getStartOffset());
                database.insert("Viapoint", null, cv);
            }
        }
    }

    public void dropAllTables() {
        dropTablesLocked(database);
    }

    /**
     * Locks the same way as clearAll, and drops with no lock when no helper is attached; the
     * tables exist again only once createTables runs.
     */
    public void dropTablesLocked(SQLiteDatabase database) {
        if (helper != null) {
            synchronized (helper.getLock()) {
                dropTables(database);
            }
        } else {
            dropTables(database);
        }
    }

    /**
     * Provide a reference to the database orchestrator.
     * @param dbHelper - the orchestrator
     */
    public void attach(DatabaseHelper dbHelper) {
        // A null helper is stored but leaves lock unchanged, so any earlier lock stays in place.
        this.helper = dbHelper;
        if (this.helper != null) {
            this.lock = dbHelper.getLock();
        }
    }

    /**
     * Insert or Update a route into the database.
     * @param route - the route to save
     */
    public final void upsertRoute(Route route) {
        // Takes no lock itself; saveRoute calls it while holding lock. Route fields map to
        // columns: code to Comment, distance to Flags, duration to CorridorRadius and start time
        // to Status.
        int rowUpdated;
        ContentValues cv = new ContentValues();

        cv.put("Name", route.getName());
        cv.put("Comment", route.getCode());
        cv.put("Flags", route.getDistance());
        cv.put("CorridorRadius", route.getDuration());
        cv.put("Status", route.getStartTime());
        // LastUpdate is always the current time from TimeUtility, never a value taken from the
        // route.
        cv.put("LastUpdate", TimeUtility.getSecondsSince2000());

        rowUpdated = database.update("Route", cv, "RouteId = ?", new String[] {String.valueOf(route.getId())});

        // RouteId is added only when inserting. For example, the first save of route 42 updates no
        // rows, so a row with RouteId 42 is inserted, and later saves update that row.
        if (rowUpdated == 0) {
            cv.put("RouteId", route.getId());
            database.insert("Route", null, cv);
        }
    }

    public void applyUpdate(PushRouteUpdate routeUpdate) {
        synchronized (lock) {
            long routeId = routeUpdate.getRouteId();
            // One timestamp is taken per push, so every field it changes gets the same LastUpdate.
            long lastUpdate = TimeUtility.getSecondsSince2000();

            for (PushRouteUpdateItem updateItem : routeUpdate.getUpdateRouteFields()) {
                applyUpdateField(updateItem, routeId, lastUpdate);
            }
        }
    }

    public final void applyUpdateField(PushRouteUpdateItem updateItem, long routeId, long lastUpdate) {
        ContentValues cv;

        // The field id is narrowed to int before matching, and ids not listed reach default and
        // change nothing. Cases 1 to 10 only update an existing Route row and never insert one, so
        // a push for an unknown route changes no Route row.
        switch((int)updateItem.getFieldId()) {
            case 1: // name
                cv = new ContentValues();
                cv.put("Name", updateItem.getValue());
                cv.put("LastUpdate", lastUpdate);
                database.update("Route", cv, "RouteId=?", new String[]{"" + routeId});
                break;
            case 2: // comment
                cv = new ContentValues();
                cv.put("Comment", updateItem.getValue());
                cv.put("LastUpdate", lastUpdate);
                database.update("Route", cv, "RouteId=?", new String[]{"" + routeId});
                break;
            case 8: // flags
                cv = new ContentValues();
                cv.put("Flags", updateItem.getValue());
                cv.put("LastUpdate", lastUpdate);
                database.update("Route", cv, "RouteId=?", new String[]{"" + routeId});
                break;
            case 9: // corridor radius
                cv = new ContentValues();
                cv.put("CorridorRadius", updateItem.getValue());
                cv.put("LastUpdate", lastUpdate);
                database.update("Route", cv, "RouteId=?", new String[]{"" + routeId});
                break;
            // After LastUpdate is set, every stored viapoint of the route is removed.
            case 10: // touch the route and drop its viapoints
                cv = new ContentValues();
                cv.put("LastUpdate", lastUpdate);
                database.update("Route", cv, "RouteId=?", new String[]{"" + routeId});
                deleteViapoints(routeId);
                break;
            case 11: // viapoint changes
                // A null or empty list is skipped. Each viapoint is either deleted by its id or
                // passed to saveViapoint, which inserts it when no row has that ViapointId yet;
                // unlike the other cases, LastUpdate is left unchanged here.
                if(updateItem.getViapoints() != null && !updateItem.getViapoints().isEmpty()) {
                    for (PushViapoint pushViapoint: updateItem.getViapoints()) {
                        if (pushViapoint.isDeleteAction()) {
                            deleteViapoint(pushViapoint.getId());
                        } else {
                            RouteSegment segment = new RouteSegment(false, pushViapoint.getId(), pushViapoint.getSequence(),
                                    pushViapoint.getLongitude(), pushViapoint.getLongitudeHP(),
                                    pushViapoint.getLatitude(), pushViapoint.getLatitudeHP(),
                                    pushViapoint.getRadius());
                            saveViapoint(segment, routeId);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
