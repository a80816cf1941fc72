/*
 * Gson serializer and deserializer that writes a Boolean as the number 1 or 0 and reads back
 * either that numeric form or a plain true/false value.
 */
package br.com.jalvanex.commons.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BooleanTypeAdapter implements JsonSerializer<Boolean>, JsonDeserializer<Boolean> {
    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src ? 1 : 0);
    }

    public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The choice depends on the raw token length. true (4) and false (5) are read as booleans,
        // while 1 or 0 (1 character) are read as numbers, and only 1 gives true.
        boolean val = json.toString().length() > 2 ? json.getAsBoolean() : json.getAsInt() == 1;
        return val;
    }
}
