package br.com.pelnotra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.jalvanex.commons.device.DeviceInstallation;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.commons.SplashActivity;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.privilege.PrivilegeChecker;

import androidx.test.platform.app.InstrumentationRegistry;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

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
        // Storage, privileges, the installation id and the event bus are process singletons:
        // each test starts on a fresh install.
        DowStorage.getInstance().clearAll();
        PrivilegeChecker.dispose();
        forget(EventBus.class, "defaultInstance");
        forget(DeviceInstallation.class, "sID");
    }

    /** Replies still on their way belong to this test: they arrive before the next one begins. */
    @After
    public void deliverRepliesInFlight() {
        awaitReplies();
    }

    /** Lets the replies to requests a screen sent together arrive (300 ms), as a user's pause would. */
    protected static void awaitReplies() {
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void forget(Class<?> type, String staticField) throws Exception {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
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

    /** The fragment shown in MainActivity's container. */
    protected static Fragment shown(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Clicks an item of the activity's options menu (fragments' items included). */
    protected static void clickMenu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the list out and clicks the row at the position. */
    protected static void clickItem(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view with the id inside the list's row at the position (a row's own button). */
    protected static void clickInRow(RecyclerView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    /** Waits until the list shows a row whose item matches, and returns its position. */
    @SuppressWarnings("unchecked")
    protected static <T> int rowOf(RecyclerView list, java.util.function.Predicate<T> matches) {
        int[] found = {-1};
        waitUntil(() -> {
            List<T> items = ((BaseAdapter<T>) list.getAdapter()).getItems();
            for (int i = 0; i < items.size(); i++) {
                if (matches.test(items.get(i))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** In the select dialog the activity shows, waits for the item named so and picks it. */
    protected static void pick(FragmentActivity activity, String name) {
        BaseSearchFragment<?>[] dialog = new BaseSearchFragment<?>[1];
        waitUntil(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseSearchFragment && fragment.getView() != null) {
                    dialog[0] = (BaseSearchFragment<?>) fragment;
                }
            }
            return dialog[0] != null;
        });
        RecyclerView list = dialog[0].getView().findViewById(R.id.recycler_view);
        clickItem(list, rowOf(list, (SimpleNameListEntity<?> item) -> name.equals(item.getName())));
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE...) of the alert dialog shown last. */
    protected static void answerDialog(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the date field and sets the date (month 1-12) in the date picker it opens. */
    protected static void pickDate(Activity activity, int id, int year, int month, int day) {
        click(activity, id);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the device: the activity saves its state and is destroyed, and a new one is built from that state. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T rotate(T activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Bundle state = new Bundle();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnSaveInstanceState(activity, state);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state).get();
    }

    /** Pauses and resumes the activity, as when a screen it started closes and it shows again. */
    protected static void comeBack(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity finishes, then pauses and stops it as the system does when it leaves. */
    protected static void closed(Activity activity) {
        waitUntil(activity::isFinishing);
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
    }

    /** Logs in, opens the drawer's customer list and taps the customer named so: its CustomerActivity. */
    protected static br.com.pelnotra.ui.activities.customer.CustomerActivity openCustomer(String email, String name) {
        MainActivity main = logIn(email);
        click(main, R.id.drawer_customers);
        RecyclerView list = null;
        for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
            if (f instanceof br.com.pelnotra.ui.fragments.customer.CustomerSearchFragment
                    && f.getArguments().getInt("br.com.pelnotra.CUSTOMER_LIST_TYPE") == 0) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        clickItem(list, rowOf(list, (br.com.pelnotra.domain.models.Customer c) -> name.equals(c.name)));
        return follow(main, br.com.pelnotra.ui.activities.customer.CustomerActivity.class);
    }

    /** Shows the customer's tab at the position and waits for its fragment to resume. */
    protected static <T extends Fragment> T customerTab(FragmentActivity customer, int position, Class<T> type) {
        ((android.support.v4.view.ViewPager) view(customer, R.id.view_pager)).setCurrentItem(position);
        Object[] tab = new Object[1];
        waitUntil(() -> {
            for (Fragment f : customer.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        return type.cast(tab[0]);
    }

    /**
     * The user comes back to the activity from a screen it started: the activity is paused,
     * stopped, restarted and resumed, and the background work its screens then start is awaited.
     */
    protected static void backTo(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
        ThreadPoolExecutor worker = (ThreadPoolExecutor) AsyncWorkers.sBackendServiceWorker;
        waitUntil(() -> worker.getActiveCount() == 0 && worker.getQueue().isEmpty());
    }

    /** Calls a repository as the logged-in user and returns what it answers; fails on an error. */
    @SuppressWarnings("unchecked")
    protected static <T> T await(Consumer<RepositoryListener<T>> call) {
        Object[] answer = new Object[2];
        call.accept(new RepositoryListener<T>() {
            @Override
            public void success(T result) {
                answer[0] = result;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void error(ApiException exception) {
                answer[1] = exception;
            }
        });
        waitUntil(() -> answer[1] != null);
        assertEquals(Boolean.TRUE, answer[1]);
        return (T) answer[0];
    }

    /** The name in the customer screen's header; the details tab shows a customer_name of its own. */
    protected static String headerName(br.com.pelnotra.ui.activities.customer.CustomerActivity customer) {
        return ((TextView) view(customer, R.id.header).findViewById(R.id.customer_name)).getText().toString();
    }
}
