/*
 * Defines four tables for eco assistant figures: day values, day thresholds, a week summary and
 * per-day week values. For each it gives create and drop SQL, along with the column names and two
 * counts.
 */
package com.galdavik.txflexapp.constants;

public class SQLConstantsECO {

    public static final String ECO_ASSISTANT_DAY_TABLE = "EcoAssistantDay";
    public static final String ECO_ASSISTANT_DAY_THRESHOLDS_TABLE = "EcoAssistantDayThresholds";
    public static final String ECO_ASSISTANT_WEEK_SUMMARY_TABLE = "EcoAssistantWeekSummary";
    public static final String ECO_ASSISTANT_WEEK_TABLE = "EcoAssistantWeek";

    public static final String ID = "ID";
    public static final String STATE = "State";
    public static final String VALUE = "Value";

    /**
     * ID is NOT NULL but not a key, so the same ID can appear in several rows.
     */
    public static final String SQL_CREATE_ECO_ASSISTANT_DAY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ECO_ASSISTANT_DAY_TABLE + " (" + ID + " VARCHAR NOT NULL" +
            ", " +  STATE + " INTEGER" +
            ", " + VALUE +" INTEGER);";
    public static final String SQL_DROP_ECO_ASSISTANT_DAY_TABLE = "DROP TABLE IF EXISTS " + ECO_ASSISTANT_DAY_TABLE;


    /**
     * WARNINGLEVEL and ALERTLEVEL are declared further down. The SQLConstantsECO prefix lets this
     * initializer refer to them before their declaration, and because both are compile-time
     * constants, their string values are concatenated here, not null.
     */
    public static final String SQL_CREATE_ECO_ASSISTANT_DAY_TRESHOLDS_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ECO_ASSISTANT_DAY_THRESHOLDS_TABLE + " (" + ID + " VARCHAR NOT NULL" +
            ", " + SQLConstantsECO.WARNINGLEVEL  +" VARCHAR NOT NULL" +
            ", " + SQLConstantsECO.ALERTLEVEL + " VARCHAR NOT NULL);";
    public static final String SQL_DROP_ECO_ASSISTANT_DAY_TRESHOLDS_TABLE = "DROP TABLE IF EXISTS " + ECO_ASSISTANT_DAY_THRESHOLDS_TABLE;

    public static final String SQL_CREATE_ECO_ASSISTANT_WEEK_SUMMARY_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ECO_ASSISTANT_WEEK_SUMMARY_TABLE + " (" + ID + " VARCHAR NOT NULL" +
            ", " + VALUE + " INTEGER);";
    public static final String SQL_DROP_ECO_ASSISTANT_WEEK_SUMMARY_TABLE = "DROP TABLE IF EXISTS " + ECO_ASSISTANT_WEEK_SUMMARY_TABLE;

    /**
     * The same qualified forward reference is used for DAY, MILEAGE and BARHEIGHT; the week table
     * has neither an ID column nor a key.
     */
    public static final String SQL_CREATE_ECO_ASSISTANT_WEEK_TABLE = "CREATE TABLE IF NOT EXISTS "
            + ECO_ASSISTANT_WEEK_TABLE + " (" + SQLConstantsECO.DAY + " INTEGER" +
            ", " + VALUE + " INTEGER" +
            ", " + SQLConstantsECO.MILEAGE +" INTEGER" +
            ", " + SQLConstantsECO.BARHEIGHT + " INTEGER);";
    public static final String SQL_DROP_ECO_ASSISTANT_WEEK_TABLE = "DROP TABLE IF EXISTS " + ECO_ASSISTANT_WEEK_TABLE;


    public static final String ALERTLEVEL = "AlertLevel";
    public static final String WARNINGLEVEL = "WarningLevel";

    public static final int NUMBER_OF_ASSISTANT_VALUES = 4;

    public static final String DAY = "Day";
    public static final String MILEAGE = "Mileage";
    public static final String BARHEIGHT = "BarHeight";

    public static final int DAYS_IN_A_WEEK=7;
}
