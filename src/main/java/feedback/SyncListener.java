package feedback;

/**
 * Told when the drive state, the driver login or the settings change: brings the what-happens alarm and
 * the busy activity in line with the drive state.
 */
public interface SyncListener {
    void checkWhatHappens();

    void evaluateActivityClosureByDriving();
}
