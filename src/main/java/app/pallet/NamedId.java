/*
 * Immutable id-and-name pair; note that the constructor takes the id first and the name second.
 */
package app.pallet;

public class NamedId {
    public final String name;
    public final long id;

    public NamedId(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }
}
