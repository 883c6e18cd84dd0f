/*
 * Names the Activity table and its columns, and holds its create and drop SQL. The table has no
 * primary key, and VehicleId and PlanningId default to 0 when an insert leaves them out.
 */
package com.galdavik.txflexapp.constants;

public class SQLConstantsActivity {
    public static final String ACTIVITY_TABLE = "Activity";
    public static final String STARTTIME = "StartTime";
    public static final String USERID = "UserId";
    public static final String VEHICLEID = "VehicleId";
    public static final String ACTIONID = "ActionId";
    public static final String PLANNING_ID = "PlanningId";

    public static final String SQL_DROP_ACTIVITY = "DROP TABLE IF EXISTS "+ACTIVITY_TABLE;

    public static final String SQL_CREATE_ACTIVITY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ACTIVITY_TABLE + " (ActionId INTEGER, StartTime INTEGER, UserId VARCHAR DEFAULT na, VehicleId INTEGER DEFAULT 0, PlanningId INTEGER DEFAULT 0);";
}
