/*
 * Holds the traversal state of one nesting level of a question path. That state is the level's
 * entry list, the entry and index where traversal stopped, the planning context the level was
 * entered with, and for each entry the ids picked there. The stopping point can change while the
 * level is active. The entry list reference and the context stay fixed for the tracker's lifetime.
 */
package com.galdavik.txflexapp.questionpath.logic;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.planning.models.domain.PlanningContext;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class QuestionPathLevelTracker {
    private BaseEntry stoppedAtEntry;
    private int stoppedAtEntryIndex;
    private final List<BaseEntry> levelEntries;
    private final PlanningContext planningContext;

    /**
     * Maps an entry id to the distinct ids selected for that entry. Using a Set drops repeated
     * ids.
     */
    private final LongSparseArray<Set<Long>> selectedIds;

    QuestionPathLevelTracker(BaseEntry stoppedAtEntry,
                             int stoppedAtEntryIndex,
                             List<BaseEntry> levelEntries,
                             PlanningContext planningContext) {
        this.stoppedAtEntry = stoppedAtEntry;
        this.stoppedAtEntryIndex = stoppedAtEntryIndex;
        this.levelEntries = levelEntries;
        this.planningContext = planningContext;

        this.selectedIds = new LongSparseArray<>();
    }

    /**
     * The set is created on the first add for an entry. For example, adding 42, then 42, then 43
     * for entry 7 leaves {42, 43} under key 7.
     */
    void addSelectedId(BaseEntry entry, long id) {
        long entryId = entry.getId();
        Set<Long> ids = selectedIds.get(entryId);

        if (ids == null) {
            ids = new HashSet<>();
            ids.add(id);
            selectedIds.put(entryId, ids);
        } else {
            ids.add(id);
        }
    }

    /**
     * Returns null for an entry with no selections. Otherwise it returns the stored set itself, so
     * changing the returned set changes the tracker.
     */
    Set<Long> getSelectedIds(long choiceEntryId) {
        return selectedIds.get(choiceEntryId);
    }

    BaseEntry getStoppedAtEntry() {
        return stoppedAtEntry;
    }

    void setStoppedAtEntry(BaseEntry stoppedAtEntry) {
        this.stoppedAtEntry = stoppedAtEntry;
    }

    int getStoppedAtEntryIndex() {
        return stoppedAtEntryIndex;
    }

    void setStoppedAtEntryIndex(int stoppedAtEntryIndex) {
        this.stoppedAtEntryIndex = stoppedAtEntryIndex;
    }

    List<BaseEntry> getLevelEntries() {
        return levelEntries;
    }

    public PlanningContext getPlanningContext() {
        return planningContext;
    }
}
