/*
 * Declares the view-side contract for listing, filtering, editing and updating document records,
 * including showing a record's dialog from a given Activity. Only setItems and setEditable declare
 * element types, DocumentIdentification and DocumentRecord.
 */
package app.controller;

import android.app.Activity;

import app.document.DocumentEntry;
import app.document.DocumentIdentification;
import app.document.DocumentRecord;

import java.util.List;

/**
 * Raw List results carry no element type, so callers and implementations must agree on what the
 * lists hold.
 */
public interface WorkItemView {
    void showError(String error);

    void showTitle(String title);

    List getAvailableTypes();

    void refreshView();

    List getPendingItems();

    void showDocumentDialog(Activity activity, DocumentRecord documentRecord);

    int getCount();

    DocumentRecord findDocument(DocumentIdentification documentIdentification);

    /**
     * Unlike the raw getters, this list is typed, so the compiler enforces that it holds
     * DocumentIdentification values.
     */
    void setItems(List<DocumentIdentification> list);

    void removeDocument(DocumentIdentification documentIdentification);

    boolean hasItems();

    boolean matchesFilter(DocumentEntry documentEntry);

    void updateDocumentStatus(DocumentRecord documentRecord, String status);

    void setEditable(boolean editable, List<DocumentRecord> list);

    void resetView();
}
