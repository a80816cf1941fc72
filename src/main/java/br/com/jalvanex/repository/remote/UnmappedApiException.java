/*
 * ApiException whose unmappedError keeps what the body yielded when it was not parsed into an
 * errors map: raw text, a marker, an object or null.
 */
package br.com.jalvanex.repository.remote;

import java.net.URL;

public class UnmappedApiException extends ApiException {

    public Object unmappedError;

    public UnmappedApiException() {
    }

    public UnmappedApiException(int status, String message, URL url, Object error) {
        this.status = status;
        this.message = message;
        this.url = url;
        this.unmappedError = error;
    }

}
