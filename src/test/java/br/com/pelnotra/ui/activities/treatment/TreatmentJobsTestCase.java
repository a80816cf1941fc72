package br.com.pelnotra.ui.activities.treatment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.fragments.customer.treatment.TreatmentsFragment;

import org.junit.After;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Opens a treatment as a user does: the drawer's customers, the customer, its treatments tab, the card. */
abstract class TreatmentJobsTestCase extends ClinicTestCase {

    protected static TreatmentDetailsActivity openTreatment(String email, int customerId, int treatmentId) {
        return openTreatment(logIn(email), customerId, treatmentId);
    }

    protected static TreatmentDetailsActivity openTreatment(MainActivity main, int customerId, int treatmentId) {
        click(main, R.id.drawer_customers);
        Fragment pager = shown(main);
        RecyclerView customers = (RecyclerView) pager.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        clickItem(customers, rowOf(customers, (Customer c) -> c.id == customerId));
        CustomerActivity customer = follow(main, CustomerActivity.class);
        ((ViewPager) view(customer, R.id.view_pager)).setCurrentItem(2);
        RecyclerView treatments = page(customer, TreatmentsFragment.class).getView().findViewById(R.id.scroll);
        int row = rowOf(treatments, (Treatment t) -> t.id == treatmentId);
        clickItem(treatments, row);
        View card = treatments.findViewHolderForAdapterPosition(row).itemView;
        card.findViewById(R.id.open_treatment).performClick();
        return follow(customer, TreatmentDetailsActivity.class);
    }

    /** Lets the reloads that a test's last step started come back while its session is still there. */
    @After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the condition while the app's clock moves on (for screens that act after a delay). */
    protected static void waitLater(BooleanSupplier condition) {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Clicks a view of the fragment (tabs of one pager share ids). */
    protected static void click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        assertNotNull("no view " + fragment.getResources().getResourceEntryName(id), view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the tab at the position (0 procedures, 1 evolutions, 2 odontogram) and returns its page. */
    protected static <T extends Fragment> T tab(TreatmentDetailsActivity details, int position, Class<T> type) {
        ((ViewPager) view(details, R.id.view_pager)).setCurrentItem(position);
        return page(details, type);
    }

    /** Waits for the activity's page (a fragment with a view) of the class. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        Fragment[] found = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && f.getClass() == type) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }
}
