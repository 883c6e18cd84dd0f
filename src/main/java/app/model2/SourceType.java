/*
 * Enumerates data sources with integer codes and maps codes back to constants through a
 * SparseArray filled once during enum class initialisation.
 */
package app.model2;

import android.util.SparseArray;

public enum SourceType {
    NONE(0), SERVER(1), VEHICLE(2);

    public static SparseArray lookupByCode = new SparseArray();

    public int code;

    static {
        for (SourceType sourceType : SourceType.values()) {
            lookupByCode.put(sourceType.getCode(), sourceType);
        }
    }

    SourceType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static SourceType[] getAll() {
        return new SourceType[]{NONE, SERVER, VEHICLE};
    }

    /**
     * Unknown codes give null: fromCode(2) returns VEHICLE, fromCode(5) returns null.
     */
    public static SourceType fromCode(int code) {
        return (SourceType) lookupByCode.get(code);
    }
}
