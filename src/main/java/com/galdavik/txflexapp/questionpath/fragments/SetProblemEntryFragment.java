/*
 * Reuses the extra-info entry fragment for problem entries, changing only the entry it renders,
 * the entry data it reports and the feature type.
 */
package com.galdavik.txflexapp.questionpath.fragments;

import com.galdavik.txflexapp.domainModel.instructionSet.entries.planning.SetProblemEntry;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.questionpath.model.entryData.EntryData;
import com.galdavik.txflexapp.questionpath.model.entryData.SetProblemData;

/**
 * Fragment for set problem entry type. See {@link SetProblemEntry}.
 */
public final class SetProblemEntryFragment extends SetExtraInfoEntryFragment {

    @Override
    void renderQuestion() {
        SetProblemEntry entry = (SetProblemEntry) this.entry;
        // Passes the problem entry's storage key and single item id to the shared rendering.
        renderProblemsOrExtraInfo(entry, entry.getDisplayFromStorage(), entry.getSingleItemId());
    }

    @Override
    protected EntryData createEntryData() {
        // The reported data holds the selected items and whether single-item mode is active.
        return new SetProblemData(collectSelectedItems(), isSingleItemMode, false);
    }

    @Override
    protected FeatureType getFeatureType() {
        return FeatureType.ANOMALY;
    }
}
