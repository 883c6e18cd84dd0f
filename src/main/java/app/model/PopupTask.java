/*
 * Entry whose offset is passed to BaseEntry, with a duration and a repeating flag fixed at
 * construction and a label that stays null until setLabel is called.
 */
package app.model;

import app.base.BaseEntry;

public final class PopupTask extends BaseEntry {

    public final long duration;
    public final boolean repeating;
    public String label;

    public PopupTask(long offset, long duration, boolean repeating) {
        super(offset);
        this.duration = duration;
        this.repeating = repeating;
    }

    public String getLabel() {
        return label;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
