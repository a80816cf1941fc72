/*
 * Exception carrying an HTTP failure's status, reason, request URL and a map from field names to
 * error values.
 */
package br.com.jalvanex.repository.remote;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiException extends Exception {

    public int status;
    /**
     * Separate from Throwable's own message: getMessage() does not return this field.
     */
    public String message;
    public URL url;
    public HashMap<String, List<Object>> errors;

    public ApiException() {
    }

    public ApiException(int status, String message, URL url, HashMap<String, List<Object>> error) {
        this.status = status;
        this.message = message;
        this.url = url;
        this.errors = error;
    }

    public ApiException(Throwable e) {
        super(e);
    }

    @Override
    public String toString() {
        // Joins every error value with no separator in HashMap order, e.g. {"email":["invalid"]}
        // gives "invalid"; null errors give an empty string.
        StringBuilder ret = new StringBuilder();
        if (errors != null) {
            for (Map.Entry<String, List<Object>> map : errors.entrySet()) {
                for (Object value : map.getValue()) {
                    ret.append(value.toString());
                }
            }
        }
        return ret.toString();
    }
}
