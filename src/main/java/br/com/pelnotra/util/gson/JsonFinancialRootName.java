package br.com.pelnotra.util.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Grants a root JSON name to the JSON serialized object. We need this mechanism
 * to be able to handle custom parent root name associated to each class (either
 * Outgoing or Payment), alongside a field named "qtde" that is used to reference
 * the number of corresponding financial installments.
 *
 */
@Retention(RetentionPolicy.RUNTIME) // This annotation will be retained at runtime.
@Target({ElementType.TYPE}) // And because it's a type annotation.
public @interface JsonFinancialRootName {

    // Key that wraps the serialized object. Read by JsonOutgoingRootAdapterFactory via reflection,
    // hence runtime retention.
    String value();
    String qtde();

}
