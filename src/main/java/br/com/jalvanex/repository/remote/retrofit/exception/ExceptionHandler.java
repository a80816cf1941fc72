/*
 * Converts Retrofit errors into the ApiException family by HTTP status. With no response, the
 * RetrofitError itself is wrapped; otherwise status, reason and URL are read, and the body is
 * parsed as JSON or kept as raw UTF-8 text. A 401 becomes an UnauthorizedApiException. A 403 or
 * 422 with an "errors" object becomes a plain ApiException with that map. Anything left unparsed
 * becomes an UnmappedApiException.
 */
package br.com.jalvanex.repository.remote.retrofit.exception;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.UnauthorizedApiException;
import br.com.jalvanex.repository.remote.UnmappedApiException;

import com.google.gson.reflect.TypeToken;

import okio.Okio;

import java.io.IOException;
import java.net.MalformedURLException;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.mime.TypedInput;

public class ExceptionHandler implements ErrorHandler {

    /**
     * Shape of a body such as {"errors":{"email":["is invalid"]}}, whose inner map goes into
     * ApiException.errors.
     */
    final static Type type = new TypeToken<HashMap<String, HashMap<String, List<Object>>>>() {
    }.getType();
    final static Type typeUnauthorized = new TypeToken<HashMap<String, Object>>() {}.getType();
    final static Type typeObject = new TypeToken<HashMap<String, Object>>() {}.getType();

    @Override
    public ApiException handleError(RetrofitError retrofitError) {
        return handleApiException(retrofitError);
    }

    private ApiException handleApiException(RetrofitError retrofitError) {
        ApiException e;
        
        // No HTTP response was received, so there is no status or body to map.
        if (retrofitError.getResponse() == null) {
            e = new ApiException(retrofitError);
        } else {

            int status = retrofitError.getResponse().getStatus();
            String message = retrofitError.getResponse().getReason();
            URL url = null;
            try {
                // A malformed URL leaves url null and mapping continues.
                url = new URL(retrofitError.getUrl());
            } catch (MalformedURLException exception) {
                exception.printStackTrace();
            }

            switch (status) {
                case 401:
                    String gson = null;
                    try {
                        gson = string(retrofitError.getResponse().getBody());
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    if (gson != null) {
                        try {
                            // Looks for the quoted key "errors" past the first character; a body
                            // like {"errors":...} matches at index 1 and takes the map route,
                            // otherwise a top-level "error" string is read.
                            if (gson.indexOf("\"errors\"") > 0) {
                                HashMap<String, HashMap<String, List<Object>>> result = (HashMap<String, HashMap<String, List<Object>>>) retrofitError.getBodyAs(type);

                                HashMap<String, List<Object>> error = result.get("errors");
                                e = new UnauthorizedApiException(status, message, url, error);
                            } else {
                                HashMap<String, Object> result = (HashMap<String, Object>) retrofitError.getBodyAs(typeUnauthorized);
                                String error = (String) result.get("error");
                                e = new UnauthorizedApiException(status, message, url, error);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            // Any parse or cast failure keeps the raw body text as the unmapped
                            // error.
                            e = new UnmappedApiException(status, message, url, gson);
                        }
                    } else {
                        // The body text could not be read, so Gson is asked for a generic map
                        // instead.
                        e = new UnmappedApiException(status, message, url, retrofitError.getBodyAs(typeObject));
                    }


                    break;
                case 403:
                case 422:
                    try {
                        // An absent "errors" key leaves the exception's errors null; any exception
                        // from parsing falls through to the raw-body handling below.
                        HashMap<String, HashMap<String, List<Object>>> result = (HashMap<String, HashMap<String, List<Object>>>) retrofitError.getBodyAs(type);
                        HashMap<String, List<Object>> error = result.get("errors");
                        e = new ApiException(status, message, url, error);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        try {
                            if (retrofitError.getResponse().getBody() != null) {
                                String body = string(retrofitError.getResponse().getBody());
                                e = new UnmappedApiException(status, message, url, body);
                                // This break leaves the switch, skipping the marker fallback.
                                break;
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        // no readable body: same result as a 404
                        e = new UnmappedApiException(status, message, url, "404");

                    }
                    break;

                case 404:
                    // Uses the fixed "404" marker without reading the body.
                    e = new UnmappedApiException(status, message, url, "404");

                    break;

                default:
                    try {
                        if (retrofitError.getResponse().getBody() != null) {
                            String body = string(retrofitError.getResponse().getBody());
                            e = new UnmappedApiException(status, message, url, body);
                            break;
                        }
                    } catch (IOException exception) {
                        exception.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                    // No body, or one that cannot be read, ends with a null unmapped error.
                    e = new UnmappedApiException(status, message, url, null);

                    break;
            }
        }
        return e;
    }

    private static String string(TypedInput body) throws IOException {
        // Reads the whole body stream as UTF-8 text.
        return Okio.buffer(Okio.source(body.in())).readUtf8();
    }
}
