package app.dispatch;

/** Factory for new instances of action history records */
public abstract class ActionHistoryFactory
{
    /** Generate a record for driving state */
    public static DrivingHistory createDriving(final int actionId, final long date)
    {
        // Planning id is 0 for this record.
        return new DrivingHistory(actionId, date);
    }

    /** Generate a record for driving state linked to a planning item */
    public static DrivingHistory createDrivingWithPlanning(final int actionId, final long date, final long planningId)
    {
        // Same as createDriving, but linked to planningId.
        return new DrivingHistory(actionId, date, planningId);
    }

    /** Generate a record for standstill state */
    public static StandstillHistory createStandstill(final int actionId, final long date)
    {
        // Standstill records always carry planning id 0.
        return new StandstillHistory(actionId, date);
    }
}
