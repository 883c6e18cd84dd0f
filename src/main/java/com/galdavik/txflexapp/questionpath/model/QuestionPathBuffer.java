/*
 * Holds the question path's working data in three separate stores of ints, doubles and strings,
 * each keyed by an int index. Callers usually reach a store through a BufferReference, which names
 * a store type and an index. The reference-based accessors convert values between types as they
 * read or write, so any store can be read or written as any type. Every write through the
 * index-based setters, and every remove of a key that exists, is reported to the attached
 * callback, if there is one. The three stores can be carried in a Parcel as a count followed by
 * key/value pairs for each store, in int, double, string order.
 */
package com.galdavik.txflexapp.questionpath.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.galdavik.txflexapp.domainModel.instructionSet.BufferReference;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.BufferType;
import com.galdavik.txflexapp.domainModel.instructionSet.enums.NumericCompareType;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ParcelUtility;

public final class QuestionPathBuffer implements Parcelable {

    // -------------------------------------------------------------------------
    // Type definitions

    public interface Callback {

        /**
         * Updated is called after every put, even when the value is unchanged; RemovedAt is called
         * only when the removed key was present.
         */
        void notifyIntBufferUpdated(int index, int value);
        void notifyIntBufferRemovedAt(int index);

        void notifyDoubleBufferUpdated(int index, double value);
        void notifyDoubleBufferRemovedAt(int index);

        void notifyStringBufferUpdated(int index, String value);
        void notifyStringBufferRemovedAt(int index);

    }

    // -------------------------------------------------------------------------
    // Constants

    private static final String TAG = "QuestionPathBuffer";

    // -------------------------------------------------------------------------
    // Creator

    public static final Parcelable.Creator<QuestionPathBuffer> CREATOR = new Parcelable.Creator<QuestionPathBuffer>() {

        @Override
        public QuestionPathBuffer createFromParcel(Parcel source) {
            return new QuestionPathBuffer(source);
        }

        @Override
        public QuestionPathBuffer[] newArray(int size) {
            return new QuestionPathBuffer[size];
        }

    };

    // -------------------------------------------------------------------------
    // Fields

    private Callback callback = null;

    /**
     * A key that is absent reads back as 0 from this store, 0.0 from the double store and null
     * from the string store.
     */
    private SparseIntArray intBuffer;
    private SparseArray<Double> doubleBuffer;
    private SparseArray<String> stringBuffer;

    // -------------------------------------------------------------------------
    // Construction and destruction

    public QuestionPathBuffer() {
        super();
        intBuffer = new SparseIntArray();
        doubleBuffer = new SparseArray<>();
        stringBuffer = new SparseArray<>();
    }

    /**
     * The given arrays are used directly as the stores, so later changes made through this object
     * are visible to whoever passed them in.
     */
    public QuestionPathBuffer(SparseIntArray intBuffer, SparseArray<Double> doubleBuffer, SparseArray<String> stringBuffer) {
        super();
        this.intBuffer = intBuffer;
        this.doubleBuffer = doubleBuffer;
        this.stringBuffer = stringBuffer;
    }

    /**
     * Each section must be read in the same order writeToParcel wrote it: a count, then that many
     * key/value pairs. this() creates the empty stores first; a key that repeats within a section
     * keeps its last value.
     */
    public QuestionPathBuffer(Parcel parcel) {
        this();

        int intBufferSize = parcel.readInt();
        for (int i = 0; i < intBufferSize; i++) {
            intBuffer.put(parcel.readInt(), parcel.readInt());
        }

        int doubleBufferSize = parcel.readInt();
        for (int i = 0; i < doubleBufferSize; i++) {
            doubleBuffer.put(parcel.readInt(), parcel.readDouble());
        }

        int stringBufferSize = parcel.readInt();
        for (int i = 0; i < stringBufferSize; i++) {
            stringBuffer.put(parcel.readInt(), ParcelUtility.readStringFromParcel(parcel));
        }
    }

    // -------------------------------------------------------------------------
    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each size is written before its pairs so the Parcel constructor knows how many pairs to
        // read for that store.
        dest.writeInt(intBuffer.size());
        for (int i = 0; i < intBuffer.size(); i++) {
            dest.writeInt(intBuffer.keyAt(i));
            dest.writeInt(intBuffer.valueAt(i));
        }
        dest.writeInt(doubleBuffer.size());
        for (int i = 0; i < doubleBuffer.size(); i++) {
            dest.writeInt(doubleBuffer.keyAt(i));
            dest.writeDouble(doubleBuffer.valueAt(i));
        }
        dest.writeInt(stringBuffer.size());
        for (int i = 0; i < stringBuffer.size(); i++) {
            dest.writeInt(stringBuffer.keyAt(i));
            ParcelUtility.writeStringToParcel(stringBuffer.valueAt(i), dest);
        }
    }

    // -------------------------------------------------------------------------
    // Buffer observation

    public void attachCallback(Callback callback) {
        // Only one callback is held; attaching a new one replaces the old, and passing null stops
        // all notifications.
        if (this.callback != null) {
            Log.d(TAG, "existing callback (" + this.callback.getClass().getSimpleName() + ") replaced");
        }
        this.callback = callback;
    }

    // -------------------------------------------------------------------------
    // Buffer read access operations

    public String getString(BufferReference reference) {
        // A null reference yields null. Numeric stores are formatted with String.valueOf, so an
        // absent int reads as "0" and an absent double reads as "0.0".
        if (reference == null) {
            return null;
        }
        switch (reference.getType()) {
            case INT:
                return String.valueOf(getInt(reference.getIndex()));
            case DOUBLE:
                return String.valueOf(getDouble(reference.getIndex()));
            case STRING:
            default:
                return getString(reference.getIndex());
        }
    }

    public void setString(BufferReference reference, String value) {
        switch (reference.getType()) {
            case INT:
                // A null or unparsable value stores 0 in the int store, for example "12" stores 12
                // and "abc" stores 0; a parse failure is logged, not thrown.
                int intValue = 0;
                try { if (value != null) intValue = Integer.valueOf(value); }
                catch (NumberFormatException e) {
                    Log.e(TAG, "setString int buffer destination conversion failed, value: " + value, e);
                }
                setInt(reference.getIndex(), intValue);
                break;
            case DOUBLE:
                double doubleValue = 0.0;
                // The comma is replaced first so "3,5" stores 3.5; a failed parse stores 0.0.
                try { if (value != null) { value = value.replace(',', '.'); doubleValue = Double.valueOf(value); } }
                catch (NumberFormatException e) {
                    Log.e(TAG, "setString double buffer destination conversion failed, value: " + value, e);
                }
                setDouble(reference.getIndex(), doubleValue);
                break;
            case STRING:
            default:
                // The value is stored as given, null included.
                setString(reference.getIndex(), value);
                break;
        }
    }

    public int getInt(BufferReference reference) {
        // Double values are truncated; unparsable strings yield 0.
        switch (reference.getType()) {
            case INT:
                return getInt(reference.getIndex());
            case DOUBLE:
                // The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
                return (int)getDouble(reference.getIndex());
            case STRING:
            default:
                try {
                    // Integer.parseInt throws NumberFormatException for null as well, so an absent
                    // string reads as 0; a decimal such as "1.5" also reads as 0.
                    String stringValue = getString(reference.getIndex());
                    return Integer.parseInt(stringValue);
                }
                catch (NumberFormatException e) {
                    return 0;
                }
        }
    }

    public void setInt(BufferReference reference, int value) {
        switch (reference.getType()) {
            case INT:
                setInt(reference.getIndex(), value);
                break;
            case DOUBLE:
                setDouble(reference.getIndex(), (double)value);
                break;
            case STRING:
            default:
                setString(reference.getIndex(), String.valueOf(value));
                break;
        }
    }

    public double getDouble(BufferReference reference) {
        switch (reference.getType()) {
            case INT:
                return getInt(reference.getIndex());
            case DOUBLE:
                return getDouble(reference.getIndex());
            case STRING:
            default:
                try {
                    String stringValue = getString(reference.getIndex());
                    // Null is checked here because Double.parseDouble(null) throws
                    // NullPointerException, which the catch below would not handle. No comma
                    // replacement is done on this path, so "3,5" reads as 0.0.
                    return stringValue == null ? 0.0 : Double.parseDouble(stringValue);
                }
                catch (NumberFormatException e) {
                    return 0.0;
                }
        }
    }

    public void setDouble(BufferReference reference, double value) {
        switch (reference.getType()) {
            case INT:
                // The cast truncates toward zero, and values beyond the int range become
                // Integer.MAX_VALUE or Integer.MIN_VALUE.
                setInt(reference.getIndex(), (int)value);
                break;
            case DOUBLE:
                setDouble(reference.getIndex(), value);
                break;
            case STRING:
            default:
                // String.valueOf on a double always keeps a fraction, so 5 is stored as "5.0".
                setString(reference.getIndex(), String.valueOf(value));
                break;
        }
    }

    /**
     * A key that is absent is left alone and no callback fires. A reference type other than the
     * three handled cases matches no branch, so nothing happens.
     */
    public void remove(BufferReference reference) {
        final int index = reference.getIndex();
        Log.v(TAG,"Remove from '" + reference.getType().toString() + "' at index: "  + index);
        switch (reference.getType()) {
            case INT:
                if (intBuffer.indexOfKey(index) >= 0) {
                    intBuffer.delete(index);
                    if (callback != null) {
                        callback.notifyIntBufferRemovedAt(index);
                    }
                    Log.v(TAG,"Int removed at index: " + index);
                }
                break;
            case DOUBLE:
                if (doubleBuffer.indexOfKey(index) >= 0) {
                    doubleBuffer.delete(index);
                    if (callback != null) {
                        callback.notifyDoubleBufferRemovedAt(index);
                    }
                    Log.v(TAG,"Double removed at index: " + index);
                }
                break;
            case STRING:
                if (stringBuffer.indexOfKey(index) >= 0) {
                    stringBuffer.delete(index);
                    if (callback != null) {
                        callback.notifyStringBufferRemovedAt(index);
                    }
                    Log.v(TAG,"String removed at index: " + index);
                }
                break;
        }
    }

    // -------------------------------------------------------------------------
    // Buffer read/write operations

    public void convert(BufferReference source, BufferReference destination) {
        // The source is read from its own store, and the conversion happens in the destination's
        // typed setter. For example, a DOUBLE source holding 2.7 copied to an INT destination
        // passes 2.7 to setDouble, which casts it to 2.
        switch (source.getType()) {
            case INT:
                setInt(destination, getInt(source.getIndex()));
                break;
            case DOUBLE:
                setDouble(destination, getDouble(source.getIndex()));
                break;
            case STRING:
            default:
                setString(destination, getString(source));
        }
    }

    /**
     * Identical to convert; no value is copied unchanged when the two types differ.
     */
    public void copy(BufferReference source, BufferReference destination) {
        convert(source, destination);
    }

    public boolean compare(BufferReference source, NumericCompareType compareType, BufferReference destination) {
        switch (source.getType()) {
            case INT:
            case DOUBLE:
                // INT and DOUBLE sources compare as numbers, with the destination read as a
                // double, so a destination string that cannot be parsed counts as 0.0.
                return compare(getDouble(source),
                        compareType,
                        getDouble(destination));
            case STRING:
                // A STRING source compares as text, with the destination formatted as a string, so
                // a destination int 10 becomes "10", and "9" counts as greater than "10".
                return compare(getString(source),
                        compareType,
                        getString(destination));
            default:
                throw new UnsupportedOperationException(source.getType().toString());
        }
    }

    public boolean compare(BufferReference source, NumericCompareType compareType, String value) {
        // A string source compares the given value as text. Any other source needs the value to
        // parse as a double; if it does not, the result is false whatever the compare type.
        if (source.getType().equals(BufferType.STRING)) {
            return compare(getString(source), compareType, value);
        }
        try {
            return compare(getDouble(source), compareType, Double.parseDouble(value));
        }
        catch (NumberFormatException e) {
            Log.d(TAG, "could not convert String " + value + " for numeric compare");
            return false;
        }
    }

    /**
     * The destination is read as a double, with the same conversions as
     * getDouble(BufferReference).
     */
    public boolean compare(double value, NumericCompareType compareType, BufferReference destination) {
        return compare(value,
                compareType,
                getDouble(destination));
    }

    /**
     * The destination is read as a string, so a numeric destination takes part in the text
     * comparison in its formatted form.
     */
    public boolean compare(String value, NumericCompareType compareType, BufferReference destination) {
        return compare(value,
                compareType,
                getString(destination));
    }

    /**
     * The value is read as an int and then written back through setInt(reference), so it returns
     * to the store it came from. A DOUBLE holding 3.7 becomes 2.0, and an absent int becomes -1.
     * The result is true only when the new value is exactly 0, for example when it starts at 1.
     */
    public boolean decrement(BufferReference bufferReference) {
        int value;
        boolean valid = true;
        switch (bufferReference.getType()) {
            case INT:
                value = getInt(bufferReference.getIndex());
                break;
            case DOUBLE:
                value = (int)getDouble(bufferReference.getIndex());
                break;
            case STRING:
            default:
                try {
                    String stringValue = getString(bufferReference.getIndex());
                    value = Integer.parseInt(stringValue);
                }
                catch (NumberFormatException e) {
                    // An unparsable string leaves the store untouched and the method returns
                    // false.
                    value = 0;
                    valid = false;
                }
        }
        if (valid) {
            value = value - 1;
            setInt(bufferReference, value);
            return value == 0;
        }
        return false;
    }

    // -------------------------------------------------------------------------
    // [Internal use only]

    private boolean compare(double source, NumericCompareType compareType, double destination) {
        switch (compareType) {
            case GREATER_THAN_OR_EQUAL_TO:
                return source >= destination;
            case GREATER_THAN:
                return source > destination;
            case LESS_THAN_OR_EQUAL_TO:
                return source <= destination;
            case LESS_THAN:
                return source < destination;
            case EQUAL_TO:
                return source == destination;
            case NOT_EQUAL_TO:
                return source != destination;
            default:
                throw new UnsupportedOperationException(compareType.toString());
        }
    }

    private boolean compare(String source, NumericCompareType compareType, String destination) {
        // If either side is null, the result is true only when both are null, whatever the compare
        // type; for example, null GREATER_THAN_OR_EQUAL_TO null is true.
        if (source == null || destination == null) {
            return source == destination;
        }
        // compareTo orders by UTF-16 code units and is case-sensitive, so "Z" sorts before "a".
        int compareValue = source.compareTo(destination);
        switch (compareType) {
            case GREATER_THAN_OR_EQUAL_TO:
                return compareValue >= 0;
            case GREATER_THAN:
                return compareValue > 0;
            case LESS_THAN_OR_EQUAL_TO:
                return compareValue <= 0;
            case LESS_THAN:
                return compareValue < 0;
            case EQUAL_TO:
                return compareValue == 0;
            case NOT_EQUAL_TO:
                return compareValue != 0;
            default:
                throw new UnsupportedOperationException(compareType.toString());
        }
    }

    // -------------------------------------------------------------------------
    // Buffer access operations

    public int getInt(int index) {
        // Because the default is 0, an absent key cannot be told apart from a stored 0.
        int result = intBuffer.get(index, 0);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get integer for index '"+ index +"': " + result);
        return result;
    }

    public void setInt(int index, int value) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set integer for index '"+ index +"': " + value);
        // The callback is notified after the put, so a listener that reads the store sees the new
        // value.
        intBuffer.put(index, value);
        if (callback != null) {
            callback.notifyIntBufferUpdated(index, value);
        }
    }

    public double getDouble(int index) {
        double result = doubleBuffer.get(index, 0.0);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get double for index '"+ index +"': " + result);
        return result;
    }

    public void setDouble(int index, double value) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set double for index '"+ index +"': " + value);
        doubleBuffer.put(index, value);
        if (callback != null) {
            callback.notifyDoubleBufferUpdated(index, value);
        }
    }

    public String getString(int index) {
        // An absent key gives null, as does a key whose stored value is null.
        String result = stringBuffer.get(index);
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get string for index '"+ index +"': " + result);
        return result;
    }

    public void setString(int index, String value) {
        LogUtility.log(TAG, LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set string for index '"+ index +"': " + value);
        stringBuffer.put(index, value);
        if (callback != null) {
            callback.notifyStringBufferUpdated(index, value);
        }
    }

    // -------------------------------------------------------------------------
}
