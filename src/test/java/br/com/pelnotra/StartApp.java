package br.com.pelnotra;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts stubs/server, launches the launcher activity, SplashActivity,
 * under Robolectric as a fresh install, and prints the screen it reached. Not part of the tests.
 */
public class StartApp extends ClinicTestCase {

    @Test
    public void launchesTheApp() {
        Activity splash = start();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity reached = Robolectric.buildActivity(Activity.class, next[0]).setup().get();
        System.out.println("Server: http://127.0.0.1:" + server.port() + "/");
        System.out.println("Reached: " + next[0].getComponent().getShortClassName() + " - " + reached.getTitle());
    }
}
