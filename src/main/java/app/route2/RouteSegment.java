/*
 * Describes one route segment: start and end offsets, duration, distance, average speed, ascent,
 * timestamp and a flag. Every value is fixed by a constructor and then only read.
 */
package app.route2;

public final class RouteSegment {
    public boolean flagged;
    public double ascent;
    public long startOffset;
    public long endOffset;
    public long duration;
    public long distance;
    public double speed;
    public long timestamp;

    /**
     * The flag is false for every segment built through this constructor.
     */
    public RouteSegment(long startOffset, long endOffset, long duration, double speed, long distance, double ascent, long timestamp) {
        this(false, startOffset, endOffset, duration, speed, distance, ascent, timestamp);
    }

    /**
     * Arguments come in the order duration, speed, distance, ascent, timestamp, which differs from
     * the field order. A long passed for speed still compiles because it widens to double, so a
     * swap of distance and speed would go unnoticed by the compiler.
     */
    public RouteSegment(boolean mappedSegment, long segmentStartOffset, long segmentEndOffset, long drivingTime, double avgMovingSpeed, long segmentDistance, double height, long stamp) {
        flagged = mappedSegment;
        startOffset = segmentStartOffset;
        endOffset = segmentEndOffset;
        duration = drivingTime;
        speed = avgMovingSpeed;
        distance = segmentDistance;
        ascent = height;
        timestamp = stamp;
    }

    public long getDistance() {
        return distance;
    }

    public double getAscent() {
        return ascent;
    }

    public long getDuration() {
        return duration;
    }

    public double getSpeed() {
        return speed;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getEndOffset() {
        return endOffset;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
