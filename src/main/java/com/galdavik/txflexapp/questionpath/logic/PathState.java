/*
 * Keeps the state of one question path. The session and index can be changed, while the item list
 * and planning key stay fixed after construction. It also holds a registry that maps each source
 * event's id to the set of ids registered for it.
 */
package com.galdavik.txflexapp.questionpath.logic;

import android.util.LongSparseArray;

import app.model.Event;
import app.pallet.PlanningEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PathState {

    // Registered ids, grouped by the id of the item they were registered for.
    public final LongSparseArray setsByKey;
    public final List items;
    public final PlanningEntry key;

    public Event session;
    public int index;

    public PathState(Event session, int index, List items, PlanningEntry key) {
        this.session = session;
        this.index = index;
        this.items = items;
        this.key = key;

        // The registry starts empty, and sets are created lazily by register.
        setsByKey = new LongSparseArray();
    }

    public void setSession(Event session) {
        this.session = session;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List getItems() {
        return items;
    }

    public PlanningEntry getKey() {
        return key;
    }

    public Event getSession() {
        return session;
    }

    public int getIndex() {
        return index;
    }

    public void register(Event source, long deadline) {

        final long sourceId = source.getId();

        final Set sourceItems = (Set) setsByKey.get(sourceId);

        // The first registration for a source creates a set holding one element, and later ones
        // add to it. Because it is a set, a repeated id is kept once. For example, register(a, 5),
        // register(a, 5) and register(a, 7) leave {5, 7} under a's id.
        if (sourceItems == null) {
            final Set transferItems = new HashSet();
            transferItems.add(deadline);
            setsByKey.put(sourceId, transferItems);
        } else
            sourceItems.add(deadline);
    }

    /**
     * Returns null for a key that was never registered.
     */
    public Set findSet(long key) {
        return (Set) setsByKey.get(key);
    }
}
