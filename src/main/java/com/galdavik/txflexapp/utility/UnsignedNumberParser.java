package com.galdavik.txflexapp.utility;

import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;

import java.math.BigInteger;

/**
 * Unsigned long value support for Java code
 *
 */
public abstract class UnsignedNumberParser {

    /**
     * Holds the Double.toString form, 1.8446744073709552E19, not the 20-digit decimal. Only input
     * in exactly that form matches it in parseUnsignedLongToLong.
     */
    public static String MAX_UNSIGNED_LONG_STRING = Double.valueOf("18446744073709551615").toString();

    public static double parseDoubleOrZero(final String s) {
        double d = 0;
        try {
            // Malformed input gives 0. A null string makes Double.parseDouble throw
            // NullPointerException, which is not caught here.
            d = Double.parseDouble(s);
        } catch (final NumberFormatException e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "" + e.getMessage());
        }

        return d;
    }

    public static int parseIntOrZero(final String s) {
        int d = 0;
        try {
            // Integer.valueOf throws NumberFormatException for null too, so null also yields 0.
            d = Integer.valueOf(s);
        } catch (final NumberFormatException e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "" + e.getMessage());
        }

        return d;
    }

    public static Long parseLongOrZero(final String s) {
        Long d = 0l;
        try {
            d = Long.valueOf(s);
        } catch (final NumberFormatException e) {
            LogUtility.log(LogLevel.LOGLEVEL_CRITICAL, LogType.FLEX, "" + e.getMessage());
        }

        return d;
    }

    /**
     * 2^64 = 18446744073709551616. It is added to negative values to bring them into the unsigned
     * range.
     */
    public static final BigInteger UNSIGNED_LONG_RANGE = BigInteger.ONE.shiftLeft(64);

    /**
     * In Java there is no unsigned long type, this method convert a unsigned long in string format to BigInteger
     *
     * @return BigInteger from unsigned long
     */
    public static BigInteger toUnsignedBigInteger(final String v) {
        // Null or non-numeric input throws here. Unlike the *OrZero methods, nothing is caught.
        BigInteger bi = new BigInteger(v);
        if (bi.compareTo(BigInteger.ZERO) < 0) {
            // For example, "-1" becomes 18446744073709551615.
            bi = bi.add(UNSIGNED_LONG_RANGE);

        }

        return bi;
    }

    /**
     * we can't parse UInt32 with Integer.valueOf as this native Java code (server delivers always UInt32, not signed Integer)
     * so we try the simple and fast way to parseIntOrZero, we the result != 0 the returned value is not 0xffffffff which
     * would be converted to -1
     *
     * @return 0 if the parsed string was 0xffffffff, the wrapped int for values above Integer.MAX_VALUE,
     * or the value from Integer.valueOf
     * @throws none
     */
    public static int parseUnsignedIntOrZero(final String s) {
        int d;
        if (s == null || s.length() == 0) {
            d = 0;
        } else if (4294967295l == UnsignedNumberParser.parseLongOrZero(s)) {
            d = 0;
        } else if (UnsignedNumberParser.parseLongOrZero(s) > Integer.MAX_VALUE
                && UnsignedNumberParser.parseLongOrZero(s) < 4294967295l) {
            d = (int) UnsignedNumberParser.parseLongOrZero(s).longValue();
        } else {
            d = UnsignedNumberParser.parseIntOrZero(s);
        }

        return d;
    }

    /**
     * we can't parse UInt32 with Integer.valueOf as this native Java code (server delivers always UInt32, not signed Integer)
     * so we try the simple and fast way to parseIntOrZero, we the result != 0 the returned value is not 0xffffffff which
     * would be converted to -1
     *
     * @return 0 if the parsed string was 0xffffffff or the value from Long.valueOf
     * @throws none
     */
    public static long parseUnsignedLongOrZero(final String s) {
        long d;
        if (s == null || s.length() == 0) {
            d = 0;
        } else {
            d = UnsignedNumberParser.parseLongOrZero(s);
            // Only exactly 4294967295 maps to 0. Every other parsed long is returned unchanged.
            if (4294967295l == d) {
                d = 0;
            }
        }

        return d;
    }
    /**
     * Parses an unsigned 64-bit value in decimal notation into a long.
     *
     * @return -1 if the value equals MAX_UNSIGNED_LONG_STRING, 0 for empty or unparsable input,
     * otherwise the lower 64 bits of the parsed value
     */

    public static long parseUnsignedLongToLong(final String value){
            long result = 0;

            if ( value != null && value.length() != 0  ) {
                if (value.equals(MAX_UNSIGNED_LONG_STRING)){
                    result = -1;
                }
                else {
                    try {
                        final BigInteger i = new BigInteger(value, 10);
                        // longValue keeps the low 64 bits: "18446744073709551615" gives -1 and
                        // "18446744073709551616" gives 0.
                        result = i.longValue();
                    } catch (Exception ex) {
                        LogUtility.log(LogLevel.LOGLEVEL_INCREASED, LogType.FLEX, "parseUnsignedLongToLong returns 0 for " + value);
                    }
                }
            }
            return result;
    }
}
