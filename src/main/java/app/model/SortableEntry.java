/*
 * Same shape as a ranked entry with an added font style status. Entries are ordered by rank and
 * compared for equality on all five fields.
 */
package app.model;

import app.protocol.FontStyle;

import java.util.Objects;

public final class SortableEntry implements Comparable {
    public boolean enabled;
    public FontStyle status;
    public StatusPair entry;
    public long sequence;
    public int rank;

    public SortableEntry(int rank, long sequence, StatusPair entry, FontStyle status, boolean isEnabled) {
        this.rank = rank;
        this.sequence = sequence;
        this.entry = entry;
        this.status = status;
        enabled = isEnabled;
    }

    @Override
    public int compareTo(Object o) {
        SortableEntry ranked = (SortableEntry) o;
        return compareRank(ranked);
    }

    public int compareRank(SortableEntry entry) {
        // Lower rank first: with ranks 2 and 5 the result is negative. Entries of equal rank
        // compare as 0 even when their status, sequence or flag differ.
        return Double.compare(rank, entry.rank);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortableEntry that = (SortableEntry) o;
        // All five fields take part, matching hashCode; the status is compared with == rather than
        // equals.
        return
            getRank() == that.getRank() &&
            getSequence() == that.getSequence() &&
            isEnabled() == that.isEnabled() &&
            getEntry().equals(that.getEntry()) &&
            getStatus() == that.getStatus();
    }

    public long getSequence() {
        return sequence;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getRank(), getSequence(), getEntry(), getStatus(), isEnabled());
    }

    public FontStyle getStatus() {
        return status;
    }

    public int getRank() {
        return rank;
    }

    public StatusPair getEntry() {
        return entry;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
