/*
 * Holds an EXTRA_INFO entry: a list of strings plus one flag, parcelled after the Element2 part as
 * a string list and then a boolean. Equality combines CollectionUtils.sameElements on the two
 * lists with the flag. hashCode passes the items through a HashSet, so list order and duplicates
 * do not change the hash.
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

public final class ExtraInfoMessage extends Element2 {

    public List items;

    public boolean flag;

    public ExtraInfoMessage(boolean editable) {
        super(EntryType.EXTRA_INFO, editable);
        // Starts with an empty list, so an entry built only from editable has non-null items. The
        // three-argument constructor then replaces that list with whatever it is given, null
        // included.
        items = new ArrayList<>();
    }

    public ExtraInfoMessage(List rifLogistici, boolean flag, boolean editable) {
        this(editable);
        this.items = rifLogistici;
        this.flag = flag;
    }

    public ExtraInfoMessage(Parcel input) {
        super(EntryType.EXTRA_INFO, input);
        this.items = input.createStringArrayList();
        this.flag = ParcelUtility.readBoolean(input);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visitExtraInfo(this);
    }

    public List getItems() {
        return items;
    }

    public boolean getFlag() {
        return flag;
    }

    @Override public boolean equals(Object obj) {
        if (!(obj instanceof ExtraInfoMessage)) {
            return false;
        }
        ExtraInfoMessage c = (ExtraInfoMessage) obj;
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
            // Example: [a, b, a] and [b, a] both hash as the set {a, b}. A null list leaves result
            // at 31, the same as an empty list, whose set hash is 0.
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
        ParcelUtility.writeBoolean(flag, dest);
    }
}
