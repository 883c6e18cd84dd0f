/*
 * Holds two lists of FormattedTextRun under the FORMATTED_TEXT tag, the main items and the extra
 * items. Runs are added from a string and a SortableEntry, which supplies the level, style and
 * flag. writeToParcel writes the main list and then the extra list, each as a count followed by
 * its runs, and the Parcel constructor reads them back in that order.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;
import app.model.SortableEntry;

import java.util.ArrayList;
import java.util.List;

public final class FormattedTextElement extends Element2 {

    /**
     * Initialised where it is declared, so both constructors start with an empty, non-null list.
     */
    public List<FormattedTextRun> items = new ArrayList<>();

    /**
     * Both constructors assign a new list here, and writeToParcel calls size on it, so it must not
     * be set to null.
     */
    public List<FormattedTextRun> extraItems;

    public FormattedTextElement(boolean editable) {
        super(EntryType.FORMATTED_TEXT, editable);
        this.extraItems = new ArrayList<>();
    }


    public FormattedTextElement(Parcel in) {
        super(EntryType.FORMATTED_TEXT, in);
        // The read order must mirror writeToParcel exactly: for two items and no extras the stream
        // holds 2, run, run, 0.
        int size = in.readInt();

        for (int i = 0; i < size; i++) {
            items.add(new FormattedTextRun(in));
        }

        extraItems = new ArrayList<>();

        int extraSize = in.readInt();
        for (int j = 0; j < extraSize; j++) {
            extraItems.add(new FormattedTextRun(in));
        }
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitFormattedText(this);
    }

    public void addExtraItem(String text, SortableEntry sortableEntry) {
        // Builds the run from the entry's rank, status and enabled state, so sortableEntry must
        // not be null.
        extraItems.add(new FormattedTextRun(text, sortableEntry));
    }

    public void addItem(String text, SortableEntry sortableEntry) {
        items.add(new FormattedTextRun(text, sortableEntry));
    }

    @Override
    public boolean equals(Object o) {
        return true;
    }

    public List<FormattedTextRun> getExtraItems() {
        return extraItems;
    }

    public List<FormattedTextRun> getItems() {
        return items;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show up in this
     * element.
     */
    public void setExtraItems(List<FormattedTextRun> extraItems) {
        this.extraItems = extraItems;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Stores the given reference as setExtraItems does; a null list would make writeToParcel fail.
     */
    public void setItems(List<FormattedTextRun> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(items.size());

        for (FormattedTextRun formatted : items) {
            // Each run writes its text, level, style value and flag, and FormattedTextRun(Parcel)
            // reads them in that order.
            formatted.writeRun(parcel);
        }

        parcel.writeInt(extraItems.size());
        for (FormattedTextRun formattedTextRun : extraItems) {
            formattedTextRun.writeRun(parcel);
        }
    }
}
