/*
 * Null-tolerant collection helpers. toList copies a LongSparseArray's values in ascending key
 * order into a new mutable list, and returns an immutable empty list for null. sameElements
 * compares two lists as sets that must also have equal sizes.
 */
package com.galdavik.txflexapp.utility;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionUtils {
    public static List toList(LongSparseArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List list = new ArrayList(array.size());
        for (int i = 0; i < array.size(); i++) {
            list.add(array.valueAt(i));
        }
        return list;
    }

    public static boolean sameElements(List list1, List list2) {
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1 == null || list2 == null) {
            return false;
        }
        // Duplicates are not counted, so [a, a, b] and [a, b, b] match: both sizes are 3 and the
        // distinct elements are {a, b} on both sides.
        Set set = new HashSet(list1);
        return list1.size() == list2.size() && set.containsAll(list2)
                && new HashSet(list2).containsAll(list1);
    }
}
