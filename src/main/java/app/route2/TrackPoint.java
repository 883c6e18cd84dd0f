package app.route2;

import java.util.Objects;

/**
 * Ordering uses time only, while equals compares all eight fields, so compareTo returning 0 does
 * not imply equals. A non-TrackPoint argument throws ClassCastException.
 */
public final class TrackPoint implements Comparable {
    public Long sourceId;
    public Long heading;
    public Long speed;
    public Double latitude;
    public Double longitude;
    public Long tripOffset;
    public Long altitude;
    public Long time;

    public TrackPoint() {
        sourceId = 0L;
        altitude = 0L;
        time = 0L;
        tripOffset = 0L;
        heading = 0L;
        speed = 0L;
        latitude = 0.0;
        longitude = 0.0;
    }

    public int compareTime(TrackPoint trackPoint) {
        // The two times are compared as longs, so only their order decides the sign of the result.
        return Long.compare(getTime().longValue(), trackPoint.getTime().longValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TrackPoint.class != obj.getClass()) {
            return false;
        }
        TrackPoint trackPoint = (TrackPoint) obj;
        // Every field must be non-null here. The constructor ensures that, but the setters do not
        // check.
        return getSourceId().equals(trackPoint.getSourceId()) && getAltitude().equals(trackPoint.getAltitude()) && getTime().equals(trackPoint.getTime()) && getTripOffset().equals(trackPoint.getTripOffset()) && getLatitude().equals(trackPoint.getLatitude()) && getSpeed().equals(trackPoint.getSpeed()) && getLongitude().equals(trackPoint.getLongitude()) && getHeading().equals(trackPoint.getHeading());
    }

    public Long getSpeed() {
        return speed;
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields as equals, so equal points hash equally.
        return Objects.hash(getSourceId(), getAltitude(), getTime(), getTripOffset(), getLatitude(), getSpeed(), getLongitude(), getHeading());
    }

    public Double getLongitude() {
        return longitude;
    }

    /**
     * A longitude of exactly 0.0 counts as unset and falls back to tripOffset / 10000, where the
     * route store and Track.addPoint keep the longitude. For example, tripOffset 51000 gives 5.1.
     */
    public double getLongitudeDegrees() {
        if (longitude.doubleValue() != 0.0) {
            return longitude.doubleValue();
        }
        return tripOffset.longValue() / 10000.0d;
    }

    public Long getTripOffset() {
        return tripOffset;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * A latitude of exactly 0.0 counts as unset and falls back to speed / 10000, where the route
     * store and Track.addPoint keep the latitude. For example, speed 512345 gives 51.2345.
     */
    public double getLatitudeDegrees() {
        if (latitude.doubleValue() != 0.0) {
            return latitude.doubleValue();
        }
        return speed.longValue() / 10000.0d;
    }

    public Long getHeading() {
        return heading;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public Long getTime() {
        return time;
    }

    public Long getAltitude() {
        return altitude;
    }

    public void setSourceId(Long value) {
        sourceId = value;
    }

    public void setTime(Long value) {
        time = value;
    }

    public void setAltitude(Long value) {
        altitude = value;
    }

    @Override
    public int compareTo(Object other) {
        return compareTime((TrackPoint) other);
    }

    public void setSpeed(Long value) {
        speed = value;
    }

    public void setLongitude(Double value) {
        longitude = value;
    }

    public void setTripOffset(Long value) {
        tripOffset = value;
    }

    public void setLatitude(Double value) {
        latitude = value;
    }

    public void setHeading(Long value) {
        heading = value;
    }
}
