package app.controller;

import android.content.Context;
import android.content.Intent;

import com.galdavik.txflexapp.domainModel.popup.Popup;

/**
 * Methods that take a Context need one from the caller; schedule and isScheduled key on a
 * Popup.
 */
public interface BackgroundService {
    Intent createIntent();

    long getLastRun(Context service);

    Popup getStatus(Context context);

    boolean isRunning(Context context);

    boolean isScheduled(Popup geofenceEvent);

    void schedule(Popup geofenceEvent);

    void startService(Context service);

    void stopService(Context context);
}
