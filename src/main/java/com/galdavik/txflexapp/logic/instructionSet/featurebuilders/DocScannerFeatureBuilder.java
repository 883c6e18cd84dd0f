/*
 * Turns a document-session entry into document-scanner question trees, one tree per planning level
 * (place, job, product) that at least one of its choice details asks for. build() resolves the
 * session, its comment and its document-type choice through the question path, along with the
 * matching registration ids, then walks the choice details. The first detail shown on a level
 * creates that level's context and its fixed levels 0 to 2: STC root, scanner entry, comment and
 * popup choice. Each detail shown on a level then adds one level-3 option under that level's
 * popup. Results build up in the inherited contexts and entryDefinitions lists.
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
import com.galdavik.txflexapp.domainModel.instructionSet.entries.landingPageEntries.DocumentSessionEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class DocScannerFeatureBuilder extends FeatureBuilder {
    /**
     * State for each planning level, kept across the detail loop in build(); a null context means
     * that level has no tree yet, and the ids stay 0 until it does.
     */
    private long mainContextIdPlace = 0;
    private long mainContextIdJob = 0;
    private long mainContextIdProduct = 0;
    private InstructionSetContext contextPlace = null;
    private InstructionSetContext contextJob = null;
    private InstructionSetContext contextProduct = null;
    /**
     * Next orderWithinLevel for a level-3 option on each planning level, raised after every option
     * that is added there.
     */
    private int level3PlaceOrderWithinLevel = 0;
    private int level3JobOrderWithinLevel = 0;
    private int level3ProductOrderWithinLevel = 0;
    /**
     * Definition id of each level's popup choice, stored so that details met later in the loop can
     * attach their level-3 options under it.
     */
    private long parentIdDocTypeChoicePlace = 0;
    private long parentIdDocTypeChoiceJob = 0;
    private long parentIdDocTypeChoiceProduct = 0;

    public DocScannerFeatureBuilder(long actionId, long actionGroupId, long stcEntryId, long stcRegEntryId,
                                    InstructionReference ref, InstructionReference refRegistration,
                                    LongSparseArray<QuestionPath> skyQuestionPaths, LongSparseArray<BaseEntry> entries,
                                    IdProvider idProvider) {
        super(actionId, actionGroupId, stcEntryId, stcRegEntryId, ref, refRegistration, skyQuestionPaths, entries, idProvider);
    }

    /**
     * Call once per instance: the level state is never reset, so a second call adds only level-3
     * options to the trees built by the first. Example: details A (place and job) and B (place)
     * give a place tree with options at order 0 and 1 and a job tree with one option at order 0;
     * no product context is made.
     */
    public void build() {
        // Cast to DocumentSessionEntry, so the entry stored under ref's id must be of that type; a
        // missing entry gives null and ends the build with no output.
        DocumentSessionEntry docSession = (DocumentSessionEntry) entries.get(ref.getId());
        DocumentSessionEntry docSessionRegistration = null;
        if(refRegistration != null) {
            docSessionRegistration = (DocumentSessionEntry) entries.get(refRegistration.getId());
        }

        QuestionPath qp;
        Choice choice = null;
        AlphaNumericEntry comment = null;
        if (docSession != null) {
            // The session's question path must hold at least two references: index 0 points to the
            // comment entry and index 1 to the document-type choice.
            qp = skyQuestionPaths.get(docSession.getInstructionReference().getId());
            if(qp != null) {
                comment = (AlphaNumericEntry) entries.get(qp.getReferences().get(0).getId());
                choice = (Choice) entries.get(qp.getReferences().get(1).getId());
            }
        }

        // Registration ids stay 0 when there is no registration session or no question path for
        // it, and 0 is then written as the server entry id of the comment and choice definitions.
        long choiceIdRegistration = 0;
        long commentIdRegistration = 0;
        if(docSessionRegistration != null) {
            qp = skyQuestionPaths.get(docSessionRegistration.getInstructionReference().getId());
            if(qp != null) {
                commentIdRegistration = qp.getReferences().get(0).getId();
                choiceIdRegistration = qp.getReferences().get(1).getId();
            }
        }

        // Reached with a null choice when the session, its question path or the choice entry is
        // missing; nothing is added to contexts or entryDefinitions.
        if(choice == null) {
            return;
        }

        // A single detail can set more than one show flag, so the same option may appear in up to
        // three trees.
        for(ChoiceDetail detail : choice.getChoiceDetails()) {
            if(detail.isShowOnPlace()) {
                createPlaceFeature(docSession, docSessionRegistration, choice, comment, choiceIdRegistration, commentIdRegistration, detail);
            }
            if(detail.isShowOnJob()) {
                createJobFeature(docSession, docSessionRegistration, choice, comment, choiceIdRegistration, commentIdRegistration, detail);
            }
            if(detail.isShowOnProduct()) {
                createProductFeature(docSession, docSessionRegistration, choice, comment, choiceIdRegistration, commentIdRegistration, detail);
            }
        }
    }

    private void createPlaceFeature(DocumentSessionEntry docSession, DocumentSessionEntry docSessionRegistration,
                                    Choice choice, AlphaNumericEntry comment, long choiceIdRegistration,
                                    long commentIdRegistration, ChoiceDetail detail) {
        // The levels 0 to 2 of the tree are built only for the first detail on this level; the
        // later calls reuse mainContextIdPlace and parentIdDocTypeChoicePlace.
        if(contextPlace == null) {
            createPlaceContext(docSession);
            long stcDefId = getUniqueId();
            // The STC root has to exist first, because its definition id becomes the parent of the
            // scanner entry.
            createStc(stcDefId, mainContextIdPlace);

            long docScannerDefId = getUniqueId();
            createDocScannerEntry(docSession, docSessionRegistration, stcDefId, docScannerDefId, mainContextIdPlace);

            createSecondLevelComment(comment, mainContextIdPlace, docScannerDefId, commentIdRegistration);

            // Drawn before the popup definition is built because the same value is both the
            // popup's definition id and the parent of every level-3 place option.
            parentIdDocTypeChoicePlace = getUniqueId();
            createSecondLevelPopupChoiceForDocumentTypes(choice, choiceIdRegistration, docScannerDefId, parentIdDocTypeChoicePlace, mainContextIdPlace);
        }
        createThirdLevelChoiceForDocumentTypes(choice, choiceIdRegistration, detail, mainContextIdPlace, parentIdDocTypeChoicePlace, level3PlaceOrderWithinLevel);
        // Raised after each use, so the options on a level are numbered 0, 1, 2 in the order the
        // details are iterated.
        level3PlaceOrderWithinLevel++;
    }

    private void createJobFeature(DocumentSessionEntry docSession, DocumentSessionEntry docSessionRegistration,
                                  Choice choice, AlphaNumericEntry comment, long choiceIdRegistration,
                                  long commentIdRegistration, ChoiceDetail detail) {
        if(contextJob == null) {
            createJobContext(docSession);
            long stcDefId = getUniqueId();
            createStc(stcDefId, mainContextIdJob);

            long docScannerDefId = getUniqueId();
            createDocScannerEntry(docSession, docSessionRegistration, stcDefId, docScannerDefId, mainContextIdJob);

            createSecondLevelComment(comment, mainContextIdJob, docScannerDefId, commentIdRegistration);

            parentIdDocTypeChoiceJob = getUniqueId();
            createSecondLevelPopupChoiceForDocumentTypes(choice, choiceIdRegistration, docScannerDefId, parentIdDocTypeChoiceJob, mainContextIdJob);
        }
        createThirdLevelChoiceForDocumentTypes(choice, choiceIdRegistration, detail, mainContextIdJob, parentIdDocTypeChoiceJob, level3JobOrderWithinLevel);
        level3JobOrderWithinLevel++;
    }

    private void createProductFeature(DocumentSessionEntry docSession, DocumentSessionEntry docSessionRegistration,
                                      Choice choice, AlphaNumericEntry comment, long choiceIdRegistration,
                                      long commentIdRegistration, ChoiceDetail detail) {
        if(contextProduct == null) {
            createProductContext(docSession);
            long stcDefId = getUniqueId();
            createStc(stcDefId, mainContextIdProduct);

            long docScannerDefId = getUniqueId();
            createDocScannerEntry(docSession, docSessionRegistration, stcDefId, docScannerDefId, mainContextIdProduct);

            createSecondLevelComment(comment, mainContextIdProduct, docScannerDefId, commentIdRegistration);

            parentIdDocTypeChoiceProduct = getUniqueId();
            createSecondLevelPopupChoiceForDocumentTypes(choice, choiceIdRegistration, docScannerDefId, parentIdDocTypeChoiceProduct, mainContextIdProduct);
        }
        createThirdLevelChoiceForDocumentTypes(choice, choiceIdRegistration, detail, mainContextIdProduct, parentIdDocTypeChoiceProduct, level3ProductOrderWithinLevel);
        level3ProductOrderWithinLevel++;
    }

    /**
     * Sets mainContextIdPlace and contextPlace, which createPlaceFeature then relies on; the
     * context takes its text id from the session.
     */
    private void createPlaceContext(DocumentSessionEntry docSession) {
        mainContextIdPlace = getContextId();
        contextPlace = new InstructionSetContext(mainContextIdPlace);
        contextPlace.setActionID(actionId);
        contextPlace.setActionGroupID(actionGroupId);
        contextPlace.setPlanningLevel(PlanningLevel.PLACE);
        contextPlace.setFeatureType(FeatureType.DOC_SCANNER);
        contextPlace.setTextID(docSession.getTextId());
        contexts.add(contextPlace);
    }

    private void createJobContext(DocumentSessionEntry docSession) {
        mainContextIdJob = getContextId();
        contextJob = new InstructionSetContext(mainContextIdJob);
        contextJob.setActionID(actionId);
        contextJob.setActionGroupID(actionGroupId);
        contextJob.setPlanningLevel(PlanningLevel.JOB);
        contextJob.setFeatureType(FeatureType.DOC_SCANNER);
        contextJob.setTextID(docSession.getTextId());
        contexts.add(contextJob);
    }

    private void createProductContext(DocumentSessionEntry docSession) {
        mainContextIdProduct = getContextId();
        contextProduct = new InstructionSetContext(mainContextIdProduct);
        contextProduct.setActionID(actionId);
        contextProduct.setActionGroupID(actionGroupId);
        contextProduct.setPlanningLevel(PlanningLevel.PRODUCT);
        contextProduct.setFeatureType(FeatureType.DOC_SCANNER);
        contextProduct.setTextID(docSession.getTextId());
        contexts.add(contextProduct);
    }

    /**
     * Builds a tree root: level 0, parent -1, order 0, entry ids taken from the builder's
     * stcEntryId and stcRegEntryId, and no title or hint text.
     */
    private void createStc(long definitionId, long contextId) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(definitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(0);
        entryDefinition.setParentId(-1L);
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
     * The scanner definition sits at level 1 under the STC root (parentId) and takes its
     * instruction type and title from the session itself.
     */
    private void createDocScannerEntry(DocumentSessionEntry docSession, DocumentSessionEntry docSessionRegistration,
                                       long parentId, long definitionId, long contextId) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(definitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(1);
        entryDefinition.setParentId(parentId);
        entryDefinition.setEntryId(docSession.getId());
        // With no registration session, the server entry id is left unset here instead of being
        // written as 0.
        if(docSessionRegistration != null) {
            entryDefinition.setServerEntryId(docSessionRegistration.getId());
        }
        entryDefinition.setOrderWithinLevel(0);
        entryDefinition.setInstruction(docSession.getInstructionType().getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(docSession.getTextId());
        entryDefinition.setHintTextId(0);
        entryDefinitions.add(entryDefinition);
    }

    /**
     * Takes a fresh definition id that is not returned, because nothing is placed beneath the
     * comment.
     */
    private void createSecondLevelComment(AlphaNumericEntry comment, long contextId, long parentId, long commentRegistrationId) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(getUniqueId());
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(2);
        entryDefinition.setParentId(parentId);
        entryDefinition.setEntryId(comment.getId());
        entryDefinition.setServerEntryId(commentRegistrationId);
        // Order 1 puts the comment after the popup choice, which uses order 0 on the same level 2.
        entryDefinition.setOrderWithinLevel(1);
        entryDefinition.setInstruction(comment.getInstructionType().getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(comment.getTextId());
        // The mask's text becomes the hint; with no mask the hint text id is left at its default.
        if(comment.getMask() != null) {
            entryDefinition.setHintTextId(comment.getMask().getTextId());
        }
        entryDefinitions.add(entryDefinition);
    }

    /**
     * The definitionId passed in is the stored level parent id, so the level-3 options can point
     * back to this popup.
     */
    private void createSecondLevelPopupChoiceForDocumentTypes(Choice choice, long choiceIdRegistration, long parentId, long definitionId, long contextId) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(definitionId);
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(2);
        entryDefinition.setParentId(parentId);
        entryDefinition.setEntryId(choice.getId());
        entryDefinition.setServerEntryId(choiceIdRegistration);
        entryDefinition.setOrderWithinLevel(0);
        entryDefinition.setInstruction(choice.getInstructionType().getValue());
        // Only this definition gets the POPUP_CHOICE view type; every other definition here uses
        // UNASSIGNED.
        entryDefinition.setViewType(ViewType.POPUP_CHOICE);
        entryDefinition.setTitleTextId(choice.getTextId());
        entryDefinition.setHintTextId(0);
        entryDefinitions.add(entryDefinition);
    }

    /**
     * Each option repeats the choice's entry id and registration id and is told apart by
     * actualIndexInChoice and choiceDetailId, both taken from the detail; its title comes from the
     * detail, not from the choice.
     */
    private void createThirdLevelChoiceForDocumentTypes(Choice choice, long choiceIdRegistration, ChoiceDetail detail, long contextId, long parentId, int orderWithinLevel) {
        InstructionsetEntryDefinition entryDefinition = new InstructionsetEntryDefinition(getUniqueId());
        entryDefinition.setContextId(contextId);
        entryDefinition.setQuestionPathLevel(3);
        entryDefinition.setParentId(parentId);
        entryDefinition.setEntryId(choice.getId());
        entryDefinition.setServerEntryId(choiceIdRegistration);
        entryDefinition.setOrderWithinLevel(orderWithinLevel);
        entryDefinition.setActualIndexInChoice(detail.getIndex());
        entryDefinition.setInstruction(InstructionType.CHOICE.getValue());
        entryDefinition.setViewType(ViewType.UNASSIGNED);
        entryDefinition.setTitleTextId(detail.getTextId());
        entryDefinition.setHintTextId(0);
        entryDefinition.setFormatInfo(detail.getFormatInfo());
        entryDefinition.setChoiceDetailId(detail.getId());
        entryDefinitions.add(entryDefinition);
    }
}
