/*
 * Turns a check question's choice list into plan rows grouped under up to three planning levels:
 * place, job and product. addFeatures looks up the primary choice field and an optional secondary
 * one whose choices supply prior answers. addGroupFeatures then walks the primary choices and adds
 * a feature row at the place, job or product level according to each choice's italic, underline
 * and strike flags. Each level's TripRecord and its position-0 header row are made on first use
 * and reused afterwards. Feature rows sit at position 1 under the header and answer rows at
 * position 2 under their feature row, each linking to its parent through the deadline field.
 */
package app.feature.builder;

import app.codes.CheckType;
import app.codes.QuestionType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import app.model.ItemGroup;
import app.model.PlanItem;
import app.model.PopupOption;
import app.model.Reference2;
import app.model.TripRecord;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import app.questionpath.message.NumericField;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.List;

public final class ItemFeatureBuilder extends PlanBuilderBase {
    // Template state: one current record per level plus running indexes and entry ids.
    public TripRecord place = null;
    public TripRecord job = null;
    public TripRecord product = null;
    /**
     * Each count is the next priority for a feature row at that level, starting at 0 and rising by
     * one per row; e.g. two place choices get priorities 0 and 1, while a product choice in the
     * same list gets 0.
     */
    public int placeCount = 0;
    public int jobCount = 0;
    public int productCount = 0;
    /**
     * Ids of the position-0 header rows; every feature row at a level stores its level's id here
     * in its deadline field.
     */
    public long placeEntryId = 0;
    public long jobEntryId = 0;
    public long productEntryId = 0;
    /**
     * Id of the most recent place feature row; addPlace sets it before addPlaceRow reads it,
     * because addPlaceRow takes no entry id argument.
     */
    public long placeFeatureId = 0;
    /**
     * Parent id for answer rows, set by addAnswerRows before any addAlphaNumericRow call so that
     * method can link rows without an entry id parameter.
     */
    private long answerParentId = 0;

    public ItemFeatureBuilder(final PlanInput baseController,
                              final LongSparseArray<Object> entries,
                              final LongSparseArray<Object> itemGroups,
                              final IdProvider featureCache) {
        super(baseController, entries, itemGroups, featureCache);
    }

    public void addFeatures(final CheckType checkType) {
        final ChoiceField choiceField;
        final List<PopupOption> answerList;

        // Only these three check types are accepted; any other throws before any lookup is done or
        // any row is made.
        if (checkType == CheckType.EXTRA_INFO ||
                checkType == CheckType.ANOMALY ||
                checkType == CheckType.PALLET) {
            // allowed
        } else {
            throw new UnsupportedOperationException("Invalid feature type: " + checkType);
        }

        choiceField = (ChoiceField) this.scanMap.get(this.primaryKey.getOffset());

        if (this.secondaryKey != null) {
            final ChoiceField secondaryChoice = (ChoiceField) this.scanMap.get(this.secondaryKey.getOffset());

            // The secondary choices are copied into a new list whose order gives the prior answer
            // for each primary choice by index; a missing secondary key or field means no prior
            // answers.
            answerList = (secondaryChoice == null) ? null : new ArrayList<>(secondaryChoice.getChoices());
        } else {
            answerList = null;
        }

        // This return comes after the secondary lookup, so a missing primary field adds nothing
        // even when a secondary field exists.
        if (choiceField == null) return;
        this.addGroupFeatures(checkType, choiceField, answerList);
    }

    /**
     * Adds one position-1 row for a choice under a level: startTime is the level's trip id,
     * deadline is its header row id and priority is the level's running count. Duration and offset
     * both carry the choice field id, and state takes the choice's count.
     */
    public final void addFeatureRow(final long parentId,
                                    final TripRecord parent,
                                    final long entryId,
                                    final int sequence,
                                    final CheckType checkType,
                                    final ChoiceField choiceField,
                                    final PopupOption choice) {
        // parentId becomes this row's own id, which the answer rows added afterwards point at.
        final PlanItem row = new PlanItem(parentId);

        row.setStartTime(parent.getTripId());
        row.setPosition(1);
        row.setDeadline(entryId);
        row.setDuration(choiceField.getId());
        row.setOffset(choiceField.getId());
        row.setPriority(sequence);
        row.setState(choice.getCount());
        row.setSlot(InstructionType.CHOICE.getValue());
        // The row type follows the check type; any other check type leaves the type unset.
        if (checkType == CheckType.ANOMALY) {
            row.setType(QuestionType.ANOMALY);
        } else if (checkType == CheckType.PALLET) {
            row.setType(QuestionType.PALLET);
        } else if (checkType == CheckType.EXTRA_INFO) {
            row.setType(QuestionType.EXTRA_INFO);
        }
        row.setScheduledAt(choiceField.getStartTime());
        row.setEndTime(choice.getPeriod());
        row.setTitle(choice.getLabel());
        row.setFlags(choice.getTimestamp());
        this.records.add(row);
    }

    public final void addJobRow(final CheckType checkType,
                                final ChoiceField choiceField,
                                final PopupOption choice,
                                final long entryId) {
        // The count rises only after the row is added, so the first job row gets priority 0.
        this.addFeatureRow(entryId, this.job, this.jobEntryId, this.jobCount, checkType, choiceField, choice);

        this.jobCount++;
    }

    public final void addPlaceRow(final CheckType checkType,
                                  final ChoiceField choiceField,
                                  final PopupOption choice) {
        this.addFeatureRow(this.placeFeatureId, this.place, this.placeEntryId, this.placeCount, checkType, choiceField, choice);

        this.placeCount++;
    }

    public final void addProductRow(final CheckType checkType,
                                    final ChoiceField choiceField,
                                    final PopupOption choice,
                                    final long entryId) {
        this.addFeatureRow(entryId, this.product, this.productEntryId, this.productCount, checkType, choiceField, choice);

        this.productCount++;
    }

    /**
     * Order matters: ensureJob must run first so job and jobEntryId are set before the row reads
     * them, and the new entry id serves both as the feature row's id and as the deadline of its
     * answer rows.
     */
    public final void addJob(final CheckType checkType,
                             final ChoiceField choiceField,
                             final List<Long> answerList,
                             final PopupOption choice) {
        this.ensureJob(checkType, choiceField);

        final long entryId = this.nextId();

        this.addJobRow(checkType, choiceField, choice, entryId);
        this.addAnswerRows(answerList, choice, entryId, this.job);
    }

    public final void ensureJob(final CheckType checkType, final ChoiceField choiceField) {
        // The record and header row are made only on the first call; later calls return here, so
        // the record keeps the check type and start time of the call that created it.
        if (this.job != null) return;

        final long tripId = nextTimestamp();

        this.job = new TripRecord(tripId);
        this.job.setStartTime(this.startTime);
        this.job.setEndTime(this.userId);
        this.job.setKind(PlanningLevel.JOB);
        this.job.setPhase(checkType);
        // The level's distance is the start time of the choice field that first created it.
        this.job.setDistance(choiceField.getStartTime());
        this.sections.add(this.job);

        final long entryId = this.nextId();
        this.jobEntryId = entryId;

        final PlanItem row = new PlanItem(entryId);

        row.setStartTime(tripId);
        row.setPosition(0);
        // A deadline of -1 marks a header row with no parent row; its duration and offset carry
        // the base's stc code and name.
        row.setDeadline(-1);
        row.setDuration(this.stcCode);
        row.setOffset(this.stcName);
        row.setPriority(0);
        row.setSlot(InstructionType.STC.getValue());
        row.setType(QuestionType.UNASSIGNED);
        row.setScheduledAt(0);
        row.setEndTime(0);
        this.records.add(row);
    }

    public final void addPlace(final CheckType checkType,
                               final ChoiceField choiceField,
                               final List<Long> answerList,
                               final PopupOption choice) {
        this.ensurePlace(checkType, choiceField);

        final long entryId = this.nextId();
        // Unlike addJob, the new id is stored in placeFeatureId, which addPlaceRow then uses as
        // the row's id.
        this.placeFeatureId = entryId;

        this.addPlaceRow(checkType, choiceField, choice);
        this.addAnswerRows(answerList, choice, entryId, this.place);
    }

    public final void ensurePlace(final CheckType checkType, final ChoiceField choiceField) {
        // Same lazy creation as ensureJob, filling place and placeEntryId instead.
        if (this.place != null) return;

        final long tripId = nextTimestamp();

        this.place = new TripRecord(tripId);
        this.place.setStartTime(this.startTime);
        this.place.setEndTime(this.userId);
        this.place.setKind(PlanningLevel.PLACE);
        this.place.setPhase(checkType);
        this.place.setDistance(choiceField.getStartTime());
        this.sections.add(this.place);

        final long entryId = this.nextId();
        this.placeEntryId = entryId;

        final PlanItem row = new PlanItem(entryId);

        row.setStartTime(tripId);
        row.setPosition(0);
        row.setDeadline(-1);
        row.setDuration(this.stcCode);
        row.setOffset(this.stcName);
        row.setPriority(0);
        row.setSlot(InstructionType.STC.getValue());
        row.setType(QuestionType.UNASSIGNED);
        row.setScheduledAt(0);
        row.setEndTime(0);
        this.records.add(row);
    }

    public final void addProduct(final CheckType checkType,
                                 final ChoiceField choiceField,
                                 final List<Long> answerList,
                                 final PopupOption choice) {
        this.ensureProduct(checkType, choiceField);

        final long entryId = this.nextId();

        this.addProductRow(checkType, choiceField, choice, entryId);
        this.addAnswerRows(answerList, choice, entryId, this.product);
    }

    public final void ensureProduct(final CheckType checkType, final ChoiceField choiceField) {
        // Same lazy creation as ensureJob, filling product and productEntryId instead.
        if (this.product != null) return;

        final long tripId = nextTimestamp();

        this.product = new TripRecord(tripId);
        this.product.setStartTime(this.startTime);
        this.product.setEndTime(this.userId);
        this.product.setKind(PlanningLevel.PRODUCT);
        this.product.setPhase(checkType);
        this.product.setDistance(choiceField.getStartTime());
        this.sections.add(this.product);

        final long entryId = this.nextId();
        this.productEntryId = entryId;

        final PlanItem row = new PlanItem(entryId);

        row.setStartTime(tripId);
        row.setPosition(0);
        row.setDeadline(-1);
        row.setDuration(this.stcCode);
        row.setOffset(this.stcName);
        row.setPriority(0);
        row.setSlot(InstructionType.STC.getValue());
        row.setType(QuestionType.UNASSIGNED);
        row.setScheduledAt(0);
        row.setEndTime(0);
        this.records.add(row);
    }

    /**
     * Adds position-2 rows for the numeric and alphanumeric entries of the group that the choice's
     * record points to, linking each to the feature row entryId. Nothing is added when the choice
     * has no record or its group is not in lookupMap.
     */
    public final void addAnswerRows(final List<Long> answerList,
                                    final PopupOption choice,
                                    final long entryId,
                                    final TripRecord parent) {
        final Reference2 choiceRecord = choice.getRecord();
        if (choiceRecord == null) return;

        final ItemGroup group = (ItemGroup) this.lookupMap.get(choiceRecord.getOffset());
        if (group == null) return;
        this.answerParentId = entryId;
        // priorityCount counts only rows actually added, while answerCount is the entry's position
        // in the group and picks the matching prior answer.
        int priorityCount = 0;
        int answerCount = 0;
        for (final Reference2 reference : (List<Reference2>) group.getEntries()) {
            if (reference.getSource().equals(InstructionType.NUMERIC)) {
                final NumericField numericField = (NumericField) this.scanMap.get(reference.getOffset());
                if (numericField != null) {
                    final PlanItem row = new PlanItem(nextId());

                    row.setStartTime(parent.getTripId());
                    row.setPosition(2);
                    row.setDeadline(entryId);
                    row.setDuration(numericField.getId());
                    // With a non-null answerList, the list needs an element at each group position
                    // that yields a row.
                    if (answerList != null) row.setOffset(answerList.get(answerCount));
                    row.setPriority(priorityCount++);
                    row.setSlot(numericField.getSource().getValue());
                    row.setType(QuestionType.UNASSIGNED);
                    // Numeric rows take their scheduled time from the field itself, unlike
                    // alphanumeric rows.
                    row.setScheduledAt(numericField.getStartTime());
                    row.setEndTime(0);
                    row.setNotes(numericField.getFormatMask());
                    row.setTitle(numericField.getFlagCodes());
                    row.setLabel("");
                    this.records.add(row);
                }
            } else if (reference.getSource().equals(InstructionType.ALPHA_NUMERIC)) {
                final AlphaNumericField alphaNumericField = (AlphaNumericField) this.scanMap.get(reference.getOffset());
                priorityCount = this.addAlphaNumericRow(answerList, choice, parent, priorityCount, answerCount, alphaNumericField);
            }

            // answerCount rises for every entry, skipped ones included, so answers stay aligned by
            // position; e.g. entries NUMERIC, another type, ALPHA_NUMERIC give rows with
            // priorities 0 and 1 and offsets answerList[0] and answerList[2].
            answerCount++;
        }
    }

    public final void addGroupFeatures(final CheckType checkType,
                                       final ChoiceField choiceField,
                                       final List<PopupOption> answerList) {
        int answerCount = 0;
        List<Long> answers = null;
        for (final PopupOption choice : choiceField.getChoices()) {
            // answers carries across choices: when answerList has no element at this index, or
            // loadIdList keeps the incoming list, the previous choice's ids are reused, and
            // leading choices get null.
            if (answerList != null && answerList.size() > answerCount) {
                answers = this.loadIdList(answerList, answerCount, answers);
            }
            // The three flags are checked independently, so one choice can add rows at two or
            // three levels, each with its own answer rows built from the same id list.
            if (choice.isItalic()) {
                this.addPlace(checkType, choiceField, answers, choice);
            }
            if (choice.isUnderline()) {
                this.addJob(checkType, choiceField, answers, choice);
            }
            if (choice.isStrike()) {
                this.addProduct(checkType, choiceField, answers, choice);
            }

            answerCount++;
        }
    }

    /**
     * Adds one answer row for an alphanumeric field and returns the next priority; a null field
     * adds nothing and returns priorityCount unchanged.
     */
    public final int addAlphaNumericRow(final List<Long> answerList,
                                        final PopupOption choice,
                                        final TripRecord parent,
                                        final int priorityCount,
                                        final int answerCount,
                                        final AlphaNumericField alphaNumericField) {
        int count = priorityCount;
        if (alphaNumericField != null) {
            final PlanItem row = new PlanItem(nextId());

            row.setStartTime(parent.getTripId());
            row.setPosition(2);
            // The parent id comes from the field set by addAnswerRows, not from a parameter.
            row.setDeadline(this.answerParentId);
            row.setDuration(alphaNumericField.getId());
            if (answerList != null) row.setOffset(answerList.get(answerCount));
            row.setPriority(count++);
            row.setSlot(alphaNumericField.getSource().getValue());
            row.setType(QuestionType.UNASSIGNED);
            // The scheduled time comes from the choice's period rather than from the field.
            row.setScheduledAt(choice.getPeriod());
            // End time and label come from the field's root only when it has one; otherwise they
            // stay unset.
            if (alphaNumericField.getRoot() != null) {
                row.setEndTime(alphaNumericField.getRoot().getKey());
                row.setLabel(alphaNumericField.getRoot().getValue());
            }
            row.setTitle(alphaNumericField.getPrefix());
            row.setFormat(alphaNumericField.getStyle());
            this.records.add(row);
        }
        return count;
    }

    /**
     * Builds the answer ids from the group referenced by the answer at answerCount, in entry
     * order. Returns the incoming list unchanged when that answer has no record or its group is
     * not in lookupMap.
     */
    public final List<Long> loadIdList(final List<PopupOption> answerList,
                                       final int answerCount,
                                       final List<Long> answers) {
        List<Long> idList = answers;
        final Reference2 answerRecord = answerList.get(answerCount).getRecord();
        if (answerRecord != null) {
            final ItemGroup answerGroup = (ItemGroup) this.lookupMap.get(answerRecord.getOffset());
            if (answerGroup != null) {
                // A fresh list replaces the incoming one rather than extending it.
                idList = new ArrayList<>();
                for (final Reference2 item : (List<Reference2>) answerGroup.getEntries()) {
                    idList.add(item.getOffset());
                }
            }
        }
        return idList;
    }

}
