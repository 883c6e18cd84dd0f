/*
 * Lists the registration history store's single table as a constant that cannot be modified.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsRegistrationHistory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the registration history store (RegistrationHistoryStore).
 */
public final class ActivityTables {
    /**
     * Writes through this list throw UnsupportedOperationException.
     */
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsRegistrationHistory.REGISTRATION_TABLE));
}
