/*
 * Declares a store of raw Lists kept in several groups, such as drafts, pending and archived, with
 * clearing, replacing and lookup by item code.
 */
package app.controller;

import java.util.List;

public interface ListStore {
    void clearDrafts();

    void clearItems();

    boolean containsItem(String itemCode);

    List getArchived();

    List getCompleted();

    List getDrafts();

    List getItems();

    List getPending();

    void replaceAll(List code, List items);

    void setArchived(List items);

    void setPending(List items);
}
