/*
 * Turns a log-request push into an EventBus event. Gson fills in the requested file names, and
 * processMessage copies them into a LogRequestPushMessage as feature texts. It posts a
 * LogRequestPushMessageEvent on the default EventBus only when that message reports log features.
 * The result is always true, whether or not an event was posted.
 */
package com.galdavik.txflexapp.parsers;

import com.google.gson.annotations.SerializedName;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.logging.LogRequestPushMessage;
import com.galdavik.txflexapp.logging.LogRequestPushMessageEvent;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public final class JsonParserLogfileRequest extends BaseMessagePush {

    @SerializedName("FileNames")
    private ArrayList<String> fileNames;

    private static final String TAG = "JsonParserLogfileRequest";

    /**
     * Unlike the other parsers, this one needs no injected collaborators, so the constructor is
     * empty.
     */
    public JsonParserLogfileRequest() {
    }

    private void processRequestedFeatures(LogRequestPushMessage logRequestPushMessage) {
        if (logRequestPushMessage.hasLogFeatures()) {
            EventBus.getDefault().post(new LogRequestPushMessageEvent(logRequestPushMessage));
        }
    }

    @Override
    public boolean processMessage() {
        // Log here is the logging package's own class, not android.util.Log.
        Log.d(TAG, "Processing message FlexRequestLogging");
        LogRequestPushMessage logRequestPushMessage = new LogRequestPushMessage();
        logRequestPushMessage.setFeatureTexts(fileNames);
        processRequestedFeatures(logRequestPushMessage);
        return true;
    }

}
