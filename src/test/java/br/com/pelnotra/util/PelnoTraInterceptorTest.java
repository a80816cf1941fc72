/*
 * Runs PelnoTraInterceptor over a hand-made chain whose proceed answers a chosen status code. It
 * records on the default EventBus which events each code posts.
 */
package br.com.pelnotra.util;

import br.com.pelnotra.domain.events.ForbiddenEvent;
import br.com.pelnotra.domain.events.UnauthorizedEvent;

import com.squareup.okhttp.Connection;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PelnoTraInterceptorTest {

    private final List<Object> events = new ArrayList<>();

    /**
     * Once the test registers, EventBus finds these onEvent methods by name and calls them on the
     * posting thread, so each event is recorded before intercept returns.
     */
    public void onEvent(UnauthorizedEvent event) {
        events.add(event);
    }

    public void onEvent(ForbiddenEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // The default bus outlives each test; without this it would keep this instance and its
        // list.
        EventBus.getDefault().unregister(this);
    }

    private Response answer(final int code) throws IOException {
        final Request request = new Request.Builder().url("http://127.0.0.1/auth/tokens/check").build();
        return new PelnoTraInterceptor().intercept(new Interceptor.Chain() {
            @Override public Request request() {
                return request;
            }

            @Override public Response proceed(Request request) {
                // The response echoes the request and carries only the chosen code, which the test
                // reads back after interception.
                return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).build();
            }

            @Override public Connection connection() {
                return null;
            }
        });
    }

    @Test
    public void postsUnauthorizedOn401AndForbiddenOn403Only() throws IOException {
        EventBus.getDefault().register(this);

        assertEquals(401, answer(401).code());
        assertEquals(403, answer(403).code());
        answer(200);
        answer(404);
        answer(422);

        // Codes 200, 404 and 422 post nothing, so only 401 and then 403 leave events, in that
        // order.
        assertEquals(2, events.size());
        assertEquals(UnauthorizedEvent.class, events.get(0).getClass());
        assertEquals(ForbiddenEvent.class, events.get(1).getClass());
    }
}
