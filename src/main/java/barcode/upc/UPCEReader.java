/*
 * Reads UPC-E symbols: six digits, each in L or G form, followed by a white-first six-run end
 * guard. The pattern of L and G choices is gathered as a six-bit mask and looked up in a table,
 * which adds the number system and the check digit to make an eight-character string. Checksums
 * are checked on the UPC-A expansion of that string.
 */
package barcode.upc;

import barcode.BarcodeFormat;

import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import imaging.PixelRow;

public final class UPCEReader
extends UPCEANReader {
    public static final int[] MIDDLE_END_PATTERN;
    public final int[] decodeMiddleCounters;
    /**
     * Row is number system 0 or 1 and column is the check digit; each value is compared with the
     * six-bit mask built in decodeMiddle.
     */
    public static final int[][] NUMSYS_AND_CHECK_DIGIT_PATTERNS;

    /**
     * Expects number system, six digits and an optional check digit, and the last of the six
     * decides where zeros go. "01234565" ends its six with 6, so it becomes "0" + "12345" + "0000"
     * + "6", plus the check digit "5": "012345000065".
     */
    public static String convertUPCEtoUPCA(String upce) {
        char[] upceChars = new char[6];
        upce.getChars(1, 7, upceChars, 0);
        StringBuilder result = new StringBuilder(12);
        result.append(upce.charAt(0));
        char lastChar = upceChars[5];
        switch (lastChar) {
            case '0': 
            case '1': 
            case '2': {
                result.append(upceChars, 0, 2);
                result.append(lastChar);
                result.append("0000");
                result.append(upceChars, 2, 3);
                break;
            }
            case '3': {
                result.append(upceChars, 0, 3);
                result.append("00000");
                result.append(upceChars, 3, 2);
                break;
            }
            case '4': {
                result.append(upceChars, 0, 4);
                result.append("00000");
                result.append(upceChars[4]);
                break;
            }
            default: {
                result.append(upceChars, 0, 5);
                result.append("0000");
                result.append(lastChar);
            }
        }
        if (upce.length() >= 8) {
            result.append(upce.charAt(7));
        }
        return result.toString();
    }

    public UPCEReader() {
        this.decodeMiddleCounters = new int[4];
    }

    @Override
    public int decodeMiddle(PixelRow row, int[] startRange, StringBuilder result) throws NotFoundException {
        int[] counters = this.decodeMiddleCounters;
        counters[0] = 0;
        counters[1] = 0;
        counters[2] = 0;
        counters[3] = 0;
        int end = row.getSize();
        int rowOffset = startRange[1];
        int lgPatternFound = 0;
        int x = 0;
        // A G match sets bit 5 - x, so the first digit is bit 5 (32) and the last is bit 0; G on
        // digits 0 and 5 gives 33. Each digit's widths are summed to move rowOffset past it.
        while (x < 6 && rowOffset < end) {
            int bestMatch = UPCEANReader.decodeDigit(row, counters, rowOffset, L_AND_G_PATTERNS);
            char c = (char)(bestMatch % 10 + 48);
            result.append(c);
            int[] widths = counters;
            int n = widths.length;
            int i = 0;
            while (i < n) {
                int counter = widths[i];
                rowOffset += counter;
                ++i;
            }
            if (bestMatch >= 10) {
                lgPatternFound |= 1 << 5 - x;
            }
            ++x;
        }
        UPCEReader.determineNumSysAndCheckDigit(result, lgPatternFound);
        return rowOffset;
    }

    @Override
    public int[] findEndGuardPattern(PixelRow row, int rowOffset) throws NotFoundException {
        return UPCEANReader.findGuardPattern(row, rowOffset, true, MIDDLE_END_PATTERN);
    }

    /**
     * The UPC-E check digit is checked over the UPC-A expansion, so the string is expanded before
     * the standard check.
     */
    @Override
    public boolean checkChecksum(String s) throws FormatException {
        return super.checkChecksum(UPCEReader.convertUPCEtoUPCA(s));
    }

    /**
     * For the first table entry equal to the mask, prepends its number system and appends its
     * check digit, turning six digits into eight. A mask found in neither row throws
     * NotFoundException.
     */
    public static void determineNumSysAndCheckDigit(StringBuilder resultString, int lgPatternFound) throws NotFoundException {
        for (int numSys = 0; numSys <= 1; ++numSys) {
            for (int d = 0; d < 10; ++d) {
                if (lgPatternFound != NUMSYS_AND_CHECK_DIGIT_PATTERNS[numSys][d]) continue;
                resultString.insert(0, (char)(48 + numSys));
                resultString.append((char)(48 + d));
                return;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.UPC_E;
    }

    static {
        MIDDLE_END_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
        NUMSYS_AND_CHECK_DIGIT_PATTERNS = new int[][]{{56, 52, 50, 49, 44, 38, 35, 42, 41, 37}, {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}};
    }
}
