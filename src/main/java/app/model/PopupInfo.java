/*
 * Collects the settings for one popup. The constructor copies entity id, type, category, times,
 * priority and duration from a PopupSource, then adds the limit, dismissal flags, mode and, in the
 * longer form, status and text. isSimple classifies the popup from mode, limit, duration and
 * sentTime. isCloseWhenDriving combines that result with AtWorkSettings to decide whether the
 * stored closeWhenDriving flag applies.
 */
package app.model;

import app.protocol.ActivityType;
import app.settings.AtWorkSettings;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.ArrayList;
import java.util.List;

public final class PopupInfo {

    public ActivityType category;
    /**
     * A raw list that starts empty. setItems can replace it with null, which hasItems treats the
     * same as empty.
     */
    public List items;
    public int tripType;
    public int vehicleId;
    public long startTime;
    public long endTime;
    public long duration;
    public int priority;
    public long sentTime;
    public String text;
    public int status;
    public int mode;
    public int attempts;
    public int limit;
    public boolean dismissable;
    public boolean closeWhenDriving;
    /**
     * Set once in the constructor and not recomputed if duration changes later.
     */
    public boolean durationKnown;

    public PopupInfo(PopupSource source, int limit, boolean dismissable, boolean closeWhenDriving, int mode) {
        this.vehicleId = source.getEntityId();
        this.tripType = source.getType();
        this.category = source.getCategory();
        this.startTime = source.getStartTime();
        this.endTime = source.getEndTime();
        this.priority = source.getPriority();
        this.duration = source.getDuration();
        this.limit = limit;
        this.dismissable = dismissable;
        this.closeWhenDriving = closeWhenDriving;
        this.items = new ArrayList();
        this.mode = mode;
        // Only a positive duration counts as known, so 0 or a negative value gives false.
        this.durationKnown = duration > 0;
    }

    public PopupInfo(PopupSource source, int limit, boolean dismissable, boolean closeWhenDriving, int mode, int status, String text) {
        // Runs the five-argument constructor first, so status and text are added on top of the
        // copied source fields.
        this(source, limit, dismissable, closeWhenDriving, mode);
        this.status = status;
        this.text = text;
    }

    public int getTripType() {
        return tripType;
    }

    public ActivityType getCategory() {
        return category;
    }

    public int getLimit() {
        return limit;
    }

    public List getItems() {
        return items;
    }

    public int getStatus() {
        return status;
    }

    public int getMode() {
        return mode;
    }

    public int getVehicleId() {
        return vehicleId;
    }

    public long getDuration() {
        return duration;
    }

    public int getPriority() {
        return priority;
    }

    public long getSentTime() {
        return sentTime;
    }

    public String getText() {
        return text;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getAttempts() {
        return attempts;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    /**
     * Returns false only when AtWorkSettings reports disabled and the popup is simple. In every
     * other case it returns the stored closeWhenDriving. Example: disabled with mode 0, limit 2,
     * duration 0 and sentTime 0 gives false. Not disabled gives whatever was passed to the
     * constructor.
     */
    public boolean isCloseWhenDriving() {
        if (!(AtWorkSettings.getInstance().isDisabled() && !isSimple())) {
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.FLEX, "action - isCloseQpWhenDriving Returning false for id " + vehicleId);
            return closeWhenDriving;
        }
        return false;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isDurationKnown() {
        return durationKnown;
    }

    /**
     * Simple means mode 0, limit below 3, and zero duration and sentTime. sentTime stays 0 until
     * setSentTime is called. Example: limit 2 with the rest at zero gives true, and limit 3 gives
     * false.
     */
    public boolean isSimple() {
        return mode == 0 && limit < 3 && duration == 0 && sentTime == 0;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

}
