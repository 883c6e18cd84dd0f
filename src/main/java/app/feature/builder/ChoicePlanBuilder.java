/*
 * Builds a flat plan for one choice field: a products-scan section, a root stc record and, for
 * each option of the field, an option record plus an optional alert record beneath it. Each record
 * links to its parent through the deadline value and to its section through the start time.
 * Position gives the depth: 0 for the root, 1 for an option, 2 for an alert. An optional secondary
 * key supplies a parallel field whose matching options and alerts add their ids as offsets.
 * Results accumulate in the inherited records and sections lists.
 */
package app.feature.builder;

import android.util.LongSparseArray;

import app.codes.CheckType;
import app.codes.QuestionType;
import com.galdavik.txflexapp.logic.instructionSet.IdProvider;
import app.model.Event;
import app.model.ItemGroup;
import app.model.PlanItem;
import app.model.PopupOption;
import app.model.Reference2;
import app.model.TripRecord;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public final class ChoicePlanBuilder extends PlanBuilderBase {


    /**
     * Creates the builder from the input and the lookup data.
     */
    public ChoicePlanBuilder(PlanInput input,
                             LongSparseArray scanMap,
                             LongSparseArray lookupMap,
                             IdProvider timeSource) {
        super(input, scanMap, lookupMap, timeSource);
    }

    /**
     * Root record of the section: depth 0, deadline -1 because it has no parent, and the stc code
     * and name from the input.
     */
    private void addStcEntry(long sectionId, long itemId) {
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

    /**
     * The section and the root record are written before the lookup, so a missing primary field
     * still leaves those two behind. Example: a primary field with options A and B yields, in
     * order, root, A (priority 0), A's alert, B (priority 1), B's alert; an alert record appears
     * only where an alert is found.
     */
    public void buildProductPlan(PlanningLevel level) {
        long sectionId = nextTimestamp();
        this.addProductsSection(level, sectionId);
        long itemId = nextId();
        addStcEntry(sectionId, itemId);
        ChoiceField showChoice = (ChoiceField) lookupMap.get(primaryKey.getOffset());
        ChoiceField stcChoice = null;
        if (secondaryKey != null) {
            stcChoice = (ChoiceField) lookupMap.get(secondaryKey.getOffset());
        }
        if (showChoice == null) return;
        int i = 0;
        int j = 0;
        // i and j advance together, so each option's priority equals its index, and the secondary
        // option is taken from the same index.
        for (PopupOption item : (List<PopupOption>) showChoice.getChoices()) {
            long id = nextId();
            PopupOption stcItem = addChoiceItem(sectionId, itemId, showChoice, stcChoice, i, j, item, id);
            j++;
            addChoiceSubRecord(sectionId, item, id, stcItem);
            i++;
        }
    }

    /**
     * Adds the depth-1 record for one option under the root record itemId. The secondary option at
     * optionIndex is returned for addChoiceSubRecord. Options are paired by index, so get needs
     * the secondary field to have at least as many options as the primary one.
     */
    public final PopupOption addChoiceItem(long sectionId, long itemId, ChoiceField showChoice, ChoiceField stcChoice, int optionIndex, int priority, PopupOption item, long id) {
        PlanItem record = new PlanItem(id);
        record.setItemId(id);
        record.setStartTime(sectionId);
        record.setPosition(1);
        record.setDeadline(itemId);
        record.setDuration(showChoice.getId());
        record.setPriority(priority);
        record.setSlot(showChoice.getSource().getValue());
        record.setType(QuestionType.UNASSIGNED);
        record.setScheduledAt(item.getPeriod());
        record.setEndTime(0L);
        PopupOption stcItem = null;
        if (stcChoice != null) {
            stcItem = (PopupOption) stcChoice.getChoices().get(optionIndex);
            if (stcItem != null) {
                record.setOffset(stcChoice.getId());
            }
        }
        records.add(record);
        return stcItem;
    }

    /**
     * Adds a depth-2 record under the option record id, built from the first alert in the option's
     * referenced group; without a reference or an alert nothing is added. Its offset takes the id
     * of the first alert in the paired secondary option's group, when one exists.
     */
    public final void addChoiceSubRecord(long sectionId, PopupOption item, long id, PopupOption stcItem) {
        AlphaNumericField showAlert = null;
        Reference2 showRef = item.getRecord();
        if (showRef != null) {
            ItemGroup showGroup = (ItemGroup) scanMap.get(showRef.getOffset());
            showAlert = Event.findFirstAlert(showGroup, lookupMap);
        }
        if (showAlert == null) return;
        PlanItem record = new PlanItem(nextId());
        record.setStartTime(sectionId);
        record.setPosition(2);
        record.setDeadline(id);
        record.setDuration(showAlert.getId());
        record.setPriority(0);
        record.setSlot(showAlert.getSource().getValue());
        record.setType(QuestionType.UNASSIGNED);
        record.setScheduledAt(showAlert.getStartTime());
        if (showAlert.getRoot() != null) {
            record.setEndTime(showAlert.getRoot().getKey());
            record.setLabel(showAlert.getRoot().getValue());
        }
        record.setTitle(showAlert.getPrefix());
        if (stcItem != null) {
            Reference2 showRef2 = stcItem.getRecord();
            if (showRef2 != null) {
                ItemGroup showGroup2 = (ItemGroup) scanMap.get(showRef2.getOffset());
                AlphaNumericField productAlert = Event.findFirstAlert(showGroup2, lookupMap);
                if (productAlert != null) {
                    record.setOffset(productAlert.getId());
                }
            }
        }
        records.add(record);
    }

    /**
     * The section gets distance 0, and its end time is the builder's userId value.
     */
    public final void addProductsSection(PlanningLevel level,
                                         long sectionId) {
        TripRecord tripRecord = new TripRecord(sectionId);
        tripRecord.setStartTime(startTime);
        tripRecord.setEndTime(userId);
        tripRecord.setKind(level);
        tripRecord.setPhase(CheckType.PRODUCTS_SCAN);
        tripRecord.setDistance(0L);
        sections.add(tripRecord);

    }

}//end of class
