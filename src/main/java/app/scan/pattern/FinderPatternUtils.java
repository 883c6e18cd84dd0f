/*
 * Locates pairs of bar patterns in a black-and-white image and returns their corner points. detect
 * tries the image at four rotations and keeps the first rotation that yields any group.
 * findPatternGroups calls findPatternsInRow, which looks for a first pattern and then, from that
 * pattern's right edge, for a second one, each time through findFinderPatterns. That method finds
 * a matching row with scanRunEnds, extends the match up and down while it stays in place, and
 * drops it if it is too short. scanRunEnds scores each candidate run set with patternVariance. The
 * static arrays are only read by this class.
 */
package app.scan.pattern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

/**
 * Searches rows for runs where matrix.get(x, row) alternates between true and false in the ratios of
 * the two pattern arrays.
 */
public abstract class FinderPatternUtils {
    /**
     * Target slots for the four corners that findFinderPatterns returns (top-left, top-right,
     * bottom-left, bottom-right). The first pattern lands in slots 0, 4, 1, 5, and through
     * verticalPattern the second lands in 6, 2, 7, 3. Slots 0 to 3 therefore hold the outer left
     * and right edges, and 4 to 7 the inner ones.
     */
    public static final int[] horizontalPattern = new int[]{0, 4, 1, 5};
    public static final int[] verticalPattern = new int[]{6, 2, 7, 3};
    /**
     * Relative run widths, with set pixels at even indices; the first pattern spans 17 module
     * widths and the second spans 18.
     */
    public static final int[] firstFinderPattern = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] secondFinderPattern = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    /**
     * Order in which detect tries rotations; the first angle that produces a group wins.
     */
    public static final int[] rotationAngles = new int[]{0, 180, 270, 90};

    public static BitMatrix rotateMatrix(BitMatrix matrix, int angle) {
        // Multiples of 360, including 0, return the same instance; other angles rotate a clone, so
        // the source matrix stays unchanged for the next angle.
        if (angle % 360 == 0) {
            return matrix;
        } else {
            BitMatrix result = matrix.clone();
            result.rotate(angle);
            return result;
        }
    }

    public static DetectionResult detect(BinaryBitmap scanImage, Map hints, boolean dense) throws NotFoundException {
        BitMatrix baseMatrix = scanImage.getBlackMatrix();
        int[] angles = rotationAngles;

        for(int angle : angles) {
            // Each angle rotates a fresh copy of the base matrix, not the previous result.
            BitMatrix rotatedMatrix = rotateMatrix(baseMatrix, angle);
            List patterns = findPatternGroups(dense, rotatedMatrix);
            if (!patterns.isEmpty()) {
                return new DetectionResult(rotatedMatrix, patterns, angle);
            }
        }

        // When no angle produces a group, the result is an empty list with the unrotated matrix
        // and angle 0.
        return new DetectionResult(baseMatrix, new ArrayList<>(), 0);
    }

    public static void scatterPoints(ResultPoint[] result, ResultPoint[] finderPatterns, int[] order) {
        for (int i = 0; i < order.length; ++i) {
            // Point i goes to slot order[i]; a missing pattern writes nulls into its four slots.
            result[order[i]] = finderPatterns[i];
        }
    }

    public static float patternVariance(int[] count, int[] pattern) {
        // Only count.length entries are compared, so pattern must be at least that long.
        int length = count.length;
        int total = 0;
        int patternLength = 0;

        for (int i = 0; i < length; ++i) {
            total += count[i];
            patternLength += pattern[i];
        }

        // Fewer pixels than module units would mean a module narrower than one pixel, so the runs
        // are rejected.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        } else {
            // Example with pattern {1,1} and counts {3,1}: total 4, module size 2, allowed per-run
            // deviation 1.6, deviations 1 and 1, result 2/4 = 0.5. That fails the 0.42 limit that
            // scanRunEnds applies.
            float moduleSize = (float)total / (float)patternLength;
            float maxIndividualVariance = 0.8F * moduleSize;
            float totalVariance = 0.0F;

            for (int ix = 0; ix < length; ++ix) {
                int value = count[ix];
                float scaledPattern = (float)pattern[ix] * moduleSize;
                float variance = (float)value > scaledPattern ? (float)value - scaledPattern : scaledPattern - (float)value;
                // A single run off by more than 80% of a module rejects the whole candidate at
                // once.
                if (variance > maxIndividualVariance) {
                    return Float.POSITIVE_INFINITY;
                }

                totalVariance += variance;
            }

            return totalVariance / (float)total;
        }
    }

    public static int[] scanRunEnds(BitMatrix matrix, int start, int row, int width, int[] pattern, int[] runCounts) {
        // The buffer comes from the caller and is reset on every call; callers pass one of the
        // pattern's length.
        Arrays.fill(runCounts, 0, runCounts.length, 0);
        int tolerantRuns = 0;

        // step back over at most three set pixels to the left of the start
        while(matrix.get(start, row) && start > 0 && tolerantRuns++ < 3) {
            --start;
        }

        int currentRun = 0;
        int patternLength = pattern.length;
        // Runs alternate starting with set pixels: even indices count set pixels and odd ones
        // unset pixels. If the start pixel is unset, run 0 stays empty.
        boolean isWhiteRun = false;

        for(int x = start; x < width; ++x) {
            if (matrix.get(x, row) != isWhiteRun) {
                ++runCounts[currentRun];
            } else {
                // Once all runs are collected, the candidate is accepted if close enough.
                // Otherwise the first set/unset pair is dropped, the rest shift left by two, and
                // counting goes on with the run just begun. Shifting by two keeps the colour of
                // each index.
                if (currentRun == patternLength - 1) {
                    if (patternVariance(runCounts, pattern) < 0.42F) {
                        // The end is the first x past the pattern, so it is exclusive.
                        return new int[]{start, x};
                    }

                    start += runCounts[0] + runCounts[1];
                    System.arraycopy(runCounts, 2, runCounts, 0, currentRun - 1);
                    runCounts[currentRun - 1] = 0;
                    runCounts[currentRun] = 0;
                    --currentRun;
                } else {
                    ++currentRun;
                }

                runCounts[currentRun] = 1;
                isWhiteRun = !isWhiteRun;
            }
        }

        if (currentRun == patternLength - 1 && patternVariance(runCounts, pattern) < 0.42F) {
            // A pattern that reaches the right edge ends at width - 1, the last column itself.
            return new int[]{start, width - 1};
        } else {
            return null;
        }
    }

    public static ResultPoint[] findFinderPatterns(BitMatrix matrix, int height, int width, int startRow, int startCol, int minimumHeight, int[] patternShape) {
        ResultPoint[] result = new ResultPoint[4];
        int patternLength = patternShape.length;
        int[] runCounts = new int[patternLength];
        boolean foundStart = false;

        // Rows are probed five apart from startRow until one matches when scanned from startCol.
        while (startRow < height) {
            int[] startEnds = scanRunEnds(matrix, startCol, startRow, width, patternShape, runCounts);
            if (startEnds != null) {
                // move up while the pattern is still found in the row above
                while (startRow > 0) {
                    int[] previousEnds = scanRunEnds(matrix, startCol, startRow - 1, width, patternShape, runCounts);
                    if (previousEnds == null) {
                        break;
                    }

                    startEnds = previousEnds;
                    --startRow;
                }

                // Top corners come from the highest matching row reached by the walk upward.
                float startRowPosition = (float)startRow;
                result[0] = new ResultPoint((float)startEnds[0], startRowPosition);
                result[1] = new ResultPoint((float)startEnds[1], startRowPosition);
                foundStart = true;
                break;
            }

            startRow += 5;
        }

        // If no row matched, startRow is already at or past height, so the length check below
        // leaves the result empty.
        int row = startRow + 1;
        if (foundStart) {
            int[] lastEnds = new int[]{(int)result[0].getX(), (int)result[1].getX()};
            int missCount = 0;

            for(; row < height; ++row) {
                int[] currentEnds = scanRunEnds(matrix, lastEnds[0], row, width, patternShape, runCounts);
                // A row continues the pattern only if both ends moved fewer than 5 pixels. Each
                // row is scanned from the previous left end, so the pattern may drift gradually.
                if (currentEnds != null && Math.abs(lastEnds[0] - currentEnds[0]) < 5 && Math.abs(lastEnds[1] - currentEnds[1]) < 5) {
                    lastEnds = currentEnds;
                    missCount = 0;
                } else {
                    // Gaps are tolerated; the 27th consecutive miss ends the search.
                    if (missCount > 25) {
                        break;
                    }

                    ++missCount;
                }
            }

            // Backs up to the last matching row. For example, a last match at r followed by 27
            // misses stops at row r + 27 with missCount 26, so row becomes r. Reaching height with
            // m trailing misses gives height - m - 1.
            row -= missCount + 1;
            float endRow = (float)row;
            result[2] = new ResultPoint((float)lastEnds[0], endRow);
            result[3] = new ResultPoint((float)lastEnds[1], endRow);
        }

        // Patterns shorter than minimumHeight are discarded whole. For example, rows 40 to 45
        // against 10 gives 5, so all four corners become null; corners are therefore either all
        // set or all null.
        if (row - startRow < minimumHeight) {
            Arrays.fill(result, null);
        }

        return result;
    }

    public static ResultPoint[] findPatternsInRow(BitMatrix matrix, int startRow, int startCol) {
        int height = matrix.getHeight();
        int width = matrix.getWidth();
        ResultPoint[] result = new ResultPoint[8];
        // The first pattern must span at least 10 rows.
        ResultPoint[] horizontalPatterns = findFinderPatterns(matrix, height, width, startRow, startCol, 10, firstFinderPattern);
        scatterPoints(result, horizontalPatterns, horizontalPattern);
        int minHeight = 10;
        int tempStartCol = startCol;
        int tempStartRow = startRow;
        // The second search starts at the first pattern's top-right corner, which is its exclusive
        // right end on its top row; if the first pattern is missing, it starts where the first
        // search did.
        if (result[4] != null) {
            tempStartCol = (int)result[4].getX();
            tempStartRow = (int)result[4].getY();
            if (result[5] != null) {
                // The second pattern must be at least half as tall as the first and never under 10
                // rows; rows 100 to 160 give max(30, 10) = 30.
                minHeight = (int)Math.max(0.5F * (float)(((int)result[5].getY() - tempStartRow)), (float)minHeight);
            }
        }

        ResultPoint[] verticalPatterns = findFinderPatterns(matrix, height, width, tempStartRow, tempStartCol, minHeight, secondFinderPattern);
        scatterPoints(result, verticalPatterns, verticalPattern);
        return result;
    }

    public static List findPatternGroups(boolean shouldAdvanceStartRow, BitMatrix matrix) {
        List<ResultPoint[]> patternGroups = new ArrayList<>();
        int startRow = 0;
        int startCol = 0;
        boolean foundPattern = false;

        while (startRow < matrix.getHeight()) {
            ResultPoint[] finderPatterns = findPatternsInRow(matrix, startRow, startCol);
            // Corners come all or none per pattern, so slots 0 and 3 both null means neither
            // pattern was found in this search.
            if (finderPatterns[0] == null && finderPatterns[3] == null) {
                // A miss right after a reset ends the scan, including a miss on the very first
                // search.
                if (!foundPattern) {
                    break;
                }

                // continue below every group found so far
                for (ResultPoint[] group : patternGroups) {
                    if (group[1] != null) {
                        // Slot 1 is the first pattern's bottom-left and slot 3 the second's
                        // bottom-right, so the next band starts 5 rows below the lowest group
                        // bottom seen.
                        startRow = (int)Math.max((float)startRow, group[1].getY());
                    }

                    if (group[3] != null) {
                        startRow = Math.max(startRow, (int)group[3].getY());
                    }
                }

                startRow += 5;
                foundPattern = false;
                startCol = 0;
            } else {
                patternGroups.add(finderPatterns);
                // Without the dense flag only the first group is returned.
                if (!shouldAdvanceStartRow) {
                    break;
                }

                foundPattern = true;
                // The search goes on to the right on the same band, from the second pattern's
                // top-right or, if that pattern is missing, from the first's. Slot 2 is null only
                // when slot 3 is, and then slots 0 and 4 are set.
                if (finderPatterns[2] != null) {
                    startCol = (int)finderPatterns[2].getX();
                    startRow = (int)finderPatterns[2].getY();
                } else {
                    startCol = (int)finderPatterns[4].getX();
                    startRow = (int)finderPatterns[4].getY();
                }
            }
        }

        return patternGroups;
    }
}
