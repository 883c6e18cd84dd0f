package com.galdavik.txflexapp.dataAccess;

import java.util.List;

public final class QueryUtility {

    private QueryUtility() {
    }

    /**
     * Creates partially dynamic: {@code IN} part of the where clause. Creates as many placeholder symbols
     * as the given {@code length} from method parameters
     *
     * @param fieldName Name of the table field
     * @param length    Number of elements in the IN clause
     * @return Where clause ready for use - only pass {@code String[]} as arguments, in same order
     */
    public static String createWhereInClause(String fieldName, int length) {
        // "IN()" is not valid SQL, so at least one placeholder is required.
        if (length < 1) {
            throw new RuntimeException("No placeholders");
        }
        // Example: fieldName "id", length 3 gives "id IN(?,?,?)". The args array must then have
        // exactly three entries.
        StringBuilder sb = new StringBuilder(fieldName);
        sb.append(" IN(?");
        for (int i = 1; i < length; i++) {
            sb.append(",?");
        }
        sb.append(")");

        return sb.toString();
    }

    /**
     * Uses String.valueOf, so a null element becomes the text "null" rather than an SQL NULL.
     */
    public static <T> String[] createWhereInArgs(List<T> args) {
        String[] argsArray = new String[args.size()];
        for (int i = 0; i < args.size(); i++) {
            argsArray[i] = String.valueOf(args.get(i));
        }
        return argsArray;
    }

    public static String[] createWhereInArgs(long[] args) {
        String[] argsArray = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            argsArray[i] = String.valueOf(args[i]);
        }
        return argsArray;
    }

    public static String[] createWhereInArgs(int[] args) {
        String[] argsArray = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            argsArray[i] = String.valueOf(args[i]);
        }
        return argsArray;
    }
}
