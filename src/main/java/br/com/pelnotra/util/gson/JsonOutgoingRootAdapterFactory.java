package br.com.pelnotra.util.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Counterpart of the br.com.jalvanex.commons.gson.JsonRootAdapterFactory class,
 * providing a Gson adapter for types annotated with JsonFinancialRootName,
 * which carry the custom qtde field
 *
 */
public class JsonOutgoingRootAdapterFactory implements TypeAdapterFactory {

    /**
     * Defaults to false until setLogging is called.
     */
    private boolean logging;


    public void setLogging(boolean logging) {
        this.logging = logging;
    }


    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        JsonFinancialRootName rootAnnotation = rawType.getAnnotation(JsonFinancialRootName.class);
        // Returning null lets Gson fall through to the next factory for unannotated types.
        if (rootAnnotation == null) {
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapped adapter is not this one again and
        // wrapping cannot recurse.
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        // Only value() is used as the root name; the qtde value comes from the model object
        // itself.
        return new JsonOutgoingRootAdapter<T>(delegate, rootAnnotation.value(), logging);
    }
}
