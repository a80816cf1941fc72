/*
 * Drives the cash flow screen end to end under Robolectric, against the server that ClinicTestCase
 * exposes. One test filters by period and kind and then searches, one creates and edits entries
 * and checks the running totals, and one deletes an entry from its details. The helpers share one
 * pattern: act on an activity, follow the activity it starts, act there, then wait for the list in
 * the fragment shown by MainActivity to reflect the change. Stored records are read back from the
 * server by description through item, so each test tags its entries with a unique code that keeps
 * searches and lookups from matching other data.
 */
package br.com.pelnotra.ui.fragments.cashflow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.ui.activities.cashflow.CashflowDetailsActivity;
import br.com.pelnotra.ui.activities.cashflow.CashflowManageActivity;
import br.com.pelnotra.ui.activities.cashflow.FilterCashflowActivity;
import br.com.pelnotra.ui.activities.commons.MainActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.joda.time.LocalDate;
import org.junit.Test;

import java.text.NumberFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CashflowJobsTest extends ClinicTestCase {

    @Test
    public void filtersTheCashFlowByDatesAndKindAndSearchesIt() {
        MainActivity main = logIn("admin@clinica.test");
        CashflowFragment cashflow = cashflow(main);
        filter(main, R.id.cashflow_all);
        // The row index is discarded, so the call only checks that the record with this id is
        // listed under the March 2024 filter for all kinds.
        rowOf(list(main), (CashflowItem i) -> i.id == 801);
        // Totals update asynchronously, so the balance is awaited before the entry summary is
        // read. With one entry of 200 and no exits, the balance equals the entry total.
        waitUntil(() -> text(main, R.id.cashflow_resume_title).equals("Saldo: " + money(200)));
        assertEquals("1 entrada, total " + money(200), text(main, R.id.total_resume_in));

        // Searching narrows the list that is already filtered. No entry in the period matches this
        // text, so the adapter must empty out.
        search(main, "luz");
        waitUntil(() -> list(main).getAdapter().getItemCount() == 0);
        search(main, "kit");
        rowOf(list(main), (CashflowItem i) -> i.description.equals("Venda de kit de higiene"));

        // Switching to the exit kind empties the list, because the only entry in the period is an
        // income. The fragment's filter map then holds the chosen kind under "io".
        filter(main, R.id.cashflow_out);
        waitUntil(() -> list(main).getAdapter().getItemCount() == 0);
        assertEquals("out", cashflow.filter.get("io"));
    }

    @Test
    public void createsEntriesOfBothKindsFromTheEmptyViewAndEditsOneAndTheTotalsFollow() {
        MainActivity main = logIn("admin@clinica.test");
        cashflow(main);
        // The unique search text leaves the list empty, so add_new, the empty view's button, is
        // the visible one for the first creation.
        search(main, "J71");
        create(main, R.id.add_new, "Venda J71", "30000", true, null);
        JsonObject sale = item("Venda J71");
        assertEquals("in", sale.get("io").getAsString());
        // The amount is typed in cents, so "30000" is stored as 300.0.
        assertEquals(300.0, sale.get("amount").getAsDouble(), 0.001);
        assertEquals(123, sale.get("payment_method_id").getAsInt());
        // No user was picked for this entry, so this id comes from the form's default. The second
        // entry picks a user and stores a different id.
        assertEquals(21, sale.get("user_id").getAsInt());

        // With an entry listed, the FAB opens the form; the user picked there is kept.
        create(main, R.id.fab_create, "Luz J71b", "12000", false, "Rita Recepção");
        assertEquals("out", item("Luz J71b").get("io").getAsString());
        assertEquals(22, item("Luz J71b").get("user_id").getAsInt());

        // Worked totals: an entry of 300 and an exit of 120 give a balance of 300 − 120 = 180.
        waitUntil(() -> list(main).getAdapter().getItemCount() == 2);
        assertEquals("Saldo: " + money(180), text(main, R.id.cashflow_resume_title));
        assertEquals("1 entrada, total " + money(300), text(main, R.id.total_resume_in));
        assertEquals("1 saída, total " + money(120), text(main, R.id.total_resume_out));

        clickItem(list(main), rowOf(list(main), (CashflowItem i) -> i.description.equals("Luz J71b")));
        CashflowDetailsActivity details = follow(main, CashflowDetailsActivity.class);
        clickMenu(details, R.id.action_edit);
        CashflowManageActivity edit = follow(details, CashflowManageActivity.class);
        // The edit form shows the stored amount formatted as money, not the cents typed at
        // creation.
        assertEquals(money(120), text(edit, R.id.amount));
        type(edit, R.id.amount, "15000");
        clickMenu(edit, R.id.action_save);
        closed(edit);
        assertEquals(150.0, item("Luz J71b").get("amount").getAsDouble(), 0.001);
        assertEquals(money(150), text(details, R.id.cashflow_amount));
        // Raising the exit to 150 makes the balance 300 − 150 = 150. The list reloads
        // asynchronously, hence the wait.
        waitUntil(() -> text(main, R.id.cashflow_resume_title).equals("Saldo: " + money(150)));
    }

    @Test
    public void deletesAnEntryFromItsDetailsAfterConfirmation() {
        MainActivity main = logIn("admin@clinica.test");
        cashflow(main);
        search(main, "J72");
        create(main, R.id.add_new, "Taxa J72", "5000", false, null);
        clickItem(list(main), rowOf(list(main), (CashflowItem i) -> i.description.equals("Taxa J72")));
        // The description and kind are checked on the activity that rotate returns, so they must
        // hold after it.
        CashflowDetailsActivity details = rotate(follow(main, CashflowDetailsActivity.class));
        assertEquals("Taxa J72", text(details, R.id.cashflow_description));
        assertEquals(main.getString(R.string.cashflow_out), text(details, R.id.cashflow_io));

        clickMenu(details, R.id.action_delete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        closed(details);
        assertNull(item("Taxa J72"));
        // The search still matches only the deleted entry, so the list empties and the empty
        // view's add button shows again.
        waitUntil(() -> list(main).getAdapter().getItemCount() == 0 && view(main, R.id.add_new).isShown());
    }

    // *** Helpers

    /** Opens Cash flow from the drawer. */
    private static CashflowFragment cashflow(MainActivity main) {
        click(main, R.id.drawer_financial_cashflow);
        assertTrue(shown(main) instanceof CashflowFragment);
        // Waiting for the resumed state means the returned fragment's view and menu are in place
        // for list, search and filter.
        waitUntil(() -> shown(main).isResumed());
        return (CashflowFragment) shown(main);
    }

    private static RecyclerView list(MainActivity main) {
        // Reads the list from whichever fragment is currently shown, so it only works while cash
        // flow is on screen.
        return shown(main).getView().findViewById(R.id.recycler_view);
    }

    /** Filters March 2024, of the kind whose radio button is given. */
    private static void filter(MainActivity main, int kind) {
        clickMenu(main, R.id.action_filter);
        // The request intent is captured before follow so it can be passed to receiveResult.
        // Robolectric doesn't hand a finished activity's result back to its caller on its own.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        FilterCashflowActivity filter = follow(main, FilterCashflowActivity.class);
        click(filter, kind);
        pickDate(filter, R.id.start_date, 2024, 3, 1);
        pickDate(filter, R.id.end_date, 2024, 3, 31);
        click(filter, R.id.apply_filter);
        // Delivers the filter screen's OK result to MainActivity, which then applies the chosen
        // period and kind.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        comeBack(main);
    }

    /** Creates an entry dated today, paid by Pix, from the button (and for the user, if given). */
    private static void create(MainActivity main, int button, String description, String cents, boolean in, String user) {
        // The empty view's button and the FAB appear in different list states, so the given button
        // is awaited before it is clicked.
        waitUntil(() -> view(main, button).isShown());
        click(main, button);
        CashflowManageActivity create = follow(main, CashflowManageActivity.class);
        if (user != null) {
            click(create, R.id.user);
            pick(create, user);
        }
        // The entry kind is income unless the switch is toggled. One toggle makes it an exit,
        // which the tests read back as "out".
        if (!in) {
            click(create, R.id.io_switch);
        }
        type(create, R.id.description, description);
        type(create, R.id.amount, cents);
        LocalDate today = LocalDate.now();
        pickDate(create, R.id.date, today.getYear(), today.getMonthOfYear(), today.getDayOfMonth());
        click(create, R.id.payment_method);
        pick(create, "Pix");
        clickMenu(create, R.id.action_save);
        closed(create);
        // Waiting for the new row ensures the list has reloaded before the caller checks totals or
        // opens the entry.
        rowOf(list(main), (CashflowItem i) -> i.description.equals(description));
    }

    private static void search(MainActivity main, String text) {
        Toolbar toolbar = (Toolbar) view(main, R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, true);
    }

    private static String money(double value) {
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        String symbol = nf.getCurrency().getSymbol();
        // Uses the default locale's currency format and puts a space after the symbol, so a format
        // giving ¤200.00 becomes ¤ 200.00. A format that already has a space would end up with
        // two.
        return nf.format(value).replace(symbol, symbol + " ");
    }

    private static JsonObject item(String description) {
        // Scans every cash flow record of the clinica data on the server. It returns the first
        // record whose description matches exactly, or null when none does; the delete test relies
        // on that null.
        for (JsonElement e : server.all("clinica", "cash_flow_items")) {
            if (description.equals(e.getAsJsonObject().get("description").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
