/*
 * Gson adapter for pushed messages. deserialize reads the "Type" key to pick a JsonParser class by
 * name, takes the body from "Message" or else from the first entry of "Errors", and has the
 * context build that class from the body. serialize writes only the object's canonical class name
 * under "Type".
 */
package com.galdavik.txflexapp.parsers.pushin;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.galdavik.txflexapp.logging.Log;
import com.galdavik.txflexapp.parsers.JsonParserErrors;

import java.lang.reflect.Type;

public class MessageAdapterPush implements JsonSerializer<BaseMessagePush>, JsonDeserializer<BaseMessagePush> {
    private static final String TAG = MessageAdapterPush.class.getSimpleName();
    private static final String CLASSNAME = "Type";
    private static final String INSTANCE = "Message";
    private static final String ERROR = "Errors";


    @Override
    public JsonElement serialize(BaseMessagePush src, Type type, JsonSerializationContext context) {

        JsonObject result = new JsonObject();

        // No message fields are written, so the output carries the class name alone.
        result.addProperty(CLASSNAME, src.getClass().getCanonicalName());

        return result;
    }

    @Override
    public BaseMessagePush deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {

        JsonObject jsonObject = json.getAsJsonObject();
        // The "Type" value is appended to a fixed prefix: "Foo" becomes
        // "com.galdavik.txflexapp.parsers.JsonParserFoo". A missing "Type" key fails here, because
        // the cast value is null.
        String className =
                "com.galdavik.txflexapp.parsers.JsonParser" + ((JsonPrimitive) jsonObject.get(CLASSNAME)).getAsString();
        Class<?> instanceClass;

        try {
            instanceClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Class not found for class name: " + className, e);
            // An unknown class is logged and left null; unless the "Errors" path below sets a
            // class, deserialization fails with a parse error.
            instanceClass = null;
        }

        // When "Message" is absent but "Errors" is present, the first array element becomes the
        // body and JsonParserErrors replaces the class chosen from "Type", so an unknown type name
        // is not fatal in that case. A non-array "Errors" value or an empty array throws.
        JsonElement messageJson = jsonObject.get(INSTANCE);
        if (null == messageJson) {
            messageJson = jsonObject.get(ERROR);
            if (null != messageJson) {
                messageJson = jsonObject.getAsJsonArray(ERROR).get(0);
                instanceClass = JsonParserErrors.class;
            }
        }
        if (null == instanceClass) {
            throw new JsonParseException("Class not found for class name: " + className);
        }
        // The fields of messageJson are mapped onto the chosen class by the context's Gson.
        return context.deserialize(messageJson, instanceClass);
    }


}
