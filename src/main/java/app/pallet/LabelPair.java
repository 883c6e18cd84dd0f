/*
 * Mutable pair of strings; getTableName and getKeyColumn are second names for getFirst and
 * getSecond and read the same two fields.
 */
package app.pallet;

public class LabelPair {
    public String first;
    public String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getTableName() { return first; }

    public String getKeyColumn() { return second; }
}
