/*
 * Robolectric UI tests for a customer's treatments tab. Each test logs in as a user with a given
 * role, opens a customer from the drawer and drives the tab and the treatment manage screen. It
 * then checks the rendered cards, or the records the test server holds. Lists, forms and saves all
 * complete asynchronously. For that reason stored polls the server until a matching record
 * appears, and loaded waits until the manage form is visible before any field is read.
 */
package br.com.pelnotra.ui.fragments.customer.treatment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.treatment.TreatmentManageActivity;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TreatmentJobsTest extends ClinicTestCase {

    /** From the drawer's customer list, opens the customer and shows the Treatments tab. */
    private static CustomerActivity treatmentsOf(MainActivity main, String customerName) {
        click(main, R.id.drawer_customers);
        RecyclerView customers = (RecyclerView) view(main, R.id.recycler_view);
        // The predicate picks the row by the customer bound to it. follow then yields the
        // CustomerActivity that the click started.
        clickItem(customers, rowOf(customers, (Customer c) -> customerName.equals(c.name)));
        CustomerActivity customer = follow(main, CustomerActivity.class);
        ((ViewPager) view(customer, R.id.view_pager)).setCurrentItem(2);
        return customer;
    }

    /**
     * Looks the id up only inside the TreatmentsFragment's view. Ids such as scroll or fab_create
     * therefore resolve to the treatments page and not to another page. If no such fragment is
     * attached, the test fails with an AssertionError.
     */
    private static View tab(CustomerActivity customer, int id) {
        for (Fragment f : customer.getSupportFragmentManager().getFragments()) {
            if (f instanceof TreatmentsFragment) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no treatments tab");
    }

    /** The server's treatment of the customer that matches, waiting for it to appear. */
    private static JsonObject stored(String key, int customerId, java.util.function.Predicate<JsonObject> matches) {
        JsonObject[] found = new JsonObject[1];
        waitUntil(() -> {
            for (JsonElement e : server.all(key, "customers/" + customerId + "/treatments")) {
                if (matches.test(e.getAsJsonObject())) {
                    found[0] = e.getAsJsonObject();
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Treats a visible scroll view as the sign that the form has loaded. Returning the same
     * activity lets callers wrap follow(...) in it.
     */
    private static TreatmentManageActivity loaded(TreatmentManageActivity manage) {
        waitUntil(() -> manage.findViewById(R.id.scroll).getVisibility() == View.VISIBLE);
        return manage;
    }

    @Test
    public void listsTheCustomersTreatments() {
        CustomerActivity customer = treatmentsOf(logIn("admin@clinica.test"), "Maria Silva");
        RecyclerView list = (RecyclerView) tab(customer, R.id.scroll);
        int row = rowOf(list, (Treatment t) -> "Tratamento inicial".equals(t.title));
        // RecyclerView creates no view holders until it has been measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition would return null for the row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View card = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("01/03/2024", ((TextView) card.findViewById(R.id.treatment_open)).getText().toString());
        assertEquals("Em andamento", ((TextView) card.findViewById(R.id.treatment_situation)).getText().toString());
        assertEquals("Particular", ((TextView) card.findViewById(R.id.insurance_name)).getText().toString());
    }

    @Test
    public void withoutTheTreatmentsPrivilegeTheTabShowsTheForbiddenView() {
        CustomerActivity customer = treatmentsOf(logIn("recepcao@clinica.test"), "Maria Silva");
        // A user without the privilege sees the forbidden container, and the create button is
        // gone.
        assertEquals(View.VISIBLE, tab(customer, R.id.forbidden_container).getVisibility());
        assertEquals(View.GONE, tab(customer, R.id.fab_create).getVisibility());
    }

    @Test
    public void createsATreatmentFromTheEmptyListAndEditsItFromItsCard() {
        CustomerActivity customer = treatmentsOf(logIn("admin@clinica.test"), "Carla Mendes");
        // This customer has no treatments, so the empty list offers add_new. The wait covers the
        // list's asynchronous first load.
        waitUntil(() -> tab(customer, R.id.add_new).isShown());
        tab(customer, R.id.add_new).performClick();
        TreatmentManageActivity create = loaded(follow(customer, TreatmentManageActivity.class));
        // A customer's first treatment starts in situation 1.
        assertEquals("Avaliação", text(create, R.id.treatment_situation));
        click(create, R.id.treatment_type);
        pick(create, "Manutenção");
        click(create, R.id.treatment_insurance);
        pick(create, "OdontoPlus");
        click(create, R.id.treatment_close_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 is saved as June, which is the "06"
        // checked below.
        date.updateDate(2030, 5, 30);
        answerDialog(DatePickerDialog.BUTTON_POSITIVE);
        clickMenu(create, R.id.action_save);
        // Finds the new record by the type code that the picked option is stored as.
        JsonObject created = stored("clinica", 203, t -> t.get("treatment_type").getAsInt() == 2);
        assertEquals(1, created.get("treatment_situation_id").getAsInt());
        assertEquals(92, created.get("dental_insurance_id").getAsInt());
        assertTrue(created.get("closing_date").getAsString().startsWith("2030-06-30"));

        RecyclerView list = (RecyclerView) tab(customer, R.id.scroll);
        // Finds the card by the server id of the new record, not by its title.
        int row = rowOf(list, (Treatment t) -> t.id == created.get("id").getAsInt());
        clickInRow(list, row, R.id.edit);
        TreatmentManageActivity edit = loaded(follow(customer, TreatmentManageActivity.class));
        assertEquals(created.get("title").getAsString(), text(edit, R.id.treatment_name));
        click(edit, R.id.treatment_type);
        pick(edit, "Clínico");
        click(edit, R.id.treatment_situation);
        pick(edit, "Em andamento");
        clickMenu(edit, R.id.action_save);
        // Waits until the record with the same id carries both edits, the new type and the new
        // situation.
        stored("clinica", 203, t -> t.get("id").equals(created.get("id")) && t.get("treatment_type").getAsInt() == 1
                && t.get("treatment_situation_id").getAsInt() == 2);
        // Called only as a check that the list now shows the row with the new type; its result is
        // unused.
        rowOf(list, (Treatment t) -> t.id == created.get("id").getAsInt() && t.treatmentType == 1);

        // Once the customer has a treatment, a new one starts in situation 2.
        tab(customer, R.id.fab_create).performClick();
        assertEquals("Em andamento", text(loaded(follow(customer, TreatmentManageActivity.class)), R.id.treatment_situation));
    }

    @Test
    public void aStudentsNewTreatmentWaitsForApprovalUnderAProfessor() {
        CustomerActivity customer = treatmentsOf(logIn("aluno@escola.test"), "Pedro Santos");
        tab(customer, R.id.fab_create).performClick();
        TreatmentManageActivity create = loaded(follow(customer, TreatmentManageActivity.class));
        assertEquals("Aguardando aprovação", text(create, R.id.treatment_situation));
        assertEquals(View.GONE, view(create, R.id.treatment_close_date).getVisibility());
        // Clicking the situation must open no search fragment, so a student cannot change the
        // initial situation.
        click(create, R.id.treatment_situation);
        for (Fragment f : create.getSupportFragmentManager().getFragments()) {
            assertFalse(f instanceof BaseSearchFragment);
        }
        click(create, R.id.professor_name);
        pick(create, "Prof. Paulo Dias");
        click(create, R.id.treatment_insurance);
        pick(create, "Particular");
        clickMenu(create, R.id.action_save);
        // Matches any record whose id is not 304, so the record with that id is never returned as
        // the new one.
        JsonObject created = stored("escola", 204, t -> t.get("id").getAsInt() != 304);
        assertEquals(4, created.get("treatment_situation_id").getAsInt());
        // The picked professor is stored as the treatment's dentist_id, as a string.
        assertEquals("33", created.get("dentist_id").getAsString());
    }

    @Test
    public void deletesATreatmentAfterConfirmation() {
        MainActivity main = logIn("admin@clinica.test");
        Treatment doomed = new Treatment();
        doomed.title = "Para excluir";
        doomed.treatmentType = 1;
        Treatment[] created = new Treatment[1];
        // Creates the treatment through the repository instead of the UI. A failed call fails the
        // test. The wait on the next step lets the record exist before the customer's list loads.
        new TreatmentRemoteRepository().create(202, doomed, new RepositoryListener<Treatment>() {
            @Override public void success(Treatment t) { created[0] = t; }
            @Override public void error(ApiException e) { throw new AssertionError(e); }
        });
        waitUntil(() -> created[0] != null);

        CustomerActivity customer = treatmentsOf(main, "João Pereira");
        RecyclerView list = (RecyclerView) tab(customer, R.id.scroll);
        clickInRow(list, rowOf(list, (Treatment t) -> "Para excluir".equals(t.title)), R.id.delete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> "Tratamento excluído".equals(lastToast()));
        // server.find returns null once the record has been removed.
        assertNull(server.find("clinica", "customers/202/treatments", created[0].id));
        // The count must be non-zero as well as equal to the server's count. Otherwise an adapter
        // that has not loaded yet, showing zero rows, could pass against an empty customer.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && list.getAdapter().getItemCount() == server.all("clinica", "customers/202/treatments").size());
    }
}
