/*
 * Converts Android sparse arrays into lists of their values and compares two lists by their
 * distinct elements.
 */
package com.galdavik.txflexapp.utility;

import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ListUtils {

    /**
     * Returns the values in ascending key order, since valueAt follows the sorted key index. Keys
     * are dropped, and null input gives null.
     */
    public static <C> List<C> asList(LongSparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        List<C> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    /**
     * Same for an int-keyed SparseArray: the values in ascending key order, or null for null.
     */
    public static <C> List<C> asList(SparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        List<C> arrayList = new ArrayList<>(sparseArray.size());
        for (int i = 0; i < sparseArray.size(); i++) {
            arrayList.add(sparseArray.valueAt(i));
        }
        return arrayList;
    }

    /**
     * Both null gives true, and only one null gives false. Otherwise the sizes must match and each
     * list's distinct elements must contain the other's. Counts are not compared: [a,a,b] and
     * [a,b,b] give true.
     */
    public static <T> boolean listsHaveSameElements(List<T> expected, List<T> actual) {
        if (expected == null && actual == null) {
            return true;
        }

        if (expected == null || actual == null) {
            return false;
        }

        // Relies on the elements' equals and hashCode for the HashSet membership tests.
        Set<T> set = new HashSet<>(expected);

        if (expected.size() == actual.size() && set.containsAll(actual)
                && new HashSet<>(actual).containsAll(expected)) {
            return true;
        } else {
            return false;
        }
    }
}
