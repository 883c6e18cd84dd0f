/*
 * Turns a choice into contexts and entry definitions for extra-info, anomaly or pallet reports,
 * spreading its details across up to three planning levels: place, job and product. The showOn
 * flags of each detail decide which levels receive it. The first detail for a level creates that
 * level's context and root STC definition, which fields keep so that later details attach to the
 * same root, and per-level counters order the level-1 items. Under each level-1 choice item, the
 * numeric and alphanumeric entries of the detail's question path become level-2 definitions. Their
 * server ids come from the registration choice's detail at the same index, matched reference by
 * reference. Fields keep their values across calls to build, so a later call adds to the existing
 * contexts.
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
import com.galdavik.txflexapp.domainModel.instructionSet.entries.NumericEntry;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.InstructionType;
import com.galdavik.txflexapp.enums.FeatureType;
import com.galdavik.txflexapp.enums.ViewType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.ArrayList;
import java.util.List;

public final class ReportInfoFeatureBuilder extends FeatureBuilder {

    /**
     * Each field stays null until the first detail shown on that level arrives; the createXStc
     * methods test it to create the context only once.
     */
    private InstructionSetContext contextPlace = null;
    private InstructionSetContext contextJob = null;
    private InstructionSetContext contextProduct = null;
    /**
     * Each counter is the next orderWithinLevel for level-1 items in its context and rises after
     * each item is created.
     */
    private int level1PlaceOderWithinLevel = 0;
    private int level1JobOderWithinLevel = 0;
    private int level1ProductOderWithinLevel = 0;
    /**
     * Each holds the id of its level's root STC definition, used as the parent id of that level's
     * choice items.
     */
    private long parentID0Place = 0;
    private long parentID0Job = 0;
    private long parentID0Product = 0;
    /**
     * Unlike job and product, the place level-1 id is kept in a field because
     * createFirstLevelPlaceChoiceItem reads it from there rather than from a parameter.
     */
    private long parentIdChoiceDetailPlace = 0;

    public ReportInfoFeatureBuilder(long actionId, long actionGroupId, long stcEntryId, long stcRegEntryId, InstructionReference ref,
                                    InstructionReference refRegistration, LongSparseArray<QuestionPath> skyQuestionPaths,
                                    LongSparseArray<BaseEntry> entries, IdProvider idProvider) {
        super(actionId, actionGroupId, stcEntryId, stcRegEntryId, ref, refRegistration, skyQuestionPaths, entries, idProvider);
    }

    /**
     * Any feature type other than EXTRA_INFO, ANOMALY or PALLET is rejected before anything is
     * built, so createChoiceItem always finds a matching view type.
     */
    public void build(FeatureType featureType) {

        if (featureType != FeatureType.EXTRA_INFO && featureType != FeatureType.ANOMALY && featureType != FeatureType.PALLET) {
            throw new UnsupportedOperationException("Invalid feature type: " + featureType);
        }

        var choice = (Choice) entries.get(ref.getId());
        List<Long> instructionRefIdsDet = null;
        List<ChoiceDetail> sChoiceDetails = null;

        // The server details are copied into a new list and then read only by position inside the
        // loop.
        if (refRegistration != null) {
            var sChoice = (Choice) entries.get(refRegistration.getId());
            if (sChoice != null) {
                sChoiceDetails = new ArrayList<>(sChoice.getChoiceDetails());
            }
        }

        // At this point no context or definition has been added yet, so a missing choice leaves
        // the builder's output unchanged.
        if (choice == null) {
            return;
        }

        var index = 0;
        for (var choiceDetail : choice.getChoiceDetails()) {
            // Reset for each detail, so a detail without a matching server detail or question path
            // gets no server ids instead of the previous detail's.
            instructionRefIdsDet = null;
            // Pairs details by position. Example: with 2 server details, local details 0 and 1 get
            // server ids, and detail 2 gets none.
            if ((sChoiceDetails != null) && (sChoiceDetails.size() > index)) {
                var sChoiceDetail = sChoiceDetails.get(index);
                var instationsRefDet = sChoiceDetail.getInstructionReference();
                if (instationsRefDet != null) {
                    var qpDet = skyQuestionPaths.get(instationsRefDet.getId());
                    if (qpDet != null) {
                        instructionRefIdsDet = new ArrayList<>();
                        for (var ref : qpDet.getReferences()) {
                            instructionRefIdsDet.add(ref.getId());
                        }
                    }
                }
            }

            // A detail can carry several flags. It then gets a separate level-1 item in each
            // flagged level's context, each with its own id and its own level-2 children.
            if (choiceDetail.isShowOnPlace()) {
                createPlaceEntryDefinitions(featureType, choice, instructionRefIdsDet, choiceDetail);
            }

            if (choiceDetail.isShowOnJob()) {
                createJobEntryDefinitions(featureType, choice, instructionRefIdsDet, choiceDetail);
            }

            if (choiceDetail.isShowOnProduct()) {
                createProductEntryDefinitions(featureType, choice, instructionRefIdsDet, choiceDetail);
            }

            index++;
        }
    }

    /**
     * Order matters: the STC call sets contextPlace and parentID0Place, and the id stored in
     * parentIdChoiceDetailPlace is read by the next two calls.
     */
    private void createPlaceEntryDefinitions(final FeatureType featureType, final Choice choice,
                                             final List<Long> instructionRefIdsDet, final ChoiceDetail choiceDetail) {
        this.createPlaceStc(featureType, choice);
        this.parentIdChoiceDetailPlace = getUniqueId();
        this.createFirstLevelPlaceChoiceItem(featureType, choice, choiceDetail);
        this.createSecondLevelEntryDefinitions(instructionRefIdsDet, choiceDetail, parentIdChoiceDetailPlace, contextPlace);
    }

    /**
     * The level-1 id is taken before the choice item is created, so the same id becomes both that
     * item's id and the parent of its level-2 entries.
     */
    private void createJobEntryDefinitions(final FeatureType featureType, final Choice choice,
                                           final List<Long> instructionRefIdsDet, final ChoiceDetail choiceDetail) {
        this.createJobStc(featureType, choice);
        var parentId1 = getUniqueId();
        this.createFirstLevelJobChoiceItem(featureType, choice, choiceDetail, parentId1);
        this.createSecondLevelEntryDefinitions(instructionRefIdsDet, choiceDetail, parentId1, this.contextJob);
    }

    private void createProductEntryDefinitions(final FeatureType featureType, final Choice choice,
                                               final List<Long> instructionRefIdsDet, final ChoiceDetail choiceDetail) {
        this.createProductStc(featureType, choice);
        var parentId1 = getUniqueId();
        this.createFirstLevelProductChoiceItem(featureType, choice, choiceDetail, parentId1);
        this.createSecondLevelEntryDefinitions(instructionRefIdsDet, choiceDetail, parentId1, this.contextProduct);
    }

    /**
     * Runs its body only for the first place detail; later calls return at once and reuse the
     * stored context and root id.
     */
    private void createPlaceStc(final FeatureType featureType, final Choice choice) {
        if (this.contextPlace != null) {
            return;
        }

        var contextId = getContextId();
        contextPlace = new InstructionSetContext(contextId);
        contextPlace.setActionID(actionId);
        contextPlace.setActionGroupID(actionGroupId);
        contextPlace.setPlanningLevel(PlanningLevel.PLACE);
        contextPlace.setFeatureType(featureType);
        // The context takes the text of the choice that opened it, not of any single detail.
        contextPlace.setTextID(choice.getTextId());

        this.contexts.add(contextPlace);

        parentID0Place = getUniqueId();
        var definition0 = new InstructionsetEntryDefinition(parentID0Place);
        definition0.setContextId(contextId);
        definition0.setQuestionPathLevel(0);
        definition0.setParentId(-1);
        definition0.setEntryId(this.stcEntryId);
        definition0.setServerEntryId(this.stcRegEntryId);
        definition0.setOrderWithinLevel(0);
        definition0.setInstruction(InstructionType.STC.getValue());
        definition0.setViewType(ViewType.UNASSIGNED);
        definition0.setTitleTextId(0);
        definition0.setHintTextId(0);

        this.entryDefinitions.add(definition0);
    }

    /**
     * Mirrors createPlaceStc for the job level, with its own context, root id and fields.
     */
    private void createJobStc(final FeatureType featureType, final Choice choice) {
        if (this.contextJob != null) {
            return;
        }

        var contextId = getContextId();
        this.contextJob = new InstructionSetContext(contextId);
        this.contextJob.setActionID(actionId);
        this.contextJob.setActionGroupID(actionGroupId);
        this.contextJob.setPlanningLevel(PlanningLevel.JOB);
        this.contextJob.setFeatureType(featureType);
        this.contextJob.setTextID(choice.getTextId());
        this.contexts.add(this.contextJob);

        this.parentID0Job = getUniqueId();
        var definition0 = new InstructionsetEntryDefinition(this.parentID0Job);
        definition0.setContextId(contextId);
        definition0.setQuestionPathLevel(0);
        definition0.setParentId(-1);
        definition0.setEntryId(this.stcEntryId);
        definition0.setServerEntryId(this.stcRegEntryId);
        definition0.setOrderWithinLevel(0);
        definition0.setInstruction(InstructionType.STC.getValue());
        definition0.setViewType(ViewType.UNASSIGNED);
        definition0.setTitleTextId(0);
        definition0.setHintTextId(0);

        this.entryDefinitions.add(definition0);
    }

    /**
     * Mirrors createPlaceStc for the product level.
     */
    private void createProductStc(final FeatureType featureType, final Choice choice) {
        if (this.contextProduct != null) {
            return;
        }

        var contextId = getContextId();
        this.contextProduct = new InstructionSetContext(contextId);
        this.contextProduct.setActionID(actionId);
        this.contextProduct.setActionGroupID(actionGroupId);
        this.contextProduct.setPlanningLevel(PlanningLevel.PRODUCT);
        this.contextProduct.setFeatureType(featureType);
        this.contextProduct.setTextID(choice.getTextId());
        this.contexts.add(this.contextProduct);

        this.parentID0Product = getUniqueId();
        var definition0 = new InstructionsetEntryDefinition(this.parentID0Product);
        definition0.setContextId(contextId);
        definition0.setQuestionPathLevel(0);
        definition0.setParentId(-1);
        definition0.setEntryId(this.stcEntryId);
        definition0.setServerEntryId(this.stcRegEntryId);
        definition0.setOrderWithinLevel(0);
        definition0.setInstruction(InstructionType.STC.getValue());
        definition0.setViewType(ViewType.UNASSIGNED);
        definition0.setTitleTextId(0);
        definition0.setHintTextId(0);

        this.entryDefinitions.add(definition0);
    }

    /**
     * Reads the counter before incrementing it, so the first place item gets order 0, the next 1,
     * and so on.
     */
    private void createFirstLevelPlaceChoiceItem(final FeatureType featureType, final Choice choice, final ChoiceDetail choiceDetail) {
        this.createChoiceItem(this.parentIdChoiceDetailPlace, contextPlace, parentID0Place, this.level1PlaceOderWithinLevel, featureType, choice, choiceDetail);
        this.level1PlaceOderWithinLevel++;
    }
    private void createFirstLevelJobChoiceItem(final FeatureType featureType, final Choice choice, final ChoiceDetail choiceDetail, final long parentId1) {
        this.createChoiceItem(parentId1, this.contextJob, this.parentID0Job, this.level1JobOderWithinLevel, featureType, choice, choiceDetail);
        this.level1JobOderWithinLevel++;
    }
    private void createFirstLevelProductChoiceItem(final FeatureType featureType, final Choice choice, final ChoiceDetail choiceDetail, final long parentId1) {
        this.createChoiceItem(parentId1, this.contextProduct, this.parentID0Product, this.level1ProductOderWithinLevel, featureType, choice, choiceDetail);
        this.level1ProductOderWithinLevel++;
    }

    /**
     * The choice id serves as both entry id and server entry id. The detail's own index and id are
     * recorded so that the chosen option can be identified.
     */
    private void createChoiceItem(final long parentId1, final InstructionSetContext context, final long parentId0,
                                  final int levelOrderWithin, final FeatureType featureType, final Choice choice,
                                  final ChoiceDetail choiceDetail) {

        var definition1 = new InstructionsetEntryDefinition(parentId1);
        definition1.setContextId(context.getContextID());
        definition1.setQuestionPathLevel(1);
        definition1.setParentId(parentId0);
        definition1.setEntryId(choice.getId());
        definition1.setServerEntryId(choice.getId());
        definition1.setOrderWithinLevel(levelOrderWithin);
        definition1.setActualIndexInChoice(choiceDetail.getIndex());
        definition1.setInstruction(InstructionType.CHOICE.getValue());
        // The view type follows the feature type one for one; build has already limited it to
        // these three values.
        if (featureType.equals(FeatureType.ANOMALY)) {
            definition1.setViewType(ViewType.ANOMALY);
        } else if (featureType.equals(FeatureType.PALLET)) {
            definition1.setViewType(ViewType.PALLET);
        } else if (featureType.equals(FeatureType.EXTRA_INFO)) {
            definition1.setViewType(ViewType.EXTRA_INFO);
        }

        // The title comes from the choice and the hint from the detail, the reverse of level 2,
        // where alphanumeric titles use the detail text.
        definition1.setTitleTextId(choice.getTextId());
        definition1.setHintTextId(choiceDetail.getTextId());
        definition1.setFormatInfo(choiceDetail.getFormatInfo());
        definition1.setChoiceDetailId(choiceDetail.getId());

        this.entryDefinitions.add(definition1);
    }

    /**
     * index counts every reference in the question path, including skipped types and missing
     * entries, so that it stays aligned with instructionRefIdsDet. levelOrderWithin counts only
     * the definitions actually emitted. Example: refs [NUMERIC, CHOICE, ALPHA_NUMERIC] with server
     * ids [a, b, c] give the numeric entry server id a and order 0, and the alphanumeric entry
     * server id c and order 1.
     */
    private void createSecondLevelEntryDefinitions(final List<Long> instructionRefIdsDet,
                                                   final ChoiceDetail choiceDetail, final long parentId1, final InstructionSetContext context) {
        var refDet = choiceDetail.getInstructionReference();
        // Details without an instruction reference get only their level-1 item.
        if (refDet == null) {
            return;
        }

        var qpDet = skyQuestionPaths.get(refDet.getId());
        var index = 0;
        var levelOrderWithin = 0;
        for (var entryRef : qpDet.getReferences()) {
            // Only NUMERIC and ALPHA_NUMERIC references produce definitions; other instruction
            // types are passed over but still advance index.
            if (entryRef.getInstructionType().equals(InstructionType.NUMERIC)) {
                var entry = (NumericEntry) entries.get(entryRef.getId());
                if (entry != null) {
                    var definition2 = new InstructionsetEntryDefinition(getUniqueId());
                    definition2.setContextId(context.getContextID());
                    definition2.setQuestionPathLevel(2);
                    definition2.setParentId(parentId1);
                    definition2.setEntryId(entry.getId());
                    if (instructionRefIdsDet != null) {
                        definition2.setServerEntryId(instructionRefIdsDet.get(index));
                    }
                    definition2.setOrderWithinLevel(levelOrderWithin);
                    levelOrderWithin++;
                    definition2.setInstruction(entry.getInstructionType().getValue());
                    definition2.setViewType(ViewType.UNASSIGNED);
                    definition2.setTitleTextId(entry.getTextId());
                    definition2.setHintTextId(0); // mask
                    // Numeric entries take their hint as text from the entry, with no text id, and
                    // an empty regex, since they have no mask.
                    definition2.setHintText(entry.getHintText());
                    definition2.setFormatInfo(entry.getFormatInfo());
                    definition2.setRegExValidator("");

                    entryDefinitions.add(definition2);
                }
            } else if (entryRef.getInstructionType().equals(InstructionType.ALPHA_NUMERIC)) {
                var entry = (AlphaNumericEntry) entries.get(entryRef.getId());
                if (entry != null) {
                    var definition2 = new InstructionsetEntryDefinition(getUniqueId());
                    definition2.setContextId(context.getContextID());
                    definition2.setQuestionPathLevel(2);
                    definition2.setParentId(parentId1);
                    definition2.setEntryId(entry.getId());
                    if (instructionRefIdsDet != null) {
                        definition2.setServerEntryId(instructionRefIdsDet.get(index));
                    }
                    definition2.setOrderWithinLevel(levelOrderWithin);
                    levelOrderWithin++;
                    definition2.setInstruction(entry.getInstructionType().getValue());
                    definition2.setViewType(ViewType.UNASSIGNED);
                    // Alphanumeric entries take their title from the detail text, whereas numeric
                    // entries use the entry's own text.
                    definition2.setTitleTextId(choiceDetail.getTextId());
                    if (entry.getMask() != null) {
                        definition2.setHintTextId(entry.getMask().getTextId());
                        definition2.setRegExValidator(entry.getMask().getRegex());
                    }
                    definition2.setFormatInfo(entry.getFormatInfo());
                    // The keyboard type is set only for alphanumeric entries, from the entry
                    // itself.
                    var keyboardType = entry.typeKeyboard();
                    definition2.setKeyboardType(keyboardType);

                    entryDefinitions.add(definition2);
                }
            }
            // Advances for every reference, whether or not a definition was added, to keep
            // positional matching with the server ids.
            index++;
        }
    }
}
