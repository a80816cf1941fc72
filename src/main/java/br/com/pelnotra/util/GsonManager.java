package br.com.pelnotra.util;

import br.com.jalvanex.commons.gson.BooleanTypeAdapter;
import br.com.jalvanex.commons.gson.JsonRootAdapterFactory;
import br.com.pelnotra.util.gson.JsonOutgoingRootAdapterFactory;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.Date;

import retrofit.converter.GsonConverter;

/**
 * Singleton project-scope static object that provides an instance of the main Gson
 * engine configured to parse JSON objects received by the application regarding
 * basic Java primitives, such as Date standardization, as well as Boolean values
 * sent by the server
 *
 */
public class GsonManager {

    private static Gson gson;
    private static GsonConverter gsonConverter;
    private static Gson simpleGson;
	
	private GsonManager() {
	}
	
	/**
	 * We initialize the Gson engine and register type adapters
	 */
    public static void init() {
        GsonBuilder builder = new GsonBuilder();
        // Private fields are excluded too, so only non-private, non-static, non-transient model
        // fields are serialized or filled in.
        builder.excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.PRIVATE);
        // Java field names map to snake_case keys, e.g. quadrantValue becomes "quadrant_value".
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        JsonRootAdapterFactory typeAdapterFactory = new JsonRootAdapterFactory();
        typeAdapterFactory.setLogging(false); // or true if debugging is desired
        JsonOutgoingRootAdapterFactory outgoingTypeAdapterFactory = new JsonOutgoingRootAdapterFactory();
        outgoingTypeAdapterFactory.setLogging(false); // or true if debugging is desired
        builder.registerTypeAdapterFactory(typeAdapterFactory);
        // Gson consults factories registered later first, so this factory, and then the Boolean
        // and Date adapters, get a type before JsonRootAdapterFactory.
        builder.registerTypeAdapterFactory(outgoingTypeAdapterFactory);
        builder.registerTypeAdapter(Boolean.class,  new BooleanTypeAdapter());
        builder.registerTypeAdapter(Date.class, new DowDateTypeAdapter());
        builder.disableHtmlEscaping();

        gson = builder.create();
    }

    /**
     * Keeps Gson's default exclusions and has none of the root, Boolean or Date adapters; only the
     * naming policy is shared.
     */
    public static void initSimpleGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        simpleGson = builder.create();
    }

    /**
     * Returns the single gson instance for general app usage, initializing it
     * on first use.
     */
    public static Gson getGson() {
    	if(gson == null) {
    		init();
    	}
    	return gson;
    }

    public static Gson getSimpleGson() {
        if(simpleGson == null) {
            initSimpleGson();
        }
        return simpleGson;
    }
    
    /**
     * Returns the general Gson Converter instance for the project retrofit REST client
     */
    public static GsonConverter getGsonConverter() {
        if(gsonConverter == null) {
            // Wraps getGson(), so this also initializes the main engine if needed.
            gsonConverter = new GsonConverter(getGson());
        }
        return gsonConverter;
    }
}
