/*
 * Keeps the trailer list in shared preferences and forwards trailer actions to a lazily resolved
 * ConnectionListener. Each forwarded action runs only when ProtocolVersions.from(13) holds;
 * otherwise it only logs. setNotes writes the list and posts UPDATE_TRAILER_LIST, and getNotes
 * returns a copy or an empty list.
 */
package app.controller;

import app.comm.adapter.ConnectionListener;
import app.events.SharedPreferencesWrapper;
import app.events.UiEventQueue;
import app.flex.FlexApplication;
import com.galdavik.txflexapp.constants.ProtocolVersions;
import app.records.RecordStore;

import com.galdavik.txflexapp.logging.Log;

import java.util.ArrayList;
import java.util.List;
import com.galdavik.txflexapp.events.UpdateUIEvent;

public class TrailerController implements NoteStore {
    public dagger.Lazy trailerClient;
    public RecordStore configStore;

    public TrailerController(RecordStore configStore, dagger.Lazy trailerClient) {
        this.configStore = configStore;
        this.trailerClient = trailerClient;
    }

    @Override
    public void open() {
        // open maps to onConnected on the listener, and close maps to onStateChanged(true).
        if (ProtocolVersions.from(13)) {
            ConnectionListener client = (ConnectionListener) trailerClient.get();
            client.onConnected();
        } else {
            Log.e("TrailerController", "Protocol version too low for trailer disconnect");
        }
    }

    @Override
    public void setNote(String item) {
        // Null or empty items are ignored without any log line.
        if (item != null && !item.isEmpty()) {
            if (ProtocolVersions.from(13)) {
                // The config store is read with key 713, index 0 and a null default. A null or
                // empty value sends the item through onStatus instead of onMessage.
                String connectionId = configStore.getValueOrDefault(713L, 0, null);
                if (connectionId != null && !connectionId.isEmpty()) {
                    ConnectionListener client = (ConnectionListener) trailerClient.get();
                    client.onMessage(connectionId, item);
                } else {
                    ConnectionListener client = (ConnectionListener) trailerClient.get();
                    client.onStatus(item);
                }
            } else {
                Log.e("TrailerController", "Protocol version too low for trailer connect");
            }
        }
    }

    @Override
    public void setNotes(List<String> trailersList) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        sharedPreferencesWrapper.putStringList("TRAILER_LIST", trailersList);
        UiEventQueue.getInstance().postUiEvent(UpdateUIEvent.Event.UPDATE_TRAILER_LIST);
    }

    @Override
    public List<String> getNotes() {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        List<String> trailersList = sharedPreferencesWrapper.getStringList("TRAILER_LIST");
        // Returns a fresh list, so callers can change it without affecting the stored one.
        return trailersList == null ? new ArrayList<String>() : new ArrayList<>(trailersList);
    }

    @Override
    public void close() {
        if (ProtocolVersions.from(13)) {
            ConnectionListener client = (ConnectionListener) trailerClient.get();
            client.onStateChanged(true);
        } else {
            Log.d("TrailerController", "Protocol version too low for trailer push request");
        }
    }

    @Override
    public void clearNotes() {
        // Going through setNotes means the list-update UI event is posted as well.
        setNotes(null);
    }

    @Override
    public void removeNote(String id) {
        SharedPreferencesWrapper sharedPreferencesWrapper = SharedPreferencesWrapper.getInstance(FlexApplication.getAppContext());
        // Writes the id to the trailerLicensePlate preference; the stored TRAILER_LIST is left
        // unchanged.
        sharedPreferencesWrapper.putStringValue("trailerLicensePlate", id);
    }
}
