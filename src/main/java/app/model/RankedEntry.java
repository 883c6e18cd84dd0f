/*
 * Sortable wrapper that pairs a StatusPair with a rank, a sequence number and an enabled flag.
 */
package app.model;

import java.util.Objects;

public final class RankedEntry implements Comparable {
    public boolean enabled;
    public StatusPair entry;
    public long sequence;
    public int rank;

    public RankedEntry(int rank, long sequence, StatusPair entry, boolean isEnabled) {
        this.rank = rank;
        this.sequence = sequence;
        this.entry = entry;
        enabled = isEnabled;
    }

    @Override
    public int compareTo(Object o) {
        RankedEntry ranked = (RankedEntry) o;
        return compareRank(ranked);
    }

    public int compareRank(RankedEntry entry) {
        // Orders by rank alone, lower first. For example, rank 1 sorts before rank 3, and equal
        // ranks compare as 0 whatever their sequence or flag.
        return Double.compare(rank, entry.rank);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RankedEntry that = (RankedEntry) o;
        // Equality and hashCode use the same four fields, so equal entries hash alike.
        return
            getRank() == that.getRank() &&
            getSequence() == that.getSequence() &&
            isEnabled() == that.isEnabled() &&
            getEntry().equals(that.getEntry());
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getRank(), getSequence(), getEntry(), isEnabled());
    }

    public StatusPair getEntry() {
        return entry;
    }

    public long getSequence() {
        return sequence;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
