/*
 * Gson adapter for BaseMessage that wraps each message in a FlexMessage envelope, whose "type"
 * member names the class and whose "message" member holds its fields. Serializing writes the
 * simple class name. Deserializing joins that name to a fixed package prefix, loads the class by
 * reflection and lets the context read the fields into it.
 */
package com.galdavik.txflexapp.jsonMessages;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galdavik.txflexapp.logging.Log;

import java.lang.reflect.Type;

public final class MessageAdapter implements JsonSerializer<BaseMessage>, JsonDeserializer<BaseMessage> {

    private static final String TAG = "MessageAdapter";
    private static final String CLASSNAME = "type";




    public MessageAdapter() {}




    @Override
    public BaseMessage deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {

        final JsonObject jsonElement = json.getAsJsonObject();
        @SuppressWarnings("SpellCheckingInspection") final String fromPackage = "com.galdavik.txflexapp.core.communication.";

        // The envelope must be an object named FlexMessage holding a primitive "type". Otherwise
        // this line or the next one fails with a runtime exception, not a JsonParseException.
        final JsonPrimitive prim =  (JsonPrimitive) jsonElement.getAsJsonObject("FlexMessage").get(MessageAdapter.CLASSNAME);
        final String className = prim.getAsString();
        final Class klass;
        try {
            klass = Class.forName(fromPackage + className);
        } catch (final ClassNotFoundException e) {
            Log.e(TAG, "Class not found: " + fromPackage + className, e);
            // An unknown type name is logged and then reported as JsonParseException, the
            // exception this method declares.
            throw new JsonParseException(e.getMessage());
        }
        return context.deserialize(jsonElement.getAsJsonObject("FlexMessage").get("message"), klass);
    }




    @Override
    public JsonElement serialize(final BaseMessage src, final Type typeOfSrc, final JsonSerializationContext context) {

        // Writes the simple class name under "type" and the message's fields under "message",
        // wrapped in FlexMessage. A plain BaseMessage has no fields, and serializing it through
        // the context would come back to this adapter.
        final JsonObject body = new JsonObject();
        body.addProperty(CLASSNAME, src.getClass().getSimpleName());
        body.add("message", src.getClass() == BaseMessage.class ? new JsonObject() : context.serialize(src, src.getClass()));
        final JsonElement e = new JsonObject();
        e.getAsJsonObject().add("FlexMessage", body);

        return e;
    }
}
