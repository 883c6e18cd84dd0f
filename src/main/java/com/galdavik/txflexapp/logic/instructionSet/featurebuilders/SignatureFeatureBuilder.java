/*
 * Builds the instruction-set records for one signature feature: one InstructionSetContext plus a
 * three-level tree of InstructionsetEntryDefinition rows, appended to the inherited contexts and
 * entryDefinitions lists. build adds the root STC row, then looks up the signature entry under ref
 * in the inherited entries map; if found, createSecondLevelEntries adds the level-1 signature row
 * and one level-2 row for each supported reference of its question path. Rows are linked through
 * ids from getUniqueId: the root's id is the signature row's parent, and the signature row's id is
 * each child's parent. Registration counterparts supply server entry ids, matched by position.
 */
package com.galdavik.txflexapp.logic.instructionSet.featurebuilders;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BaseEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionReference;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionSetContext;
import com.galdavik.txflexapp.domainModel.instructionSet.InstructionsetEntryDefinition;
import com.galdavik.txflexapp.domainModel.instructionSet.QuestionPath;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.AlphaNumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.Choice;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.SignatureEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.ReportType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class SignatureFeatureBuilder extends FeatureBuilder {
    public SignatureFeatureBuilder(
            long appActionID,
            long actionGroupID,
            long stcEntryID,
            long stcRegEntryID,
            InstructionReference stcRef,
            InstructionReference stcRegRef,
            LongSparseArray<QuestionPath> skyQPMap,
            LongSparseArray<BaseEntry> skyEntryMap,
            IdProvider idProvider
    ) {
        super(appActionID, actionGroupID, stcEntryID, stcRegEntryID, stcRef, stcRegRef, skyQPMap, skyEntryMap, idProvider);
    }

    /**
     * Each call appends exactly one context, even when no signature entry is found; in that case
     * the context gets text id 0 and only the root STC row is added.
     */
    public void build(PlanningLevel planningLevel) {
        long contextID = this.getContextId();

        // Fill ISContext
        InstructionSetContext ctx = new InstructionSetContext(contextID);
        ctx.setActionID(this.actionId);
        ctx.setActionGroupID(this.actionGroupId);
        ctx.setPlanningLevel(planningLevel);
        ctx.setFeatureType(FeatureType.SIGNATURE);

        // Fill ISEntryDefinitionTable
        // Fill first level
        long parentUniqueID = this.getUniqueId(); // Auto-generated
        this.createStcEntry(contextID, parentUniqueID);

        long textID = 0;
        // The cast assumes the entry under ref is a SignatureEntry, and any other entry type
        // throws ClassCastException; an id with no mapping yields null, so the second level is
        // skipped.
        SignatureEntry skyEntry = (SignatureEntry) this.entries.get(this.ref.getId());

        if (skyEntry != null) {
            this.createSecondLevelEntries(contextID, parentUniqueID, skyEntry);
            textID = skyEntry.getTextId();
        }
        ctx.setTextID(textID);
        this.contexts.add(ctx);
    }

    /**
     * Root row of the tree: level 0, with parent -1 marking that it has no parent. Its entry and
     * server entry ids come from the STC ids, not from a signature entry.
     */
    private void createStcEntry(long contextID, long parentUniqueID) {
        InstructionsetEntryDefinition tableEntry = new InstructionsetEntryDefinition(parentUniqueID);
        tableEntry.setUniqueId(parentUniqueID);
        tableEntry.setContextId(contextID);
        tableEntry.setQuestionPathLevel(0);
        tableEntry.setParentId(-1);
        tableEntry.setEntryId(this.stcEntryId);
        tableEntry.setServerEntryId(this.stcRegEntryId);
        tableEntry.setOrderWithinLevel(0);
        tableEntry.setInstruction(InstructionType.STC.getValue());
        tableEntry.setViewType(ViewType.UNASSIGNED);
        tableEntry.setTitleTextId(0);
        tableEntry.setHintTextId(0);
        entryDefinitions.add(tableEntry);
    }

    /**
     * Adds the level-1 signature row first, then walks the signature's question path and adds a
     * level-2 row for each ALPHA_NUMERIC, DOCUMENT_SESSION or CHOICE reference whose entry exists;
     * without a question path only the signature row is added.
     */
    private void createSecondLevelEntries(long contextID, long parentUniqueID, SignatureEntry skyEntry) {
        // Without refRegistration, no row built here gets a server entry id, because regExIDs
        // stays null.
        SignatureEntry skyRegEntry = null;
        if (this.refRegistration != null)
            skyRegEntry = (SignatureEntry) this.entries.get(this.refRegistration.getId());
        // Allocated before the signature row is built, because it serves both as that row's unique
        // id and as the parent id of every level-2 row.
        long secondLevelParentUniqueID = this.getUniqueId();
        this.createSignatureEntry(contextID, parentUniqueID, skyEntry, skyRegEntry, secondLevelParentUniqueID);
        // Order follows reference positions, so skipped references leave gaps: references
        // [ALPHA_NUMERIC, an unsupported type, CHOICE] produce rows with orders 0 and 2.
        int orderWithinLevel = 0;

        QuestionPath qp = this.skyQuestionPaths.get(skyEntry.getInstructionReference().getId());
        List<Long> regExIDs = null;
        if (skyRegEntry != null) {
            // Get the QuestionPath belonging to the registration entry
            QuestionPath regQP = this.skyQuestionPaths.get(skyRegEntry.getInstructionReference().getId());
            // Registration references are paired with the signature's references by position, not
            // by id, so both paths must list matching types in the same order; a different entry
            // type at the same position makes a registration cast below throw ClassCastException.
            if (regQP != null) {
                // Create list with regQP ids (with same order as qp's)
                regExIDs = new ArrayList<>();
                List<InstructionReference> references = regQP.getReferences();
                for (InstructionReference reference : references)
                    regExIDs.add(reference.getId());
            }
        }
        // Advances with every reference, including unsupported types and missing entries, so
        // position n of qp always pairs with position n of the registration path.
        int regEntryIndex = 0;
        // Registration entries keep their last found value across references
        AlphaNumericEntry alphaNumericRegEntry = null;
        DocumentSessionEntry docSessRegEntry = null;
        Choice choiceRegEntry = null;
        if (qp == null) return;
        List<InstructionReference> refs = qp.getReferences();
        for (InstructionReference ref : refs) {
            // Key data
            long id = ref.getId();
            InstructionType instructionType = ref.getInstructionType();

            // Handle each instruction type
            switch (instructionType) {
                case ALPHA_NUMERIC:
                    AlphaNumericEntry skyAlphaNumericEntry = (AlphaNumericEntry) this.entries.get(id);
                    // This lookup runs before the signature entry's null check, so a reference
                    // whose entry is missing still replaces the carried registration entry.
                    if (regExIDs != null && regExIDs.size() > regEntryIndex)
                        alphaNumericRegEntry = (AlphaNumericEntry) this.entries.get(regExIDs.get(regEntryIndex));
                    if (skyAlphaNumericEntry != null) {
                        InstructionsetEntryDefinition tableEntry = new InstructionsetEntryDefinition(this.getUniqueId());
                        tableEntry.setContextId(contextID);
                        tableEntry.setQuestionPathLevel(2); // Signature entries are always second level
                        tableEntry.setParentId(secondLevelParentUniqueID);
                        tableEntry.setEntryId(skyAlphaNumericEntry.getId());
                        if (alphaNumericRegEntry != null)
                            tableEntry.setServerEntryId(alphaNumericRegEntry.getId());
                        tableEntry.setOrderWithinLevel(orderWithinLevel);
                        tableEntry.setInstruction(skyAlphaNumericEntry.getInstructionType().getValue());
                        tableEntry.setViewType(ViewType.UNASSIGNED);
                        tableEntry.setTitleTextId(skyAlphaNumericEntry.getTextId());

                        // Without a mask, the hint text id and regex validator are left unset;
                        // format info is copied either way.
                        if (skyAlphaNumericEntry.getMask() != null) {
                            tableEntry.setHintTextId(skyAlphaNumericEntry.getMask().getTextId());
                            tableEntry.setRegExValidator(skyAlphaNumericEntry.getMask().getRegex());
                        }
                        tableEntry.setFormatInfo(skyAlphaNumericEntry.getFormatInfo());
                        entryDefinitions.add(tableEntry);
                    }
                    break;
                case DOCUMENT_SESSION:
                    DocumentSessionEntry skyDocumentSessionEntry = (DocumentSessionEntry) this.entries.get(id);
                    if (regExIDs != null && regExIDs.size() > regEntryIndex)
                        docSessRegEntry = (DocumentSessionEntry) this.entries.get(regExIDs.get(regEntryIndex));
                    if (skyDocumentSessionEntry != null) {
                        InstructionsetEntryDefinition tableEntry = new InstructionsetEntryDefinition(this.getUniqueId());
                        tableEntry.setContextId(contextID);
                        tableEntry.setQuestionPathLevel(2); // Signature entries are always second level
                        tableEntry.setParentId(secondLevelParentUniqueID);
                        tableEntry.setEntryId(skyDocumentSessionEntry.getId());
                        if (docSessRegEntry != null)
                            tableEntry.setServerEntryId(docSessRegEntry.getId());
                        tableEntry.setOrderWithinLevel(orderWithinLevel);
                        tableEntry.setInstruction(skyDocumentSessionEntry.getInstructionType().getValue());
                        tableEntry.setViewType(ViewType.UNASSIGNED);
                        tableEntry.setTitleTextId(0);
                        tableEntry.setHintTextId(0);
                        entryDefinitions.add(tableEntry);
                    }
                    break;
                case CHOICE:
                    Choice skyChoice = (Choice) this.entries.get(id);
                    if (regExIDs != null && regExIDs.size() > regEntryIndex)
                        choiceRegEntry = (Choice) this.entries.get(regExIDs.get(regEntryIndex));
                    if (skyChoice != null) {
                        InstructionsetEntryDefinition tableEntry = new InstructionsetEntryDefinition(this.getUniqueId());
                        tableEntry.setContextId(contextID);
                        tableEntry.setQuestionPathLevel(2); // Signature entries are always second level
                        tableEntry.setParentId(secondLevelParentUniqueID);
                        tableEntry.setEntryId(skyChoice.getId());
                        if (choiceRegEntry != null)
                            tableEntry.setServerEntryId(choiceRegEntry.getId());
                        tableEntry.setOrderWithinLevel(orderWithinLevel);
                        tableEntry.setInstruction(skyChoice.getInstructionType().getValue());
                        // Only OPINION and YES_NO_CHOICE report types get their own view type; any
                        // other value, including null, maps to UNASSIGNED.
                        if (skyChoice.getReportType() == ReportType.OPINION)
                            tableEntry.setViewType(ViewType.OPINION);
                        else if (skyChoice.getReportType() == ReportType.YES_NO_CHOICE)
                            tableEntry.setViewType(ViewType.YES_NO_CHOICE);
                        else
                            tableEntry.setViewType(ViewType.UNASSIGNED);
                        tableEntry.setTitleTextId(skyChoice.getTextId());
                        tableEntry.setHintTextId(0);
                        entryDefinitions.add(tableEntry);
                    }
                    break;
                default:
                    break;
            }

            // Advance order and registration index for every reference
            orderWithinLevel++;
            regEntryIndex++;
        }
    }

    /**
     * Level-1 row for the signature itself, placed under the root with order 0. Its unique id is
     * the pre-allocated id that the level-2 rows use as their parent, and its server entry id is
     * set only when a registration signature entry was found.
     */
    private void createSignatureEntry(long contextID, long parentUniqueID, SignatureEntry skyEntry, SignatureEntry skyRegEntry, long secondLevelParentUniqueID) {
        InstructionsetEntryDefinition tableEntry = new InstructionsetEntryDefinition(secondLevelParentUniqueID);
        tableEntry.setUniqueId(secondLevelParentUniqueID);
        tableEntry.setContextId(contextID);
        tableEntry.setQuestionPathLevel(1);
        tableEntry.setParentId(parentUniqueID);
        tableEntry.setEntryId(skyEntry.getId());
        if (skyRegEntry != null)
            tableEntry.setServerEntryId(skyRegEntry.getId());
        tableEntry.setOrderWithinLevel(0);
        tableEntry.setInstruction(skyEntry.getInstructionType().getValue());
        tableEntry.setViewType(ViewType.UNASSIGNED);
        tableEntry.setTitleTextId(skyEntry.getTextId());
        tableEntry.setHintTextId(0);
        entryDefinitions.add(tableEntry);
    }
}
