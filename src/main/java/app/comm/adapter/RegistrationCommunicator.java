package app.comm.adapter;

import app.bluetooth.CommChannel;
import app.comm.callback.Callback;
import app.pallet.PlanningItemBase;

import java.util.Map;

/**
 * Sends the start of a registration to the on-board computer or the server.
 */
public interface RegistrationCommunicator {
    void sendStartRegistrationWithMetadata(int actionCode, long selectionTime, Map metadata);

    void startRegistration(CommChannel channel, long actionSelectionTime, int actionId, PlanningItemBase item, Callback callback);
}
