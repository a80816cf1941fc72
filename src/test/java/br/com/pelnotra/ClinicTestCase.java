package br.com.pelnotra;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.commons.SplashActivity;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.privilege.PrivilegeChecker;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against stubs/server, started once on a free loopback port, and drives its screens
 * as a user does: activities are followed from the intents the app starts, and the main looper is
 * idled while the server answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClinicTestCase {

    public static final String PASSWORD = "senha123";

    protected static Server server;

    @Before
    public void startServerAndForgetSession() throws Exception {
        if (server == null) {
            server = Server.start(0);
            System.setProperty("pelnotra.api.url", "http://127.0.0.1:" + server.port() + "/");
            System.setProperty("pelnotra.api.clientKeyUrl", "http://127.0.0.1:" + server.port() + "/URL_API_WITH_CLIENT_KEY");
        }
        // Storage, privileges and the event bus are process singletons: each test starts on a
        // fresh install.
        DowStorage.getInstance().clearAll();
        PrivilegeChecker.dispose();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Idles the main looper until the condition holds, failing after 15 seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen to start the given activity, then starts and resumes it. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    /** The start of the app: the launcher's SplashActivity. */
    protected static SplashActivity start() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Starts the app and logs in through the login screen, as the given seeded user. */
    protected static MainActivity logIn(String email) {
        Activity login = follow(start(), br.com.pelnotra.ui.activities.commons.LoginActivity.class);
        type(login, R.id.email, email);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        return follow(login, MainActivity.class);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = view(activity, id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View view(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        return view;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
