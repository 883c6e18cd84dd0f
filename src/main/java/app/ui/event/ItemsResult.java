/*
 * Pairs a list of items with an enabled flag, both fixed at construction; the getters return the
 * fields as stored.
 */
package app.ui.event;

import java.util.List;

public final class ItemsResult {
    public final boolean enabled;
    public final List items;

    public ItemsResult(List itemList, boolean enabled) {
        this.items = itemList;
        this.enabled = enabled;
    }

    public List getItems() {
        return this.items;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
