package br.com.pelnotra.util.gson;

import android.util.Log;

import br.com.jalvanex.commons.gson.JsonRootAdapter;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.models.Payment;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * We adapt the logic of the JsonRootAdapter object in order to apply a JSON
 * custom parsing in the Outgoing and Payment objects
 *
 */
public class JsonOutgoingRootAdapter<T> extends JsonRootAdapter<T> {
	
	
	/**
	 * Creates a root adapter that wraps the delegate adapter's output under the given root name
	 */
	public JsonOutgoingRootAdapter(TypeAdapter<T> delegateAdapter, String jsonRootName, boolean logging) {
		super(delegateAdapter, jsonRootName, logging);
	}

	@Override
	public void write(JsonWriter out, T value) throws IOException {
		// A null value is written as plain JSON null with no wrapper.
		if (value == null) {
			out.nullValue();
		} else if (mJsonRootName == null || mJsonRootName.equals("")) {
			mDelegateAdapter.write(out, value);
		} else {
			// Example: an Outgoing with qtde 3 and root "outgoing" gives
			// {"qtde":3,"outgoing":{...}}, with qtde always written first.
			out.beginObject();
            out.name("qtde"); // {"qtde":
            if(value instanceof Outgoing) {
                out.value(((Outgoing) value).qtde);
            } else if (value instanceof  Payment) {
                out.value(((Payment) value).qtde);
            }

			out.name(mJsonRootName);
			mDelegateAdapter.write(out, value);
			out.endObject();
			// Logs only after the whole object is written.
			if (mLogging) {
				Log.d("JsonRootAdapter", value.toString());
			}
		}
	}
	
}
