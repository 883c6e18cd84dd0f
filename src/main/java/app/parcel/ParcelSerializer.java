/*
 * Static helpers that move a few model types and flag sets in and out of an Android Parcel. Each
 * nullable object is preceded by a boolean presence marker: the write helpers let
 * ParcelUtility.writeIsNotNull decide whether the object body follows, and the read helpers read
 * that marker and build the object only when it is set, returning null otherwise. Parcel data is
 * positional, so each read helper must run at the same point and in the same sequence as its write
 * counterpart.
 */
package app.parcel;

import app.model.KeyValueEntry;
import app.model.Reference2;
import app.model.StatusPair;

import app.visitor.ItemContainer;
import app.visitor.StyleFlags;

import android.os.Parcel;

import com.galdavik.txflexapp.utility.ParcelUtility;

/**
 * This class provides extension functionality for the utility class {@link ParcelUtility}.
 * The class itself is non instantiable and provides all its functions using static methods.
 */
public abstract class ParcelSerializer {

    /**
     * Reads the presence marker and, only when it is set, lets the StatusPair constructor consume
     * the bytes that follow; otherwise nothing more is read and null is returned. Undoes
     * writeFirstIfPresent.
     */
    public static StatusPair readFirstRef(Parcel parcel) {
        // determine if object was not null
        boolean isNotNull = ParcelUtility.readBoolean(parcel);
        if (isNotNull) {
            return new StatusPair(parcel);
        } else {
            return null;
        }
    }

    /**
     * Reads two nullable Reference2 records in the sequence writePairIfPresent writes them, first
     * then last; swapping the two calls would hand each record to the other container call.
     */
    public static void readPairInto(ItemContainer pair, Parcel parcel) {
        pair.addItem(readSecondRef(parcel));
        pair.removeItem(readSecondRef(parcel));
    }

    /**
     * Reads four booleans in the fixed order hidden, italic, underline, strike; this must match
     * writeFlags exactly or each value lands in the wrong property.
     */
    public static void readFlagsInto(StyleFlags flags, Parcel parcel) {
        flags.setHidden(ParcelUtility.readBoolean(parcel));
        flags.setItalic(ParcelUtility.readBoolean(parcel));
        flags.setUnderline(ParcelUtility.readBoolean(parcel));
        flags.setStrike(ParcelUtility.readBoolean(parcel));
    }

    /**
     * The result of writeIsNotNull decides whether writeState follows, so a null object costs only
     * the marker that readFirstRef expects.
     */
    public static void writeFirstIfPresent(StatusPair object, Parcel dest, int flags) {
        boolean isWrite = ParcelUtility.writeIsNotNull(object, dest);

        if (isWrite) {
            object.writeState(dest);
        }
    }

    public static void writePairIfPresent(ItemContainer pair, Parcel dest, int flags) {
        ParcelSerializer.writeSecondIfPresent(pair.getFirst(), dest, flags);
        ParcelSerializer.writeSecondIfPresent(pair.getLast(), dest, flags);
    }

    public static void writeFlags(StyleFlags flags, Parcel parcel) {
        ParcelUtility.writeBoolean(flags.isHidden(), parcel);
        ParcelUtility.writeBoolean(flags.isItalic(), parcel);
        ParcelUtility.writeBoolean(flags.isUnderline(), parcel);
        ParcelUtility.writeBoolean(flags.isStrike(), parcel);

    }

    public static Reference2 readSecondRef(Parcel parcel) {
        // determine if object was not null
        boolean isNotNull = ParcelUtility.readBoolean(parcel);
        if (isNotNull) {
            return new Reference2(parcel);
        } else {
            return null;
        }
    }

    /**
     * Same marker-then-body pattern as readSecondRef, for a KeyValueEntry written by
     * writeThirdIfPresent.
     */
    public static KeyValueEntry readThirdRef(Parcel source) {
        boolean isNotNull = ParcelUtility.readBoolean(source);
        if (isNotNull) {
            return new KeyValueEntry(source);
        } else {
            return null;
        }
    }

    public static void writeSecondIfPresent(Reference2 object, Parcel dest, int flags) {
        boolean isWrite = ParcelUtility.writeIsNotNull(object, dest);

        if (isWrite) {
            object.writeFields(dest);
        }
    }

    public static void writeThirdIfPresent(KeyValueEntry object, Parcel dest) {
        boolean isWrite = ParcelUtility.writeIsNotNull(object, dest);

        if (isWrite) {
            object.writeEntry(dest);
        }

    }
}
