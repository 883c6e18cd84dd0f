/*
 * Turns a grayscale luminance image into a black-and-white BitMatrix using local thresholds.
 * Images at least 40 pixels on each side are cut into 8x8 blocks. computeBlockThresholds gives
 * each block a black point, and applyThresholds averages a 5x5 window of those points to threshold
 * each block through fillBlock. Smaller images use the inherited global histogram method. The
 * result is cached per instance, and createBinarizer builds a fresh instance with an empty cache
 * for a new source.
 */
package imaging;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

public final class AdaptiveBinarizer extends GlobalHistogramBinarizer {

  /**
   * Set on the first getBlackMatrix call and returned as the same object on every later call.
   */
  public BitMatrix cachedMatrix;

  public AdaptiveBinarizer(LuminanceSource source) {
    super(source);
  }

  @Override
  public Binarizer createBinarizer(LuminanceSource source) {
    return new AdaptiveBinarizer(source);
  }

  @Override
  public BitMatrix getBlackMatrix() throws NotFoundException {
    if (cachedMatrix != null) {
      return cachedMatrix;
    }

    // Fall back to the superclass algorithm for small images
    LuminanceSource source = getLuminanceSource();
    int width = source.getWidth();
    int height = source.getHeight();
    // At 40 pixels or more, each side has at least 5 blocks (40 >> 3 = 5), which the 5x5 window in
    // applyThresholds needs.
    if (width < 40 || height < 40) {
      cachedMatrix = super.getBlackMatrix();
      return cachedMatrix;
    }

    byte[] pixels = source.getMatrix();
    // Block counts round up: a width of 45 gives 45 >> 3 = 5 with remainder 5, so there are 6
    // block columns.
    int subWidth = width >> 3;
    if ((width & 7) != 0) {
      subWidth++;
    }
    int subHeight = height >> 3;
    if ((height & 7) != 0) {
      subHeight++;
    }

    // Compute per-block thresholds
    int[][] thresholds = computeBlockThresholds(pixels, subWidth, subHeight, width, height);

    // Apply thresholds with 5x5 averaging, producing the BitMatrix
    BitMatrix bitMatrix = new BitMatrix(width, height);
    applyThresholds(pixels, subWidth, subHeight, width, height, thresholds, bitMatrix);

    cachedMatrix = bitMatrix;
    return cachedMatrix;
  }

  public static int[][] computeBlockThresholds(byte[] pixels,
                                               int subWidth,
                                               int subHeight,
                                               int width,
                                               int height) {
    final int minDynamicRange = 24;

    int[][] blackPoints = new int[subHeight][subWidth];
    for (int y = 0; y < subHeight; y++) {
      int yoffset = y << 3;
      int maxYOffset = height - 8;
      // A trailing partial block is shifted back to end at the image edge. For width 45, block
      // column 5 starts at 37 instead of 40 and overlaps column 4.
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      for (int x = 0; x < subWidth; x++) {
        int xoffset = x << 3;
        int maxXOffset = width - 8;
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int sum = 0;
        int min = 255;
        int max = 0;
        for (int yy = 0, offset = yoffset * width + xoffset; yy < 8; yy++, offset += width) {
          for (int xx = 0; xx < 8; xx++) {
            int pixel = pixels[offset + xx] & 0xff;
            sum += pixel;

            if (pixel < min) {
              min = pixel;
            }
            if (pixel > max) {
              max = pixel;
            }
          }
          // short-circuit min/max tests once dynamic range is met
          if (max - min > minDynamicRange) {
            // finish the rest of the rows quickly
            for (yy++, offset += width; yy < 8; yy++, offset += width) {
              for (int xx = 0; xx < 8; xx++) {
                sum += pixels[offset + xx] & 0xff;
              }
            }
          }
        }

        // The default estimate is the average of the values in the block.
        int average = sum >> 6; // average = sum / (8*8)
        if (max - min <= minDynamicRange) {
          // Low variation within the block: default the black point to half the minimum.
          average = min / 2;

          // The row-major scan has already filled the top, left and top-left entries. For example,
          // with top 220, left 210 and top-left 230, the result is (220 + 420 + 230) / 4 = 217,
          // and a block with min 200 then takes 217 instead of 100.
          if (y > 0 && x > 0) {
            // Use the weighted average of the neighbouring black points when the block minimum
            // lies below it.
            int averageNeighborBlackPoint =
                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
            if (min < averageNeighborBlackPoint) {
              average = averageNeighborBlackPoint;
            }
          }
        }
        blackPoints[y][x] = average;
      }
    }
    return blackPoints;
  }

  public static void applyThresholds(byte[] pixels,
                                     int subWidth,
                                     int subHeight,
                                     int width,
                                     int height,
                                     int[][] blackPoints,
                                     BitMatrix matrix) {
    int maxYOffset = height - 8;
    int maxXOffset = width - 8;
    for (int y = 0; y < subHeight; y++) {
      int yoffset = y << 3;
      if (yoffset > maxYOffset) {
        yoffset = maxYOffset;
      }
      // clampIndex keeps the 5x5 window inside the grid. With subHeight 6, top is 2 for y 0 to 2
      // and 3 for y 3 to 5, so rows top - 2 to top + 2 stay within 0 to 5.
      int top = clampIndex(y, subHeight - 3);
      for (int x = 0; x < subWidth; x++) {
        int xoffset = x << 3;
        if (xoffset > maxXOffset) {
          xoffset = maxXOffset;
        }
        int left = clampIndex(x, subWidth - 3);
        int sum = 0;
        for (int z = -2; z <= 2; z++) {
          int[] blackRow = blackPoints[top + z];
          sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1] + blackRow[left + 2];
        }
        // The integer mean of the 25 black points becomes this block's threshold.
        int average = sum / 25;
        fillBlock(pixels, xoffset, yoffset, average, width, matrix);
      }
    }
  }

  /**
   * Returns at least 2 and at most max. Callers pass max of at least 2, because every image
   * reaching applyThresholds has at least 5 blocks per side.
   */
  public static int clampIndex(int index, int max) {
    if (index < 2) {
      return 2;
    }
    return Math.min(index, max);
  }

  public static void fillBlock(byte[] pixels,
                               int xoffset,
                               int yoffset,
                               int threshold,
                               int width,
                               BitMatrix matrix) {
    for (int yy = 0, offset = yoffset * width + xoffset; yy < 8; yy++, offset += width) {
      for (int xx = 0; xx < 8; xx++) {
        int pixel = pixels[offset + xx] & 0xff;
        // Comparison needs to be <= so that black == 0 pixels are black even if the threshold is 0.
        if (pixel <= threshold) {
          // A set bit marks the pixel black; pixels above the threshold are left unset.
          matrix.set(xoffset + xx, yoffset + yy);
        }
      }
    }
  }
}
