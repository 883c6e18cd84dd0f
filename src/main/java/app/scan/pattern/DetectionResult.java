/*
 * Holder with final fields for one detection: the matrix searched, the corner groups found in it
 * and the rotation angle applied. Point coordinates in the groups refer to that rotated matrix.
 */
package app.scan.pattern;

import java.util.List;

import com.google.zxing.common.BitMatrix;

public final class DetectionResult {
    public final BitMatrix matrix;
    public final List patterns;
    public final int rotation;

    public DetectionResult(BitMatrix matrix, List patterns, int rotation) {
        this.matrix = matrix;
        this.patterns = patterns;
        this.rotation = rotation;
    }

    public BitMatrix getMatrix() {
        return this.matrix;
    }

    public List getPatterns() {
        return this.patterns;
    }

    public int getRotation() {
        return this.rotation;
    }
}
