/*
 * Mutable start and end pair, both 0 until set; the setters take any values without checking their
 * order.
 */
package app.pallet;

public class TimeRange {
    public long start = 0;
    public long end = 0;

    public TimeRange() {
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
