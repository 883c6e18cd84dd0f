/*
 * Defines the ServiceTimesData table with integer UserType, ID, Boundary and Value columns, its
 * create and drop SQL, and integer codes for user types.
 */
package com.galdavik.txflexapp.constants;

public class SQLConstantsServiceTimes {

    public static final String SERVICETIMES_DATA_TABLE = "ServiceTimesData";

    public static final String SQL_DROP_SERVICE_TIMES_DATA_TABLE = "DROP TABLE IF EXISTS " + SERVICETIMES_DATA_TABLE;
    /**
     * The column constants are declared below, so they are reached through the class name; being
     * compile-time constants, their values are folded into this string.
     */
    public static final String SQL_CREATE_SERVICE_TIMES_DATA_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SERVICETIMES_DATA_TABLE + " (" + SQLConstantsServiceTimes.USERTYPE + " INTEGER" +
            ", " + SQLConstantsServiceTimes.ID + " INTEGER" +
            ", " + SQLConstantsServiceTimes.BOUNDARY + " INTEGER" +
            ", " + SQLConstantsServiceTimes.VALUE + " INTEGER);";

    public static final String USERTYPE = "UserType";
    public static final String ID = "ID";
    public static final String BOUNDARY = "Boundary";
    public static final String VALUE = "Value";

    /**
     * 0 stands for no user type; driver and co-driver are 1 and 2.
     */
    public static final int USER_TYPE_NONE = 0;
    public static final int USER_TYPE_DRIVER = 1;
    public static final int USER_TYPE_CODRIVER = 2;
}
