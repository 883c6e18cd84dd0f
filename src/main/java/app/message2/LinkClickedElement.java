/*
 * Wraps a raw List under the LINK_CLICKED tag. Building it from a list forces editable to false.
 * Parceling writes the list with Parcel.writeList after the header, and reading uses
 * readArrayList.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

import com.galdavik.txflexapp.utility.CollectionUtils;

import java.util.List;

public final class LinkClickedElement extends Element2 {

    public List items;

    public LinkClickedElement(List items) {
        // Chains to the boolean constructor first, so an element built from a list is never
        // editable.
        this(false);
        this.items = items;
    }

    public LinkClickedElement(boolean editable) {
        super(EntryType.LINK_CLICKED, editable);
    }

    public LinkClickedElement(Parcel in) {
        super(EntryType.LINK_CLICKED, in);
        // Reads back a new list; a null list written by writeList stays null
        items = in.readArrayList(null);
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitLinkClicked(this);
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LinkClickedElement)) {
            return false;
        }
        LinkClickedElement other = (LinkClickedElement) o;
        // Delegates the comparison to CollectionUtils.sameElements, passing the other element's
        // list first; the exact rule, including how null and order are treated, is decided there.
        return CollectionUtils.sameElements(other.items, items);
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on the order of the items; the hash is 0 when items is null.
        return items != null ? items.hashCode() : 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // writeList can only write values that a Parcel knows how to marshal, and any other item
        // makes the write throw.
        parcel.writeList(items);
    }
}
