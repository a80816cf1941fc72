package br.com.pelnotra.application;

import android.app.Application;

import com.github.johnkil.print.PrintConfig;

/**
 * The application. It keeps itself reachable for the code that needs a context and has none at
 * hand (storage, the REST adapters, the installation id), and sets the icon font.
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
        // The icon glyphs of PrintView and PrintDrawable are drawn with this font.
        PrintConfig.initDefault(getAssets(), "fonts/icons.ttf");
    }
}
