/*
 * Names the service times store's one data table in a read-only list shared by every caller.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsServiceTimes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the service times store (ServiceTimesDb).
 */
public final class PlaceTables {
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsServiceTimes.SERVICETIMES_DATA_TABLE));
}
