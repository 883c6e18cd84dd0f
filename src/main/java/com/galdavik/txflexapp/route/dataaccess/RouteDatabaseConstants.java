/*
 * Holds the table and column names that the route SQL and the cursor reads share, so table
 * creation, writes and reads use the same spelling.
 */
package com.galdavik.txflexapp.route.dataaccess;

public final class RouteDatabaseConstants {

    private RouteDatabaseConstants(){
    }

    // region Route
    public static final String ROUTES_TABLE = "Route";

    /**
     * Used in both tables: it is the route key in Route and the link back to the owning route in
     * Viapoint.
     */
    public static final String ROUTE_ID = "RouteId";
    public static final String NAME = "Name";
    public static final String COMMENT = "Comment";
    public static final String FLAGS = "Flags";
    public static final String CORRIDOR_RADIUS = "CorridorRadius";
    public static final String STATUS = "Status";

    // region Viapoint
    public static final String VIAPOINTS_TABLE = "Viapoint";

    public static final String VIAPOINT_ID = "ViapointId";
    public static final String SEQUENCE = "Sequence";
    public static final String LONGITUDE = "Longitude";
    public static final String LATITUDE = "Latitude";
    public static final String RADIUS = "Radius";
}
