/*
 * Holds one route's id, name, code, distance, duration, start time and finished flag, and collects
 * its segments in a RouteSegments container. The constructor creates that container empty.
 */
package app.route2;

public final class Route {
    public long id;
    public long distance;
    public long duration;
    public long startTime;
    public boolean finished;
    public String name;
    public String code;
    public RouteSegments segments;

    public Route(long routeId, String routeName, String routeCode, long routeDistance, long routeDuration, long startTimeMillis, boolean isFinished) {
        id = routeId;
        name = routeName;
        code = routeCode;
        distance = routeDistance;
        duration = routeDuration;
        startTime = startTimeMillis;
        finished = isFinished;
        // addSegment works without a prior setSegments call because this container always exists
        // after construction.
        segments = new RouteSegments();
    }

    public void addSegment(RouteSegment segment) {
        segments.add(segment);
    }

    public String getCode() {
        return code;
    }

    public long getDuration() {
        return duration;
    }

    public long getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public RouteSegments getSegments() {
        return segments;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * This replaces the container, so addSegment calls made later go into the new one. The route's
     * finished flag and the container's finished flag are separate, and neither one sets the
     * other.
     */
    public void setSegments(RouteSegments segments) {
        this.segments = segments;
    }
}
