/*
 * Gson adapter for Date fields that reads either a date-only or a date-time string as UTC and
 * writes a space-separated UTC date-time. Each SimpleDateFormat is used only while holding one of
 * two locks, because SimpleDateFormat is not thread-safe. The two parsers share the incoming lock,
 * and the writer has the outgoing lock. A value that cannot be parsed is logged and becomes null
 * instead of stopping deserialization.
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
public class DateTypeAdapter implements JsonDeserializer<Date>, JsonSerializer<Date> {

    private static final String TAG = LogUtils.makeLogTag(DateTypeAdapter.class);

    /**
     * Be sure to use the same format as what is on the JSON feed!
     */
    private final SimpleDateFormat fullFormatter =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());

    /**
     * Parses values with no time part, such as 2021-03-04, which gives midnight UTC.
     */
    private final SimpleDateFormat formatter =
            new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Used only for output, with a space rather than T between the date and the time.
     */
    private final SimpleDateFormat sdf;

    /**
     * Separate locks let a read and a write run at the same time, since they share no formatter.
     */
    private final Object lockIncoming = new Object();
    private final Object lockOutgoing = new Object();

    public DateTypeAdapter() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context)
            throws JsonParseException {

        String jsonString = json.getAsString();
        Date date = null;

        synchronized (lockIncoming) {
            // ensure the SimpleDateFormat is configured to use UTC as its timezone
            fullFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

            try {
                // "2021-03-04" has no Z and a length of 10, so it takes the date-only parser.
                // "2021-03-04T10:20:30Z" has a length of 20 and goes to the full parser. That
                // parser reads from the start and ignores the trailing Z, and the time is taken as
                // UTC anyway.
                if (!jsonString.contains("Z") && jsonString.length() == 10) {
                    date = formatter.parse(jsonString);
                } else {
                    date = fullFormatter.parse(jsonString);
                }

            } catch (ParseException e) {
                // The exception is swallowed here, so this method returns null and the field stays
                // null.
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
            // The epoch instant, for example, comes out as "1970-01-01 00:00:00".
            String utcTime = sdf.format(src);
            return new JsonPrimitive(utcTime);
        }
    }
}
