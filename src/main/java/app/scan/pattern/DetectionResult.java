package app.scan.pattern;

import java.util.List;

import imaging.b_2;

/**
 * The matrix the groups were found in, the groups, and the rotation tried. The list is empty and
 * rotation is 0 when nothing was found.
 */
public final class DetectionResult {
    public final b_2 matrix;
    public final List patterns;
    public final int rotation;

    public DetectionResult(b_2 matrix, List patterns, int rotation) {
        this.matrix = matrix;
        this.patterns = patterns;
        this.rotation = rotation;
    }

    public b_2 getMatrix() {
        return this.matrix;
    }

    public List getPatterns() {
        return this.patterns;
    }

    public int getRotation() {
        return this.rotation;
    }
}
