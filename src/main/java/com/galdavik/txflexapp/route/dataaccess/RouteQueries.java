/*
 * Holds the SQL statements that create, empty and drop the Route and Viapoint tables. The
 * statements are built from the shared column constants, so any column renamed there is changed
 * here too. DatabaseHelperRoutes runs these statements directly with execSQL.
 */
package com.galdavik.txflexapp.route.dataaccess;

import com.galdavik.txflexapp.dataAccess.DatabaseQueriesBase;

public final class RouteQueries extends DatabaseQueriesBase {

    private RouteQueries(){
    }

    // region Route
    public static final String DROP_ROUTES_DATA_TABLE = "DROP TABLE IF EXISTS " + RouteDatabaseConstants.ROUTES_TABLE;
    /**
     * No primary key or unique constraint is declared, so one row per RouteId depends on the
     * update-then-insert write path. IF NOT EXISTS lets creation run again without failing.
     */
    public static final String CREATE_ROUTES_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " +
            RouteDatabaseConstants.ROUTES_TABLE +
            " (" +
            RouteDatabaseConstants.ROUTE_ID + " BIGINT, " +
            RouteDatabaseConstants.NAME + " VARCHAR, " +
            RouteDatabaseConstants.COMMENT + " VARCHAR, " +
            RouteDatabaseConstants.FLAGS + " INTEGER, " +
            RouteDatabaseConstants.CORRIDOR_RADIUS + " INTEGER, " +
            RouteDatabaseConstants.STATUS + " INTEGER" +
            ");";
    /**
     * Removes every row but keeps the table, unlike the drop statement.
     */
    public static final String CLEAR_ROUTES_DATA_TABLE = "DELETE FROM " + RouteDatabaseConstants.ROUTES_TABLE;

    // region Viapoint
    public static final String DROP_VIAPOINTS_DATA_TABLE = "DROP TABLE IF EXISTS " + RouteDatabaseConstants.VIAPOINTS_TABLE;
    /**
     * The RouteId column links each viapoint to its route. Nothing in the schema enforces that
     * link, so viapoints are removed explicitly when their route is removed.
     */
    public static final String CREATE_VIAPOINTS_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " +
            RouteDatabaseConstants.VIAPOINTS_TABLE +
            " (" +
            RouteDatabaseConstants.VIAPOINT_ID + " BIGINT, " +
            RouteDatabaseConstants.SEQUENCE + " INTEGER, " +
            RouteDatabaseConstants.LONGITUDE + " INTEGER, " +
            RouteDatabaseConstants.LATITUDE + " INTEGER, " +
            RouteDatabaseConstants.ROUTE_ID + " BIGINT, " +
            RouteDatabaseConstants.RADIUS + " INTEGER" +
            ");";
    public static final String CLEAR_VIAPOINTS_DATA_TABLE = "DELETE FROM " + RouteDatabaseConstants.VIAPOINTS_TABLE;

}
