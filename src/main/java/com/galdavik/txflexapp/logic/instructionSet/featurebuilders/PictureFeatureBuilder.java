/*
 * Builds a picture feature for one planning level given by the caller: a single context with an
 * STC root, the document-session entry below it, and, where it can be resolved, the session's
 * comment below that. The session, its registration counterpart and the comment are looked up on
 * the fly through ref, refRegistration, the question paths and the entries. The context's text id
 * comes from the session and is set only after the entries are built, then the context is appended
 * last.
 */
package com.galdavik.txflexapp.logic.instructionSet.featurebuilders;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class PictureFeatureBuilder extends FeatureBuilder {
    public PictureFeatureBuilder(long actionId, long actionGroupId, long stcEntryId, long stcRegEntryId,
                                 InstructionReference ref, InstructionReference refRegistration,
                                 LongSparseArray<QuestionPath> skyQuestionPaths,
                                 LongSparseArray<BaseEntry> entries, IdProvider idProvider) {
        super(actionId, actionGroupId, stcEntryId, stcRegEntryId, ref, refRegistration, skyQuestionPaths, entries, idProvider);
    }

    /**
     * Each call adds a new context to the shared lists, so calling it once per planning level
     * gives one tree for each.
     */
    public void build(PlanningLevel planningLevel) {
        long contextId = getContextId();
        InstructionSetContext context = new InstructionSetContext(contextId);
        context.setActionID(actionId);
        context.setActionGroupID(actionGroupId);
        context.setPlanningLevel(planningLevel);
        context.setFeatureType(FeatureType.PICTURE);

        // The STC definition id is also passed on as the parent of the scanner entry.
        long definitionId = getUniqueId();
        createStcEntry(contextId, definitionId);
        // The id for the scanner definition is drawn even when no session is found; in that case
        // only the STC definition is added and the context gets text id 0.
        long contextTextId = createDocScanEntry(contextId, definitionId, getUniqueId());
        context.setTextID(contextTextId);
        contexts.add(context);
    }

    private void createStcEntry(long contextId, long entryDefinitionId) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(entryDefinitionId);
        // The unique id is set to the same value the constructor received.
        entryDefinition.setUniqueId(entryDefinitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(0);
        entryDefinition.setParentId(-1);
        entryDefinition.setEntryId(stcEntryId);
        entryDefinition.setServerEntryId(stcRegEntryId);
        entryDefinition.setOrderWithinLevel(0);
        entryDefinition.setInstruction(InstructionType.STC.getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(0);
        entryDefinition.setHintTextId(0);
        entryDefinitions.add(entryDefinition);
    }

    /**
     * Returns the session's text id for the caller's context, or 0 when ref does not resolve to an
     * entry; then no scanner or comment definition is made.
     */
    private long createDocScanEntry(long contextId, long parentId, long entryDefinitionId) {
        DocumentSessionEntry docSession = (DocumentSessionEntry) entries.get(ref.getId());
        if(docSession == null) {
            return 0;
        }
        long contextTextId = docSession.getTextId();

        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(entryDefinitionId);
        entryDefinition.setUniqueId(entryDefinitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(1);
        entryDefinition.setParentId(parentId);
        entryDefinition.setEntryId(docSession.getId());
        entryDefinition.setOrderWithinLevel(0);
        entryDefinition.setInstruction(docSession.getInstructionType().getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(docSession.getTextId());
        entryDefinition.setHintTextId(0);
        // Here the registration session is checked for null, so a missing one leaves the server
        // entry id unset and is passed on as null.
        DocumentSessionEntry docSessionRegistration = null;
        if(refRegistration != null) {
            docSessionRegistration = (DocumentSessionEntry) entries.get(refRegistration.getId());
            if(docSessionRegistration != null) {
                entryDefinition.setServerEntryId(docSessionRegistration.getId());
            }
        }
        entryDefinitions.add(entryDefinition);

        // The scanner's definition id is the comment's parent, placing the comment at level 2
        // below it.
        createCommentEntry(contextId, entryDefinitionId, docSession, docSessionRegistration);
        return contextTextId;
    }

    private void createCommentEntry(long contextId, long entryDefinitionId, DocumentSessionEntry docSession, DocumentSessionEntry docSessionRegistration) {
        // Uses only reference 0 of the session's question path as the comment; a missing
        // reference, path or entry skips the comment entirely.
        InstructionReference commentReference = docSession.getInstructionReference();
        AlphaNumericEntry comment = null;
        if(commentReference != null) {
            QuestionPath questionPath = skyQuestionPaths.get(commentReference.getId());
            if(questionPath != null) {
                long commentId = questionPath.getReferences().get(0).getId();
                comment = (AlphaNumericEntry) entries.get(commentId);
            }
        }

        if(comment == null) {
            return;
        }

        // Stays 0 unless every link resolves: registration session, its reference, its question
        // path and the entry at reference 0.
        long commentRegistrationId = 0;
        if(docSessionRegistration != null) {
            InstructionReference commentReferenceRegistration = docSessionRegistration.getInstructionReference();
            if(commentReferenceRegistration != null) {
                QuestionPath questionPath = skyQuestionPaths.get(commentReferenceRegistration.getId());
                if(questionPath != null) {
                    long commentRegistrationIdTmp = questionPath.getReferences().get(0).getId();
                    AlphaNumericEntry commentRegistrationEntry = (AlphaNumericEntry) entries.get(commentRegistrationIdTmp);
                    if(commentRegistrationEntry != null) {
                        commentRegistrationId = commentRegistrationEntry.getId();
                    }
                }
            }
        }

        long definitionId = getUniqueId();

        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(definitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(2);
        entryDefinition.setParentId(entryDefinitionId);
        entryDefinition.setEntryId(comment.getId());
        entryDefinition.setOrderWithinLevel(0);
        entryDefinition.setInstruction(comment.getInstructionType().getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(comment.getTextId());
        if(comment.getMask() != null) {
            entryDefinition.setHintTextId(comment.getMask().getTextId());
            // Unlike the scanner builder's comment, this one also copies the mask's regex and the
            // comment's format info.
            entryDefinition.setRegExValidator(comment.getMask().getRegex());
        }
        entryDefinition.setServerEntryId(commentRegistrationId);
        entryDefinition.setFormatInfo(comment.getFormatInfo());
        entryDefinitions.add(entryDefinition);
    }
}
