/*
 * Key made of a sequence and a slot, with an offset and a baseline carried alongside. Only slot
 * and sequence take part in equals and hashCode.
 */
package app.model;

public final class SequenceKey {

    public long sequence;
    public long offset;
    public long baseline;
    public int slot;

    public SequenceKey(long sequence, int slot, long offset) {
        this.sequence = sequence;
        this.slot = slot;
        this.offset = offset;
        this.baseline = 0L;
    }

    /**
     * offset and baseline keep Java's default of 0.
     */
    public SequenceKey(long sequence, int slot) {
        this.sequence = sequence;
        this.slot = slot;
    }

    public long getSequence() {
        return sequence;
    }

    public long getOffset() {
        return offset;
    }

    public int getSlot() {
        return slot;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof SequenceKey)) {
            return false;
        } else if (obj == this) {
            return true;
        } else {
            SequenceKey other = (SequenceKey) obj;
            // offset and baseline are ignored, so two keys with the same sequence and slot are
            // equal.
            return other.getSlot() == slot && other.sequence == sequence;
        }
    }

    public int hashCode() {
        // slot * 1000000 is computed in int before it is added to the long sequence, and the sum
        // is then cast to int. Example: slot 2 and sequence 5 give 2000005.
        return (int) (slot * 1000000 + sequence);
    }

}
