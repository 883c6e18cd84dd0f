/*
 * Holds a recorded track: its points, start and end time, title, note, fuel, distance and total
 * time. Points added through addPoint store latitude and longitude as scaled integers.
 * hasValidPoints reads them back through the degree fallbacks in TrackPoint, and
 * removeLongestStopPoint drops the point with the greatest time.
 */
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
     * Boxed fields start at 0 and strings start empty, not null. The setters can still store null,
     * and only getStartTime replaces it.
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
     * Latitude goes into speed and longitude into tripOffset. getLatitudeDegrees and
     * getLongitudeDegrees divide these by 10000 when the real fields are 0.0, so a lat of 512345
     * reads back as 51.2345.
     */
    public void addPoint(long lat, long lon) {
        TrackPoint trackPoint = new TrackPoint();
        trackPoint.setHeading(10L);
        trackPoint.setSpeed(lat);
        trackPoint.setTripOffset(lon);
        // Points added here get the largest possible time, so removeLongestStopPoint picks the
        // first of them unless an earlier point has the same time.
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
        // A null start time is replaced with 0, and the 0 is stored back before it is returned.
        return startTime == null ? this.startTime = 0L : startTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the first point and the one at size / 2 are checked. With 5 points that is index 0 and
     * index 2; with 1 point it is index 0 twice. An exact 0.0 in any of the four degree values, or
     * a null or empty list, gives false.
     */
    public boolean hasValidPoints() {
        if (points != null && !points.isEmpty()) {
            TrackPoint firstPoint = (TrackPoint) points.get(0);
            TrackPoint middlePoint = (TrackPoint) points.get(points.size() / 2);
            return (firstPoint.getLongitudeDegrees() == 0.0 || firstPoint.getLatitudeDegrees() == 0.0 || middlePoint.getLongitudeDegrees() == 0.0 || middlePoint.getLatitudeDegrees() == 0.0) ? false : true;
        }
        return false;
    }

    public void removeLongestStopPoint() {
        int index = 0;
        int longestIndex = 0;
        long longestTime = 0;
        for (TrackPoint trackPoint : (List<TrackPoint>) points) {
            // The comparison is strict, so among equal greatest times the earliest point wins. If
            // every time is 0, index 0 is removed.
            if (trackPoint.getTime() > longestTime) {
                longestTime = trackPoint.getTime();
                longestIndex = index;
            }
            index++;
        }
        // Because longestIndex is an int, the remove(int index) overload is called, not
        // remove(Object). The list needs at least one point: on an empty list, remove(0) throws
        // IndexOutOfBoundsException.
        points.remove(longestIndex);
    }

    public void setNote(String value) {
        note = value;
    }

    public void setDistance(Long value) {
        distance = value;
    }

    public void setFuel(Long value) {
        fuel = value;
    }

    public void setStartTime(Long value) {
        startTime = value;
    }

    public void setTitle(String value) {
        title = value;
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
