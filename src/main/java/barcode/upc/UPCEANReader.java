/*
 * Decodes one row of a UPC/EAN symbol. It finds a black-first 1:1:1 start guard with white space
 * before it, and the subclass reads the digits in decodeMiddle. It then finds the end guard and
 * checks the trailing quiet zone, the length and the check digit before building the result. After
 * that it tries to read an extension past the end guard, applies the allowed extension lengths
 * hint, and adds country and symbology metadata. Subclasses set the layout by overriding
 * decodeMiddle, findEndGuardPattern, checkChecksum and getBarcodeFormat.
 */
package barcode.upc;

import barcode.BarcodeFormat;
import barcode.BarcodeResult;
import barcode.DecodeHintType;
import barcode.ResultMetadataType;
import barcode.ResultPointCallback;
import barcode.SelectionResult;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;
import imaging.PixelRow;

import java.util.Arrays;
import java.util.Map;

public abstract class UPCEANReader
extends OneDReader {
    public static final int[] MIDDLE_PATTERN;
    /**
     * Indexes 0-9 are the L patterns and 10-19 the same patterns reversed, built in the static
     * block. A match index of 10 or more means the reversed form was read, and index % 10 is the
     * digit.
     */
    public static final int[][] L_AND_G_PATTERNS;
    public static final int[] START_END_PATTERN;
    public static final int[][] L_PATTERNS;
    public static final int[] SIX_MODULE_PATTERN;
    /**
     * Reused by every decode on this instance and cleared at its start, so its text is valid only
     * until the next call.
     */
    public final StringBuilder result;
    public final ExtensionReader extensionReader;
    public final COUNTRY countryReader;

    public UPCEANReader() {
        this.result = new StringBuilder(20);
        this.extensionReader = new ExtensionReader();
        this.countryReader = new COUNTRY();
    }

    /**
     * An empty string gives false. A non-digit last character makes Character.digit return -1, so
     * for UPC/EAN lengths the comparison fails. A non-digit anywhere else throws FormatException
     * from computeChecksumDigit.
     */
    public static boolean checkStandardUPCEANChecksum(CharSequence s) throws FormatException {
        int length = s.length();
        if (length == 0) {
            return false;
        }
        int check = Character.digit(s.charAt(length - 1), 10);
        return UPCEANReader.computeChecksumDigit(s.subSequence(0, length - 1)) == check;
    }

    /**
     * Weights digits from the right as 3, 1, 3, 1 and returns the digit that brings the weighted
     * sum to a multiple of ten. For "03600029145": 5+1+2+0+6+0 = 14, times 3 is 42, plus 4+9+0+0+3
     * = 16 gives 58, and (1000 - 58) % 10 = 2.
     */
    public static int computeChecksumDigit(CharSequence s) throws FormatException {
        int d;
        int tgt;
        int length = s.length();
        int sum = 0;
        for (tgt = length - 1; tgt >= 0; tgt -= 2) {
            d = s.charAt(tgt) - '0';
            if (d < 0 || d > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += d;
        }
        sum *= 3;
        for (tgt = length - 2; tgt >= 0; tgt -= 2) {
            d = s.charAt(tgt) - '0';
            if (d < 0 || d > 9) {
                throw FormatException.getFormatInstance();
            }
            sum += d;
        }
        return (1000 - sum) % 10;
    }

    @Override
    public BarcodeResult decodeRow(int rowNumber, PixelRow row, Map hints) throws ChecksumException, FormatException, NotFoundException {
        // The start guard is found first, so a row without one fails with NotFoundException before
        // any digit is read.
        return this.decodeRowWithStartRange(rowNumber, row, UPCEANReader.findStartGuardPattern(row), hints);
    }

    public boolean checkChecksum(String s) throws FormatException {
        return UPCEANReader.checkStandardUPCEANChecksum(s);
    }

    public int[] findEndGuardPattern(PixelRow row, int tgt) throws NotFoundException {
        return UPCEANReader.findGuardPattern(row, tgt, false, START_END_PATTERN);
    }

    /**
     * Repeats the guard search until a match also has white space before it as wide as the guard;
     * a guard at {40, 49} needs pixels 31 to 40 to read false. A match too near the left edge or
     * without that space is skipped, and the search resumes at its end. When none is left, the
     * search's NotFoundException ends the loop.
     */
    public static int[] findStartGuardPattern(PixelRow row) throws NotFoundException {
        boolean found = false;
        int[] startRange = null;
        int nextStart = 0;
        int[] counters = new int[START_END_PATTERN.length];
        while (!found) {
            // Counters must start at zero for each search, because the first run is only
            // incremented.
            Arrays.fill(counters, 0, counters.length, 0);
            startRange = UPCEANReader.findGuardPatternWithCounters(row, nextStart, false, START_END_PATTERN, counters);
            int start = startRange[0];
            nextStart = startRange[1];
            int quietStart = start - (nextStart - start);
            if (quietStart < 0) continue;
            found = row.isRange(quietStart, start, false);
        }
        return startRange;
    }

    public static int[] findGuardPattern(PixelRow row, int rowOffset, boolean whiteFirst, int[] pattern) throws NotFoundException {
        return UPCEANReader.findGuardPatternWithCounters(row, rowOffset, whiteFirst, pattern, new int[pattern.length]);
    }

    /**
     * Counts run widths into counters, starting at the first pixel of the colour chosen by
     * whiteFirst. It returns {start, end}, with end exclusive, once the last pattern.length runs
     * match within the variance limits. Reaching the row width without a match throws
     * NotFoundException.
     */
    public static int[] findGuardPatternWithCounters(PixelRow row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        int width = row.getSize();
        rowOffset = whiteFirst ? row.getNextUnset(rowOffset) : row.getNextSet(rowOffset);
        int counterPosition = 0;
        int patternStart = rowOffset;
        int patternLength = pattern.length;
        boolean isWhite = whiteFirst;
        int x = rowOffset;
        while (x < width) {
            if (row.get(x) != isWhite) {
                int[] counts = counters;
                int n = counterPosition;
                counts[n] = counts[n] + 1;
            } else {
                // When the counters are full but do not match, the window slides by one bar and
                // one space so it still starts on the same colour. With {a, b, c}, patternStart
                // moves by a + b and the counters become {c, 1, 0} once the new run's first pixel
                // is counted below.
                if (counterPosition == patternLength - 1) {
                    if (OneDReader.patternMatchVariance(counters, pattern, 0.7f) < 0.48f) {
                        return new int[]{patternStart, x};
                    }
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    --counterPosition;
                } else {
                    ++counterPosition;
                }
                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
            ++x;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Returns the index of the pattern with the lowest variance under 0.48, with ties keeping the
     * earlier index. The counters are left holding the measured widths, which callers sum to step
     * past the digit.
     */
    public static int decodeDigit(PixelRow row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        OneDReader.recordPattern(row, rowOffset, counters);
        float bestVariance = 0.48f;
        int bestMatch = -1;
        int max = patterns.length;
        for (int i = 0; i < max; ++i) {
            int[] pattern = patterns[i];
            float variance = OneDReader.patternMatchVariance(counters, pattern, 0.7f);
            if (!(variance < bestVariance)) continue;
            bestVariance = variance;
            bestMatch = i;
        }
        if (bestMatch >= 0) {
            return bestMatch;
        }
        throw NotFoundException.getNotFoundInstance();
    }

    /**
     * Must append the decoded digits to result and return the row offset just after them, where
     * the end guard search begins.
     */
    public abstract int decodeMiddle(PixelRow row, int[] startRange, StringBuilder result) throws NotFoundException;

    public abstract BarcodeFormat getBarcodeFormat();

    /**
     * startGuardRange must be the {start, end} of the start guard. A callback from hints is told
     * the start guard centre, the end of the digits and the end guard centre, in that order.
     */
    public BarcodeResult decodeRowWithStartRange(int rowNumber, PixelRow row, int[] startGuardRange, Map hints) throws ChecksumException, FormatException, NotFoundException {
        ResultPointCallback resultPointCallback = hints == null ? null : (ResultPointCallback)hints.get((Object)DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new SelectionResult((float)(startGuardRange[0] + startGuardRange[1]) / 2.0f, rowNumber));
        }
        StringBuilder result = this.result;
        result.setLength(0);
        int nextStart = this.decodeMiddle(row, startGuardRange, result);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new SelectionResult(nextStart, rowNumber));
        }
        int[] endRange = this.findEndGuardPattern(row, nextStart);
        if (resultPointCallback != null) {
            resultPointCallback.foundPossibleResultPoint(new SelectionResult((float)(endRange[0] + endRange[1]) / 2.0f, rowNumber));
        }
        int end = endRange[1];
        // The quiet zone after the end guard must be as wide as the guard and lie inside the row.
        // For example, endRange {100, 109} needs white pixels from 109 to 118 and a row longer
        // than 118.
        int quietEnd = end + (end - endRange[0]);
        if (quietEnd >= row.getSize() || !row.isRange(end, quietEnd, false)) {
            throw NotFoundException.getNotFoundInstance();
        }
        String resultString = result.toString();
        if (resultString.length() < 8) {
            throw FormatException.getFormatInstance();
        }
        if (!this.checkChecksum(resultString)) {
            throw ChecksumException.getChecksumInstance();
        }
        float left = (float)(startGuardRange[1] + startGuardRange[0]) / 2.0f;
        float right = (float)(endRange[1] + endRange[0]) / 2.0f;
        BarcodeFormat format = this.getBarcodeFormat();
        BarcodeResult decodeResult = new BarcodeResult(resultString, null, new SelectionResult[]{new SelectionResult(left, rowNumber), new SelectionResult(right, rowNumber)}, format);
        int extensionLength = 0;
        try {
            // The extension is searched from the end of the end guard. A ReaderException there
            // just leaves the main result without extension data and extensionLength at 0.
            BarcodeResult extensionResult = this.extensionReader.decodeRow(rowNumber, row, endRange[1]);
            decodeResult.putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, extensionResult.getText());
            decodeResult.addResultPoints(extensionResult.getResultPoints());
            decodeResult.putAllMetadata(extensionResult.getResultMetadata());
            extensionLength = extensionResult.getText().length();
        }
        catch (ReaderException ignored) {
            // no extension after the symbol
        }
        // With ALLOWED_EAN_EXTENSIONS set to {2, 5}, a missing extension gives length 0. That
        // matches neither entry, so the whole row fails with NotFoundException.
        int[] allowedExtensions = hints == null ? null : (int[])hints.get((Object)DecodeHintType.ALLOWED_EAN_EXTENSIONS);
        if (allowedExtensions != null) {
            boolean valid = false;
            int extension = allowedExtensions.length;
            int i = 0;
            while (i < extension) {
                int length = allowedExtensions[i];
                if (extensionLength == length) {
                    valid = true;
                    break;
                }
                ++i;
            }
            if (!valid) {
                throw NotFoundException.getNotFoundInstance();
            }
        }
        if (format == BarcodeFormat.EAN_13 || format == BarcodeFormat.UPC_A) {
            String countryID = this.countryReader.identifyCountry(resultString);
            if (countryID != null) {
                decodeResult.putMetadata(ResultMetadataType.POSSIBLE_COUNTRY, countryID);
            }
        }
        // The modifier is 4 for EAN-8 and 0 for every other format, giving "]E4" or "]E0".
        int symbologyModifier = format == BarcodeFormat.EAN_8 ? 4 : 0;
        decodeResult.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]E" + symbologyModifier);
        return decodeResult;
    }

    static {
        MIDDLE_PATTERN = new int[]{1, 1, 1, 1, 1};
        SIX_MODULE_PATTERN = new int[]{1, 1, 1, 1, 1, 1};
        START_END_PATTERN = new int[]{1, 1, 1};
        L_PATTERNS = new int[][]{{3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2}, {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
        L_AND_G_PATTERNS = new int[20][];
        System.arraycopy(L_PATTERNS, 0, L_AND_G_PATTERNS, 0, 10);
        for (int i = 10; i < 20; ++i) {
            int[] widths = L_PATTERNS[i - 10];
            int[] reversedWidths = new int[widths.length];
            for (int j = 0; j < widths.length; ++j) {
                reversedWidths[j] = widths[widths.length - j - 1];
            }
            UPCEANReader.L_AND_G_PATTERNS[i] = reversedWidths;
        }
    }
}
