package app.route2;

import java.util.ArrayList;
import java.util.List;

public final class Track {
    public List points;
    public Long startTime;
    public Long endTime;
    public String title;
    public String note;
    public Long fuel;
    public Long distance;
    public Long totalTime;

    /**
     * Every boxed field starts non-null. Setters accept null, and only getStartTime() guards
     * against it.
     */
    public Track() {
        startTime = 0L;
        endTime = 0L;
        title = "";
        note = "";
        fuel = 0L;
        distance = 0L;
        totalTime = 0L;
        points = new ArrayList();
    }

    /**
     * lat is stored in speed and lon in tripOffset. The degree getters of TrackPoint read those
     * fields when latitude or longitude is 0.0.
     */
    public void addPoint(long lat, long lon) {
        TrackPoint trackPoint = new TrackPoint();
        trackPoint.setHeading(10L);
        trackPoint.setSpeed(lat);
        trackPoint.setTripOffset(lon);
        // Long.MAX_VALUE makes each added point a maximum for removeLongestStopPoint.
        trackPoint.setTime(Long.MAX_VALUE);
        points.add(trackPoint);
    }

    public Long getEndTime() {
        return endTime;
    }

    public List getPoints() {
        return points;
    }

    public Long getStartTime() {
        Long startTime = this.startTime;
        // A null start time is replaced by 0 and stored.
        return startTime == null ? this.startTime = 0L : startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the first and middle points are checked. With 5 points that is indexes 0 and 2. A zero
     * coordinate in either gives false, and a null or empty list also gives false.
     */
    public boolean hasValidPoints() {
        if (points != null && !points.isEmpty()) {
            TrackPoint trackPoint = (TrackPoint) points.get(0);
            TrackPoint trackPoint2 = (TrackPoint) points.get(points.size() / 2);
            return (trackPoint.getLongitude().doubleValue() == 0.0 || trackPoint.getLatitude().doubleValue() == 0.0 || trackPoint2.getLongitude().doubleValue() == 0.0 || trackPoint2.getLatitude().doubleValue() == 0.0) ? false : true;
        }
        return false;
    }

    /**
     * Removes the point with the largest time. Because the comparison is strict, the first point
     * wins a tie.
     */
    public void removeLongestStopPoint() {
        int i = 0;
        int i2 = 0;
        long j = 0;
        for (TrackPoint trackPoint : (List<TrackPoint>) points) {
            // If every time is 0 or less, index 0 stays selected.
            if (trackPoint.getTime() > j) {
                j = trackPoint.getTime();
                i2 = i;
            }
            i++;
        }
        // An empty list throws IndexOutOfBoundsException here. The int argument removes by index,
        // not by object.
        points.remove(i2);
    }

    public void setNote(String str) {
        note = str;
    }

    public void setDistance(Long l) {
        distance = l;
    }

    public void setFuel(Long l) {
        fuel = l;
    }

    public void setStartTime(Long l) {
        startTime = l;
    }

    public void setTitle(String str) {
        title = str;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public void setPoints(List points) {
        this.points = points;
    }
}
