/*
 * Names the eco assistant store's four tables (day, week, week summary and day thresholds) in one
 * list that cannot be modified.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsECO;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the eco assistant store (EcoAssistantStore).
 */
public final class TripTables {
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsECO.ECO_ASSISTANT_DAY_TABLE, SQLConstantsECO.ECO_ASSISTANT_WEEK_TABLE, SQLConstantsECO.ECO_ASSISTANT_WEEK_SUMMARY_TABLE, SQLConstantsECO.ECO_ASSISTANT_DAY_THRESHOLDS_TABLE));
}
