/*
 * Holds int, double and string values in three separate sparse stores keyed by index, and resolves
 * StatusPair references against them: getCode gives the key and getState picks the store. Reads
 * convert between types with fixed fallbacks (missing or unparseable values become 0, 0.0 or ""),
 * and writes convert into the reference's own slot type. The comparison methods build on those
 * reads to evaluate a ComparisonOperator numerically or as text. Every setter and every removal
 * that deletes an entry calls the single optional listener after the store changes. Parcelable
 * support writes and reads the three stores as counted key/value sections in a fixed order.
 */
package app.questionpath;

import app.model.StatusPair;

import app.protocol.ComparisonOperator;
import app.protocol.ValueType;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * Buffer which holds int, double and String values by index.
 */
public final class QuestionPathBuffer implements Parcelable {

    /**
     * Called synchronously on the thread that changed the buffer, after the value is stored or
     * deleted.
     */
    public interface QuestionPathListener {
        void onIntSet(int index, int value);

        void onDoubleSet(int index, double value);

        void onStringSet(int index, String value);

        void onIntRemoved(int index);

        void onDoubleRemoved(int index);

        void onStringRemoved(int index);
    }

    /**
     * The stores are independent: one index can hold an int, a double and a string at once, and
     * which of them a StatusPair reaches depends only on its state.
     */
    public final SparseIntArray intValues;
    public final SparseArray<Double> doubleValues;
    public final SparseArray<String> stringValues;
    /**
     * At most one listener; null means no notifications are sent.
     */
    public QuestionPathListener callback;

    /**
     * Constructor
     */
    public QuestionPathBuffer() {
        intValues = new SparseIntArray();
        doubleValues = new SparseArray<>();
        stringValues = new SparseArray<>();
        callback = null;
    }

    /**
     * Adopts the given arrays as the live stores instead of copying them, so later changes through
     * this buffer show up in them; the listener starts as null.
     */
    public QuestionPathBuffer(
            SparseIntArray intValues,
            SparseArray<Double> doubleValues,
            SparseArray<String> stringValues) {
        this.intValues = intValues;
        this.doubleValues = doubleValues;
        this.stringValues = stringValues;

    }

    /**
     * A string slot is parsed, so "2.5" gives 2.5, while a missing string (read as "") or text
     * like "abc" gives 0.0. Missing int and double slots read as 0.
     */
    public double getDoubleValue(StatusPair state) {
        double value;
        int index = state.getCode();
        switch (state.getState()) {
            case INT:
                value = getInt(index);
                break;
            case DOUBLE:
                value = getDouble(index);
                break;
            case STRING:
            default:
                try {
                    value = Double.parseDouble(getString(index));
                } catch (NumberFormatException nfe) {
                    value = 0.0;
                }

                break;
        }
        return value;
    }

    /**
     * DOUBLE values are truncated toward zero (2.9 gives 2, -2.9 gives -2); strings must be whole
     * numbers, so "3.5", "" or a missing entry all give 0.
     */
    public int getIntValue(StatusPair state) {
        int index = state.getCode();
        int value;
        switch (state.getState()) {
            case INT:
                value = getInt(index);
                break;
            case DOUBLE:
                value = (int) getDouble(index);
                break;
            case STRING:
            default:
                try {
                    value = Integer.parseInt(getString(index));
                } catch (NumberFormatException nfe) {
                    value = 0;
                }
                break;

        }
        return value;
    }

    /**
     * Returns null only for a null state; numeric slots go through String.valueOf, so a stored 2.0
     * becomes "2.0" and a missing int becomes "0".
     */
    public String getStringValue(StatusPair state) {
        String value;

        if (state == null) {
            return null;
        }

        int index = state.getCode();
        switch (state.getState()) {
            case INT:
                value = String.valueOf(getInt(index));
                break;
            case DOUBLE:
                value = String.valueOf(getDouble(index));
                break;
            case STRING:
            default:
                value = getString(index);
                break;
        }
        return value;
    }

    /**
     * Check for comparison operator.
     */
    public final boolean compareDoubles(double value1, ComparisonOperator compare, double value2) {

        // EQUAL_TO and NOT_EQUAL_TO use exact ==, so 0.1 + 0.2 does not equal 0.3; with NaN on
        // either side every operator except NOT_EQUAL_TO gives false.
        final boolean res;
        switch (compare) {
            case GREATER_THAN_OR_EQUAL_TO:
                res = value1 >= value2;
                break;
            case GREATER_THAN:
                res = value1 > value2;
                break;
            case LESS_THAN_OR_EQUAL_TO:
                res = value1 <= value2;
                break;
            case LESS_THAN:
                res = value1 < value2;
                break;
            case EQUAL_TO:
                res = value1 == value2;
                break;
            case NOT_EQUAL_TO:
                res = value1 != value2;
                break;
            default:
                // shouldn't happen
                throw new UnsupportedOperationException(compare.toString());
        }
        return res;
    }

    public boolean compareDoubleWithRef(double left, ComparisonOperator condition, StatusPair right) {
        // An unparseable string reference resolves to 0.0 and is compared as that number.
        double value = getDoubleValue(right);
        return compareDoubles(left, condition, value);
    }

    /**
     * Compare two  references
     */
    public boolean compareRefs(StatusPair ref1, ComparisonOperator condition, StatusPair ref2) {
        // retrieve the type of compare
        final boolean res;
        // Only ref1's type picks numeric or text comparison and ref2 is converted to match. ref1
        // STRING "10" against ref2 INT 9 compares "10" with "9" as text, so LESS_THAN is true;
        // ref1 INT 10 against ref2 STRING "9" compares 10.0 with 9.0 and gives false.
        switch (ref1.getState()) {
            case DOUBLE:
            case INT:
                double refValue1 = getDoubleValue(ref1);
                double refValue2 = getDoubleValue(ref2);
                res = compareDoubles(refValue1, condition, refValue2);
                break;

            case STRING:
                String refString1 = getStringValue(ref1);
                String refString2 = getStringValue(ref2);
                res = compareStrings(refString1, condition, refString2);
                break;

            // should not happen
            default:
                throw new UnsupportedOperationException(ref1.getState().toString());
        }
        return res;
    }

    /**
     * Compare string constant with reference
     */
    public boolean compareStringWithRef(String left, ComparisonOperator condition, StatusPair right) {
        // The reference is rendered as text first, so an INT 10 compared with "9" counts as less
        // than.
        return compareStrings(left, condition, getStringValue(right));
    }


    /**
     * Compare reference with constant string
     */
    public boolean compareRefWithString(StatusPair ref, ComparisonOperator condition, String value) {
        final boolean res;

        // A numeric reference compares against value parsed as a double, so INT 10 against "9" is
        // greater; if value does not parse, false is returned for every operator, NOT_EQUAL_TO
        // included.
        ValueType type = ref.getState();

        // first retrieve the type of compare
        if (type.equals(ValueType.STRING)) {
            String refString = getStringValue(ref);
            res = compareStrings(refString, condition, value);

        } else {
            // convert back to reference value
            try {
                double refDouble = getDoubleValue(ref);
                // then decide on condition
                res = compareDoubles(refDouble, condition, Double.parseDouble(value));
            } catch (NumberFormatException x) {
                Log.d("QuestionPathBuffer", "could not convert String " + value + " for numeric compare");
                return false; // if we cannot convert for sure its not a match
            }

        }
        return res;
    }

    /**
     * Compare two Strings
     */
    public final boolean compareStrings(final String string1, final ComparisonOperator condition, String string2) {

        // Null handling ignores the condition: two nulls give true even for NOT_EQUAL_TO or
        // LESS_THAN, and exactly one null gives false for every operator.
        if (string1 == null) {
            if (string2 != null) {
                return false;
            } else {
                return true;
            }
            // can compare null and String
        } else if (string2 == null) {
            return false;
        }

        // compareTo returns 0 when both strings are equal
        int value = string1.compareTo(string2);

        // then decide on condition
        final boolean res;
        // compareTo orders by UTF-16 code units and is case-sensitive, so "B" sorts before "a" and
        // "10" before "9".
        switch (condition) {
            case GREATER_THAN_OR_EQUAL_TO:
                res = value >= 0;
                break;
            case GREATER_THAN:
                res = value > 0;
                break;
            case LESS_THAN_OR_EQUAL_TO:
                res = value <= 0;
                break;
            case LESS_THAN:
                res = value < 0;
                break;
            case EQUAL_TO:
                res = value == 0;
                break;
            case NOT_EQUAL_TO:
                res = value != 0;
                break;
            default:
                // shouldn't happen
                throw new UnsupportedOperationException(condition.toString());
        }

        return res;
    }

    /**
     * Copy value from ref in buffer to destination reference in buffer
     */
    public void copyValue(StatusPair src, StatusPair dst) {

        // The source is read in its own type and written through a setter that converts to the
        // destination type: a double copied into an INT slot is truncated, and a string copied
        // into a numeric slot is parsed, storing 0 when that fails.
        switch (src.getState()) {
            case INT:
                setNumericValue(dst, getInt(src.getCode()));
                break;

            case DOUBLE:
                setDoubleValue(dst, getDouble(src.getCode()));
                break;

            case STRING:
            default:
                setStringValue(dst, getStringValue(src));
                break;

        }
    }


    /**
     * Delegates entirely to copyValue.
     */
    public void duplicateValue(StatusPair src, StatusPair dst) {
        copyValue(src, dst);
    }


    /**
     * Decrement reference value and check for zero
     */
    public boolean decrementAndCheckZero(StatusPair ref) {

        final boolean res;
        boolean validCount = false;
        int count = 0;
        // The default label shares the STRING branch, so any other state is read as text. The
        // decremented count is written back into the reference's own slot type, and true comes
        // only when it lands exactly on 0: 1 gives 0 and true, 0 gives -1 and false. A DOUBLE 2.7
        // truncates to 2 and is stored back as 1.0. Text that is not a whole number leaves the
        // value untouched and returns false.
        switch (ref.getState()) {
            default:
            case STRING:
                try {
                    count = Integer.parseInt(getString(ref.getCode()));
                    validCount = true;
                } catch (NumberFormatException nfe) {
                    validCount = false;
                }
                break;

            case INT:
                count = getInt(ref.getCode());
                validCount = true;
                break;

            case DOUBLE:
                count = (int) getDouble(ref.getCode());
                validCount = true;
                break;
        }

        if (validCount) {
            count--;
            setNumericValue(ref, count);
            res = (count == 0);
        } else {
            res = false;
        }

        return res;
    }


    /**
     * Notify the callback that an int was removed
     */
    public final void notifyIntRemoved(int index) {
        // Reads the field once into a local, so the listener that passed the null check is the one
        // called.
        QuestionPathListener listener = this.callback;
        if (listener != null) {
            listener.onIntRemoved(index);
        }
    }


    /**
     * Set double in buffer
     */
    public void setDouble(int index, double value) {
        LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set double for index '" + index + "': " + value);
        // put replaces any earlier value at the index; the listener is called after storing, on
        // every call, even when the value is unchanged.
        doubleValues.put(index, value);
        if (callback != null) {
            callback.onDoubleSet(index, value);
        }
    }


    /**
     * Set int in buffer
     */
    public void setInt(int index, int value) {
        LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set integer for index '" + index + "': " + value);
        // Same replace-then-notify order as setDouble.
        intValues.put(index, value);
        if (callback != null) {
            callback.onIntSet(index, value);
        }
    }


    /**
     * Set string in buffer
     */
    public void setString(int index, String value) {
        LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Set string for index '" + index + "': " + value);
        // A null value is stored as is; getString later reads it back as "".
        stringValues.put(index, value);
        if (callback != null) {
            callback.onStringSet(index, value);
        }
    }

    /**
     * Set value in buffer
     */
    public void setDoubleValue(StatusPair ref, double value) {
        // Converts to the reference's slot type: INT truncates, so 3.9 becomes 3, and STRING
        // stores the String.valueOf text, "3.9".
        switch (ref.getState()) {
            case INT:
                setInt(ref.getCode(), (int) value);
                break;

            case DOUBLE:
                setDouble(ref.getCode(), value);
                break;

            case STRING:
            default:
                setString(ref.getCode(), String.valueOf(value));
                break;

        }
    }


    /**
     * Save string value by buffer ref
     */
    public void setStringValue(StatusPair ref, String value) {
        // The default label shares the STRING branch, so unknown states store the text unchanged.
        switch (ref.getState()) {
            case STRING:
            default:
                setString(ref.getCode(), value);
                break;

            case INT:
                // A null value stores 0 without logging; text such as "3.5" or "abc" is logged and
                // also stores 0, so the slot is written in every case.
                int i = 0;
                try {
                    if (value != null) {
                        i = Integer.parseInt(value);
                    }
                } catch (final NumberFormatException ex) {
                    Log.e("QuestionPathBuffer", "setString int buffer destination conversion failed, value: " + value, ex);
                }
                setInt(ref.getCode(), i);
                break;


            case DOUBLE:
                double d = 0.0D;
                try {
                    if (value != null) {
                        // Commas become dots before parsing, so "3,5" stores 3.5, while "1,234.5"
                        // turns into "1.234.5", fails and stores 0.0. The INT branch does no such
                        // replacement.
                        value = value.replace(',', '.');
                        d = Double.parseDouble(value);
                    }
                } catch (NumberFormatException ex) {
                    Log.e("QuestionPathBuffer", "setString double buffer destination conversion failed, value: " + value, ex);
                }
                setDouble(ref.getCode(), d);
                break;

        }
    }


    /**
     * Save int value by buffer ref
     */
    public void setNumericValue(StatusPair ref, int value) {
        // Every int is exactly representable as a double, so the DOUBLE branch loses nothing;
        // STRING stores the decimal text, e.g. 5 becomes "5".
        switch (ref.getState()) {
            case INT:
                setInt(ref.getCode(), value);
                break;

            case DOUBLE:
                setDouble(ref.getCode(), value);
                break;

            case STRING:
            default:
                setString(ref.getCode(), String.valueOf(value));
                break;
        }
    }


    /**
     * Get double from buffer
     */
    public double getDouble(int index) {
        // A missing index reads as 0.0, the same as a stored zero; indexOfKey on doubleValues
        // tells the two apart.
        double value = this.doubleValues.get(index, 0.00D);
        LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get double for index '" + index + "': " + value);
        return value;
    }


    /**
     * Get integer from buffer
     */
    public int getInt(int index) {
        // A missing index reads as 0, the same as a stored zero.
        int value = this.intValues.get(index, 0);
        LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get integer for index '" + index + "': " + value);
        return value;
    }

    /**
     * Get string from buffer
     */
    public String getString(int index) {
        // A missing index and a stored null both come back as "" and are logged with a stack
        // trace, so callers never get null from here.
        String value = this.stringValues.get(index);
        if (value == null) {
            LogUtility.logWithTrace(LogLevel.LOGLEVEL_NORMAL, LogType.CRASH, "Possible issue in the IS, index: " + index + " not found in the array, revise IS please");
            value = "";
        } else {
            LogUtility.log("QuestionPathBuffer", LogLevel.LOGLEVEL_NORMAL, LogType.QP, "Get string for index '" + index + "': " + value);
        }
        return value;
    }


    /**
     * Remove value
     */
    public void removeValue(StatusPair ref) {
        // Each branch deletes only when indexOfKey finds the key, so the listener hears of a
        // removal only when an entry existed; removing an absent index changes nothing beyond the
        // log line.
        final int index = ref.getCode();
        Log.v("QuestionPathBuffer", "Remove from '" + ref.getState().toString() + "' at index: " + index);
        switch (ref.getState()) {
            case INT:
                int intIndex = this.intValues.indexOfKey(index);
                if (intIndex >= 0) {
                    this.intValues.delete(index);
                    notifyIntRemoved(index);
                    Log.v("QuestionPathBuffer", "Int removed at index: " + index);
                }
                break;
            case DOUBLE:
                final int doubleIndex = this.doubleValues.indexOfKey(index);
                if (doubleIndex >= 0) {
                    this.doubleValues.delete(index);
                    if (this.callback != null) {
                        this.callback.onDoubleRemoved(index);
                    }
                    Log.v("QuestionPathBuffer", "Double removed at index: " + index);
                }
                break;
            case STRING:
                final int stringIndex = this.stringValues.indexOfKey(index);
                if (stringIndex >= 0) {
                    this.stringValues.delete(index);
                    if (this.callback != null) {
                        this.callback.onStringRemoved(index);
                    }
                    Log.v("QuestionPathBuffer", "String removed at index: " + index);
                }
                break;
            default:
                Log.e("QuestionPathBuffer", "Buffer Reference we don't handle: " + ref.getState());
                break;

        }
    }


    /**
     * Replaces any earlier listener rather than adding one; passing null stops notifications.
     */
    public void setCallback(QuestionPathListener listener) {
        if (this.callback != null) {
            Log.d("QuestionPathBuffer", "existing callback (" + this.callback.getClass().getSimpleName() + ") replaced");
        }
        this.callback = listener;
    }


    public static final Creator<QuestionPathBuffer> CREATOR = new Creator<QuestionPathBuffer>() {

        @Override
        public QuestionPathBuffer createFromParcel(Parcel in) {
            return new QuestionPathBuffer(in);
        }


        @Override
        public QuestionPathBuffer[] newArray(int size) {
            return new QuestionPathBuffer[size];
        }
    };

    /**
     * Creates {@link QuestionPathBuffer} from {@link Parcel}
     *
     * @param in Parcel to create {@link QuestionPathBuffer} from
     */
    public QuestionPathBuffer(Parcel in) {
        // Creates the empty stores that the loops below fill; the final store fields are assigned
        // only through this call.
        this();

        int i;
        // Reads the three sections in the order writeToParcel writes them, each a count followed
        // by that many key/value pairs; one int 7 at index 2 arrives as the ints 1, 2, 7.
        int size = in.readInt();
        for (i = 0; i < size; i++) {
            this.intValues.put(in.readInt(), in.readInt());
        }

        size = in.readInt();
        for (i = 0; i < size; i++) {
            this.doubleValues.put(in.readInt(), in.readDouble());
        }

        size = in.readInt();
        for (i = 0; i < size; i++) {
            // Uses ParcelUtility's nullable-string reader to match the nullable-string writer in
            // writeToParcel.
            this.stringValues.put(in.readInt(), ParcelUtility.readNullableString(in));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int i;
        // Keys go out in keyAt order, which SparseArray keeps ascending. The listener is not
        // written, so a buffer rebuilt from the parcel starts without one.
        int size = this.intValues.size();
        dest.writeInt(size);
        for (i = 0; i < size; i++) {
            dest.writeInt(this.intValues.keyAt(i));
            dest.writeInt(this.intValues.valueAt(i));
        }

        size = this.doubleValues.size();
        dest.writeInt(size);
        for (i = 0; i < size; i++) {
            dest.writeInt(this.doubleValues.keyAt(i));
            dest.writeDouble(this.doubleValues.valueAt(i));
        }

        size = this.stringValues.size();
        dest.writeInt(size);
        for (i = 0; i < size; i++) {
            dest.writeInt(this.stringValues.keyAt(i));
            ParcelUtility.writeNullableString(this.stringValues.valueAt(i), dest);
        }
    }

}
