/*
 * Holds an id, a name and a code. Equality and hashing use only the id and the name, with the name
 * compared ignoring case, so code has no effect on map or set lookups.
 */
package app.model;

public final class NamedKey {

    public String name;
    public String code;
    public long id;

    public NamedKey() {
    }

    public NamedKey(long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (NamedKey.class != obj.getClass()) {
            return false;
        } else {
            NamedKey other = (NamedKey) obj;
            // Null names are equal only to null names. Otherwise "Road" and "ROAD" with the same
            // id are equal.
            return id == other.id && (name == null ? other.name == null : name.equalsIgnoreCase(other.name));
        }
    }

    public int hashCode() {
        int result = 31 + Long.valueOf(id).hashCode();
        int nameHash = 0;
        if (name != null) {
            // Each code point is upper-cased and then lower-cased before it is folded in. This
            // makes names that differ only in letter case, such as "Road" and "ROAD", produce the
            // same hash, as equals requires.
            for (int i = 0; i < name.length(); ) {
                int cp = name.codePointAt(i);
                nameHash = 31 * nameHash + Character.toLowerCase(Character.toUpperCase(cp));
                i += Character.charCount(cp);
            }
        }
        return 31 * result + nameHash;
    }
}
