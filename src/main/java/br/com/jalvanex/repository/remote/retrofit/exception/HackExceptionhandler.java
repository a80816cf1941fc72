/*
 * Exposes the package-private errors-map Type through a public static getter.
 */
package br.com.jalvanex.repository.remote.retrofit.exception;

import java.lang.reflect.Type;

public class HackExceptionhandler extends ExceptionHandler {

    public static Type getType() {
        return type;
    }
}
