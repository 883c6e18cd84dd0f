/*
 * Mutable trip summary keyed by trip id, with start and end times, distance, a CheckType phase and
 * a PlanningLevel kind. getPhaseCode and getKindCode expose the two enums as ints. A new record
 * has kind TRIP, phase NONE, zero times and distance, and null items.
 */
package app.model;

import app.codes.CheckType;
import com.galdavik.txflexapp.planning.models.domain.enums.PlanningLevel;

import java.util.List;

public final class TripRecord {

    public long tripId;
    public long startTime;
    public long endTime;
    public long distance;
    public CheckType phase;
    public List items;
    public PlanningLevel kind;

    public TripRecord(long tripId) {
        this.tripId = tripId;
        this.kind = PlanningLevel.TRIP;
        this.phase = CheckType.NONE;
        this.items = null;
        this.startTime = 0L;
        this.endTime = 0L;
        this.distance = 0L;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTripId() {
        return tripId;
    }

    /**
     * phase must be non-null, since getCode is called on it.
     */
    public int getPhaseCode() {
        return phase.getCode();
    }

    /**
     * kind must be non-null, since getValue is called on it.
     */
    public int getKindCode() {
        return kind.getValue();
    }

    public long getDistance() {
        return distance;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setPhase(CheckType phase) {
        this.phase = phase;
    }

    public void setKind(PlanningLevel kind) {
        this.kind = kind;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

}
