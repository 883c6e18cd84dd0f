package com.galdavik.txflexapp.utility;

import android.os.Parcel;

public abstract class ParcelUtility {

    /**
     * Read a nullable string from a Parcel. Returns null if the first byte is not set.
     *
     * @param source The Parcel to read from.
     * @return String The string read from the Parcel or null if not set.
     */
    public static String readNullableString(Parcel source) {
        // Must mirror writeNullableString: a byte flag, then the string only if the flag is 1. Any
        // other flag yields null and consumes no string.
        byte hasStation = source.readByte();
        String stateActivity = null;
        if (hasStation == 1) {
            stateActivity = source.readString();
        }
        return stateActivity;
    }

    /**
     * Write a boolean to a Parcel as an integer (0 or 1).
     *
     * @param value The boolean value to write.
     * @param dest  The Parcel to write to.
     */
    public static void writeBoolean(boolean value, Parcel dest) {
        // Written as an int, not a byte, so it must be read with readBoolean and not mixed with
        // the byte flag used for strings.
        dest.writeInt(value ? 1 : 0);
    }

    /**
     * Write a nullable string to a Parcel. Writes a byte indicating if the string is not null, followed by the string itself if not null.
     *
     * @param value The string to write.
     * @param dest  The Parcel to write to.
     */
    public static void writeNullableString(String value, Parcel dest) {
        dest.writeByte((byte) (value != null ? 1 : 0));
        if (value != null) {
            dest.writeString(value);
        }
    }

    /**
     * Check if an object is not null and write a boolean to a Parcel indicating this.
     *
     * @param object The object to check for null.
     * @param dest   The Parcel to write to.
     * @return boolean Returns true if the object is not null.
     */
    public static boolean writeIsNotNull(Object object, Parcel dest) {
        // When this returns true, the caller is expected to write the object next, and readers use
        // readBoolean to decide whether to read it.
        boolean isNotNull = object != null;
        writeBoolean(isNotNull, dest);
        return isNotNull;
    }

    /***
     * Write an int to a Parcel.
     * @param value the val to write
     * @param dest the destination parcel
     */
    public static void writeIntValue(int value, Parcel dest) {
        dest.writeInt(value);
    }

    /***
     * Read a boolean stored as an int (1 means true) from a Parcel.
     * @param dest the source parcel
     */
    public static boolean readBoolean(Parcel dest) {
        // Any int other than 1, including 2 or -1, reads as false.
        return dest.readInt() == 1;
    }

    /***
     * Read an int from a Parcel.
     * @param dest the source parcel
     */
    public static int readIntValue(Parcel dest) {
        return dest.readInt();
    }



    /***
     * Read a long from a Parcel.
     */
    public static long readLongValue(Parcel dest) {
        return dest.readLong();
    }

    // The same reads and writes under the names the instruction-set and entry-data classes call.
    public static String readStringFromParcel(Parcel source) { return readNullableString(source); }
    public static void writeStringToParcel(String value, Parcel dest) { writeNullableString(value, dest); }
    public static boolean readBooleanFromParcel(Parcel source) { return readBoolean(source); }
    public static void writeBooleanToParcel(boolean value, Parcel dest) { writeBoolean(value, dest); }
    public static boolean writeHasInstance(Object object, Parcel dest) { return writeIsNotNull(object, dest); }
    public static int readIntFromParcel(Parcel source) { return readIntValue(source); }
    public static void writeIntToParcel(int value, Parcel dest) { writeIntValue(value, dest); }
    public static long readLongFromParcel(Parcel source) { return readLongValue(source); }
}
