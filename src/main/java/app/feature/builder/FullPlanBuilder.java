/*
 * Builds up to three document-scanner sections (place, job and product) from one primary document
 * session entry, sorting the options of its first choice field by their italic, underline and
 * strike flags. A section is created on the first option that needs it, together with a fixed
 * header chain: root stc record, standard record, alert record and choice record, each pointing to
 * its parent through the deadline value. Every option then gets a depth-3 record under that
 * section's choice record. The fields below keep each section's ids and item count between calls,
 * so all options of one buildPlan run share their sections.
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
import app.model.TripRecord;
import app.protocol.InstructionType;
import app.questionpath.message.AlphaNumericField;
import app.questionpath.message.ChoiceField;

import entry.DocumentSessionEntry;

import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public final class FullPlanBuilder extends PlanBuilderBase {
    /**
     * Per-section state: a null section means it has not been started yet. The ids link later
     * records to their section, and the counts give each option record its priority within that
     * section.
     */
    public long placeSectionId = 0L;
    public long jobSectionId = 0L;
    public long productSectionId = 0L;
    public TripRecord placeSection = null;
    public TripRecord jobSection = null;
    public TripRecord productSection = null;
    public int placeItemCount = 0;
    public int jobItemCount = 0;
    public int productItemCount = 0;
    public long placeChoiceId = 0L;
    public long jobChoiceId = 0L;
    public long productChoiceId = 0L;

    /**
     * Creates the builder from the input and the lookup data.
     */
    public FullPlanBuilder(PlanInput input,
                           LongSparseArray scanMap,
                           LongSparseArray lookupMap,
                           IdProvider timeSource) {
        super(input, scanMap, lookupMap, timeSource);
    }

    /**
     * Reads the first alert and the first notice from the primary entry's group. From the
     * secondary entry's group it takes only the ids of the same two items, or 0 when they are
     * absent. Without a choice field nothing at all is written. Because choiceField is only set
     * when rootEntry exists, the later uses of rootEntry never see null.
     */
    public void buildPlan() {
        DocumentSessionEntry rootEntry = (DocumentSessionEntry) lookupMap.get(primaryKey.getOffset());
        DocumentSessionEntry stcSessionEntry;
        if (secondaryKey != null) {
            stcSessionEntry = (DocumentSessionEntry) lookupMap.get(secondaryKey.getOffset());
        } else {
            stcSessionEntry = null;
        }
        AlphaNumericField stcAlert = null;
        ChoiceField choiceField = null;
        if (rootEntry != null) {
            ItemGroup showGroup = (ItemGroup) scanMap.get(rootEntry.getData().getOffset());
            if (showGroup != null) {
                stcAlert = Event.findFirstAlert(showGroup, lookupMap);
                choiceField = Event.findFirstNotice(showGroup, lookupMap);
            }
        }
        long productChoiceTime = 0L;
        long productAlertTime = 0L;
        if (stcSessionEntry != null) {
            ItemGroup showGroup = (ItemGroup) scanMap.get(stcSessionEntry.getData().getOffset());
            if (showGroup != null) {
                AlphaNumericField productAlert = Event.findFirstAlert(showGroup, lookupMap);
                if (productAlert != null) {
                    productAlertTime = productAlert.getId();
                }
                ChoiceField productChoice = Event.findFirstNotice(showGroup, lookupMap);
                if (productChoice != null) {
                    productChoiceTime = productChoice.getId();
                }
            }
        }
        if (choiceField == null) return;
        List<PopupOption> choices = (List<PopupOption>) choiceField.getChoices();
        for (PopupOption choice : choices) {
            // The three flags are checked independently, so one option can appear in several
            // sections. Example: options A (italic, strike) and B (strike) give a place section
            // holding A at priority 0, and a product section holding A at 0 and B at 1.
            if (choice.isItalic()) {
                addPlaceItem(rootEntry, stcSessionEntry, choiceField, stcAlert, productChoiceTime, productAlertTime, choice);

            }
            if (choice.isUnderline()) {

                addJobItem(rootEntry, stcSessionEntry, choiceField, stcAlert, productChoiceTime, productAlertTime, choice);

            }
            if (choice.isStrike()) {

                addProductItem(rootEntry, stcSessionEntry, choiceField, stcAlert, productChoiceTime, productAlertTime, choice);

            }
        }

    }

    /**
     * Depth-1 record under the root record passed as deadline, describing the primary entry. The
     * offset takes the secondary entry's id only when that entry exists.
     */
    public final void addStandardRecord(DocumentSessionEntry rootEntry, DocumentSessionEntry sessionEntry, long deadline, long id, long startTime) {
        PlanItem stdRecord = new PlanItem(id);
        stdRecord.setStartTime(startTime);
        stdRecord.setPosition(1);
        stdRecord.setDeadline(deadline);
        stdRecord.setDuration(rootEntry.getId());
        if (sessionEntry != null) {
            stdRecord.setOffset(sessionEntry.getId());
        }
        stdRecord.setPriority(0);
        stdRecord.setSlot(rootEntry.getSource().getValue());
        stdRecord.setType(QuestionType.UNASSIGNED);
        stdRecord.setScheduledAt(rootEntry.getStartTime());
        stdRecord.setEndTime(0L);
        records.add(stdRecord);
    }


    /**
     * Section ids come from nextTimestamp while record ids come from nextId. The section distance
     * holds the entry's start time.
     */
    public final void startJobSection(DocumentSessionEntry sessionEntry) {
        jobSectionId = nextTimestamp();
        jobSection = new TripRecord(jobSectionId);
        jobSection.setStartTime(startTime);
        jobSection.setEndTime(userId);
        jobSection.setKind(PlanningLevel.JOB);
        jobSection.setPhase(CheckType.DOC_SCANNER);
        jobSection.setDistance(sessionEntry.getStartTime());
        sections.add(jobSection);

    }

    /**
     * On the first call the job section and its header chain are written in order, since each
     * record needs the id of the one before it. Later calls only add the option record, numbered
     * by jobItemCount. Calling buildPlan again on the same builder appends to the existing
     * section.
     */
    public final void addJobItem(DocumentSessionEntry sessionEntry,
                                 DocumentSessionEntry stcSessionEntry,
                                 ChoiceField choiceField,
                                 AlphaNumericField stcAlert,
                                 long productChoiceTime,
                                 long productAlertTime,
                                 PopupOption choice) {
        if (jobSection == null) {
            startJobSection(sessionEntry);
            long itemId = nextId();
            addStcRecord(itemId, jobSectionId);
            long standardId = nextId();
            addStandardRecord(sessionEntry, stcSessionEntry, itemId, standardId, jobSectionId);
            addSubRecord(stcAlert, jobSectionId, standardId, productAlertTime);
            jobChoiceId = nextId();
            addChoiceRecord(choiceField, productChoiceTime, standardId, jobChoiceId, jobSectionId);
        }

        addChoiceItem(choiceField, productChoiceTime, choice, jobSectionId, jobChoiceId, jobItemCount);
        jobItemCount++;

    }

    /**
     * Same as the job section but with the place planning level.
     */
    public final void startPlaceSection(DocumentSessionEntry sessionEntry) {
        placeSectionId = nextTimestamp();
        placeSection = new TripRecord(placeSectionId);
        placeSection.setStartTime(startTime);
        placeSection.setEndTime(userId);
        placeSection.setKind(PlanningLevel.PLACE);
        placeSection.setPhase(CheckType.DOC_SCANNER);
        placeSection.setDistance(sessionEntry.getStartTime());
        sections.add(placeSection);

    }

    /**
     * Mirrors addJobItem for the place section, using its own id and counter fields.
     */
    public final void addPlaceItem(DocumentSessionEntry sessionEntry,
                                   DocumentSessionEntry stcSessionEntry,
                                   ChoiceField choiceField,
                                   AlphaNumericField productAlert,
                                   long productChoiceTime,
                                   long productAlertTime,
                                   PopupOption choice) {
        if (placeSection == null) {
            startPlaceSection(sessionEntry);
            long itemId = nextId();
            addStcRecord(itemId, placeSectionId);
            long standardId = nextId();
            addStandardRecord(sessionEntry, stcSessionEntry, itemId, standardId, placeSectionId);
            addSubRecord(productAlert, placeSectionId, standardId, productAlertTime);
            placeChoiceId = nextId();
            addChoiceRecord(choiceField, productChoiceTime, standardId, placeChoiceId, placeSectionId);
        }

        addChoiceItem(choiceField, productChoiceTime, choice, placeSectionId, placeChoiceId, placeItemCount);
        placeItemCount++;

    }

    public final void startProductSection(DocumentSessionEntry sessionEntry) {
        productSectionId = nextTimestamp();
        productSection = new TripRecord(productSectionId);
        productSection.setStartTime(startTime);
        productSection.setEndTime(userId);
        productSection.setKind(PlanningLevel.PRODUCT);
        productSection.setPhase(CheckType.DOC_SCANNER);
        productSection.setDistance(sessionEntry.getStartTime());
        sections.add(productSection);

    }

    /**
     * Mirrors addJobItem for the product section, using its own id and counter fields.
     */
    public final void addProductItem(DocumentSessionEntry sessionEntry,
                                     DocumentSessionEntry stcSessionEntry,
                                     ChoiceField choiceField,
                                     AlphaNumericField productAlert,
                                     long productChoiceTime,
                                     long productAlertTime,
                                     PopupOption choice) {

        if (productSection == null) {
            startProductSection(sessionEntry);
            long itemId = nextId();
            addStcRecord(itemId, productSectionId);
            long standardId = nextId();
            addStandardRecord(sessionEntry, stcSessionEntry, itemId, standardId, productSectionId);
            addSubRecord(productAlert, productSectionId, standardId, productAlertTime);
            productChoiceId = nextId();
            addChoiceRecord(choiceField, productChoiceTime, standardId, productChoiceId, productSectionId);

        }

        addChoiceItem(choiceField, productChoiceTime, choice, productSectionId, productChoiceId, productItemCount);
        productItemCount++;


    }

    /**
     * Nothing is added when showAlert is null, because its id, source and start time are read. The duration
     * parameter carries the section id and becomes startTime.
     */
    public final void addSubRecord(AlphaNumericField showAlert, long duration, long standardId, long productAlertTime) {
        if (showAlert == null) return;
        PlanItem record = new PlanItem(nextId());
        record.setStartTime(duration);
        record.setPosition(2);
        record.setDeadline(standardId);
        record.setDuration(showAlert.getId());
        record.setOffset(productAlertTime);
        // Unlike the choice record, this alert record has priority 1. It gets an end time only
        // when the alert has a root, whose key is used.
        record.setPriority(1);
        record.setSlot(showAlert.getSource().getValue());
        record.setType(QuestionType.UNASSIGNED);
        record.setScheduledAt(showAlert.getStartTime());
        if (showAlert.getRoot() != null) {
            record.setEndTime(showAlert.getRoot().getKey());
        }
        records.add(record);

    }

    /**
     * Depth-2 record of type POPUP_CHOICE that becomes the parent of every option record in
     * whichever section is passed. Its id is drawn by the caller and kept in that section's choice
     * id field, so later option records can point to it.
     */
    public final void addChoiceRecord(ChoiceField choiceField, long productChoiceTime, long standardId, long jobChoiceId, long jobSectionId) {
        PlanItem record = new PlanItem(jobChoiceId);
        record.setStartTime(jobSectionId);
        record.setPosition(2);
        record.setDeadline(standardId);
        record.setDuration(choiceField.getId());
        record.setOffset(productChoiceTime);
        record.setPriority(0);
        record.setSlot(choiceField.getSource().getValue());
        record.setType(QuestionType.POPUP_CHOICE);
        record.setScheduledAt(choiceField.getStartTime());
        record.setEndTime(0L);
        records.add(record);

    }

    /**
     * Root record of a section: depth 0, deadline -1, and the input's stc code and name.
     */
    public final void addStcRecord(long id, long time) {
        PlanItem stcRecord = new PlanItem(id);
        stcRecord.setStartTime(time);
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
     * The parameters productChoiceId and productItemCount shadow the fields of the same names, so
     * the values passed by each caller are used: its section's choice record id as the parent and
     * its running count as the priority.
     */
    public final void addChoiceItem(ChoiceField choiceField,
                                    long productChoiceTime,
                                    PopupOption choice,
                                    long sectionId,
                                    long productChoiceId,
                                    int productItemCount) {
        PlanItem stdRecord = new PlanItem(nextId());
        stdRecord.setStartTime(sectionId);
        stdRecord.setPosition(3);
        stdRecord.setDeadline(productChoiceId);
        stdRecord.setDuration(choiceField.getId());
        stdRecord.setOffset(productChoiceTime);
        stdRecord.setPriority(productItemCount);
        // The option's count, period, label and timestamp go into state, scheduled time, title and
        // flags.
        stdRecord.setState(choice.getCount());
        stdRecord.setSlot(InstructionType.CHOICE.getValue());
        stdRecord.setType(QuestionType.UNASSIGNED);
        stdRecord.setScheduledAt(choice.getPeriod());
        stdRecord.setEndTime(0L);
        stdRecord.setTitle(choice.getLabel());
        stdRecord.setFlags(choice.getTimestamp());
        records.add(stdRecord);
    }

}//end of class
