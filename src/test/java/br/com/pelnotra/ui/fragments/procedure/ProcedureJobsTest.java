/*
 * Drives the treatment-procedure screens end to end on Robolectric and checks what they render and
 * what the server store holds. Each test logs in, walks from the drawer's customer list to one
 * treatment's details screen and works on its procedures tab, creating, editing, opening or
 * deleting a procedure. The private helpers keep no state of their own: each takes the activity or
 * list it acts on, and follow hands over the next screen that was started. Repository replies
 * arrive asynchronously, so every write is confirmed by polling the server store or the list with
 * waitUntil rather than by asserting right after the click.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.TreatmentProcedureRemoteRepository;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.treatment.ProcedureDetailsActivity;
import br.com.pelnotra.ui.activities.treatment.ProcedureManageActivity;
import br.com.pelnotra.ui.activities.treatment.TreatmentDetailsActivity;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;
import br.com.pelnotra.ui.fragments.customer.treatment.TreatmentsFragment;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The seeded customers, treatments, procedures and logins these tests use come from the shared
 * base case's data.
 */
public class ProcedureJobsTest extends ClinicTestCase {

    /**
     * Scans only the activity's top-level support fragments, not child fragments, and returns the
     * first instance of the type in the manager's order; fails at once with an AssertionError
     * naming the class when none is attached.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Customer list → customer → Treatments tab → the card's details: the treatment's Procedures tab. */
    private static TreatmentDetailsActivity openTreatment(MainActivity main, String customerName, String title) {
        // Each step waits on the screen the previous one opened, so the order is fixed: drawer,
        // customer row, customer screen, treatments tab, treatment card.
        click(main, R.id.drawer_customers);
        RecyclerView customers = (RecyclerView) view(main, R.id.recycler_view);
        clickItem(customers, rowOf(customers, (Customer c) -> customerName.equals(c.name)));
        CustomerActivity customer = follow(main, CustomerActivity.class);
        ((ViewPager) view(customer, R.id.view_pager)).setCurrentItem(2);
        // The customer pager is switched to index 2 just before, so the treatments fragment must
        // already exist when it is looked up here or the helper's AssertionError fires.
        RecyclerView treatments = fragment(customer, TreatmentsFragment.class).getView().findViewById(R.id.scroll);
        clickInRow(treatments, rowOf(treatments, (Treatment t) -> title.equals(t.title)), R.id.open_treatment);
        return follow(customer, TreatmentDetailsActivity.class);
    }

    private static RecyclerView procedures(TreatmentDetailsActivity details) {
        // The list is looked up afresh on every call, so calling this again after a save returns
        // the list as the fragment now holds it.
        return fragment(details, ProcedureAllFragment.class).getView().findViewById(R.id.recycler_view);
    }

    private static View inRow(RecyclerView list, int position, int id) {
        // A RecyclerView binds no view holders until it is measured and laid out, so the size is
        // forced to a fixed 1080 by 1920 pixels first; without it findViewHolderForAdapterPosition
        // returns null and the itemView access throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Nothing is scrolled here, so only rows that fit inside that first layout get a holder; a
        // later position would still return null.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Adds a procedure through the app's repository, as another device would. */
    private static TreatmentProcedure added(int customerId, int treatmentId, int procedureId, String tooth) {
        // The procedure is built with one tooth only, so each call creates exactly one record,
        // which the edit and delete tests then find by its id.
        TreatmentProcedure p = new TreatmentProcedure();
        p.procedureId = procedureId;
        p.dentistId = 31;
        p.situation = 0;
        p.procedureDate = new Date();
        p.teeth = Arrays.asList(tooth);
        // The one-element array lets the anonymous listener hand its result back while the local
        // stays effectively final.
        TreatmentProcedure[] created = new TreatmentProcedure[1];
        new TreatmentProcedureRemoteRepository().createMultiple(customerId, treatmentId, p, new RepositoryListener<TreatmentProcedure>() {
            @Override public void success(TreatmentProcedure result) { created[0] = result; }
            // A failed create ends the test at once instead of leaving waitUntil to poll for a
            // result that never comes.
            @Override public void error(ApiException e) { throw new AssertionError(e.toString()); }
        });
        // The repository answers asynchronously; returning before the result is set would give the
        // caller a null procedure.
        waitUntil(() -> created[0] != null);
        return created[0];
    }

    @SuppressWarnings("unchecked")
    private static boolean rowGone(RecyclerView list, Integer id) {
        // True when no current adapter item has the id, which includes an empty adapter; the
        // delete test therefore also requires a non-zero item count so a list caught mid-reload
        // cannot pass.
        for (TreatmentProcedure p : ((BaseAdapter<TreatmentProcedure>) list.getAdapter()).getItems()) {
            if (p.id.equals(id)) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> stored(String key, String path, Predicate<JsonObject> matches) {
        List<JsonObject> out = new ArrayList<>();
        // Keeps the store's order and each element is read as a JSON object, so a non-object entry
        // makes getAsJsonObject throw rather than be skipped.
        for (JsonElement e : server.all(key, path)) {
            if (matches.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The names the select dialog now shown offers. */
    @SuppressWarnings("unchecked")
    private static List<String> choices(FragmentActivity activity) {
        List<String> names = new ArrayList<>();
        // Names from every search dialog that has a view are joined into one list, and the list is
        // empty until a dialog is shown, which is why the caller polls it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSearchFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                for (Object item : ((BaseAdapter<Object>) list.getAdapter()).getItems()) {
                    names.add(((SimpleNameListEntity<?>) item).getName());
                }
            }
        }
        return names;
    }

    private static void applyTeeth(FragmentActivity activity, String... teeth) {
        // Opens the teeth dialog and picks each tooth in the given order before applying.
        click(activity, R.id.teeth);
        for (String tooth : teeth) {
            pick(activity, tooth);
        }
        // The apply button lives inside the search dialog's own view, so it is reached through the
        // fragment rather than through the activity.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseSearchFragment && f.getView() != null) {
                f.getView().findViewById(R.id.apply).performClick();
            }
        }
        // Runs the posted tasks so the applied teeth reach the form before the next field is
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheTreatmentsProceduresByDate() {
        TreatmentDetailsActivity details = openTreatment(logIn("admin@clinica.test"), "Maria Silva", "Tratamento inicial");
        RecyclerView list = procedures(details);
        // Expects record 402 at position 0 and 401 at position 1, so the list order comes from the
        // records' dates and not from their ids.
        assertEquals(0, rowOf(list, (TreatmentProcedure p) -> p.id == 402));
        assertEquals(1, rowOf(list, (TreatmentProcedure p) -> p.id == 401));
        // The row text puts the tooth number in parentheses before the procedure's name.
        assertEquals("(11) Restauração", ((TextView) inRow(list, 1, R.id.procedure)).getText().toString());
        assertEquals("A realizar", ((TextView) inRow(list, 1, R.id.situation)).getText().toString());
    }

    @Test
    public void addsProceduresForSeveralTeethUnifiedAndOnePerTooth() {
        TreatmentDetailsActivity details = openTreatment(logIn("admin@clinica.test"), "Maria Silva", "Tratamento inicial");
        // The list itself is not needed yet; the call just fails early if the procedures fragment
        // has no view.
        procedures(details);
        fragment(details, ProcedureAllFragment.class).getView().findViewById(R.id.fab_create).performClick();
        ProcedureManageActivity manage = follow(details, ProcedureManageActivity.class);
        // The form is expected to open with the dentist already filled in.
        assertEquals("Dra. Ana Souza", text(manage, R.id.dentist));
        click(manage, R.id.category);
        pick(manage, "Clínica geral");
        click(manage, R.id.dental_procedure);
        pick(manage, "Extração");
        click(manage, R.id.situation);
        pick(manage, "Finalizado");
        // Two teeth together with the unify box checked give one record carrying both teeth, as
        // the asserts below require.
        applyTeeth(manage, "11", "12");
        ((CheckBox) view(manage, R.id.unify)).setChecked(true);
        type(manage, R.id.obs, "Duas extrações");
        clickMenu(manage, R.id.action_save);
        String path = "customers/201/treatments/301/procedures";
        // The store is polled until the record with these notes exists; the same query then runs
        // again to read that record.
        waitUntil(() -> !stored("clinica", path, p -> p.has("notes") && p.get("notes").getAsString().equals("Duas extrações")).isEmpty());
        JsonObject unified = stored("clinica", path, p -> p.has("notes") && p.get("notes").getAsString().equals("Duas extrações")).get(0);
        assertEquals(113, unified.get("procedure_id").getAsInt());
        // The "Finalizado" pick is expected to be stored as situation 3.
        assertEquals(3, unified.get("situation").getAsInt());
        assertEquals(2, unified.getAsJsonArray("teeth").size());
        // The returned position is ignored; the call only looks up the new id in a freshly
        // looked-up list.
        rowOf(procedures(details), (TreatmentProcedure p) -> p.id == unified.get("id").getAsInt());

        fragment(details, ProcedureAllFragment.class).getView().findViewById(R.id.fab_create).performClick();
        manage = follow(details, ProcedureManageActivity.class);
        click(manage, R.id.category);
        pick(manage, "Clínica geral");
        click(manage, R.id.dental_procedure);
        pick(manage, "Extração");
        // The same two-tooth pick without unify must produce two records, one per tooth, so the
        // wait below counts records with these notes up to 2.
        applyTeeth(manage, "21", "22");
        type(manage, R.id.obs, "Uma por dente");
        clickMenu(manage, R.id.action_save);
        waitUntil(() -> stored("clinica", path, p -> p.has("notes") && p.get("notes").getAsString().equals("Uma por dente")).size() == 2);
        rowOf(procedures(details), (TreatmentProcedure p) -> "Uma por dente".equals(p.notes));
    }

    @Test
    public void opensAProceduresDetails() {
        TreatmentDetailsActivity details = openTreatment(logIn("admin@clinica.test"), "Maria Silva", "Tratamento inicial");
        RecyclerView list = procedures(details);
        clickInRow(list, rowOf(list, (TreatmentProcedure p) -> p.id == 401), R.id.top_view);
        ProcedureDetailsActivity procedure = follow(details, ProcedureDetailsActivity.class);
        assertEquals("Restauração", text(procedure, R.id.procedure));
        assertEquals("Dra. Ana Souza", text(procedure, R.id.dentist));
        assertEquals("A realizar", text(procedure, R.id.situation));
        assertEquals("01/03/2024", text(procedure, R.id.date));
        assertEquals("11", text(procedure, R.id.start_tooth));
        assertEquals(View.VISIBLE, view(procedure, R.id.face_o).getVisibility());
    }

    @Test
    public void editsAProcedureFromItsCardAndFromItsDetails() {
        MainActivity main = logIn("admin@clinica.test");
        // Created before the treatment is opened, so the list's first load already contains it.
        TreatmentProcedure procedure = added(201, 301, 113, "31");
        String path = "customers/201/treatments/301/procedures";
        TreatmentDetailsActivity details = openTreatment(main, "Maria Silva", "Tratamento inicial");
        RecyclerView list = procedures(details);
        clickInRow(list, rowOf(list, (TreatmentProcedure p) -> p.id.equals(procedure.id)), R.id.edit);
        ProcedureManageActivity manage = follow(details, ProcedureManageActivity.class);
        click(manage, R.id.situation);
        pick(manage, "Pendente");
        clickMenu(manage, R.id.action_save);
        // The "Pendente" pick is expected to be stored as situation 2.
        waitUntil(() -> server.find("clinica", path, procedure.id).get("situation").getAsInt() == 2);

        // Matching on situation 2 as well locates the row only once the list shows the edit, not
        // the stale copy.
        clickInRow(list, rowOf(list, (TreatmentProcedure p) -> p.id.equals(procedure.id) && p.situation == 2), R.id.top_view);
        ProcedureDetailsActivity shown = follow(details, ProcedureDetailsActivity.class);
        clickMenu(shown, R.id.action_edit);
        manage = follow(shown, ProcedureManageActivity.class);
        type(manage, R.id.obs, "Revisar");
        clickMenu(manage, R.id.action_save);
        // The details screen has to reload after the form closes; polling its notes field waits
        // for that.
        waitUntil(() -> "Revisar".equals(text(shown, R.id.obs)));
        assertEquals("Revisar", server.find("clinica", path, procedure.id).get("notes").getAsString());
        // The card list behind the details screen must also show the new notes.
        rowOf(list, (TreatmentProcedure p) -> "Revisar".equals(p.notes));
    }

    @Test
    public void deletesAProcedureFromItsCardAndFromItsDetails() {
        MainActivity main = logIn("admin@clinica.test");
        // Two separate procedures are created so the card path and the details path each delete
        // their own record.
        TreatmentProcedure fromCard = added(201, 301, 113, "41");
        TreatmentProcedure fromDetails = added(201, 301, 113, "42");
        String path = "customers/201/treatments/301/procedures";
        TreatmentDetailsActivity details = openTreatment(main, "Maria Silva", "Tratamento inicial");
        RecyclerView list = procedures(details);
        clickInRow(list, rowOf(list, (TreatmentProcedure p) -> p.id.equals(fromCard.id)), R.id.delete);
        // Delete asks for confirmation first; nothing is sent until the positive button is
        // pressed.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The toast marks the end of the reply, after which the record must be gone from the
        // store.
        waitUntil(() -> "Procedimento excluído".equals(lastToast()));
        assertNull(server.find("clinica", path, fromCard.id));

        clickInRow(list, rowOf(list, (TreatmentProcedure p) -> p.id.equals(fromDetails.id)), R.id.top_view);
        ProcedureDetailsActivity shown = follow(details, ProcedureDetailsActivity.class);
        clickMenu(shown, R.id.action_delete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Deleting from details must remove the record, close the details screen and refresh the
        // list, and these three waits check each of them.
        waitUntil(() -> server.find("clinica", path, fromDetails.id) == null);
        waitUntil(shown::isFinishing);
        // The seeded procedures keep the list non-empty after the delete, so a zero count means a
        // reload still in progress.
        waitUntil(() -> list.getAdapter().getItemCount() > 0 && rowGone(list, fromDetails.id));
    }

    @Test
    public void aStudentCannotChangeFinalizedProceduresNorFinalizeOne() {
        // This login is expected to hold the narrower student rights on the shown treatment.
        TreatmentDetailsActivity details = openTreatment(logIn("aluno@escola.test"), "Pedro Santos", "Periodontia - semestre 1");
        RecyclerView list = procedures(details);
        int finalized = rowOf(list, (TreatmentProcedure p) -> p.id == 403);
        int toPerform = rowOf(list, (TreatmentProcedure p) -> p.id == 404);
        // A finalized row hides its edit and delete buttons, while a row still to perform keeps
        // edit.
        assertEquals(View.GONE, inRow(list, finalized, R.id.edit).getVisibility());
        assertEquals(View.GONE, inRow(list, finalized, R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, inRow(list, toPerform, R.id.edit).getVisibility());

        clickInRow(list, finalized, R.id.top_view);
        ProcedureDetailsActivity shown = follow(details, ProcedureDetailsActivity.class);
        Menu menu = ((Toolbar) view(shown, R.id.toolbar)).getMenu();
        // The details toolbar for a finalized record hides both edit and delete.
        assertFalse(menu.findItem(R.id.action_edit).isVisible());
        assertFalse(menu.findItem(R.id.action_delete).isVisible());

        clickInRow(list, toPerform, R.id.edit);
        ProcedureManageActivity manage = follow(details, ProcedureManageActivity.class);
        click(manage, R.id.situation);
        // The situation choices load asynchronously, so the dialog is polled before its list is
        // compared.
        waitUntil(() -> !choices(manage).isEmpty());
        // The expected choices omit "Finalizado", so this login cannot move a procedure into that
        // state.
        assertEquals(Arrays.asList("A realizar", "Observado", "Pendente"), choices(manage));
    }

    @Test
    public void aTreatmentWithAnApprovedEstimateTakesNoNewProcedure() {
        TreatmentDetailsActivity details = openTreatment(logIn("admin@clinica.test"), "João Pereira", "Prótese");
        procedures(details);
        fragment(details, ProcedureAllFragment.class).getView().findViewById(R.id.fab_create).performClick();
        // Runs the posted tasks so the refusal's toast is already shown when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("O tratamento já foi aprovado. Não é possível adicionar novo procedimento", lastToast());
        // No activity was started, so the manage form never opened for this treatment.
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
