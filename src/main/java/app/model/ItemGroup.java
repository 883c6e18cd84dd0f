/*
 * Groups Reference2 entries under an id and a question path type, keeping them in insertion order
 * in a list that starts empty.
 */
package app.model;

import app.protocol.QuestionPathType;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup {
    public long id;
    public QuestionPathType item;
    public List entries;

    public ItemGroup(long id, QuestionPathType item) {
        this.id = id;
        this.item = item;
        entries = new ArrayList<Reference2>();
    }

    /**
     * No duplicate check is made, and getEntries returns this same list, so callers can change it
     * directly.
     */
    public void addEntry(Reference2 entry) {
        entries.add(entry);
    }

    public long getId() {
        return id;
    }

    public QuestionPathType getItem() {
        return item;
    }

    public List getEntries() {
        return entries;
    }
}
