/*
 * Holds a PROBLEMS entry: a list of strings and a flag. After the Element2 part they are parcelled
 * as a string list and then a boolean, and they are read back in that order with
 * createStringArrayList. Equality combines CollectionUtils.sameElements on the lists with the
 * flag, and the hash goes through a HashSet of the items.
 */
package app.message2;

import android.os.Parcel;

import app.entry.codes.EntryType;
import com.galdavik.txflexapp.utility.CollectionUtils;
import com.galdavik.txflexapp.utility.ParcelUtility;
import visitor.ElementVisitor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ProblemsMessage extends Element2 {

    public List items;

    public boolean flag;

    public ProblemsMessage(boolean editable) {
        super(EntryType.PROBLEMS, editable);
        // Only this constructor creates an empty list. The value constructor keeps the list it is
        // given, which may be null.
        items = new ArrayList<>();
    }

    public ProblemsMessage(List problems, boolean flag, boolean editable) {
        super(EntryType.PROBLEMS, editable);
        this.items = problems;
        this.flag = flag;
    }

    public ProblemsMessage(Parcel in) {
        super(EntryType.PROBLEMS, in);
        this.items = in.createStringArrayList();
        this.flag = ParcelUtility.readBoolean(in);
    }

    @Override public void accept(ElementVisitor visitor) {
        visitor.visitProblems(this);
    }

    public List getItems() {
        return items;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof ProblemsMessage)) {
            return false;
        }
        ProblemsMessage c = (ProblemsMessage) obj;

        return CollectionUtils.sameElements(c.items, items)
                && c.flag == flag;


    }

    public void setItems(List items) {
        this.items = items;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override public int hashCode() {
        int result = 1;
        if(items != null) {
            // Example: [x, y] and [y, x, x] both hash as the set {x, y}. A null list gives 31,
            // like an empty one, before the flag adds 0 or 1.
            result = 31 * result + new HashSet<>(items).hashCode();
        }
        else {
            result = 31 * result;
        }
        result = 31 * result + (flag? 1: 0);
        return result;

    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(items);
        ParcelUtility.writeBoolean(flag,dest);
    }
}
