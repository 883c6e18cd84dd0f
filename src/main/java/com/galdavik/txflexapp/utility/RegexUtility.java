package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.util.regex.PatternSyntaxException;

public abstract class RegexUtility {

    /**
     * Check whether the given value matches the given regex pattern.
     *
     * @param value to validate
     * @param regex pattern to match againt eg. [0-9]+
     * @return true if the value matches the given regex, if the regex is invalid, or if no regex is defined
     */
    public static boolean matchesRegex(String value, String regex) {
        // A null, empty or "*" regex means no rule, and every value is accepted.
        if (regex != null && !regex.isEmpty() && !regex.equalsIgnoreCase("*")) {
            try {
                // matches requires the whole string to match: "[0-9]+" accepts "123" but rejects
                // "12a". A null value throws NullPointerException.
                return value.matches(regex);
            } catch (PatternSyntaxException e) {
                LogUtility.log(LogLevel.LOGLEVEL_ALWAYS, LogType.CRASH, "Invalid regex pattern detected: "
                        + regex + " Syntax error: " + e.getMessage() + ". The following input could not be validated and has been allowed: " + value);
                return true; // we do not want to restrict user if input rules are incorrect configured.
            }
        }
        return true; // no pattern defined
    }
}
