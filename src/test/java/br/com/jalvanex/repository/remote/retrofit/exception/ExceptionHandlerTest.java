/*
 * Feeds ExceptionHandler Retrofit errors built in memory, each with a chosen status and JSON body
 * or with no response at all. Each test checks which ApiException type comes back and what it
 * carries.
 */
package br.com.jalvanex.repository.remote.retrofit.exception;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.UnauthorizedApiException;
import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.pelnotra.util.GsonManager;

import org.junit.Test;

import java.io.IOException;
import java.util.Collections;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ExceptionHandlerTest {

    /**
     * Only recorded in the errors; no request is sent to it.
     */
    private static final String URL = "http://127.0.0.1/auth/tokens";

    private final ExceptionHandler handler = new ExceptionHandler();

    /**
     * Builds the response in memory and uses the app's Gson converter, so the handler parses
     * bodies as the app does.
     */
    private ApiException handle(int status, String body) {
        Response response = new Response(URL, status, "Reason", Collections.<Header>emptyList(),
                new TypedByteArray("application/json", body.getBytes()));
        return handler.handleError(RetrofitError.httpError(URL, response, GsonManager.getGsonConverter(), Object.class));
    }

    @Test
    public void unauthorizedReadsBothBodyShapes() {
        ApiException errors = handle(401, "{\"errors\":{\"base\":[\"Senha inválida\"]}}");
        assertSame(UnauthorizedApiException.class, errors.getClass());
        assertEquals(401, errors.status);
        assertEquals("Senha inválida", errors.toString());
        assertEquals(URL, errors.url.toString());

        // The {"error": ...} shape fills the error field instead and leaves no messages, so
        // toString is empty.
        UnauthorizedApiException error = (UnauthorizedApiException) handle(401, "{\"error\":\"Token expirado\"}");
        assertEquals("Token expirado", error.error);
        assertEquals("", error.toString());
    }

    @Test
    public void forbiddenAndUnprocessableCarryTheErrorsOrTheRawBody() {
        ApiException forbidden = handle(403, "{\"errors\":{\"mobile\":[\"Sem\",\" acesso\"]}}");
        assertSame(ApiException.class, forbidden.getClass());
        assertEquals(403, forbidden.status);
        // Messages are joined with no separator: "Sem" and " acesso" give "Sem acesso".
        assertEquals("Sem acesso", forbidden.toString());

        // A body that isn't JSON is kept as raw text.
        UnmappedApiException raw = (UnmappedApiException) handle(422, "not json");
        assertEquals("not json", raw.unmappedError);
    }

    @Test
    public void notFoundAndOtherStatusesAreUnmapped() {
        UnmappedApiException notFound = (UnmappedApiException) handle(404, "{\"x\":1}");
        assertEquals(404, notFound.status);
        // For 404 the body is ignored and unmappedError is the status as text.
        assertEquals("404", notFound.unmappedError);

        UnmappedApiException other = (UnmappedApiException) handle(402, "{\"errors\":{\"account_expired\":[\"Conta expirada\"]}}");
        // A 402 keeps the whole body verbatim, even when it has the errors shape.
        assertEquals("{\"errors\":{\"account_expired\":[\"Conta expirada\"]}}", other.unmappedError);
    }

    @Test
    public void noAnswerLeavesTheStatusAtZero() {
        // A network error has no response, so status stays at 0 and errors is null.
        ApiException offline = handler.handleError(RetrofitError.networkError(URL, new IOException("offline")));
        assertEquals(0, offline.status);
        assertNull(offline.errors);
    }
}
