package app.dispatch;

/**
 * History records for standstill state changes
 */
public class StandstillHistory extends ActionHistory
{
    public StandstillHistory(final int id, final long startTime)
    {
        // Planning id is 0 and the name stays empty until it is set.
        super(id, startTime);
    }
}
