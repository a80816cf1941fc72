/*
 * Robolectric tests for the receivables screen, a pager with a to-receive tab and a received tab,
 * each holding a list and a total line. Tests seed charges on the server with newCharge, open the
 * screen from the drawer and narrow it by search or by the filter screen. They receive a charge
 * through the manage screen, refund it after a confirmation dialog, and then wait on totals and
 * row counts, since both tabs reload asynchronously. The helpers find each tab's view by fragment
 * class, click a child view of a row after forcing layout, and submit the toolbar search.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.incoming.FilterIncomingActivity;
import br.com.pelnotra.ui.activities.incoming.IncomingDetailsActivity;
import br.com.pelnotra.ui.activities.incoming.IncomingManageActivity;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Date;

import static br.com.pelnotra.ui.fragments.customer.payments.PaymentJobsTest.newCharge;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Receivables to receive and received, with their totals. */
public class IncomingJobsTest extends ClinicTestCase {

    /**
     * The total line's text for a tab with no receivables, compared against it by waitForTotal.
     */
    private static final String NONE = "Nenhuma conta a receber";

    /** Opens drawer Financial, Incoming. */
    private static MainActivity openIncoming(MainActivity main) {
        click(main, R.id.drawer_financial_incoming);
        assertTrue(shown(main) instanceof IncomingListPagerFragment);
        // Both tabs' first totals are in before the user searches or filters.
        waitUntil(() -> !total(toReceive(main)).isEmpty() && !total(received(main)).isEmpty());
        return main;
    }

    /** The view of the tab (to receive or received) shown by the incoming pager. */
    private static View tab(MainActivity main, Class<? extends BaseIncomingFragment> type) {
        // Polls the pager's child fragments until one of the class has a view. If several match,
        // the last one wins. The one-slot array lets the lambda hand back the result.
        View[] tab = new View[1];
        waitUntil(() -> {
            for (Fragment f : shown(main).getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f.getView();
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static View toReceive(MainActivity main) {
        return tab(main, IncomingToReceiveFragment.class);
    }

    private static View received(MainActivity main) {
        return tab(main, IncomingReceivedFragment.class);
    }

    /** Waits until the tab's total line reads the text. */
    private static void waitForTotal(View tab, String total) {
        waitUntil(() -> total.equals(total(tab)));
    }

    /**
     * Empty until the tab's first load finishes, which openIncoming relies on.
     */
    private static String total(View tab) {
        return ((TextView) tab.findViewById(R.id.total_resume)).getText().toString();
    }

    /** Waits for the row whose description is given and clicks the view of it with the id. */
    private static void clickRow(View tab, String description, int viewId) {
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        int position = rowOf(list, (Incoming i) -> description.equals(i.description));
        // Exact 1080x1920 specs give the list a real size. Without a layout pass,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    private static int rows(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Submits the text in the toolbar's search. */
    private static void search(MainActivity main, String text) {
        // The search item is clicked first so its SearchView is expanded. setQuery with submit
        // true then fires the submit listener, as pressing search would.
        clickMenu(main, R.id.action_search);
        SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
        search.setQuery(text, true);
    }


    /** Receives the receivable on the manage screen with the amount as it stands, by Pix. */
    private static void receive(Activity from) {
        // Leaves the pre-filled amount as it is. Waiting for the screen to finish marks that the
        // save went through.
        IncomingManageActivity manage = follow(from, IncomingManageActivity.class);
        click(manage, R.id.payment_method);
        pick(manage, "Pix");
        clickMenu(manage, R.id.action_save);
        waitUntil(manage::isFinishing);
    }

    @Test
    public void listsToReceiveAndReceivedWithTotalsSearchAndFilter() {
        MainActivity main = logIn("admin@clinica.test");
        // Only the first charge is dated now. The other three share one future date and differ
        // only in their last two arguments, so the filter below can single out one of them.
        newCharge(321.09, 0, "Implante 64", new Date(), 121, null);
        newCharge(45.5, 0, "Pino 64", new DateTime(2030, 3, 15, 10, 0).toDate(), 122, 92);
        newCharge(70, 0, "Coroa 64", new DateTime(2030, 3, 15, 10, 0).toDate(), 121, 92);
        newCharge(80, 0, "Ponte 64", new DateTime(2030, 3, 15, 10, 0).toDate(), 122, null);
        openIncoming(main);
        // The current month by default.
        RecyclerView list = toReceive(main).findViewById(R.id.recycler_view);
        rowOf(list, (Incoming i) -> "Implante 64".equals(i.description));
        // The default current-month view holds the charge dated now but none of the future ones.
        assertEquals(0, ((BaseAdapter<Incoming>) list.getAdapter()).getItems().stream()
                .filter(i -> "Pino 64".equals(i.description)).count());

        search(main, "Implante 64");
        waitForTotal(toReceive(main), "1 conta, total $ 321.09");
        waitUntil(() -> rows(toReceive(main)) == 1);
        waitForTotal(received(main), NONE);
        shadowOf(main).getOptionsMenu().findItem(R.id.action_search).collapseActionView();

        clickMenu(main, R.id.action_filter);
        // The started intent is taken before follow so it can be handed back with the filter's
        // result through receiveResult, standing in for onActivityResult.
        Intent intent = shadowOf(main).peekNextStartedActivity();
        FilterIncomingActivity filter = follow(main, FilterIncomingActivity.class);
        pickDate(filter, R.id.start_date, 2030, 3, 1);
        pickDate(filter, R.id.end_date, 2030, 3, 31);
        click(filter, R.id.dental_insurance);
        pick(filter, "OdontoPlus");
        click(filter, R.id.payment_method);
        pick(filter, "Cartão de crédito");
        click(filter, R.id.apply_filter);
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // Back on the list, which queries again as it resumes.
        comeBack(main);
        // Of the three future charges, only one matches the range, the plan and the method. Its
        // 45.5 is shown with two decimals.
        waitForTotal(toReceive(main), "1 conta, total $ 45.50");
        waitUntil(() -> rows(toReceive(main)) == 1);
        assertEquals("Pino 64", ((BaseAdapter<Incoming>) list.getAdapter()).getItem(0).description);
    }

    @Test
    public void receiveFromTheRowThenRefundFromTheReceivedRow() {
        MainActivity main = logIn("admin@clinica.test");
        // newCharge returns the server id, used below to read the record back.
        int id = newCharge(150, 0, "Receber 65", new Date(), 121, null);
        openIncoming(main);
        search(main, "Receber 65");
        waitForTotal(toReceive(main), "1 conta, total $ 150.00");

        // On a to-receive row, the pay icon opens the manage screen that receive() follows.
        clickRow(toReceive(main), "Receber 65", R.id.pay_icon);
        receive(main);
        assertTrue(server.find("clinica", "customers/201/payments", id).get("paid").getAsBoolean());
        waitForTotal(toReceive(main), NONE);
        waitForTotal(received(main), "1 conta, total $ 150.00");

        // On a received row, the same icon asks to confirm a refund instead.
        clickRow(received(main), "Receber 65", R.id.pay_icon);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> "Recebimento excluído".equals(lastToast()));
        // After the refund, the balance is back to the full 150.
        assertEquals(150.0, server.find("clinica", "customers/201/payments", id).get("balance").getAsDouble(), 0);
        waitForTotal(toReceive(main), "1 conta, total $ 150.00");
        waitForTotal(received(main), NONE);
    }

    @Test
    public void detailsReceiveThenRefundAfterConfirmation() {
        MainActivity main = logIn("admin@clinica.test");
        int id = newCharge(90, 0, "Receber 66", new Date(), 121, null);
        openIncoming(main);
        search(main, "Receber 66");
        clickRow(toReceive(main), "Receber 66", R.id.details_item_view);
        IncomingDetailsActivity open = follow(main, IncomingDetailsActivity.class);
        assertEquals("Maria Silva", text(open, R.id.customer_name));
        assertEquals("$ 90.00", text(open, R.id.incoming_balance));
        // An unpaid receivable's card offers payment. Its card_refund view is the one clicked to
        // pay.
        assertEquals("Pagar parcela", text(open, R.id.card_label));
        click(open, R.id.card_refund);
        receive(open);
        waitForTotal(received(main), "1 conta, total $ 90.00");

        clickRow(received(main), "Receber 66", R.id.details_item_view);
        // rotate recreates the screen, so the paid state and payment details are checked after a
        // configuration change.
        IncomingDetailsActivity paid = rotate(follow(main, IncomingDetailsActivity.class));
        assertEquals("Estornar recebimento", text(paid, R.id.card_label));
        assertEquals("$ 90.00", text(paid, R.id.incoming_payment_amount));
        assertEquals("Pix", text(paid, R.id.incoming_payment_method));
        click(paid, R.id.card_refund);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(paid::isFinishing);
        // The refund leaves no credits stored under the payment.
        assertEquals(0, server.all("clinica", "customers/201/payments/" + id + "/credits").size());
        waitForTotal(toReceive(main), "1 conta, total $ 90.00");
        waitForTotal(received(main), NONE);
    }
}
