/*
 * Builds the instruction-set data for a product-scan feature: one context, a root STC definition
 * at level 0, a level-1 definition for each choice detail of the choice that ref points to, and,
 * under a detail whose question path leads to an alphanumeric entry, one level-2 definition.
 * Everything is appended to the inherited contexts and entryDefinitions lists. When
 * refRegistration resolves to a choice, its details are paired with the local ones by position and
 * supply the server entry ids for levels 1 and 2.
 */
package com.galdavik.txflexapp.logic.instructionSet.featurebuilders;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.ChoiceDetail;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class ProductsScanFeatureBuilder extends FeatureBuilder {
    /**
     * Every argument goes to FeatureBuilder; stcEntryId and stcRegEntryId become the entry and
     * server entry ids of the root definition.
     */
    public ProductsScanFeatureBuilder(
            long actionId,
            long actionGroupId,
            long stcEntryId,
            long stcRegEntryId,
            InstructionReference ref,
            InstructionReference refRegistration,
            LongSparseArray<QuestionPath> skyQuestionPaths,
            LongSparseArray<BaseEntry> entries, IdProvider idProvider) {
        super(actionId, actionGroupId, stcEntryId, stcRegEntryId, ref, refRegistration, skyQuestionPaths, entries, idProvider);
    }

    /**
     * The planning level is stored only on the single context; the definitions are linked to it
     * through contextId.
     */
    public void build(final PlanningLevel planningLevel) {
        var contextId = getContextId();
        createContext(planningLevel, contextId);

        var parentId0 = getUniqueId();
        createStcEntry(contextId, parentId0);

        // A missing id yields null from the LongSparseArray. The casts assume that both references
        // point at Choice entries.
        var choice = (Choice) entries.get(ref.getId());
        final Choice serverChoice = refRegistration != null ? (Choice) entries.get(refRegistration.getId()) : null;
        // Returns only after the context and root definition are added, so a missing choice still
        // leaves an empty STC tree.
        if (choice == null) {
            return;
        }

        // Both counters rise once per detail and stay equal. index selects the server detail at
        // the same position, and levelOrderWithin orders the siblings under the root.
        var index = 0;
        var levelOrderWithin = 0;
        for (var choiceDetail : choice.getChoiceDetails()) {
            var parentId1 = getUniqueId();
            var sChoiceDetail = createChoiceItemEntry(contextId, parentId0, choice, serverChoice, index, levelOrderWithin, choiceDetail, parentId1);
            levelOrderWithin++;
            // Passes parentId1 so the comment entry hangs under this detail's level-1 definition,
            // plus the matched server detail, which may be null.
            createCommentEntry(contextId, choiceDetail, parentId1, sChoiceDetail);

            index++;
        }
    }

    private void createContext(final PlanningLevel planningLevel, final long contextId) {
        final var context = new InstructionSetContext(contextId);
        context.setActionID(actionId);
        context.setActionGroupID(actionGroupId);
        context.setPlanningLevel(planningLevel);
        context.setFeatureType(FeatureType.PRODUCTS_SCAN);
        // A text id of 0 is also what the root definition uses for its title and hint.
        context.setTextID(0);

        contexts.add(context);
    }

    private void createStcEntry(long contextId, long parentId0) {
        var definition0 = new InstructionsetEntryDefinition(parentId0);
        definition0.setUniqueId(parentId0);
        definition0.setContextId(contextId);
        definition0.setQuestionPathLevel(0);
        // A parent id of -1 marks this definition as the top of the tree; level-1 definitions
        // point back to parentId0.
        definition0.setParentId(-1);
        definition0.setEntryId(stcEntryId);
        definition0.setServerEntryId(stcRegEntryId);
        definition0.setOrderWithinLevel(0);
        definition0.setInstruction(InstructionType.STC.getValue());
        definition0.setViewType(ViewType.UNASSIGNED);
        definition0.setTitleTextId(0);
        definition0.setHintTextId(0);

        entryDefinitions.add(definition0);
    }

    /**
     * Returns the server detail at the same position, or null. Example: 3 local details against 2
     * server details gives null at index 2, so that definition gets no server entry id, and its
     * comment entry gets none either.
     */
    private ChoiceDetail createChoiceItemEntry(
            final long contextId, final long parentId0, final Choice choice, final Choice serverChoice, int index, int levelOrderWithin, final ChoiceDetail choiceDetail, final long parentId1) {
        var definition1 = new InstructionsetEntryDefinition(parentId1);
        definition1.setUniqueId(parentId1);
        definition1.setContextId(contextId);
        definition1.setQuestionPathLevel(1);
        definition1.setParentId(parentId0);
        definition1.setEntryId(choice.getId());
        definition1.setOrderWithinLevel(levelOrderWithin);
        definition1.setInstruction(choice.getInstructionType().getValue());
        definition1.setViewType(ViewType.UNASSIGNED);
        definition1.setTitleTextId(choiceDetail.getTextId());
        definition1.setHintTextId(0);

        ChoiceDetail sChoiceDetail = null;
        // The server entry id is set only when a server detail exists at this position; otherwise
        // the setter is not called at all.
        if (serverChoice != null) {
            sChoiceDetail = index < serverChoice.getChoiceDetails().size() ? serverChoice.getChoiceDetails().get(index) : null;
            if (sChoiceDetail != null) {
                definition1.setServerEntryId(serverChoice.getId());
            }
        }

        entryDefinitions.add(definition1);
        return sChoiceDetail;
    }

    private void createCommentEntry(
            final long contextId,
            final ChoiceDetail choiceDetail,
            final long parentId1,
            final ChoiceDetail sChoiceDetail) {
        // Only the first reference of the detail's question path is used, and it is expected to
        // resolve to an AlphaNumericEntry.
        AlphaNumericEntry entrySec = null;
        var instructionRefDet = choiceDetail.getInstructionReference();
        if (instructionRefDet != null) {
            var qpDet = skyQuestionPaths.get(instructionRefDet.getId());
            entrySec = (AlphaNumericEntry) entries.get(qpDet.getReferences().get(0).getId());
        }

        // Skips details without an instruction reference, and details whose first referenced entry
        // is absent from entries.
        if (entrySec == null) {
            return;
        }

        var parentId2 = getUniqueId();
        var definition2 = new InstructionsetEntryDefinition(parentId2);
        definition2.setContextId(contextId);
        definition2.setQuestionPathLevel(2);
        definition2.setParentId(parentId1);
        definition2.setEntryId(entrySec.getId());
        definition2.setOrderWithinLevel(0);
        definition2.setInstruction(entrySec.getInstructionType().getValue());
        definition2.setViewType(ViewType.UNASSIGNED);
        definition2.setTitleTextId(entrySec.getTextId());
        // Hint text and regex validation come only from a mask; without one, neither setter is
        // called.
        if (entrySec.getMask() != null) {
            definition2.setHintTextId(entrySec.getMask().getTextId());
            definition2.setRegExValidator(entrySec.getMask().getRegex());
        }
        definition2.setFormatInfo(entrySec.getFormatInfo());

        // The server id follows the same route as the local one: the server detail's question
        // path, its first reference, then the entry it resolves to.
        if (sChoiceDetail != null) {
            var sInstructionRefDet = sChoiceDetail.getInstructionReference();
            if (sInstructionRefDet != null) {
                var qpDet = skyQuestionPaths.get(sInstructionRefDet.getId());
                var ref = qpDet.getReferences().get(0);
                var sEntrySec = (AlphaNumericEntry) entries.get(ref.getId());
                if (sEntrySec != null) {
                    definition2.setServerEntryId(sEntrySec.getId());
                }
            }
        }

        entryDefinitions.add(definition2);
    }
}
