/*
 * Finds and decodes an Aztec symbol in a binarized image, first as read and then mirrored, and
 * wraps the text, raw bits, corner points and metadata in a library Result. One Detector over the
 * image's black matrix serves both attempts, and a new Decoder turns each detector result into a
 * DecoderResult. The reader keeps no state between calls.
 */
package app.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.aztec.AztecDetectorResult;
import com.google.zxing.aztec.decoder.Decoder;
import com.google.zxing.aztec.detector.Detector;
import com.google.zxing.common.DecoderResult;

import java.util.List;
import java.util.Map;

public final class AztecReader implements Reader {

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, FormatException {
    // Delegates with null hints, so no result point callback is notified.
    return decode(image, null);
  }

  /**
   * Locates and decodes an Aztec code in an image.
   *
   * @return a {@link Result} encapsulating the decoded information
   * @throws NotFoundException if an Aztec code cannot be found
   * @throws FormatException if an Aztec code cannot be decoded
   */
  @Override
  public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
    AztecDetectorResult detectorResult = null;
    ResultPoint[] points = null;
    DecoderResult decoderResult = null;

    NotFoundException notFoundException = null;
    FormatException formatException = null;
    // getBlackMatrix sits outside the try, so a NotFoundException from it propagates at once, with
    // no mirrored retry.
    Detector detector = new Detector(image.getBlackMatrix());
    try {
      detectorResult = detector.detect(false);
      points = detectorResult.getPoints();
      decoderResult = new Decoder().decode(detectorResult);
    } catch (NotFoundException e) {
      notFoundException = e;
    } catch (FormatException e) {
      formatException = e;
    }

    // retry with a mirrored symbol
    if (decoderResult == null) {
      try {
        detectorResult = detector.detect(true);
        points = detectorResult.getPoints();
        decoderResult = new Decoder().decode(detectorResult);
      } catch (NotFoundException | FormatException e) {
        // Errors from the first attempt win: if the plain read threw NotFoundException and the
        // mirrored read threw FormatException, the NotFoundException is rethrown. The mirrored
        // exception surfaces only when neither was recorded.
        if (notFoundException != null) {
          throw notFoundException;
        }
        if (formatException != null) {
          throw formatException;
        }
        throw e;
      }
    }

    if (hints != null) {
      ResultPointCallback rpcb = (ResultPointCallback) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
      if (rpcb != null) {
        // Points come from whichever attempt succeeded, so a mirrored read reports the mirrored
        // detector's corners.
        for (int i = 0, npoints = points.length; i < npoints; i++) {
          rpcb.foundPossibleResultPoint(points[i]);
        }
      }
    }

    Result result = new Result(decoderResult.getText(),
                                    decoderResult.getRawBytes(),
                                    decoderResult.getNumBits(),
                                    points,
                                    BarcodeFormat.AZTEC,
                                    System.currentTimeMillis());

    List byteSegments = decoderResult.getByteSegments();
    if (byteSegments != null) {
      result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
    }
    String ecLevel = decoderResult.getECLevel();
    if (ecLevel != null) {
      result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
    }
    // Sums both stages, e.g. 2 reported by the detector plus 5 by the decoder stores 7.
    int errorsCorrected = detectorResult.getErrorsCorrected() + decoderResult.getErrorsCorrected().intValue();
    result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, errorsCorrected);
    // For example, a modifier of 0 gives the identifier ]z0.
    result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]z"+decoderResult.getSymbologyModifier());
    return result;
  }

  @Override
  public void reset() {
    // do nothing
  }

}
