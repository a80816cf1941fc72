/*
 * ApiException for 401 responses, holding either a single error string in error or a
 * field-to-errors map in errors.
 */
package br.com.jalvanex.repository.remote;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class UnauthorizedApiException extends ApiException {

    public String error;

    public UnauthorizedApiException() {
    }

    public UnauthorizedApiException(int status, String message, URL url, String error) {
        // Fields are assigned directly because only ApiException's no-argument constructor runs
        // first.
        this.status = status;
        this.message = message;
        this.url = url;
        this.error = error;
    }

    public UnauthorizedApiException(int status, String message, URL url, HashMap<String, List<Object>> error) {
        this.status = status;
        this.message = message;
        this.url = url;
        this.errors = error;
    }
}
