/*
 * Parses numeric strings, mostly returning 0 instead of throwing on bad text, and maps unsigned
 * values into Java's signed types. The unsigned int and short parsers treat an all-ones value of
 * their width as absent and return 0 for it. The extract helpers supply the plain parse-or-0 step
 * that those parsers build on.
 */
package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

public final class StringParseSafeUtility {

    /**
     * Two to the 64th power; adding it to a negative value gives that value's unsigned 64-bit
     * reading.
     */
    private static final BigInteger TWO_COMPL_REF = BigInteger.ONE.shiftLeft(64);

    private static String minusOneLong = Double.valueOf("18446744073709551615").toString();

    /**
     * For example, "-1" becomes 18446744073709551615; non-numeric text throws
     * NumberFormatException from the BigInteger constructor.
     */
    public static BigInteger parseBigIntegerPositive(String valueStr) {
        BigInteger retVal = new BigInteger(valueStr);
        if (retVal.compareTo(BigInteger.ZERO) < 0) {
            retVal = retVal.add(TWO_COMPL_REF);
        }
        return retVal;
    }

    public static long parseUnsignedLongToLong(String valueStr) {
        if (valueStr == null || valueStr.length() == 0) {
            return 0;
        }
        // Only the exact text that Double.toString produces for that literal matches here. The
        // plain decimal digits reach BigInteger below instead, whose longValue keeps the low 64
        // bits and also yields -1.
        if (valueStr.equals(minusOneLong)) {
            return -1;
        }
        long retVal = 0;
        try {
            // Values wider than 64 bits wrap rather than fail; unparsable text is logged and gives
            // 0.
            retVal = new BigInteger(valueStr, 10).longValue();
        } catch (Exception e) {
            LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "parseUnsignedLongToLong returns 0 for "
                    + valueStr);
        }
        return retVal;
    }

    public static long parseUnsignedIntToLong(String valueStr) {
        if (valueStr == null || valueStr.length() == 0) {
            return 0;
        }

        long longValue = extractLong(valueStr);
        // 4294967295 (all 32 bits set) counts as absent and gives 0; other values, negatives
        // included, pass through.
        if (0xFFFFFFFFL == longValue) {
            return 0;
        }
        return longValue;
    }

    public static int parseUnsignedShortToInt(String valueStr) {
        if (valueStr == null || valueStr.length() == 0) {
            return 0;
        }

        int intValue = extractInt(valueStr);
        // 65535 counts as absent and gives 0; larger values such as 70000 pass through unchanged.
        if (0xFFFFL == intValue) {
            return 0;
        }
        return intValue;
    }

    public static int parseUnsignedIntToInt(String valueStr) {
        if (valueStr == null || valueStr.length() == 0) {
            return 0;
        }

        // The long reading is checked first because 4294967295 overflows int. Other values above
        // Integer.MAX_VALUE make extractInt return 0; for example, "3000000000" gives 0.
        long intValue = extractLong(valueStr).longValue();
        if (0xFFFFFFFFL == intValue) {
            return 0;
        }
        return extractInt(valueStr);
    }

    public static int extractInt(String valueStr) {
        int value = 0;
        try {
            // Integer.valueOf does not trim, so " 5" gives 0; a null text also gives 0 because it
            // throws NumberFormatException.
            value = Integer.valueOf(valueStr);
        } catch (NumberFormatException ex) {
            // we don't have a value so let's return the default value which is 0
        }
        return value;
    }

    public static Long extractLong(String valueStr) {
        long value = 0;
        try {
            value = Long.valueOf(valueStr);
        } catch (NumberFormatException ex) {
            // we don't have a value so let's return the default value which is 0
        }
        return value;
    }

    public static double extractDouble(String valueStr) {
        double value = 0;
        try {
            // Unlike in the int and long helpers, a null text makes parseDouble throw
            // NullPointerException, which is not caught; surrounding whitespace is accepted.
            value = Double.parseDouble(valueStr);
        } catch (NumberFormatException ex) {
            // we don't have a value so let's return the default value which is 0
        }
        return value;
    }
}
