/*
 * Holds the SQL to create and drop the RegistrationHistory table, which has ActionId and StartTime
 * columns, and holds those names.
 */
package com.galdavik.txflexapp.constants;

public abstract class SQLConstantsRegistrationHistory {

    /**
     * Reaches REGISTRATION_TABLE before its declaration through the class name; as a compile-time
     * constant, its value is folded into this string.
     */
    public static final String SQL_DROP_REG_HISTORY = "DROP TABLE IF EXISTS " + SQLConstantsRegistrationHistory.REGISTRATION_TABLE;
    public static final String SQL_CREATE_REG_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + SQLConstantsRegistrationHistory.REGISTRATION_TABLE + " (ActionId INTEGER, StartTime LONG )";

    public static final String REGISTRATION_TABLE = "RegistrationHistory";
    public static final String STARTTIME = "StartTime";
    public static final String ACTIONID = "ActionId";
}
