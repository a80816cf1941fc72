package br.com.jalvanex.commons.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the JSON object that wraps the annotated type when it is serialized.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonRootName {
    /**
     * Read at runtime by JsonRootAdapterFactory; an empty name leaves values unwrapped.
     */
    String value();
}
