/*
 * Delivers eco-assistant data to an IEcoDataCallback, either once or repeatedly as update events
 * arrive. When the controller interface asks for recurring updates, call() registers for update
 * events. Then, while the user is logged in, it gathers a warning, four lists from a ListStore and
 * the connection status. The first delivery goes to onSuccess and later ones to onUpdate. In
 * recurring mode it blocks until onUpdateData, called while call() waits, flags new eco data and
 * notifies. The flag is read and written under this object's monitor, so a signal that arrives
 * before the wait is not lost. Each exit path unregisters the event if it was registered.
 */
package com.galdavik.txflexapp.tpi;

import android.content.Context;
import android.os.RemoteException;

import app.controller.EcoDataService;
import app.controller.ListStore;
import app.controller.TrackingStore;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogLevel;
import com.galdavik.txflexapp.logging.LogType;
import com.galdavik.txflexapp.logging.LogUtility;
import com.galdavik.txflexapp.tpi.callbacks.IEcoDataCallback;
import com.galdavik.txflexapp.tpi.dto.EcoData;
import com.galdavik.txflexapp.tpi.dto.RemoteError;
import com.galdavik.txflexapp.tpi.dto.RemoteWarning;
import com.galdavik.txflexapp.tpi.flexinterfaces.IControllerInterface;

import java.util.List;

public class EcoDataCallable extends BaseCallable {
    private static final String TAG = "EcoDataCallable";
    private IEcoDataCallback callback;
    /**
     * Created on first use by getEcoAssistantController and reused for every delivery after that.
     */
    private ListStore ecoAssistantController;
    /**
     * Set by onUpdateData and cleared by call(); both access it only while holding this object's
     * monitor.
     */
    private boolean isEcoDataPending;

    public EcoDataCallable(Context context, IControllerInterface iControllerInterface, IEcoDataCallback iEcoDataCallback, TrackingStore trackingStore) {
        super(context, iControllerInterface,trackingStore);
        this.callback = iEcoDataCallback;
    }

    /**
     * Chooses the callback from the BaseCallable counter, which is incremented only after a
     * delivery. A count of 0 gives onSuccess; a count of 2, for example, gives onUpdate.
     */
    private void getCallback(RemoteWarning remoteWarning, EcoData ecoData, String infoConnectionStatus) throws RemoteException {
        if (this.tpiCallbackHitCount == 0) {
            this.callback.onSuccess(infoConnectionStatus, remoteWarning, ecoData);
        } else {
            this.callback.onUpdate(infoConnectionStatus, remoteWarning, ecoData);
        }
    }

    private EcoData getFlexEcoData() {
        ListStore ecoAssistantController = getEcoAssistantController();
        List completed = ecoAssistantController.getCompleted();
        List items = ecoAssistantController.getItems();
        List archived = ecoAssistantController.getArchived();
        List drafts = ecoAssistantController.getDrafts();
        EcoData ecoData = new EcoData();
        // The four lists are mapped to the DTO by position as written; swapping any pair changes
        // what the client receives under each name.
        ecoData.setEcoAssistantDayValueList(completed);
        ecoData.setEcoAssistantThresholdList(items);
        ecoData.setEcoAssistantWeekValueList(archived);
        ecoData.setEcoAssistantWeekSummaryList(drafts);
        return ecoData;
    }

    @Override
    public Object call() throws Exception {
        if (this.controllerInterface.isRecurringUpdateCall()) {
            registerUpdateDataEvent();
            this.isUpdateEventRegistered = true;
        }
        // Login is checked again after every wake-up. A logout therefore ends the loop with
        // ERROR_NO_ECO_DATA, even after earlier successful deliveries.
        while (isUserLoggedIn()) {
            RemoteWarning remoteWarning;
            EcoData flexEcoData;
            String infoConnectionStatus;
            // Only the data gathering is inside this try. A RemoteException thrown by the callback
            // in getCallback propagates out of call() instead.
            try {
                remoteWarning = getRemoteWarning();
                flexEcoData = getFlexEcoData();
                infoConnectionStatus = getInfoConnectionStatus();
            } catch (Exception e) {
                Log.e(TAG, "Exception", e);
                RemoteError remoteError = new RemoteError();
                remoteError.setCode("ERROR_APP_NOT_RUNNING");
                remoteError.setDescription(this.appContext.getString(R.string.abnt_app_not_running_string));
                LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetEcoData  - APP_NOT_RUNNING");
                this.callback.onError(remoteError);
                if (this.isUpdateEventRegistered) {
                    unRegisterUpdateDataEvent();
                }
                return null;
            }
            getCallback(remoteWarning, flexEcoData, infoConnectionStatus);
            this.tpiCallbackHitCount++;
            LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetEcoData, " + this.tpiCallbackHitCount);
            if (this.controllerInterface.isRecurringUpdateCall()) {
                // Block until onUpdateData signals new eco data
                synchronized (this) {
                    // If onUpdateData already set the flag, the wait is skipped. The flag is then
                    // cleared, so each signal causes exactly one more delivery.
                    if (!this.isEcoDataPending) {
                        wait();
                    }
                    this.isEcoDataPending = false;
                }
                // The recurring setting is read again after waking. If it is now false, the loop
                // falls through, unregisters and returns without delivering again.
                if (this.controllerInterface.isRecurringUpdateCall()) {
                    continue;
                }
            }
            if (this.isUpdateEventRegistered) {
                unRegisterUpdateDataEvent();
            }
            // Non-recurring mode ends here after one delivery.
            return null;
        }
        if (this.isUpdateEventRegistered) {
            unRegisterUpdateDataEvent();
        }
        RemoteError noEcoDataError = new RemoteError();
        noEcoDataError.setCode("ERROR_NO_ECO_DATA");
        noEcoDataError.setDescription(this.appContext.getString(R.string.tpi_no_eco_data));
        this.callback.onError(noEcoDataError);
        LogUtility.log(LogLevel.LOGLEVEL_NORMAL, LogType.TPI, "TPI:GetEcoData : " + noEcoDataError.toString());
        return null;
    }

    public ListStore getEcoAssistantController() {
        if (this.ecoAssistantController == null) {
            this.ecoAssistantController = new EcoDataService();
        }
        return this.ecoAssistantController;
    }

    @Override
    public void onUpdateData(Object data) {
        super.onUpdateData(data);
        if (data instanceof String) {
            String dataName = (String) data;
            if (!EcoData.class.getName().equals(dataName)) {
                return;
            }

            synchronized (this) {
                this.isEcoDataPending = true;
                // notifyAll wakes the call() thread if it is blocked in wait(). If it is not
                // waiting, the flag set above is enough for it to skip its next wait.
                notifyAll();
            }
        }
    }
}
