package com.galdavik.txflexapp.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Finds the display format of a date/time entry from the regex its mask validates the typed input with.
 */
public final class DateTimeRegexUtility {

    /**
     * The formats the date/time entry screens can show and fill in, fullest first.
     */
    private static final String[] FORMATS = {"dd-MM-yyyy HH.mm", "MM-dd-yyyy HH.mm", "yyyy-MM-dd HH.mm", "dd-MM HH.mm",
            "dd-MM-yyyy", "MM-dd-yyyy", "yyyy-MM-dd", "HH.mm"};

    private DateTimeRegexUtility() {
    }

    /**
     * Returns the first format whose text for a sample date/time passes the regex (the check the typed input
     * goes through), or null when none does. The sample is now on the 28th, so day and month cannot be mistaken.
     */
    public static String getDateTimeMaskText(String regex) {
        Calendar sample = Calendar.getInstance();
        sample.set(Calendar.DAY_OF_MONTH, 28);
        for (String format : FORMATS) {
            if (RegexUtility.matchesRegex(new SimpleDateFormat(format, Locale.US).format(sample.getTime()), regex)) {
                return format;
            }
        }
        return null;
    }
}
