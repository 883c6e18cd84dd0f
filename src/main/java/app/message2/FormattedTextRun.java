/*
 * Represents a piece of text with an int level, a FontStyle and a boolean flag. It can be built
 * directly, from a SortableEntry whose rank, status and enabled state fill the last three fields,
 * or from a Parcel in the order writeRun writes. Runs sort by level alone, while equality and
 * hashing use all four fields.
 */
package app.message2;

import android.os.Parcel;

import app.model.SortableEntry;
import app.protocol.FontStyle;

import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.Objects;

public final class FormattedTextRun implements Comparable {

    public String text;

    public int level;

    public FontStyle style;

    public boolean flag;

    public FormattedTextRun(String text, int level, FontStyle style, boolean flag) {
        this.text = text;
        this.level = level;
        this.style = style;
        this.flag = flag;
    }

    /**
     * Copies the three values out of the entry at construction time, so later changes to the entry
     * do not reach this run.
     */
    public FormattedTextRun(String text, SortableEntry sortableEntry) {
        this.text = text;
        this.level = sortableEntry.getRank();
        this.style = sortableEntry.getStatus();
        this.flag = sortableEntry.isEnabled();
    }

    public FormattedTextRun(Parcel in) {
        // Java evaluates the arguments left to right, so the reads happen in the order text,
        // level, style code, flag, matching writeRun.
        this(ParcelUtility.readNullableString(in), in.readInt(), FontStyle.fromValue(in.readInt()),
                ParcelUtility.readBoolean(in));
    }

    @Override
    public int compareTo(Object o) {
        // Casts without a check, so comparing with an object of any other type throws
        // ClassCastException.
        return compareLevel((FormattedTextRun) o);
    }

    public int compareLevel(FormattedTextRun other) {
        // Orders by level only; two runs with level 3 but different text compare as 0 even though
        // they are not equal, and level 2 against level 5 gives a negative result.
        return Double.compare(getLevel(), other.getLevel());
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;

        // Checks identity first, then null, then the exact class, so a subclass instance is never
        // equal; Objects.equals lets two null texts match.
        if (this == o) return true;
        if (o == null) {
            result = false;
        } else {
            if (getClass() == o.getClass()) {
                FormattedTextRun other = (FormattedTextRun) o;
                if (getLevel() != other.getLevel()) {
                    return false;
                }
                if (isFlag() != other.isFlag()) {
                    return false;
                }
                if (!Objects.equals(getText(), other.getText())) {
                    return false;
                }
                if (getStyle() != other.getStyle()) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return result;
    }

    public FontStyle getStyle() {
        return style;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal runs get equal hashes.
        return Objects.hash(getText(), getLevel(), getStyle(), isFlag());
    }

    public int getLevel() {
        return level;
    }

    public String getText() {
        return text;
    }

    public boolean isFlag() {
        return flag;
    }

    public void writeRun(Parcel parcel) {
        ParcelUtility.writeNullableString(text, parcel);
        parcel.writeInt(level);
        // The style is written without a null check, so style must be non-null when the run is
        // parceled.
        parcel.writeInt(style.getValue());
        ParcelUtility.writeBoolean(flag, parcel);
    }
}
