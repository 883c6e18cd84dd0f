/*
 * Groups the planning database's table names into seven read-only lists, one per set of tables
 * that belong together: live planning, its at-home counterpart, pictures, scans, feedback, the
 * request cache and out-of-range state.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The planning database's table groups; each group is rebuilt as a whole when one of its tables is missing.
 */
public final class PlanningTableGroups {
    /**
     * The four core tables: trip, place, job and product.
     */
    public static final List<String> planningTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.TRIP_TABLE, SQLConstants.PLACE_TABLE, SQLConstants.JOB_TABLE, SQLConstants.PRODUCT_TABLE));
    /**
     * The same four kinds of table in their at-home variant.
     */
    public static final List<String> atHomeTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.TRIP_ATHOME_TABLE, SQLConstants.PLACE_ATHOME_TABLE, SQLConstants.JOB_ATHOME_TABLE, SQLConstants.PRODUCT_ATHOME_TABLE));
    public static final List<String> pictureTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.PICTURE_TABLE, SQLConstants.PICTURE_DOC_SESSION_TABLE));
    public static final List<String> scanTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.SCAN_TABLE));
    /**
     * Entry feedback, entries and the SCAN_DOC_TRACK_MAPPING table form one group.
     */
    public static final List<String> feedbackTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.ENTRYFEEDBACK_TABLE, SQLConstants.ENTRY_TABLE, SQLConstants.SCAN_DOC_TRACK_MAPPING_TABLE));
    public static final List<String> requestCacheTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.REQUEST_CACHE_TABLE));
    public static final List<String> outOfRangeTables = Collections.unmodifiableList(Arrays.asList(SQLConstants.PLANNINGSTATE_OUTOFRANGE));
}
