/*
 * Static helpers for pallet form rows: they build and parse view tags of the form
 * "<row>||<suffix>", write edited text back into the matching form element, and total the loaded
 * and unloaded amounts. The suffix "1" marks a load field and "2" an unload field, and updateValue
 * also uses the suffix as the column index. For example, createLoadTag(3) gives "3||1", and
 * updateValue with that tag writes to column 1 of the first child row of element 3.
 */
package com.galdavik.txflexapp.questionpath.helpers;

import android.text.Editable;
import android.util.Pair;

import com.galdavik.txflexapp.domainModel.IFormElement;
import com.galdavik.txflexapp.utility.StringUtility;

import java.util.List;
import java.util.regex.Pattern;

public final class PalletsHelper {

    private static final String SUFFIX_LOAD = "1";
    private static final String SUFFIX_UNLOAD = "2";

    private static final String PALLET_INDEXES_SPLIT_STRING = "||";

    // Tags have the form "<rowIndex>||<suffix>"
    public static String[] getIndexes(String tag) {
        // Pattern.quote is needed because "|" is regex alternation. An unquoted "||" matches the
        // empty string and would split between every character.
        return tag.split(Pattern.quote(PALLET_INDEXES_SPLIT_STRING));
    }

    public static String createLoadTag(int rowIndex) {
        return rowIndex + PALLET_INDEXES_SPLIT_STRING + SUFFIX_LOAD;
    }

    public static boolean isLoadTag(String tag) {
        if (tag == null) {
            return false;
        }
        String[] indexes = getIndexes(tag);
        // A malformed tag such as "3" splits into a single part, so it is not treated as a load
        // tag.
        if (indexes.length != 2) {
            return false;
        }
        return indexes[1].equals(SUFFIX_LOAD);
    }

    public static String createUnloadTag(int rowIndex) {
        return rowIndex + PALLET_INDEXES_SPLIT_STRING + SUFFIX_UNLOAD;
    }

    public static void updateValue(final List<? extends IFormElement> formElements, final String tag, final Editable editable) {
        String[] indexes = getIndexes(tag);
        if (indexes.length != 2) {
            return;
        }

        // Integer.valueOf throws NumberFormatException if either part is not numeric.
        int rowIndex = Integer.valueOf(indexes[0]);
        int columnIndex = Integer.valueOf(indexes[1]);

        // A null Editable stores null. Otherwise the text is trimmed before it is stored.
        String text = null;
        if (editable != null) {
            text = editable.toString().trim();
        }

        // Only the first child row of the element is updated.
        List<IFormElement> row = formElements.get(rowIndex).getChildren().get(0);

        IFormElement formElement = row.get(columnIndex);

        formElement.setValue(text);
    }

    /**
     * Elements with no show options or no children are skipped. Multi-row elements add columns 1
     * and 2 of each row. Single elements add columns 0 and 1 of their first row. For example, rows
     * ("x","5","3") and ("y","2","1") give (7, 4).
     */
    public static Pair<Integer, Integer> countAmountLoadedAndUnloaded(List<? extends IFormElement> formElements) {
        int amountLoaded = 0;
        int amountUnloaded = 0;
        for (IFormElement element : formElements) {
            if (element.getChoicedetailShowOptions() == null || element.getChildren() == null) {
                continue;
            }

            if (element.getChoicedetailShowOptions().isAllowMultiple()) {
                for (List<IFormElement> row : element.getChildren()) {
                    amountLoaded += StringUtility.toInt(row.get(1).getValue());
                    amountUnloaded += StringUtility.toInt(row.get(2).getValue());
                }
            } else {
                amountLoaded += StringUtility.toInt(element.getChildren().get(0).get(0).getValue());
                amountUnloaded += StringUtility.toInt(element.getChildren().get(0).get(1).getValue());
            }
        }
        return new Pair<>(amountLoaded, amountUnloaded);
    }

}
