/*
 * Names the activity store's one table in a read-only list.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the activity store (ActivityDao).
 */
public final class JobTables {
    /**
     * Writes through this list throw UnsupportedOperationException.
     */
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsActivity.ACTIVITY_TABLE));
}
