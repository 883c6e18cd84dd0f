/*
 * Mutable record of a plan item's timing, ordering, text and format fields, set and read through
 * plain accessors.
 */
package app.model;

import app.codes.QuestionType;
import app.protocol.CharacterSet;

public final class PlanItem {
    public int slot;
    public long duration;
    public long scheduledAt;
    public long itemId;
    public long offset;
    public QuestionType type;
    public int priority;
    public int position;
    public String label;
    public int state;
    public long startTime;
    public long endTime;
    public String notes;
    public long flags;
    public String title;
    public long deadline;
    public CharacterSet format;

    /**
     * Only the id comes from the argument. State starts at -1, the text fields at empty strings
     * and the format at ALPHANUMERIC. Offset and flags are zeroed explicitly, every other number
     * keeps its default 0, and the type stays null until setType is called.
     */
    public PlanItem(long itemId) {
        this.itemId = itemId;
        state = -1;
        offset = 0;
        title = "";
        label = "";
        notes = "";
        format = CharacterSet.ALPHANUMERIC;
        flags = 0;
    }

    public void setFormat(CharacterSet set) {
        format = set;
    }

    public void setPriority(int val) {
        priority = val;
    }

    public void setDeadline(long val) {
        deadline = val;
    }

    public void setPosition(int val) {
        position = val;
    }

    public void setLabel (String val) {
        label = val;
    }

    public void setOffset(long val) {
        offset = val;
    }

    public void setScheduledAt(long val) {
        scheduledAt = val;
    }

    /**
     * Replaces the id given to the constructor.
     */
    public void setItemId(long val) {
        itemId = val;
    }

    public void setType(QuestionType val) {
        type = val;
    }

    /**
     * Returns -1 until setState stores another value.
     */
    public int getState() {
        return state;
    }

    public long getFlags() {
        return flags;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getNotes() {
        return notes;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getSlot() {
        return slot;
    }
    public CharacterSet getFormat() {
        return format;
    }

    public int getPriority() {
        return priority;
    }

    public long getDeadline() {
        return deadline;
    }

    public int getPosition() {
        return position;
    }

    public String getLabel() {
        return label;
    }

    public long getOffset() {
        return offset;
    }

    public long getScheduledAt() {
        return scheduledAt;
    }

    public long getItemId() {
        return itemId;
    }

    public QuestionType getType() {
        return type;
    }

    /**
     * Returns the numeric code of the current type, so setType must have been called first.
     */
    public int getTypeId() {
        return type.getCode();
    }

    public void setState(int val) {
        state = val;
    }

    public void setFlags(long val) {
        flags = val;
    }

    public void setStartTime(long val) {
        startTime = val;
    }

    public void setDuration(long val) {
        duration = val;
    }

    public void setTitle(String val) {
        title = val;
    }

    public void setNotes(String val) {
        notes = val;
    }

    public void setEndTime(long val) {
        endTime = val;
    }

    public void setSlot(int val) {
        slot = val;
    }
}
