/*
 * Robolectric tests for the payables screen, a pager whose two BaseOutgoingFragment tabs are told
 * apart by isPaidOutgoing. Tests create, edit, pay, delete and refund payables through the manage
 * and details screens. They check the records under clinic 1's outgoings on the test server, and
 * wait until each tab's list and total line follow. Amounts are typed as digit strings that the
 * app stores divided by 100, for example "25000" becomes 250.0. Totals are compared against
 * money(), which builds the expected currency text. Tests that create records first search a
 * suffix that their own descriptions carry, so the counts and totals cover only those records.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.outgoing.FilterOutgoingActivity;
import br.com.pelnotra.ui.activities.outgoing.OutgoingDetailsActivity;
import br.com.pelnotra.ui.activities.outgoing.OutgoingManageActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.text.NumberFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayableJobsTest extends ClinicTestCase {

    @Test
    public void filtersPayablesByDatesAndCategoryAndSearchesThem() {
        MainActivity main = logIn("admin@clinica.test");
        OutgoingListPagerFragment pager = outgoings(main);

        clickMenu(main, R.id.action_filter);
        // The for-result request is taken before follow so the filter's result intent can be
        // delivered back to main with receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        FilterOutgoingActivity filter = follow(main, FilterOutgoingActivity.class);
        pickDate(filter, R.id.start_date, 2024, 4, 1);
        pickDate(filter, R.id.end_date, 2024, 4, 30);
        RecyclerView categories = (RecyclerView) view(filter, R.id.recycler_view);
        clickItem(categories, rowOf(categories, (Category c) -> c.name.equals("Aluguel")));
        click(filter, R.id.apply_filter);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        comeBack(main);

        // Under the chosen dates and category, the list holds the record with id 701, and the
        // tab's total is one payable of 1500.
        rowOf(list(pager, false), (Outgoing o) -> o.id == 701);
        waitUntil(() -> total(pager, false).equals("1 conta, total " + money(1500)));

        search(main, "luz");
        // "luz" matches none of the filtered rows, so the list empties. The lowercase "aluguel" is
        // then expected to match "Aluguel da sala" again.
        waitUntil(() -> list(pager, false).getAdapter().getItemCount() == 0);
        search(main, "aluguel");
        rowOf(list(pager, false), (Outgoing o) -> o.description.equals("Aluguel da sala"));
    }

    @Test
    public void createsEditsAndPaysAPayableAndCreatesOneAlreadyPaid() {
        MainActivity main = logIn("admin@clinica.test");
        OutgoingListPagerFragment pager = outgoings(main);
        search(main, "J68");
        create(main, "Resina J68", "25000", "Materiais", null);
        JsonObject resina = outgoing("Resina J68");
        // The typed "25000" is stored as 250.0.
        assertEquals(250.0, resina.get("amount").getAsDouble(), 0.001);
        assertEquals(162, resina.get("chart_of_account_id").getAsInt());
        assertFalse(resina.get("paid").getAsBoolean());

        RecyclerView payable = list(pager, false);
        clickInRow(payable, rowOf(payable, (Outgoing o) -> o.description.equals("Resina J68")), R.id.details_item_view);
        OutgoingDetailsActivity details = rotate(follow(main, OutgoingDetailsActivity.class));
        clickMenu(details, R.id.action_edit);
        OutgoingManageActivity edit = follow(details, OutgoingManageActivity.class);
        // Saving with an empty description must be refused. awaitReplies lets any pending replies
        // settle, so the check that the screen is still open is meaningful.
        type(edit, R.id.description, "");
        clickMenu(edit, R.id.action_save);
        awaitReplies();
        assertFalse(edit.isFinishing());
        type(edit, R.id.description, "Resina composta J68");
        clickMenu(edit, R.id.action_save);
        closed(edit);
        // The details screen already shows the edited description once the edit screen has closed.
        assertEquals("Resina composta J68", text(details, R.id.outgoing_description));
        assertEquals("Resina composta J68", outgoing("Resina composta J68").get("description").getAsString());

        clickInRow(payable, rowOf(payable, (Outgoing o) -> o.description.equals("Resina composta J68")), R.id.pay_icon);
        OutgoingManageActivity pay = follow(main, OutgoingManageActivity.class);
        // The pay screen pre-fills the payment with the payable's amount, 250.
        assertEquals(money(250), text(pay, R.id.payment_amount));
        click(pay, R.id.payment_method);
        pick(pay, "Pix");
        clickMenu(pay, R.id.action_save);
        closed(pay);
        JsonObject paid = outgoing("Resina composta J68");
        assertTrue(paid.get("paid").getAsBoolean());
        assertEquals(123, paid.get("payment_method_id").getAsInt());

        create(main, "Luvas J68", "9000", "Materiais", "Dinheiro");
        JsonObject luvas = outgoing("Luvas J68");
        assertTrue(luvas.get("paid").getAsBoolean());
        // Created already paid from "9000", so the payment amount is 90.0.
        assertEquals(90.0, luvas.get("payment_amount").getAsDouble(), 0.001);
        assertEquals(121, luvas.get("payment_method_id").getAsInt());
        rowOf(list(pager, true), (Outgoing o) -> o.description.equals("Luvas J68"));
        // The paid tab now holds both records, 250 + 90 = 340. The unpaid tab shows the
        // empty-state text.
        waitUntil(() -> total(pager, true).equals("2 contas, total " + money(340)));
        waitUntil(() -> total(pager, false).equals(main.getString(R.string.zero_outgoing)));
    }

    @Test
    public void viewsDeletesAndRefundsPayablesAndTheListsFollow() {
        MainActivity main = logIn("admin@clinica.test");
        OutgoingListPagerFragment pager = outgoings(main);
        search(main, "J69");
        // Only Energia (300) stays unpaid. Gesso (40) and Broca (60) are created paid.
        create(main, "Energia J69", "30000", "Aluguel", null);
        create(main, "Gesso J69", "4000", "Materiais", "Pix");
        create(main, "Broca J69", "6000", "Materiais", "Pix");
        RecyclerView payable = list(pager, false);
        RecyclerView paid = list(pager, true);

        clickInRow(payable, rowOf(payable, (Outgoing o) -> o.description.equals("Energia J69")), R.id.details_item_view);
        OutgoingDetailsActivity details = follow(main, OutgoingDetailsActivity.class);
        assertEquals(money(300), text(details, R.id.outgoing_amount));
        assertEquals("Aluguel", text(details, R.id.outgoing_category));
        clickMenu(details, R.id.action_delete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        closed(details);
        assertNull(outgoing("Energia J69"));
        // Deleting the only unpaid record empties that list and sets its total to the empty-state
        // text.
        waitUntil(() -> payable.getAdapter().getItemCount() == 0
                && total(pager, false).equals(main.getString(R.string.zero_outgoing)));

        // On a paid row, the pay icon asks to refund. Once confirmed, the record is unpaid, moves
        // to the payable list, and the paid total keeps only Broca's 60.
        clickInRow(paid, rowOf(paid, (Outgoing o) -> o.description.equals("Gesso J69")), R.id.pay_icon);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !outgoing("Gesso J69").get("paid").getAsBoolean());
        rowOf(payable, (Outgoing o) -> o.description.equals("Gesso J69"));
        waitUntil(() -> total(pager, true).equals("1 conta, total " + money(60)));

        clickInRow(paid, rowOf(paid, (Outgoing o) -> o.description.equals("Broca J69")), R.id.details_item_view);
        OutgoingDetailsActivity brocaDetails = follow(main, OutgoingDetailsActivity.class);
        // A paid payable's details hide the edit action.
        assertFalse(((Toolbar) view(brocaDetails, R.id.toolbar)).getMenu().findItem(R.id.action_edit).isVisible());
        click(brocaDetails, R.id.card_refund);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        closed(brocaDetails);
        assertFalse(outgoing("Broca J69").get("paid").getAsBoolean());
        // After Broca's refund the paid tab is empty, and the unpaid tab holds Gesso and Broca, 40
        // + 60 = 100.
        waitUntil(() -> total(pager, true).equals(main.getString(R.string.zero_outgoing))
                && total(pager, false).equals("2 contas, total " + money(100)));
    }

    @Test
    public void aPayableNeedsItsAmountAndAPaidOneItsPaymentMethod() {
        MainActivity main = logIn("admin@clinica.test");
        outgoings(main);
        click(main, R.id.fab_create_outgoing);
        OutgoingManageActivity create = follow(main, OutgoingManageActivity.class);
        type(create, R.id.description, "Sem valor");
        // The first save has no amount. The second is marked paid with a payment amount but no
        // method. Neither may close the screen or store anything.
        clickMenu(create, R.id.action_save);
        type(create, R.id.amount, "1000");
        click(create, R.id.paid);
        type(create, R.id.payment_amount, "1000");
        clickMenu(create, R.id.action_save);
        assertFalse(create.isFinishing());
        assertNull(outgoing("Sem valor"));
    }

    // *** Helpers

    /** Opens Outgoing from the drawer. */
    private static OutgoingListPagerFragment outgoings(MainActivity main) {
        click(main, R.id.drawer_financial_outgoing);
        OutgoingListPagerFragment pager = (OutgoingListPagerFragment) shown(main);
        // Waits until both tab fragments are resumed, so their lists and totals exist before the
        // tests use them.
        waitUntil(() -> tab(pager, false).isResumed() && tab(pager, true).isResumed());
        return pager;
    }

    /** Creates a payable from the payable tab's button; paid with the method when one is given. */
    private static void create(MainActivity main, String description, String cents, String category, String method) {
        click(main, R.id.fab_create_outgoing);
        OutgoingManageActivity create = follow(main, OutgoingManageActivity.class);
        type(create, R.id.description, description);
        type(create, R.id.amount, cents);
        click(create, R.id.category);
        pick(create, category);
        if (method != null) {
            click(create, R.id.paid);
            type(create, R.id.payment_amount, cents);
            click(create, R.id.payment_method);
            pick(create, method);
        }
        clickMenu(create, R.id.action_save);
        closed(create);
    }

    /**
     * Polls the pager's child fragments for the tab whose isPaidOutgoing equals paid and whose
     * view exists. If several match, the last one wins.
     */
    private static BaseOutgoingFragment tab(OutgoingListPagerFragment pager, boolean paid) {
        BaseOutgoingFragment[] tab = new BaseOutgoingFragment[1];
        waitUntil(() -> {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (f instanceof BaseOutgoingFragment && f.getView() != null
                        && ((BaseOutgoingFragment) f).isPaidOutgoing() == paid) {
                    tab[0] = (BaseOutgoingFragment) f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static RecyclerView list(OutgoingListPagerFragment pager, boolean paid) {
        return tab(pager, paid).getView().findViewById(R.id.recycler_view);
    }

    private static String total(OutgoingListPagerFragment pager, boolean paid) {
        return ((android.widget.TextView) tab(pager, paid).getView().findViewById(R.id.total_resume)).getText().toString();
    }

    /**
     * Formats with the default locale's currency and puts a space after the symbol. For example,
     * if the symbol were "$", 340 would become "$ 340.00".
     */
    private static String money(double value) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String symbol = nf.getCurrency().getSymbol();
        return nf.format(value).replace(symbol, symbol + " ");
    }

    private static void search(MainActivity main, String text) {
        Toolbar toolbar = (Toolbar) view(main, R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
        // Runs the main looper's pending tasks, so the submitted search is handled before the test
        // goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first of clinic 1's outgoings whose description equals the text exactly, or null
     * when none does. The null result lets tests assert a deletion.
     */
    private static JsonObject outgoing(String description) {
        for (JsonElement e : server.all("clinica", "clinics/1/outgoings")) {
            if (description.equals(e.getAsJsonObject().get("description").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
