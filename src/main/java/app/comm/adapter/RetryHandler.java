package app.comm.adapter;

/**
 * Pairing requests of the server connection setup (the new line's counterpart of
 * PairingCommunicationTarget).
 */
public interface RetryHandler {

    /** Asks the server to pair this device (PairDeviceToSkyV2). */
    void scheduleRetry();

    /** Asks the server whether this device is still paired (GetPairedToSkyStatus), at a restart. */
    void scheduleOfflineRetry();

    /** Tells the server to drop the pairing of this device (UnPairDeviceFromSkyV2). */
    void clearPending();
}
