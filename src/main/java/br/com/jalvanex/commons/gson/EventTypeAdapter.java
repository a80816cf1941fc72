/*
 * Gson adapter for event Date fields that parses a date-only or a T-separated date-time string in
 * UTC, and formats dates as UTC text with a space before the time. SimpleDateFormat is not
 * thread-safe, so the two parsers are guarded by one lock and the output formatter by another. A
 * parse failure is logged, and the method yields null.
 */
package br.com.jalvanex.commons.gson;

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
import java.util.TimeZone;

/**
 * Deserializer for JSON strings in the format YYYY-MM-DDThh:mm:ss
 */
public class EventTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final String TAG = LogUtils.makeLogTag(EventTypeAdapter.class);

    /**
     * Be sure to use the same format as what is on the JSON feed!
     */
    private final SimpleDateFormat fullFormatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    /**
     * Handles 10-character values like 2022-07-15, which give midnight of that day in UTC.
     */
    private final SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Output-only formatter, created in the constructor, whose pattern has a space where the input
     * pattern has T.
     */
    private final SimpleDateFormat sdf;

    /**
     * Reading and writing lock different objects, so a serialize call never waits for a
     * deserialize call.
     */
    private final Object lockIncoming = new Object();
    private final Object lockOutgoing = new Object();

    public EventTypeAdapter() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context)
            throws JsonParseException {

        String jsonString = json.getAsString();
        Date date = null;

        // The time zone is reset on every call, inside the lock, so the parse always runs in UTC.
        synchronized (lockIncoming) {
            // ensure the SimpleDateFormat is configured to use UTC as its timezone
            fullFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                // "2022-07-15" has a length of 10 with no Z, so it uses the date-only parser.
                // "2022-07-15T08:00:00" has a length of 19 and uses the full parser. A trailing Z
                // makes the string longer than 10 and is ignored by the full parser, which stops
                // reading after the seconds.
                if (!jsonString.contains("Z") && jsonString.length() == 10) {
                    date = formatter.parse(jsonString);
                } else {
                    date = fullFormatter.parse(jsonString);
                }

            } catch (ParseException e) {
                // The error is only logged, so the caller receives null rather than an exception.
                LogUtils.LOGE(TAG, "Error parsing DATE", e);

            }

        }

        return date;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        synchronized (lockOutgoing) {
            // ensure the SimpleDateFormat is configured to use UTC as its timezone
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Midnight of 2022-07-15 UTC, for example, becomes "2022-07-15 00:00:00".
            String utcTime = sdf.format(src);
            return new JsonPrimitive(utcTime);
        }
    }
}
