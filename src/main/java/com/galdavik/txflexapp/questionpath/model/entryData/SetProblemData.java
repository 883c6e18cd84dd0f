/*
 * Records the problems reported for an entry as PROBLEMS entry data. It holds a list of problem
 * strings and a flag for whether they are a single item. Parcelling writes the superclass part,
 * then the string list, then the flag. Equality and hashing both ignore the order of the problems.
 */
package com.galdavik.txflexapp.questionpath.model.entryData;

import android.os.Parcel;

import com.galdavik.txflexapp.questionpath.model.enums.EntryDataType;
import com.galdavik.txflexapp.questionpath.model.interfaces.EntryDataVisitor;
import com.galdavik.txflexapp.utility.ListUtils;
import com.galdavik.txflexapp.utility.ParcelUtility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SetProblemData extends EntryData {
    private List<String> problemItems;
    private boolean isSingleItem;

    /**
     * Starts with an empty list, so getProblemItems is not null for entries created this way.
     */
    public SetProblemData(boolean active) {
        super(EntryDataType.PROBLEMS, active);
        this.problemItems = new ArrayList<>();
    }

    /**
     * Calls the superclass directly and stores the given list as it is, so a null list stays null.
     */
    public SetProblemData(List<String> problemList, boolean isSingleItem, boolean active) {
        super(EntryDataType.PROBLEMS, active);
        this.problemItems = problemList;
        this.isSingleItem = isSingleItem;
    }

    public SetProblemData(Parcel source) {
        super(EntryDataType.PROBLEMS, source);
        // createStringArrayList builds a new list from the data that writeStringList wrote, and it
        // must be read before the boolean that follows it.
        this.problemItems = source.createStringArrayList();
        this.isSingleItem = ParcelUtility.readBooleanFromParcel(source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.problemItems);
        ParcelUtility.writeBooleanToParcel(this.isSingleItem, dest);
    }

    public List<String> getProblemItems() {
        return problemItems;
    }

    public boolean isSingleItem() {
        return isSingleItem;
    }

    public void setProblemItems(final List<String> problemItems) {
        this.problemItems = problemItems;
    }

    public void setSingleItem(boolean singleItem) {
        isSingleItem = singleItem;
    }

    @Override
    public void accept(EntryDataVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof SetProblemData)) {
            return false;
        }

        SetProblemData other = (SetProblemData)obj;

        // The item lists are compared with ListUtils.listsHaveSameElements, and the single-item
        // flags must also match.
        boolean sameProblemItems = ListUtils.listsHaveSameElements(other.problemItems, problemItems);
        boolean sameIsSingleItem = other.isSingleItem == isSingleItem;

        return sameProblemItems && sameIsSingleItem;
    }

    @Override
    public int hashCode() {
        // Hashes a HashSet built from the items, so order and repeats do not change the result;
        // ["a", "b", "a"] and ["b", "a"] give the same value.
        int result = 31 + (problemItems != null ? new HashSet<>(problemItems).hashCode() : 0);
        result = 31 * result + (isSingleItem ? 1 : 0);

        return result;
    }
}
