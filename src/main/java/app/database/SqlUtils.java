/*
 * Static helpers for SQLite queries: converting lists or long arrays into String bind arguments,
 * and appending IN placeholders.
 */
package app.database;

import java.util.List;

public abstract class SqlUtils {

    /**
     * Each element goes through String.valueOf, so a null element becomes the text "null".
     */
    public static String[] listToStringArray(List<?> list) {
        String[] stringArray = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            stringArray[i] = String.valueOf(list.get(i));
        }

        return stringArray;
    }

    public static String[] longArrayToStringArray(long[] longArray) {
        String[] stringArray = new String[longArray.length];
        for (int i = 0; i < longArray.length; i++) {
            stringArray[i] = String.valueOf(longArray[i]);
        }

        return stringArray;
    }

    /**
     * Appends one ? per argument inside IN(...), so the placeholders match an argument array of
     * the same length; a count below 1 throws. Example: ("SELECT * FROM t WHERE id", 3) gives
     * "SELECT * FROM t WHERE id IN(?,?,?)".
     */
    public static String inClausePlaceholders(String query, int argCount) {
        if (argCount < 1) {
            throw new RuntimeException("No placeholders");
        }
        // Helper function in SQLite it will generate 'n' numbers of placeholders.

        StringBuilder sb = new StringBuilder(query);
        sb.append(" IN(?");
        for (int i = 1; i < argCount; i++) {
            sb.append(",?");
        }
        sb.append(")");
        return sb.toString();
    }
}
