/*
 * Holds one int choice under the SELECTED_CHOICE tag and writes it after the base header. Equality
 * compares the choice value, and the choice itself serves as the hash.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import visitor.ElementVisitor;

public final class SelectedChoiceElement extends Element2 {

    public int choice;

    /**
     * Leaves choice at 0, which the equality check cannot tell apart from an explicit 0.
     */
    public SelectedChoiceElement(boolean editable) {
        super(EntryType.SELECTED_CHOICE, editable);
    }

    public SelectedChoiceElement(int choice, boolean editable) {
        super(EntryType.SELECTED_CHOICE, editable);
        this.choice = choice;
    }

    public SelectedChoiceElement(Parcel in) {
        super(EntryType.SELECTED_CHOICE, in);
        // Reads the int after the editable flag, in the order writeToParcel writes them.
        this.choice = in.readInt();
    }

    @Override
    public void accept(ElementVisitor elementVisitor) {
        elementVisitor.visitSelectedChoice(this);
    }

    public int getChoice() {
        return choice;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    @Override
    public boolean equals(Object o) {
        // The ints widen exactly to double, so Double.compare returns 0 only for equal choices,
        // for example 2 and 2.
        return o instanceof SelectedChoiceElement &&
                Double.compare(choice, ((SelectedChoiceElement) o).getChoice()) == 0;
    }

    @Override
    public int hashCode() {
        return choice;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(choice);
    }
}
