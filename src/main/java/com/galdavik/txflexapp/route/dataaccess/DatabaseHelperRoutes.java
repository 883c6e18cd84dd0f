/*
 * Stores routes and their ordered viapoints in two SQLite tables and reads them back. It is a
 * process-wide singleton. A DatabaseHelper must first be set through setDatabaseHelper, which
 * supplies the shared lock, and initDatabase must supply the database. Received routes are written
 * by updating rows by id and inserting them when no row matched. Pushed updates change single
 * columns or viapoints. Reads rebuild a Route from its row plus its viapoints sorted by sequence.
 * Writes and reads hold the shared lock so they do not interleave with other users of that
 * DatabaseHelper.
 */
package com.galdavik.txflexapp.route.dataaccess;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.galdavik.txflexapp.database.DatabaseHelper;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdate;
import com.galdavik.txflexapp.parsers.pushin.PushRouteUpdateItem;
import com.galdavik.txflexapp.parsers.pushin.PushViapoint;
import com.galdavik.txflexapp.route.model.ReceivedRoute;
import com.galdavik.txflexapp.route.model.ReceivedViapoint;
import com.galdavik.txflexapp.route.model.Route;
import com.galdavik.txflexapp.route.model.Viapoint;

import java.util.ArrayList;
import java.util.List;

final public class DatabaseHelperRoutes {
    private static DatabaseHelper dataBaseHelper = null;
    private static DatabaseHelperRoutes dataBaseHelperRoutesInstance = null;
    /**
     * Stays null until setDatabaseHelper is given a non-null helper. Synchronizing on null throws
     * NullPointerException, so the locked methods need that call first.
     */
    private static Object lock = null;
    /**
     * Set once by initDatabase and used by every method except createTables and the resetDatabase
     * overload that takes its own database.
     */
    private SQLiteDatabase db = null;

    private DatabaseHelperRoutes() {

    }

    public static synchronized DatabaseHelperRoutes getDBInstance() {
        if (dataBaseHelperRoutesInstance == null) dataBaseHelperRoutesInstance = new DatabaseHelperRoutes();
        return dataBaseHelperRoutesInstance;
    }

    /**
     * The helper is static, so setting it here affects every caller. A null helper clears it but
     * leaves the previous lock in place.
     */
    public void setDatabaseHelper(DatabaseHelper dataBaseHelper) {
        DatabaseHelperRoutes.dataBaseHelper = dataBaseHelper;
        if(dataBaseHelper != null){
            lock = dataBaseHelper.getLock();
        }
    }

    public void initDatabase(SQLiteDatabase database) {
        // Only the first non-null database is kept; later calls do not replace it.
        if (this.db == null) this.db = database;
    }

    // Routes
    public void createTables(SQLiteDatabase db) {
        // Uses the database passed in, not the stored field, so it can run before initDatabase.
        db.execSQL(RouteQueries.CREATE_ROUTES_DATA_TABLE);
        db.execSQL(RouteQueries.CREATE_VIAPOINTS_DATA_TABLE);
    }


    /**
     * Locks on the helper's current lock when a helper is set and runs without a lock when none
     * is. Rows are removed but both tables stay.
     */
    public void cleanRoutesData() {
        if(dataBaseHelper != null){
            synchronized (dataBaseHelper.getLock()) {
                cleanRoutesInternal(db);
            }
        }else{
            cleanRoutesInternal(db);
        }
    }

    private void cleanRoutesInternal(SQLiteDatabase db){
        db.execSQL(RouteQueries.CLEAR_ROUTES_DATA_TABLE);
        db.execSQL(RouteQueries.CLEAR_VIAPOINTS_DATA_TABLE);
    }

    public void resetDatabase() {
        resetDatabase(db);
    }

    /**
     * Drops both tables. createTables must run again before any later insert or query can work.
     */
    public void resetDatabase(SQLiteDatabase db) {
        if(dataBaseHelper != null){
            synchronized (dataBaseHelper.getLock()) {
                dropRouteTables(db);
            }
        }else{
            dropRouteTables(db);
        }
    }

    private void dropRouteTables(SQLiteDatabase db) {
        db.execSQL(RouteQueries.DROP_ROUTES_DATA_TABLE);
        db.execSQL(RouteQueries.DROP_VIAPOINTS_DATA_TABLE);
    }

    /**
     * A route marked clean removes its route row together with its viapoint rows.
     * Otherwise the route is written first and then its viapoints.
     */
    public void insertRoute(ReceivedRoute receivedRoute) {
        synchronized (lock) {
            if (receivedRoute.isClean()) {
                cleanRoute(receivedRoute.getRouteId());
            } else {
                updateOrInsertRoute(receivedRoute);

                // A viapoint list marked clean first deletes every viapoint of the route, so the
                // list that follows replaces the route's set instead of merging into it.
                if (receivedRoute.getViapoints().isClean()) {
                    cleanViapoints(receivedRoute.getRouteId());
                }

                for (ReceivedViapoint receivedViapoint : receivedRoute.getViapoints().getReceivedViapoints()) {
                    // Each viapoint either deletes its id or is upserted under this route. The
                    // nested synchronized blocks take the same lock again, which Java allows.
                    if (receivedViapoint.isClean()) {
                        deleteViaPoint(receivedViapoint.getViapointId());
                    } else {
                        insertViapoint(receivedViapoint, receivedRoute.getRouteId());
                    }
                }

            }
        }

    }

    /**
     * Tries an update keyed by RouteId first and inserts only when no row changed. For example,
     * route 42 with no row updates 0 rows, so RouteId 42 is added to the values and a new row is
     * inserted. The table has no key constraint, so this order is what keeps one row per route id.
     */
    private void updateOrInsertRoute(ReceivedRoute receivedRoute){
        ContentValues cv = new ContentValues();
        String sqlWhereClause = RouteDatabaseConstants.ROUTE_ID + " = ?";
        cv.put(RouteDatabaseConstants.NAME, receivedRoute.getName());
        cv.put(RouteDatabaseConstants.COMMENT, receivedRoute.getComment());
        cv.put(RouteDatabaseConstants.FLAGS, receivedRoute.getFlags());
        cv.put(RouteDatabaseConstants.CORRIDOR_RADIUS, receivedRoute.getCorridorRadius());
        cv.put(RouteDatabaseConstants.STATUS, receivedRoute.getStatus());

        String[] sqlWhereArgs = {String.valueOf(receivedRoute.getRouteId())};

        if(db.update(RouteDatabaseConstants.ROUTES_TABLE, cv, sqlWhereClause, sqlWhereArgs)==0){
            cv.put(RouteDatabaseConstants.ROUTE_ID, receivedRoute.getRouteId());
            db.insert(RouteDatabaseConstants.ROUTES_TABLE, null, cv);
        }
    }

    private void deleteViaPoint(long viaPointId) {
        synchronized (lock) {
            String whereClause = RouteDatabaseConstants.VIAPOINT_ID + " = ?";
            String[] sqlWhereArgs = {String.valueOf(viaPointId)};
            db.delete(RouteDatabaseConstants.VIAPOINTS_TABLE, whereClause, sqlWhereArgs);
        }
    }

    /**
     * Upsert keyed by ViapointId. The update also rewrites RouteId, so an existing viapoint id is
     * moved to the route given here.
     */
    private void insertViapoint(ReceivedViapoint receivedViapoint, long routeId) {
        synchronized (lock) {
            ContentValues cv = new ContentValues();
            cv.put(RouteDatabaseConstants.ROUTE_ID, routeId);
            cv.put(RouteDatabaseConstants.LONGITUDE, receivedViapoint.getLongitude());
            cv.put(RouteDatabaseConstants.LATITUDE, receivedViapoint.getLatitude());
            cv.put(RouteDatabaseConstants.RADIUS, receivedViapoint.getRadius());
            cv.put(RouteDatabaseConstants.SEQUENCE, receivedViapoint.getSequence());

            String sqlWhereClause = RouteDatabaseConstants.VIAPOINT_ID + "=?";
            String[] sqlWhereArgs = {String.valueOf(receivedViapoint.getViapointId())};

            if(db.update(RouteDatabaseConstants.VIAPOINTS_TABLE, cv, sqlWhereClause, sqlWhereArgs)==0){
                cv.put(RouteDatabaseConstants.VIAPOINT_ID, receivedViapoint.getViapointId());
                db.insert(RouteDatabaseConstants.VIAPOINTS_TABLE, null, cv);
            }

        }
    }

    /**
     * Deletes every viapoint whose RouteId matches and leaves the route row in place.
     */
    private void cleanViapoints(long routeId){
        synchronized (lock) {
            String whereClause = RouteDatabaseConstants.ROUTE_ID + "=?";
            String[] sqlWhereArgs = {""+routeId};

            db.delete(RouteDatabaseConstants.VIAPOINTS_TABLE, whereClause, sqlWhereArgs);
        }
    }

    /**
     * Removes the viapoints and then the route row while holding the lock once, so a concurrent
     * read cannot see only part of the removal.
     */
    public void cleanRoute(long routeId) {
        synchronized (lock) {
            cleanViapoints(routeId);
            deleteRoute(routeId);
        }
    }

    /**
     * Takes no lock of its own and is only called from cleanRoute, which already holds it.
     */
    private void deleteRoute(long routeId) {
        String whereClause = RouteDatabaseConstants.ROUTE_ID + " = ?";
        String[] sqlWhereArgs = {""+routeId};

        db.delete(RouteDatabaseConstants.ROUTES_TABLE, whereClause, sqlWhereArgs);
    }

    /**
     * Returns null when no row matches. If several rows share the id, only the first is used. The
     * cursor is closed in finally even when reading fails.
     */
    public Route getRouteFromCursor(long routeId) {
        Route route = null;
        synchronized (lock) {
            String selection = RouteDatabaseConstants.ROUTE_ID + " = ?";
            String[] selectionArguments = new String[]{String.valueOf(routeId)};

            Cursor cr = null;
            try{
                cr = db.query(RouteDatabaseConstants.ROUTES_TABLE, null, selection, selectionArguments, null, null, null);
                if (cr != null && cr.moveToFirst()) {
                    route = getRouteFromCursor(routeId, cr);
                }
            }finally {
                if (cr != null){
                    cr.close();
                }
            }


        }
        return route;
    }

    /**
     * Returns viapoints sorted by ascending Sequence, or an empty list when the route has none.
     */
    private List<Viapoint> getViapoints(Long routeId) {

        List<Viapoint> viapoints = new ArrayList<>();
        synchronized (lock) {

            SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
            queryBuilder.setTables(RouteDatabaseConstants.VIAPOINTS_TABLE);
            String selection = RouteDatabaseConstants.ROUTE_ID + " = '" + routeId + "'";
            queryBuilder.appendWhere(selection);

            String sortOrder = RouteDatabaseConstants.SEQUENCE + " ASC";
            Cursor c = null;
            try{
                c = queryBuilder.query(db, null, null, null, null, null, sortOrder);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        Viapoint viapoint = new Viapoint();
                        viapoint.setRouteId(routeId);
                        viapoint.setViapointId(c.getLong(c.getColumnIndex(RouteDatabaseConstants.VIAPOINT_ID)));
                        viapoint.setSequence(c.getLong(c.getColumnIndex(RouteDatabaseConstants.SEQUENCE)));
                        viapoint.setLongitude(c.getLong(c.getColumnIndex(RouteDatabaseConstants.LONGITUDE)));
                        viapoint.setLatitude(c.getLong(c.getColumnIndex(RouteDatabaseConstants.LATITUDE)));
                        viapoint.setRadius(c.getLong(c.getColumnIndex(RouteDatabaseConstants.RADIUS)));

                        viapoints.add(viapoint);
                    }
                }
            }finally {
                if(c!=null){
                    c.close();
                }
            }

        }
        return viapoints;
    }

    public void updateRoute(PushRouteUpdate receivedRouteUpdate) {
        // All items are applied under one lock hold and in list order. For example, a field 10
        // item followed by a field 11 item clears the viapoints and then adds the new ones.
        synchronized (lock) {
            long routeId = receivedRouteUpdate.getRouteId();
            List<PushRouteUpdateItem> routeUpdateFields = receivedRouteUpdate.getUpdateRouteFields();

            for (PushRouteUpdateItem receivedRouteUpdateItem : routeUpdateFields) {
                updateRouteItem(receivedRouteUpdateItem, routeId);
            }
        }
    }

    private void updateRouteItem(PushRouteUpdateItem receivedRouteUpdateItem, long routeId) {
        // Field ids: 1 name, 2 comment, 8 flags, 9 corridor radius, 10 clear viapoints, 11 viapoint changes
        switch ((int) receivedRouteUpdateItem.getFieldId()) {
            case 1:
                ContentValues cv = new ContentValues();
                String sqlWhereClause = RouteDatabaseConstants.ROUTE_ID + "=?";
                cv.put(RouteDatabaseConstants.NAME, receivedRouteUpdateItem.getValue());
                db.update(RouteDatabaseConstants.ROUTES_TABLE, cv, sqlWhereClause, new String[]{routeId+""});
                break;
            case 2:
                ContentValues cv2 = new ContentValues();
                String sqlWhereClause2 = RouteDatabaseConstants.ROUTE_ID + "=?";
                cv2.put(RouteDatabaseConstants.COMMENT, receivedRouteUpdateItem.getValue());
                db.update(RouteDatabaseConstants.ROUTES_TABLE, cv2, sqlWhereClause2, new String[]{routeId+""});
                break;
            case 8:
                ContentValues cv3 = new ContentValues();
                String sqlWhereClause3 = RouteDatabaseConstants.ROUTE_ID + "=?";
                cv3.put(RouteDatabaseConstants.FLAGS, receivedRouteUpdateItem.getValue());
                db.update(RouteDatabaseConstants.ROUTES_TABLE, cv3, sqlWhereClause3, new String[]{routeId+""});
                break;
            case 9:
                ContentValues cv4 = new ContentValues();
                String sqlWhereClause4 = RouteDatabaseConstants.ROUTE_ID + "=?";
                cv4.put(RouteDatabaseConstants.CORRIDOR_RADIUS, receivedRouteUpdateItem.getValue());
                db.update(RouteDatabaseConstants.ROUTES_TABLE, cv4, sqlWhereClause4, new String[]{routeId+""});
                break;
            case 10:
                cleanViapoints(routeId);
                break;
            case 11: {
                // A null or empty viapoint list leaves the route unchanged.
                if (receivedRouteUpdateItem.getViapoints() != null && receivedRouteUpdateItem.getViapoints().size() > 0) {
                    List<PushViapoint> viapoints = receivedRouteUpdateItem.getViapoints();
                    for (PushViapoint viapoint : viapoints) {
                        if (viapoint.isDeleteAction()) {
                            deleteViaPoint(viapoint.getId());
                        } else {
                            // Each non-delete entry is wrapped as a ReceivedViapoint marked not
                            // clean, so insertViapoint upserts it under this route.
                            ReceivedViapoint received = new ReceivedViapoint(false, viapoint.getId(), viapoint.getSequence(), viapoint.getLongitude(),
                                    viapoint.getLatitude(), viapoint.getRadius());
                            insertViapoint(received, routeId);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Reads from the cursor's current row. The viapoints come from a separate query that takes the
     * already-held lock again.
     */
    private Route getRouteFromCursor(long routeId, Cursor cr) {
        Route route = new Route();
        route.setRouteId(routeId);
        route.setName(cr.getString(cr.getColumnIndex(RouteDatabaseConstants.NAME)));
        route.setComment(cr.getString(cr.getColumnIndex(RouteDatabaseConstants.COMMENT)));
        route.setFlags(cr.getLong(cr.getColumnIndex(RouteDatabaseConstants.FLAGS)));
        route.setCorridorRadius(cr.getLong(cr.getColumnIndex(RouteDatabaseConstants.CORRIDOR_RADIUS)));
        route.setStatus(cr.getLong(cr.getColumnIndex(RouteDatabaseConstants.STATUS)));
        route.setViapoints(getViapoints(routeId));
        return route;
    }
}
