/*
 * Tests the customer's current-account tab, where charges are listed, created, edited, paid in
 * part, refused when overpaid, reversed and deleted. Charges are seeded through
 * PaymentRemoteRepository for customer 201 and then reached through the UI: openCustomer walks the
 * drawer's customer list and selects the tab, chargesTab and charges wait for the payments
 * fragment, and openCharge starts the details screen by hand from the intent a card tap fires.
 * Results are read back from the test server under MARIA, while the screens are polled until they
 * show them.
 */
package br.com.pelnotra.ui.fragments.customer.payments;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.payment.PaymentDetailsActivity;
import br.com.pelnotra.ui.activities.payment.PaymentManageActivity;
import br.com.pelnotra.ui.activities.payment.PaymentPayActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A customer's charges on the "CC" tab, and their payments. */
public class PaymentJobsTest extends ClinicTestCase {

    /**
     * The server path of the charges of customer 201, the customer these tests open by name.
     */
    private static final String MARIA = "customers/201/payments";

    /** From the drawer's customer list, opens the customer and shows the "CC" tab. */
    private static CustomerActivity openCustomer(MainActivity main, String customerName) {
        click(main, R.id.drawer_customers);
        Fragment pager = shown(main);
        // A one-element array holds the list because the lambda polled by waitUntil cannot assign
        // a local variable.
        RecyclerView[] list = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                // The first fragment whose view has a recycler_view wins, and later ones are
                // ignored once list[0] is set.
                if (list[0] == null && f.getView() != null && f.getView().findViewById(R.id.recycler_view) != null) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            return list[0] != null;
        });
        clickItem(list[0], rowOf(list[0], (Customer c) -> customerName.equals(c.name)));
        CustomerActivity customer = follow(main, CustomerActivity.class);
        // The tab strip's first child holds the tab labels; the tab at index 4 is checked by its
        // label before it is clicked.
        TextView cc = (TextView) ((ViewGroup) ((ViewGroup) view(customer, R.id.sliding_tabs)).getChildAt(0)).getChildAt(4);
        assertEquals("Conta corrente", cc.getText().toString());
        cc.performClick();
        return customer;
    }

    private static View chargesTab(CustomerActivity customer) {
        View[] tab = new View[1];
        waitUntil(() -> {
            // Unlike the search in openCustomer, each matching fragment overwrites tab[0], so the
            // last payments fragment that has a view is returned.
            for (Fragment f : customer.getSupportFragmentManager().getFragments()) {
                if (f instanceof PaymentsFragment && f.getView() != null) {
                    tab[0] = f.getView();
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    private static RecyclerView charges(CustomerActivity customer) {
        return chargesTab(customer).findViewById(R.id.scroll);
    }

    /** The text of a view in the laid-out row of the charge with the id. */
    private static String rowText(CustomerActivity customer, int chargeId, int viewId) {
        RecyclerView list = charges(customer);
        // The row is found by charge id, and the list is then laid out at 1080 by 1920 so that its
        // position has a bound view holder to read from.
        int position = rowOf(list, (Payment p) -> p.id == chargeId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(viewId)).getText().toString();
    }

    /** A new charge of Maria's due today, with the part paid, made through the app's repository. */
    private static int newCharge(double amount, double paid, String description) {
        // The defaults are a due date of now, payment method id 121 and no insurance.
        return newCharge(amount, paid, description, new Date(), 121, null);
    }

    /** A new charge of Maria's, with the part paid, made through the app's repository; returns its id. */
    public static int newCharge(double amount, double paid, String description, Date due, int method, Integer insurance) {
        Payment payment = new Payment();
        payment.amount = amount;
        payment.description = description;
        payment.expirationDate = due;
        payment.paymentMethodId = method;
        payment.dentalInsuranceId = insurance;
        // await waits for the repository's listener and returns the server's copy, which carries
        // the new id.
        Payment created = PaymentJobsTest.<Payment>await(l -> new PaymentRemoteRepository().create(201, payment, l));
        // With paid at zero no payment is sent, so the whole amount stays open; otherwise the paid
        // part is set on the created copy and posted through pay.
        if (paid > 0) {
            created.paymentAmount = paid;
            created.paymentDate = new Date();
            PaymentJobsTest.<Void>await(l -> new PaymentRemoteRepository().pay(201, created, l));
        }
        return created.id;
    }

    /** Taps the charge's card and starts the details screen it opens. */
    private static ActivityController<PaymentDetailsActivity> openCharge(CustomerActivity customer, int id) {
        RecyclerView list = charges(customer);
        clickItem(list, rowOf(list, (Payment p) -> p.id == id));
        // In Robolectric the card tap only records an intent, so the test checks the intent's
        // target and builds the details activity itself; setup takes it through creation to
        // resume.
        Intent intent = shadowOf(customer).getNextStartedActivity();
        assertEquals(PaymentDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PaymentDetailsActivity> details = Robolectric.buildActivity(PaymentDetailsActivity.class, intent).setup();
        // The details screen is ready once the history's progress view is gone.
        waitUntil(() -> view(details.get(), R.id.history_progress).getVisibility() == View.GONE);
        // The controller is returned so that a test can drive the screen's lifecycle.
        return details;
    }

    private static PaymentManageActivity newChargeForm(CustomerActivity customer) {
        chargesTab(customer).findViewById(R.id.fab_create).performClick();
        return follow(customer, PaymentManageActivity.class);
    }

    @Test
    public void theCcTabListsTheChargesTellingOpenFromPaid() {
        MainActivity main = logIn("admin@clinica.test");
        // Paying 80 of 80 makes a charge paid, and paying 30 of 80 makes it partial.
        int paid = newCharge(80, 80, "Limpeza");
        int partial = newCharge(80, 30, "Limpeza 2");
        CustomerActivity customer = openCustomer(main, "Maria Silva");
        // Charge 501 is seeded on the server, still pending with 250.00 due.
        assertEquals("Pendente", rowText(customer, 501, R.id.type_text));
        assertEquals("Tratamento inicial - parcela 1", rowText(customer, 501, R.id.description_text));
        assertEquals("10/04/2024", rowText(customer, 501, R.id.date_text));
        assertEquals("$ 250.00", rowText(customer, 501, R.id.label_text));
        assertEquals("Pago", rowText(customer, paid, R.id.type_text));
        assertEquals("Parcial", rowText(customer, partial, R.id.type_text));
    }

    @Test
    public void withoutCustomerPaymentsTheTabShowsTheForbiddenView() {
        // This login cannot see customer payments, so the tab shows its forbidden view, with no
        // create button and no rows.
        View tab = chargesTab(openCustomer(logIn("recepcao@clinica.test"), "Maria Silva"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.forbidden_container).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.fab_create).getVisibility());
        assertEquals(0, ((RecyclerView) tab.findViewById(R.id.scroll)).getAdapter().getItemCount());
    }

    @Test
    public void createThenEditACharge() {
        CustomerActivity customer = openCustomer(logIn("admin@clinica.test"), "Maria Silva");
        PaymentManageActivity create = newChargeForm(customer);
        // The amount field reads typed digits as cents, so 12345 becomes 123.45.
        type(create, R.id.amount, "12345");
        assertEquals("$ 123.45", text(create, R.id.amount));
        click(create, R.id.payment_method);
        pick(create, "Pix");
        type(create, R.id.description, "Clareamento");
        clickMenu(create, R.id.action_save);
        waitUntil(create::isFinishing);

        RecyclerView list = charges(customer);
        int id = ((BaseAdapter<Payment>) list.getAdapter()).getItem(
                rowOf(list, (Payment p) -> "Clareamento".equals(p.description))).id;
        JsonObject stored = server.find("clinica", MARIA, id);
        assertEquals(123.45, stored.get("amount").getAsDouble(), 0);
        // Choosing Pix in the dialog is stored as payment method id 123.
        assertEquals(123, stored.get("payment_method_id").getAsInt());

        PaymentDetailsActivity details = openCharge(customer, id).get();
        clickMenu(details, R.id.action_edit);
        PaymentManageActivity edit = follow(details, PaymentManageActivity.class);
        assertEquals("$ 123.45", text(edit, R.id.amount));
        assertEquals("Clareamento", text(edit, R.id.description));
        assertEquals("Pix", text(edit, R.id.payment_method));
        // 20001 typed as cents becomes 200.01, which the server stores and the list label shows.
        type(edit, R.id.amount, "20001");
        type(edit, R.id.description, "Clareamento total");
        clickMenu(edit, R.id.action_save);
        waitUntil(edit::isFinishing);
        stored = server.find("clinica", MARIA, id);
        assertEquals(200.01, stored.get("amount").getAsDouble(), 0);
        assertEquals("Clareamento total", stored.get("description").getAsString());
        waitUntil(() -> "$ 200.01".equals(rowText(customer, id, R.id.label_text)));
        // The details show the server's charge: the new amount with its new balance.
        waitUntil(() -> "$ 200.01".equals(text(details, R.id.amount)));
        // With nothing paid, the balance equals the new amount.
        assertEquals("$ 200.01", text(details, R.id.balance));
    }

    @Test
    public void anEmptyRequiredFieldIsCaughtBeforeSaving() {
        PaymentManageActivity create = newChargeForm(openCustomer(logIn("admin@clinica.test"), "Maria Silva"));
        int before = server.all("clinica", MARIA).size();
        type(create, R.id.description, "Sem valor");
        clickMenu(create, R.id.action_save);
        // Both missing fields get an error, the form stays open, and no charge is added.
        assertNotNull(((TextView) view(create, R.id.amount)).getError());
        assertNotNull(((TextView) view(create, R.id.payment_method)).getError());
        assertFalse(create.isFinishing());
        assertEquals(before, server.all("clinica", MARIA).size());
    }

    @Test
    public void aChargeShowsItsDetailsAndPaymentHistory() {
        MainActivity main = logIn("admin@clinica.test");
        int id = newCharge(120, 20, "Consulta");
        PaymentDetailsActivity details = openCharge(openCustomer(main, "Maria Silva"), id).get();
        assertEquals("Consulta", text(details, R.id.payment_description));
        assertEquals("$ 120.00", text(details, R.id.amount));
        assertEquals("$ 20.00", text(details, R.id.payment_amount));
        // The balance is the amount minus what was paid: 120.00 minus 20.00 leaves 100.00, and
        // since part of it is still open the pay card is shown.
        assertEquals("$ 100.00", text(details, R.id.balance));
        assertEquals(View.VISIBLE, view(details, R.id.card_pay).getVisibility());
        ViewGroup history = (ViewGroup) view(details, R.id.history_layout);
        // The single payment made by newCharge is the history's one entry.
        assertEquals(1, history.getChildCount());
        assertEquals("$ 20.00", ((TextView) history.getChildAt(0).findViewById(R.id.payment_amount)).getText().toString());
    }

    @Test
    public void aPartialPaymentLeavesTheRestOpenAndShowsInTheHistory() {
        MainActivity main = logIn("admin@clinica.test");
        int id = newCharge(300, 0, "Prótese");
        CustomerActivity customer = openCustomer(main, "Maria Silva");
        PaymentDetailsActivity details = openCharge(customer, id).get();
        click(details, R.id.card_pay);
        PaymentPayActivity pay = follow(details, PaymentPayActivity.class);
        // The pay screen starts at the full balance of 300.00.
        assertEquals("$ 300.00", text(pay, R.id.payment_amount));
        // 10050 means 100.50, which leaves 300.00 minus 100.50, or 199.50, and the charge stays
        // unpaid.
        type(pay, R.id.payment_amount, "10050");
        click(pay, R.id.payment_method);
        pick(pay, "Pix");
        clickMenu(pay, R.id.action_save);
        waitUntil(pay::isFinishing);

        JsonObject stored = server.find("clinica", MARIA, id);
        assertEquals(199.5, stored.get("balance").getAsDouble(), 0);
        assertFalse(stored.get("paid").getAsBoolean());
        assertEquals("Prótese", stored.get("description").getAsString());
        // The payment is stored as a credit of the charge, with the chosen method's id 123.
        assertEquals(123, server.all("clinica", MARIA + "/" + id + "/credits").get(0).getAsJsonObject()
                .get("payment_method_id").getAsInt());
        waitUntil(() -> ((ViewGroup) view(details, R.id.history_layout)).getChildCount() == 1);
        waitUntil(() -> "$ 199.50".equals(text(details, R.id.balance)));
        // The charge's row in the list turns Parcial.
        waitUntil(() -> "Parcial".equals(rowText(customer, id, R.id.type_text)));
    }

    @Test
    public void aPaymentOverTheBalanceIsRefused() {
        MainActivity main = logIn("admin@clinica.test");
        int id = newCharge(100, 60, "Raio-x");
        PaymentDetailsActivity details = openCharge(openCustomer(main, "Maria Silva"), id).get();
        click(details, R.id.card_pay);
        PaymentPayActivity pay = follow(details, PaymentPayActivity.class);
        // 5000 means 50.00, more than the 40.00 left of 100.00 after 60.00 was paid, so the save
        // fails with an error toast.
        type(pay, R.id.payment_amount, "5000");
        click(pay, R.id.payment_method);
        pick(pay, "Dinheiro");
        clickMenu(pay, R.id.action_save);
        waitUntil(() -> lastToast() != null && lastToast().startsWith("Erro ao salvar dados"));
        assertFalse(pay.isFinishing());
        assertEquals(40.0, server.find("clinica", MARIA, id).get("balance").getAsDouble(), 0);
        // Only the credit from newCharge remains, and the pay screen stays open.
        assertEquals(1, server.all("clinica", MARIA + "/" + id + "/credits").size());
    }

    @Test
    public void reverseAPaymentThenDeleteTheCharge() {
        MainActivity main = logIn("admin@clinica.test");
        int id = newCharge(200, 50, "Faceta");
        ActivityController<PaymentDetailsActivity> controller = openCharge(openCustomer(main, "Maria Silva"), id);
        PaymentDetailsActivity details = controller.get();
        // The screen goes to the background and back, as when the edit screen was opened.
        controller.pause().resume();
        // The test waits for the history to finish loading again before it reads the history's
        // rows.
        waitUntil(() -> view(details, R.id.history_progress).getVisibility() == View.GONE);

        ViewGroup history = (ViewGroup) view(details, R.id.history_layout);
        // Deleting the one history entry reverses the 50.00 payment: the history card hides, no
        // credits remain, and the balance goes back to the full 200.00.
        history.getChildAt(0).findViewById(R.id.delete_history).performClick();
        waitUntil(() -> view(details, R.id.card_history).getVisibility() == View.GONE);
        assertEquals(0, server.all("clinica", MARIA + "/" + id + "/credits").size());
        assertEquals(200.0, server.find("clinica", MARIA, id).get("balance").getAsDouble(), 0);
        assertEquals("$ 200.00", text(details, R.id.balance));

        clickMenu(details, R.id.action_delete);
        // Confirming the delete dialog removes the charge from the server and closes the screen
        // with a toast.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(details::isFinishing);
        assertEquals("Pagamento excluído", lastToast());
        assertNull(server.find("clinica", MARIA, id));
    }
}
