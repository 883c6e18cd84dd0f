package com.galdavik.txflexapp.parsers;

import com.google.gson.GsonBuilder;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.pushin.BaseMessagePush;
import com.galdavik.txflexapp.parsers.pushin.MessageAdapterPush;

/**
 * Turns a server message {"Type":"X","Message":{...}} (from push or a REST reply) into its
 * JsonParserX through MessageAdapterPush and lets it process itself. Parse errors are thrown to
 * the caller.
 */
public class JsonParserFactory {
    private static final String TAG = "JsonParserFactory";

    /**
     * The message is a JSON string; any other object is read through its toString().
     */
    public void ParseJson(Object message) {
        if (message == null) {
            return;
        }
        BaseMessagePush parser = new GsonBuilder()
                .registerTypeAdapter(BaseMessagePush.class, new MessageAdapterPush())
                .create()
                .fromJson(message.toString(), BaseMessagePush.class);
        if (parser != null) {
            Log.d(TAG, "Processing " + parser.getClass().getSimpleName());
            parser.processMessage();
        }
    }
}
