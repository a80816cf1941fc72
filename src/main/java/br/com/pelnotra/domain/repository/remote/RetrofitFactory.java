/*
 * Builds and caches the two Retrofit RestAdapters used by the remote repositories; both share one
 * request interceptor, one error handler and the Gson converter. Each adapter is created lazily on
 * the first call to its getter and then reused through a static field. The default adapter takes a
 * fixed base URL from a system property. The client-key adapter uses an Endpoint that rebuilds its
 * URL from the stored Token. The shared interceptor reads the same stored Token to attach user
 * credentials and device headers.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.commons.device.DeviceInstallation;
import br.com.jalvanex.repository.remote.retrofit.exception.ExceptionHandler;
import br.com.pelnotra.application.App;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.util.PelnoTraInterceptor;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.GsonManager;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class RetrofitFactory {

    /**
     * Cached default adapter; it stays null until getDefaultRestAdapter first runs.
     */
    static RestAdapter restAdapter;
    /**
     * Cached client-key adapter, used by every repository constructor in this package.
     */
    static RestAdapter restAdapterClientKey;
    private static final ExceptionHandler exceptionHandler = new ExceptionHandler();

    /**
     * Runs for every request of both adapters and reads the Token from storage each time, so a
     * login or logout takes effect without rebuilding the adapters.
     */
    static RequestInterceptor requestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade request) {
            request.addHeader("Accept", "application/json");
            Token token = DowStorage.getInstance().get("Token", Token.class);

            // Credential headers are added only when a token with a user email is stored;
            // otherwise the request carries just the Accept, platform and device headers.
            if (token != null && token.user.email != null) {
                request.addHeader("X-User-Email", token.user.email);
                request.addHeader("X-User-Token", token.token);
            }

            request.addHeader("platform", "android");
            request.addHeader("X-Device-Register", DeviceInstallation.id(App.getInstance()));
        }
    };

    public static RestAdapter getDefaultRestAdapter() {

        if (restAdapter == null) {

            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.interceptors().add(new PelnoTraInterceptor());
            // The default adapter has no logging interceptor; its base URL comes from the
            // pelnotra.api.url system property, with a built-in fallback.
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(System.getProperty("pelnotra.api.url", "https://no.api.app.backend.example/"))
                    .setClient(new OkClient(okHttpClient))
                    .setRequestInterceptor(requestInterceptor)
                    .setErrorHandler(exceptionHandler)
                    .setConverter(GsonManager.getGsonConverter())
                    .build();
        }

        return restAdapter;
    }

    public static RestAdapter getClientKeyRestAdapter() {

        if (restAdapterClientKey == null) {

            OkHttpClient okHttpClient = new OkHttpClient();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Added before PelnoTraInterceptor, so logging wraps it and sees each request
            // before that interceptor runs.
            okHttpClient.interceptors().add(logging);
            okHttpClient.interceptors().add(new PelnoTraInterceptor());
            // Unlike the default adapter, this one is given an Endpoint object instead of a fixed
            // URL string, so the host can follow changes to the stored client key.
            restAdapterClientKey = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint())
                    .setClient(new OkClient(okHttpClient))
                    .setRequestInterceptor(requestInterceptor)
                    .setErrorHandler(exceptionHandler)
                    .setConverter(GsonManager.getGsonConverter())
                    .build();
        }

        return restAdapterClientKey;
    }

    // Resolves the base URL per request, prefixing the host with the stored client key.
    static class Endpoint implements retrofit.Endpoint {

        @Override
        public String getUrl() {
            // A fresh Token is passed as the third argument, and token is used below without a
            // null check.
            Token token = DowStorage.getInstance().get("Token", Token.class, new Token());
            // The placeholder in the URL template is replaced by the client key plus a dot. For
            // example, a key of k1 turns the placeholder into "k1.", so the key becomes the first
            // label of the host.
            return System.getProperty("pelnotra.api.clientKeyUrl", "https://URL_API_WITH_CLIENT_KEYapi.app.backend.example/")
                    .replace("URL_API_WITH_CLIENT_KEY", token.clientKey + ".");

        }

        @Override
        public String getName() {
            return "clientKey";
        }
    }

}
