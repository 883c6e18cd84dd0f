package app.base;

/**
 * Base of the stored instruction-set records that are known by a single id.
 */
public abstract class BaseEntry {
    public final long id;

    public BaseEntry(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
