/*
 * Names the document store's single table in a list that callers can read but not change.
 */
package app.tables;

import com.galdavik.txflexapp.constants.SQLConstantsDocuments;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Tables of the document store (DocumentDatabase).
 */
public final class OrderTables {
    public static final List<String> tables = Collections.unmodifiableList(Arrays.asList(SQLConstantsDocuments.DOCUMENTS_TABLE));
}
