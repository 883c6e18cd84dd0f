/*
 * Extends the library DetectorResult, which holds the sampled bit matrix and corner points, with
 * four values fixed at construction: compactness, the data block count, the layer count and the
 * number of corrected errors. Each value is exposed both as a public final field and through a
 * getter.
 */
package app.aztec;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;

public final class AztecDetectorResult extends DetectorResult {

  public final boolean compact;
  public final int nbDatablocks;
  public final int nbLayers;
  public final int errorsCorrected;

  public AztecDetectorResult(BitMatrix bits, ResultPoint[] points, boolean compact, int nbDatablocks, int nbLayers, int errorsCorrected) {
    super(bits, points);
    this.compact = compact;
    this.nbDatablocks = nbDatablocks;
    this.nbLayers = nbLayers;
    this.errorsCorrected = errorsCorrected;
  }

  public int getErrorsCorrected() {
    return errorsCorrected;
  }
  
  public int getNbLayers() {
	  return nbLayers;
  }
  
  public int getNbDatablocks() {
	  return nbDatablocks;
  }
  
  public boolean isCompact() {
    return compact;
  }
}
