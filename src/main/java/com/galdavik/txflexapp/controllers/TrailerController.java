/*
 * Manages the trailer list kept in shared preferences and sends trailer connect, reconnect,
 * disconnect and push messages through a lazily created communication target. Every outgoing
 * message first passes a protocol version check with ProtocolVersions.from(13); if that check
 * fails, nothing is sent and a log line is written instead. List changes are stored first and then
 * announced on the UI event bus so screens can reload the list.
 */
package com.galdavik.txflexapp.controllers;

import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import com.galdavik.txflexapp.controllers.sensors.ISensorController;
import com.galdavik.txflexapp.core.communication.adapters.TrailerCommunicationTarget;
import com.galdavik.txflexapp.logging.Log;
import app.events.SharedPreferencesWrapper;
import com.galdavik.txflexapp.wrappers.UpdateUiEventBusWrapper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import com.galdavik.txflexapp.events.UpdateUIEvent;

/**
 *
 * Trailer Controller Pattern Implementation
 *
 */

public class TrailerController implements ITrailerController
{
    private static final String TAG = TrailerController.class.getSimpleName();
    private ISensorController sensorController;
    /**
     * Lazy, so the communication target is only resolved when a message is actually sent; get() is
     * called at each send site.
     */
    private Lazy<TrailerCommunicationTarget> trailerCommunication;

    @Inject
    public TrailerController(ISensorController sensorController, Lazy<TrailerCommunicationTarget> trailerCommunicationTarget)
    {
        this.sensorController = sensorController;
        this.trailerCommunication = trailerCommunicationTarget;
    }

    @Override
    public void clearTrailerList()
    {
        // Goes through updateTrailerList, so clearing also posts the UPDATE_TRAILER_LIST event.
        updateTrailerList(null);
    }

    @Override
    public void updateTrailerList(List<String> trailerList)
    {
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putListToSharedPreferences(
                "TRAILER_LIST", trailerList);
        // Posted after the write so listeners that call getTrailerList() read the new list.
        UpdateUiEventBusWrapper.getInstance().postEvent(UpdateUIEvent.Event.UPDATE_TRAILER_LIST);
    }

    @Override
    public List<String> getTrailerList()
    {
        List<String> trailerList = SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).getListValue(
                "TRAILER_LIST");
        // Returns a fresh copy, so callers may change it without touching stored data; a missing
        // entry yields an empty list, never null.
        return trailerList == null ? new ArrayList<>() : new ArrayList<>(trailerList);
    }

    /**
     * Sending all the trailers to the display
     */
    @Override
    public void sendTrailerPushRequest()
    {
        if (ProtocolVersions.from(13))
        {
            trailerCommunication.get().sendTrailerPushRequestMessage(true);
        }
        else
        {
            Log.d(TAG, "Protocol version too low for trailer push request");
        }
    }

    /**
     * Connecting trailer
     *
     * @param licensePlate license plate of the trailer to connect
     */
    @Override
    public void connect(String licensePlate)
    {
        // Null or empty plates are dropped silently, before the version check, so nothing is
        // logged for them.
        if (licensePlate == null || licensePlate.isEmpty())
            return;
        if (ProtocolVersions.from(13))
        {
            // sensor 713: license of the trailer currently connected
            String currentTrailerLicense =
                    sensorController.getSensorValue(713L, 0, null);

            // With a trailer already reported by sensor 713, say "AB12", connecting "CD34" sends a
            // reconnect from AB12 to CD34; with no value or an empty one it sends a plain connect
            // instead.
            if (null != currentTrailerLicense && !currentTrailerLicense.isEmpty())
            {
                trailerCommunication.get().sendTrailerReconnectMessage(currentTrailerLicense, licensePlate);
            }
            else
            {
                trailerCommunication.get().sendTrailerConnectMessage(licensePlate);
            }
        }
        else
        {
            Log.e(TAG, "Protocol version too low for trailer connect");
        }
    }

    /**
     * Disconnecting trailer
     */
    @Override
    public void disconnect()
    {
        if (ProtocolVersions.from(13))
        {
            trailerCommunication.get().sendTrailerDisconnectMessage();
        }
        else
        {
            Log.e(TAG, "Protocol version too low for trailer disconnect");
        }
    }

    @Override
    public void saveTrailerLicensePlate(String trailerLicense)
    {
        // Stored under its own key, separate from the TRAILER_LIST entry.
        SharedPreferencesWrapper.getSharedPreferencesWrapper(FlexApplication.getAppContext()).putToSharedPreferences("trailerLicensePlate", trailerLicense);
    }
}
