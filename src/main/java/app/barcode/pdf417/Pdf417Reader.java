package app.barcode.pdf417;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import p5.c_2;
import p5.g_2;
import p5.h_2;
import p5.i_2;
import p5.j_2;

import imaging.e_2;

/**
 * Detects and decodes PDF417 codes in an image.
 */
public final class Pdf417Reader implements g_2 {
  public static final h_2[] EMPTY_RESULTS = new h_2[0];

  @Override
  public h_2 a(c_2 image, Map hints) throws ChecksumException, FormatException, NotFoundException {
    h_2[] result = decodeAll(image, hints, false);
    if (result.length != 0 && result[0] != null) {
      return result[0];
    }
    throw NotFoundException.getNotFoundInstance();
  }

  public static h_2[] decodeAll(c_2 image, Map hints, boolean isMulti)
      throws ChecksumException, FormatException, NotFoundException {
    List results = new ArrayList();
    J5.b_2 detectorResult = J5.a_2.c(image, hints, isMulti);
    for (j_2[] points : (List<j_2[]>) detectorResult.b()) {
      e_2 decoderResult = H5.j_2.i(detectorResult.a(), points[4], points[5], points[6],
              points[7], getMinWidth(points), getMaxWidth(points));
      h_2 result = new h_2(decoderResult.k(), decoderResult.g(),
              points, p5.a_2.PDF_417);
      result.h(i_2.ERROR_CORRECTION_LEVEL, decoderResult.b());
      result.h(i_2.ERRORS_CORRECTED, decoderResult.d());
      result.h(i_2.ERASURES_CORRECTED, decoderResult.c());
      Pdf417ResultMetadata pdf417ResultMetadata = (Pdf417ResultMetadata) decoderResult.f();
      if (pdf417ResultMetadata != null) {
        result.h(i_2.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
      }
      result.h(i_2.ORIENTATION, detectorResult.c());
      result.h(i_2.SYMBOLOGY_IDENTIFIER, "]L" + decoderResult.j());
      results.add(result);
    }
    return (h_2[]) results.toArray(EMPTY_RESULTS);
  }

  @Override
  public void b() {
  }

  public static int getMaxWidth(j_2[] points) {
    return Math.max(
            Math.max(getDistance(points[0], points[4]), getDistance(points[6], points[2]) * 17 / 18),
            Math.max(getDistance(points[1], points[5]), getDistance(points[7], points[3]) * 17 / 18));
  }

  public static int getDistance(j_2 a, j_2 b) {
    if (a == null || b == null) {
      return 0;
    }
    return (int) Math.abs(a.c() - b.c());
  }

  public static int getMinWidth(j_2[] points) {
    return Math.min(
            Math.min(getDistanceOrMax(points[0], points[4]), getDistanceOrMax(points[6], points[2]) * 17 / 18),
            Math.min(getDistanceOrMax(points[1], points[5]), getDistanceOrMax(points[7], points[3]) * 17 / 18));
  }

  public static int getDistanceOrMax(j_2 a, j_2 b) {
    if (a == null || b == null) {
      return Integer.MAX_VALUE;
    }
    return (int) Math.abs(a.c() - b.c());
  }
}
