/*
 * Builds a single picture section for the primary document session entry: a root stc record, a
 * depth-1 record for the entry and, when the entry's group has an alert, a depth-2 alert record.
 * Records point to their parent through the deadline value and to the section through the start
 * time. An optional secondary entry adds its ids as offsets.
 */
package app.feature.builder;

import android.util.LongSparseArray;

import app.codes.CheckType;
import app.codes.QuestionType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import app.model.Event;
import app.model.ItemGroup;
import app.model.PlanItem;
import app.model.Reference2;
import app.model.TripRecord;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;

import entry.DocumentSessionEntry;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

public final class SinglePlanBuilder extends PlanBuilderBase {

    /**
     * Creates the builder from the input and the lookup data.
     */
    public SinglePlanBuilder(PlanInput input,
                             LongSparseArray scanMap,
                             LongSparseArray lookupMap,
                             IdProvider timeSource) {
        super(input, scanMap, lookupMap, timeSource);
    }

    /**
     * Both record ids are drawn before any record is written, so the root id can be given to the
     * entry record as its parent. The section is added last because its distance needs the entry's
     * start time, which is 0 when the primary entry is missing.
     */
    public void addPictureSection(PlanningLevel level) {
        long sectionId = nextTimestamp();
        TripRecord tripRecord = new TripRecord(sectionId);
        tripRecord.setStartTime(startTime);
        tripRecord.setEndTime(userId);
        tripRecord.setKind(level);
        tripRecord.setPhase(CheckType.PICTURE);
        long recordId = nextId();
        long itemId = nextId();
        addStcRecord(sectionId, recordId);
        long duration = addSectionAndGetId(sectionId, recordId, itemId);
        tripRecord.setDistance(duration);

        sections.add(tripRecord);
    }

    /**
     * Adds the alert record under the entry record itemId. Nothing is added when the entry has no
     * data reference or its group has no alert. The offset is the id of the first alert in the
     * secondary entry's group, or 0.
     */
    public final void addSingleRecord(long sectionId, long itemId, DocumentSessionEntry from, DocumentSessionEntry stc) {
        AlphaNumericField showAlert = null;
        Reference2 showRef = from.getData();
        if (showRef != null) {
            ItemGroup showGroup = (ItemGroup) scanMap.get(showRef.getOffset());
            showAlert = Event.findFirstAlert(showGroup, lookupMap);
        }
        if (showAlert == null) return;

        long productAlertId = 0L;
        if (stc != null) {
            Reference2 showRef2 = stc.getData();
            if (showRef2 != null) {
                ItemGroup showGroup2 = (ItemGroup) scanMap.get(showRef2.getOffset());
                AlphaNumericField productAlert = Event.findFirstAlert(showGroup2, lookupMap);
                if (productAlert != null) {
                    productAlertId = productAlert.getId();
                }
            }
        }
        PlanItem record = new PlanItem(nextId());
        record.setStartTime(sectionId);
        record.setPosition(2);
        record.setDeadline(itemId);
        record.setDuration(showAlert.getId());
        record.setPriority(0);
        record.setSlot(showAlert.getSource().getValue());
        record.setType(QuestionType.UNASSIGNED);
        record.setScheduledAt(showAlert.getStartTime());
        if (showAlert.getRoot() != null) {
            record.setEndTime(showAlert.getRoot().getKey());
            record.setLabel(showAlert.getRoot().getValue());
        }
        record.setOffset(productAlertId);
        record.setTitle(showAlert.getPrefix());
        records.add(record);
    }

    /**
     * Returns the primary entry's start time, or 0 with no records written when the entry is not
     * found. The returned value feeds the section distance.
     */
    public final long addSectionAndGetId(long sectionId, long sectionItemId, long itemId) {

        DocumentSessionEntry from = (DocumentSessionEntry) lookupMap.get(primaryKey.getOffset());
        if (from == null) {
            return 0;
        }
        long start = from.getStartTime();
        PlanItem record = new PlanItem(itemId);
        record.setItemId(itemId);
        record.setStartTime(sectionId);
        record.setPosition(1);
        record.setDeadline(sectionItemId);
        record.setDuration(from.getId());
        record.setPriority(0);
        record.setSlot(from.getSource().getValue());
        record.setType(QuestionType.UNASSIGNED);
        record.setScheduledAt(from.getStartTime());
        record.setEndTime(0L);
        DocumentSessionEntry stc = null;
        if (secondaryKey != null) {
            stc = (DocumentSessionEntry) lookupMap.get(secondaryKey.getOffset());
            if (stc != null) {
                record.setOffset(stc.getId());
            }
        }
        records.add(record);
        // The alert record is added after the entry record, so it follows its parent in the
        // records list.
        addSingleRecord(sectionId, itemId, from, stc);
        return start;
    }

    /**
     * Root record: depth 0, deadline -1, and the stc code and name from the input.
     */
    public final void addStcRecord(long sectionId, long itemId) {
        PlanItem stcRecord = new PlanItem(itemId);
        stcRecord.setItemId(itemId);
        stcRecord.setStartTime(sectionId);
        stcRecord.setPosition(0);
        stcRecord.setDeadline(-1L);
        stcRecord.setDuration(stcCode);
        stcRecord.setOffset(stcName);
        stcRecord.setPriority(0);
        stcRecord.setSlot(InstructionType.STC.getValue());
        stcRecord.setType(QuestionType.UNASSIGNED);
        stcRecord.setScheduledAt(0L);
        stcRecord.setEndTime(0L);
        records.add(stcRecord);
    }

}//end of class
