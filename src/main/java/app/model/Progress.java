/*
 * Mutable progress holder with a count, a total and a CheckType mode. A new instance starts at 0
 * of 0 with mode NONE. The setters store values without checking count against total.
 */
package app.model;

import app.codes.CheckType;

public class Progress {

    public CheckType mode;
    public long count;
    public long total;

    public Progress() {
        count = 0;
        total = 0;
        mode = CheckType.NONE;
    }

    public long getCount() {
        return count;
    }

    public long getTotal() {
        return total;
    }

    public CheckType getMode() {
        return mode;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setMode(CheckType mode) {
        this.mode = mode;
    }
}
