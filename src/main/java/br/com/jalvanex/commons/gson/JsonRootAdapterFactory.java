/*
 * Gson factory that puts a JsonRootAdapter around any class annotated with JsonRootName. It passes
 * on the annotation's name and the current logging flag.
 */
package br.com.jalvanex.commons.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class JsonRootAdapterFactory implements TypeAdapterFactory {

    /**
     * This flag is copied into each adapter when it is created. Gson caches adapters by type, so
     * setting it later does not change types already resolved.
     */
    private boolean logging;

    public void setLogging(boolean logging){
        this.logging = logging;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final JsonRootName jsonRootName = type.getRawType().getAnnotation(JsonRootName.class);
        if (jsonRootName == null) {
            // Returning null lets Gson try its other factories for types without the annotation.
            return null;
        }
        // getDelegateAdapter skips this factory, so the wrapper's delegate is the ordinary adapter
        // rather than another wrapper.
        final TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        return new JsonRootAdapter<T>(delegateAdapter, jsonRootName.value(), logging);
    }
}
