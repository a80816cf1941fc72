package br.com.pelnotra.util;

import br.com.pelnotra.domain.events.ForbiddenEvent;
import br.com.pelnotra.domain.events.UnauthorizedEvent;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Response;

import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * Tells the screens about session answers: a 401 posts UnauthorizedEvent and a 403 posts
 * ForbiddenEvent, for every request. The login screen ignores UnauthorizedEvent, so a refused
 * login is shown by its own error instead. The events are not sticky, so only screens started at
 * the time get them. The response itself goes on unchanged to Retrofit's error handling.
 */
public class PelnoTraInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == 401) {
            EventBus.getDefault().post(new UnauthorizedEvent());
        } else if (response.code() == 403) {
            EventBus.getDefault().post(new ForbiddenEvent());
        }
        return response;
    }
}
