/*
 * Holds one list reference in a final field, stored exactly as passed.
 */
package app.ui.event;

import java.util.List;

public final class ItemList {
    public final List items;

    public ItemList(List itemList) {
        this.items = itemList;
    }
}
