package app.controller;

import android.content.Context;
import android.content.Intent;

import app.geofence.GeofenceEvent;

/**
 * Methods that take a Context need one from the caller; schedule and isScheduled key on a
 * GeofenceEvent.
 */
public interface BackgroundService {
    Intent createIntent();

    long getLastRun(Context service);

    GeofenceEvent getStatus(Context context);

    boolean isRunning(Context context);

    boolean isScheduled(GeofenceEvent geofenceEvent);

    void schedule(GeofenceEvent geofenceEvent);

    void startService(Context service);

    void stopService(Context context);
}
