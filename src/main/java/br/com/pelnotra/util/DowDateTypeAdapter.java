/*
 * Converts between JSON strings and java.util.Date for Gson. Dates are read in one of three text
 * patterns and always written in the full pattern with milliseconds and a literal Z. Each
 * direction takes its own lock around the static SimpleDateFormat objects.
 */
package br.com.pelnotra.util;

import br.com.jalvanex.commons.system.LogUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DowDateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final String TAG = LogUtils.makeLogTag(DowDateTypeAdapter.class);

    private static final SimpleDateFormat fullFormatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.getDefault());
    private static final SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());

    private static final SimpleDateFormat sdf =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.getDefault());

    private static final SimpleDateFormat otherFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'+'00:00",Locale.getDefault());

    private final Object lockIncoming = new Object();
    private final Object lockOutgoing = new Object();

    @Override
    public Date deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        String s = element.getAsString();

        synchronized (lockIncoming) {
            try {
                // The text picks the pattern. A 10-character value without Z is a plain
                // year-month-day date. Otherwise a value containing + uses the literal +00:00
                // pattern, and anything else uses the Z pattern. Z and +00:00 are matched as
                // literal text, so the time is read in the default time zone.
                return !s.contains("Z") && s.length() == 10 ? formatter.parse(s) : s.contains("+") ? otherFormat.parse(s) : fullFormatter.parse(s);
            } catch (ParseException ex) {
                LogUtils.LOGE(TAG, "Error parsing DATE", ex);
                // An unparseable value is logged and becomes a null Date instead of a Gson parse
                // error.
                return null;
            }
        }
    }

    @Override
    public JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        synchronized (lockOutgoing) {
            String s = sdf.format(date);
            return new JsonPrimitive(s);
        }
    }
}
