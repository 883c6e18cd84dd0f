/*
 * Builds the plan rows for a signature check at a given planning level. addSignature makes a new
 * TripRecord and its position-0 header row on every call. When the primary key resolves to a
 * SignatureEntry, it also adds a position-1 document row and one position-2 row for each handled
 * item in the signature's group. An optional secondary signature supplies prepared items, whose
 * group offsets are matched to the primary group's items by position and stored in each row's
 * offset. Each row links to its parent through the deadline field.
 */
package app.feature.builder;

import app.codes.CheckType;
import app.codes.QuestionType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import app.model.ItemGroup;
import app.model.PlanItem;
import app.model.Reference2;
import app.model.TripRecord;
import app.protocol.InstructionType;
import app.protocol.ProblemType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;
import entry.DocumentSessionEntry;
import entry.SignatureEntry;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import android.util.LongSparseArray;

import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;

public final class SignatureFeatureBuilder extends PlanBuilderBase {

    public SignatureFeatureBuilder(final PlanInput baseController,
                                   final LongSparseArray<Object> entries,
                                   final LongSparseArray<Object> itemGroups,
                                   final IdProvider featureCache) {
        super(baseController, entries, itemGroups, featureCache);
    }

    /**
     * Header row for the signature record: a deadline of -1 marks that it has no parent row, and
     * duration and offset carry the base's stc code and name.
     */
    private void addSignatureRow(final long parentId, final long entryId) {
        final PlanItem row = new PlanItem(entryId);
        row.setItemId(entryId);
        row.setStartTime(parentId);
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
     * Unlike the per-level records in the item builder, nothing is cached here, so each call adds
     * a new record and header row.
     */
    public void addSignature(PlanningLevel planningLevel) {
        long tripId = this.nextTimestamp();
        final TripRecord tripRecord = new TripRecord(tripId);
        tripRecord.setStartTime(this.startTime);
        tripRecord.setEndTime(this.userId);
        tripRecord.setKind(planningLevel);
        CheckType signature = CheckType.SIGNATURE;
        tripRecord.setPhase(signature);
        final long entryId = this.nextId();
        this.addSignatureRow(tripId, entryId);


        final SignatureEntry signatureEntry = (SignatureEntry) this.scanMap.get(this.primaryKey.getOffset());
        long distance = 0;
        if (signatureEntry != null) {
            this.addSignatureDetails(tripId, entryId, signatureEntry);
            distance = signatureEntry.getStartTime();
        }
        // Distance falls back to 0 when the primary key has no signature entry; the record goes
        // into sections after its rows are added in both cases.
        tripRecord.setDistance(distance);

        this.sections.add(tripRecord);
    }

    public final void addSignatureDetails(final long tripId,
                                          final long entryId,
                                          final SignatureEntry signatureEntry) {
        List<Long> offsetList = null;
        final SignatureEntry preparedSignature;
        if (this.secondaryKey != null) {
            preparedSignature = (SignatureEntry) this.scanMap.get(this.secondaryKey.getOffset());
            // offsetList stays null without a prepared signature or its group, and then no item
            // row gets an offset.
            offsetList = this.collectIds(preparedSignature, offsetList);
        } else {
            preparedSignature = null;
        }

        // The document row's id is taken before any item row id, and it is the deadline that every
        // item row points to.
        final long documentEntryId = this.nextId();

        this.addSignatureDocumentRow(tripId, entryId, signatureEntry, preparedSignature, documentEntryId);

        int priorityCount = 0;
        int choiceIndex = 0;
        AlphaNumericField preparedAlphaNumericField = null;
        DocumentSessionEntry preparedDocumentSessionEntry = null;
        ChoiceField preparedChoiceField = null;

        // load our items
        final ItemGroup itemGroup = (ItemGroup) this.lookupMap.get(signatureEntry.getSignature().getOffset());
        if (itemGroup == null) {
            // Returning here still leaves the document row in records.
            return;
        }
        // The prepared values persist across iterations: when offsetList is too short for an
        // index, an item reuses the last prepared value of its own kind.
        for (final Reference2 item : (List<Reference2>) itemGroup.getEntries()) {
            switch (item.getSource()) {
                case ALPHA_NUMERIC:
                    preparedAlphaNumericField = addAlphaNumericItem(tripId, documentEntryId, offsetList,
                            choiceIndex, preparedAlphaNumericField, priorityCount, item);
                    break;

                case DOCUMENT_SESSION:
                    preparedDocumentSessionEntry = addDocumentSessionItem(tripId, documentEntryId,
                            offsetList, choiceIndex, preparedDocumentSessionEntry, priorityCount, item);
                    break;

                case CHOICE:
                    final ChoiceField choiceField = (ChoiceField) this.scanMap.get(item.getOffset());
                    if (offsetList != null && offsetList.size() > choiceIndex) {
                        preparedChoiceField = (ChoiceField) this.scanMap.get(offsetList.get(choiceIndex));
                    }
                    addChoiceItem(tripId, documentEntryId, preparedChoiceField, priorityCount, choiceField);
                    break;

                default:
                    // Unhandled sources are only logged; the counters below still advance past
                    // them.
                    Log.e("SignatureFeatureBuilder", "QP Signature Instruction Type we don't handle: " + item.getSource());
                    break;
            }
            // Both counters rise for every item, so priority equals the item's group position and
            // may skip numbers; e.g. items ALPHA_NUMERIC, an unhandled type, CHOICE give rows with
            // priorities 0 and 2, and the choice row takes offsetList[2].
            priorityCount++;
            choiceIndex++;
        }
    }

    /**
     * The document row sits at position 1 under the header row entryId, and its offset is set only
     * when a prepared signature was found.
     */
    public final void addSignatureDocumentRow(final long tripId, final long entryId,
                                              final SignatureEntry signatureEntry,
                                              final SignatureEntry preparedSignature,
                                              final long documentEntryId) {
        final PlanItem row = new PlanItem(documentEntryId);
        row.setItemId(documentEntryId);
        row.setStartTime(tripId);
        row.setPosition(1);
        row.setDeadline(entryId);
        row.setDuration(signatureEntry.getId());
        if (preparedSignature != null) {
            row.setOffset(preparedSignature.getId());
        }
        row.setPriority(0);
        row.setSlot(signatureEntry.getSource().getValue());
        row.setType(QuestionType.UNASSIGNED);
        row.setScheduledAt(signatureEntry.getStartTime());
        row.setEndTime(0);
        this.records.add(row);
    }

    /**
     * Looks up the prepared field before checking the item's own field, so the returned prepared
     * value can change even when no row is added.
     */
    public final AlphaNumericField addAlphaNumericItem(final long tripId, final long entryId,
                                                       final List<Long> offsetList, final int choiceIndex, final AlphaNumericField preparedAlphaNumericField,
                                                       final int priorityCount, final Reference2 item) {
        AlphaNumericField updatedAlphaNumericField = preparedAlphaNumericField;
        final AlphaNumericField alphaNumericField = (AlphaNumericField) this.scanMap.get(item.getOffset());
        if (offsetList != null && offsetList.size() > choiceIndex) {
            // Any entry found at this index replaces the carried value, even a null one.
            updatedAlphaNumericField = (AlphaNumericField) this.scanMap.get(offsetList.get(choiceIndex));
        }
        if (alphaNumericField != null) {

            final long detailEntryId = this.nextId();

            final PlanItem row = new PlanItem(detailEntryId);
            row.setStartTime(tripId);
            row.setPosition(2);
            row.setDeadline(entryId);
            row.setDuration(alphaNumericField.getId());
            if (updatedAlphaNumericField != null) {
                row.setOffset(updatedAlphaNumericField.getId());
            }
            row.setPriority(priorityCount);
            row.setSlot(alphaNumericField.getSource().getValue());
            row.setType(QuestionType.UNASSIGNED);
            row.setScheduledAt(alphaNumericField.getStartTime());
            if (alphaNumericField.getRoot() != null) {
                row.setEndTime(alphaNumericField.getRoot().getKey());
                row.setLabel(alphaNumericField.getRoot().getValue());
            }
            row.setTitle(alphaNumericField.getPrefix());
            this.records.add(row);

        }
        return updatedAlphaNumericField;
    }

    /**
     * Follows the same pattern as addAlphaNumericItem for document session items, with scheduled
     * and end times fixed at 0.
     */
    public final DocumentSessionEntry addDocumentSessionItem(final long tripId,
                                                             final long entryId, final List<Long> offsetList, final int choiceIndex,
                                                             final DocumentSessionEntry preparedSessionEntry, final int priorityCount,
                                                             final Reference2 item) {
        DocumentSessionEntry updatedSessionEntry = preparedSessionEntry;
        DocumentSessionEntry documentSessionEntry = (DocumentSessionEntry) this.scanMap.get(item.getOffset());
        if (offsetList != null && offsetList.size() > choiceIndex) {
            updatedSessionEntry = (DocumentSessionEntry) this.scanMap.get(offsetList.get(choiceIndex));
        }
        if (documentSessionEntry != null) {

            final long detailEntryId = this.nextId();

            final PlanItem row = new PlanItem(detailEntryId);
            row.setStartTime(tripId);
            row.setPosition(2);
            row.setDeadline(entryId);
            row.setDuration(documentSessionEntry.getId());
            if (updatedSessionEntry != null) {
                row.setOffset(updatedSessionEntry.getId());
            }
            row.setPriority(priorityCount);
            row.setSlot(documentSessionEntry.getSource().getValue());
            row.setType(QuestionType.UNASSIGNED);
            row.setScheduledAt(0);
            row.setEndTime(0);
            this.records.add(row);
        }
        return updatedSessionEntry;
    }

    /**
     * The prepared choice arrives already resolved by the caller; a null choice field adds no row.
     */
    public final void addChoiceItem(final long tripId, final long entryId, final ChoiceField preparedChoiceField, final int priorityCount, final ChoiceField choiceField) {
        if (choiceField != null) {
            final long detailEntryId = this.nextId();
            final PlanItem row = new PlanItem(detailEntryId);
            row.setStartTime(tripId);
            row.setPosition(2);
            row.setDeadline(entryId);
            row.setDuration(choiceField.getId());
            if (preparedChoiceField != null) {
                row.setOffset(preparedChoiceField.getId());
            }
            row.setPriority(priorityCount);
            row.setSlot(choiceField.getSource().getValue());
            // The row type follows the field's assignment state: OPINION and YES_NO_CHOICE map
            // across, and anything else becomes UNASSIGNED.
            if (choiceField.getAssignmentState() == ProblemType.OPINION) {
                row.setType(QuestionType.OPINION);
            } else if (choiceField.getAssignmentState() == ProblemType.YES_NO_CHOICE) {
                row.setType(QuestionType.YES_NO_CHOICE);
            } else {
                row.setType(QuestionType.UNASSIGNED);
            }
            row.setScheduledAt(choiceField.getStartTime());
            row.setEndTime(0);
            this.records.add(row);
        }
    }

    /**
     * Returns the offsets of the prepared signature's group entries in order. Returns the passed
     * list unchanged when there is no prepared signature or its group is not in lookupMap.
     */
    public final List<Long> collectIds(final SignatureEntry preparedSignature, List<Long> offsetList) {
        if (preparedSignature != null) {
            final ItemGroup preparedGroup = (ItemGroup) this.lookupMap.get(preparedSignature.getSignature().getOffset());
            if (preparedGroup != null) {
                offsetList = new ArrayList<>();
                for (final Reference2 preparedItem : (List<Reference2>) preparedGroup.getEntries()) {
                    offsetList.add(preparedItem.getOffset());
                }
            }
        }
        return offsetList;
    }

}
