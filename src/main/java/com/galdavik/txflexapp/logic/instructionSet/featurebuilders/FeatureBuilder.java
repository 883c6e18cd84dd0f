/*
 * Holds the inputs common to every feature builder (action ids, the STC entry ids, the instruction
 * references, the question-path and entry lookups) and gathers the output contexts and entry
 * definitions that subclasses append to. Subclasses get their ids only through getUniqueId and
 * getContextId, which hand off to the shared IdProvider. Callers read the results through the two
 * getters after building.
 */
package com.galdavik.txflexapp.logic.instructionSet.featurebuilders;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;

import java.util.LinkedList;
import java.util.List;

public abstract class FeatureBuilder {
    protected final long actionId;
    protected final long actionGroupId;
    protected final long stcEntryId;
    protected final long stcRegEntryId;
    protected final InstructionReference ref;
    protected final InstructionReference refRegistration;
    protected final LongSparseArray<QuestionPath> skyQuestionPaths;
    protected final LongSparseArray<BaseEntry> entries;
    /**
     * Private, so subclasses draw ids only through the two final methods below.
     */
    private final IdProvider idProvider;
    protected final List<InstructionsetEntryDefinition> entryDefinitions;
    protected final List<InstructionSetContext> contexts;

    protected FeatureBuilder(long actionId, long actionGroupId, long stcEntryId, long stcRegEntryId,
                             InstructionReference ref, InstructionReference refRegistration,
                             LongSparseArray<QuestionPath> skyQuestionPaths, LongSparseArray<BaseEntry> entries,
                             IdProvider idProvider) {
        this.actionId = actionId;
        this.actionGroupId = actionGroupId;
        this.stcEntryId = stcEntryId;
        this.stcRegEntryId = stcRegEntryId;
        this.ref = ref;
        this.refRegistration = refRegistration;
        this.skyQuestionPaths = skyQuestionPaths;
        this.entries = entries;
        this.idProvider = idProvider;

        // Each builder starts with empty lists; definitions and contexts stay in the order in
        // which they are appended.
        this.entryDefinitions = new LinkedList<>();
        this.contexts = new LinkedList<>();
    }

    protected final long getUniqueId() {
        return idProvider.getUniqueId();
    }

    protected final long getContextId() {
        return idProvider.getContextId();
    }

    /**
     * Returns the builder's own list instance, so later builds or changes by the caller affect the
     * same list.
     */
    public final List<InstructionsetEntryDefinition> getEntryDefinitions() {
        return entryDefinitions;
    }

    public final List<InstructionSetContext> getContexts() {
        return contexts;
    }
}
