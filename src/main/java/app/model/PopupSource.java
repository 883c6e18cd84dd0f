/*
 * Plain holder of an entity id, a type, a category, start and end times, a priority and a
 * duration, which PopupInfo's constructor copies field by field. The values are stored as given,
 * with no checks.
 */
package app.model;

import app.protocol.ActivityType;

public class PopupSource {

    public int type;
    public ActivityType category;
    public int entityId;
    public long duration;
    public int priority;
    public long endTime;
    public long startTime;

    /**
     * Parameters come in the order entityId, type, category, startTime, endTime, priority,
     * duration, which differs from the field order. Callers must follow the parameter list.
     */
    public PopupSource(int entityId, int type, ActivityType category, long startTime, long endTime, int priority, long duration) {
        this.entityId = entityId;
        this.type = type;
        this.category = category;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public ActivityType getCategory() {
        return category;
    }

    public int getEntityId() {
        return entityId;
    }

    public long getDuration() {
        return duration;
    }

    public int getPriority() {
        return priority;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
