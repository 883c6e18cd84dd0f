/*
 * Locates PDF417 symbols in a binarized image with the ZXing detector and decodes each one into a
 * ZXing Result that carries text, raw bytes, corner points and metadata. The decode methods go
 * through decodeAll with single-symbol detection and keep only its first result. decodeAll itself
 * returns one Result per detected point set. Each point set supplies the codeword-area corners at
 * indexes 4 to 7, and getMinWidth and getMaxWidth derive a width range from horizontal distances
 * between its points. No state is kept between calls, so reset has nothing to clear.
 */
package app.barcode.pdf417;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import com.google.zxing.common.DecoderResult;
import com.google.zxing.pdf417.PDF417ResultMetadata;

/**
 * Detects and decodes PDF417 codes in an image.
 */
public final class Pdf417Reader implements Reader {
  /**
   * A zero-length array passed to toArray only to fix the element type; toArray then allocates an
   * array of the needed size.
   */
  public static final Result[] EMPTY_RESULTS = new Result[0];

  @Override
  public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
    return decode(image, null);
  }

  @Override
  public Result decode(BinaryBitmap image, Map hints) throws ChecksumException, FormatException, NotFoundException {
    // Single-symbol detection is used here; an empty array or a null first slot ends in
    // NotFoundException rather than a null return.
    Result[] result = decodeAll(image, hints, false);
    if (result.length != 0 && result[0] != null) {
      return result[0];
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static Result[] decodeAll(BinaryBitmap image, Map hints, boolean isMulti)
      throws ChecksumException, FormatException, NotFoundException {
    List results = new ArrayList();
    com.google.zxing.pdf417.detector.PDF417DetectorResult detectorResult = com.google.zxing.pdf417.detector.Detector.detect(image, hints, isMulti);
    // A checked exception thrown while decoding any one point set propagates, so the image then
    // yields no results at all.
    for (ResultPoint[] points : detectorResult.getPoints()) {
      DecoderResult decoderResult = com.google.zxing.pdf417.decoder.PDF417ScanningDecoder.decode(detectorResult.getBits(), points[4], points[5], points[6],
              points[7], getMinWidth(points), getMaxWidth(points));
      Result result = new Result(decoderResult.getText(), decoderResult.getRawBytes(),
              points, com.google.zxing.BarcodeFormat.PDF_417);
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, decoderResult.getECLevel());
      result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());
      result.putMetadata(ResultMetadataType.ERASURES_CORRECTED, decoderResult.getErasures());
      PDF417ResultMetadata pdf417ResultMetadata = (PDF417ResultMetadata) decoderResult.getOther();
      if (pdf417ResultMetadata != null) {
        result.putMetadata(ResultMetadataType.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      result.putMetadata(ResultMetadataType.ORIENTATION, detectorResult.getRotation());
      // The identifier is "]L" followed by the decoder's modifier, so a modifier of 2 gives "]L2".
      result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.getSymbologyModifier());
      results.add(result);
    }
    return (Result[]) results.toArray(EMPTY_RESULTS);
  }

  @Override
  public void reset() {
  }

  /**
   * Largest of four horizontal distances. The pairs 6–2 and 7–3 are scaled by 17/18 in integer
   * math, multiplying first, so a distance of 36 becomes 612 / 18 = 34. A pair with a null point
   * counts as 0 and so never raises the maximum.
   */
  public static int getMaxWidth(ResultPoint[] points) {
    return Math.max(
            Math.max(getDistance(points[0], points[4]), getDistance(points[6], points[2]) * 17 / 18),
            Math.max(getDistance(points[1], points[5]), getDistance(points[7], points[3]) * 17 / 18));
  }

  /**
   * Only the x difference counts, truncated toward zero by the int cast: x values 10.0 and 45.9
   * give 35.
   */
  public static int getDistance(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }

  /**
   * Smallest of the same four distances with the same 17/18 scaling as getMaxWidth, but null pairs
   * are read through getDistanceOrMax.
   */
  public static int getMinWidth(ResultPoint[] points) {
    return Math.min(
            Math.min(getDistanceOrMax(points[0], points[4]), getDistanceOrMax(points[6], points[2]) * 17 / 18),
            Math.min(getDistanceOrMax(points[1], points[5]), getDistanceOrMax(points[7], points[3]) * 17 / 18));
  }

  /**
   * Same as getDistance, except that a missing point yields Integer.MAX_VALUE instead of 0, for
   * use in a minimum.
   */
  public static int getDistanceOrMax(ResultPoint a, ResultPoint b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.getX() - b.getX());
  }
}
