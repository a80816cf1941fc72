/*
 * Gson type adapter that wraps the delegate's JSON in an object keyed by a root name. For example,
 * {"id":1} with the root name "user" is written as {"user":{"id":1}}. Reading does not remove any
 * wrapper: after handling a JSON null, it hands the stream to the delegate unchanged.
 */
package br.com.jalvanex.commons.gson;

import android.util.Log;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class JsonRootAdapter<T> extends TypeAdapter<T> {

    protected final TypeAdapter<T> mDelegateAdapter;
    protected final String mJsonRootName;
    protected final boolean mLogging;

    public JsonRootAdapter(TypeAdapter<T> delegateAdapter, String jsonRootName, boolean logging) {
        mDelegateAdapter = delegateAdapter;
        mJsonRootName = jsonRootName;
        mLogging = logging;
    }

    @Override
    public T read(JsonReader reader) throws IOException {
        // The null token is consumed here, so the delegate never sees a JSON null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            return mDelegateAdapter.read(reader);
        }
    }


    @Override
    public void write(JsonWriter out, T value) throws IOException {

        if (value == null) {
            out.nullValue();
        } else {

            // A null or empty root name writes the delegate's output with no wrapper and no
            // logging.
            if (mJsonRootName == null || mJsonRootName.equals(""))
                mDelegateAdapter.write(out, value);
            else {
                out.beginObject();

                out.name(mJsonRootName);
                mDelegateAdapter.write(out, value);

                out.endObject();
                // Logging happens only on the wrapped path and uses the value's toString, not the
                // JSON that was written.
                if(mLogging) {
                    Log.d("JsonRootAdapter", value.toString());
                }
            }
        }
    }
}
