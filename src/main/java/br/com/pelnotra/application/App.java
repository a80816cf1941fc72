package br.com.pelnotra.application;

import android.app.Application;

/**
 * The application. It keeps itself reachable for the code that needs a context and has none at
 * hand (storage, the REST adapters, the installation id).
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
