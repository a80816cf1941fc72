/*
 * Drives a treatment's odontogram tab through Robolectric as a user would and checks each screen
 * against the records the test server holds. Each test opens customer 201's treatment 301 through
 * the base class and shows tab 2. It then waits for the quadrant cards before touching anything.
 * The helpers read adapter items, count loaded pictures and query the server's arcades and
 * procedures, so every assertion sets UI state beside stored data. Changes the app sends reach the
 * server later, so tests poll until a record shows them instead of asserting at once.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.ui.fragments.procedure.OdontogramFragment;
import br.com.pelnotra.ui.fragments.procedure.TeethFragment;
import br.com.pelnotra.ui.fragments.procedure.TeethProcedureFragment;
import br.com.pelnotra.util.PelnoTraUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OdontogramJobsTest extends TreatmentJobsTestCase {

    @Test
    public void showsTheTeethByQuadrantAndFullScreen() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        OdontogramFragment odontogram = tab(details, 2, OdontogramFragment.class);
        // quadrants waits until the card list's adapter holds items, so this call also gates the
        // test on the odontogram having loaded.
        List<Quadrant> quadrants = quadrants(odontogram);
        assertEquals(4, quadrants.size());
        // The first quadrant's strip starts at tooth 18 (see the arcade checks below), so index 7
        // is tooth 11 and index 6 is tooth 12.
        DentalArcade tooth11 = quadrants.get(0).arcade.get(7);
        assertEquals(11, (int) tooth11.tooth);
        // The ids on the tooth model must equal the server's non-general procedures whose tooth
        // range covers 11.
        assertEquals(proceduresOn(11), ids(tooth11.procedures));
        // Tooth 11 shows its picture and the mark of its procedure; tooth 12, its picture alone.
        RecyclerView teeth = teethOf(odontogram, 0);
        assertEquals(2, loaded(teeth.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.images)));
        assertEquals(1, loaded(teeth.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.images)));

        // The full-screen button sits in the options sheet that this button opens, so the sheet
        // must be shown before it is clicked.
        click(odontogram, R.id.fab_create);
        assertEquals(View.VISIBLE, odontogram.getView().findViewById(R.id.bottom_sheet_options).getVisibility());
        click(odontogram, R.id.bt_full_screen);
        OdontogramFullScreenActivity full = follow(details, OdontogramFullScreenActivity.class);
        List<DentalArcade> top = items((RecyclerView) view(full, R.id.recycler_view_top));
        // Each full-screen row holds 16 teeth, two quadrants of 8, and the top row starts at 18.
        assertEquals(16, top.size());
        assertEquals(18, (int) top.get(0).tooth);
        assertEquals(16, items((RecyclerView) view(full, R.id.recycler_view_bottom)).size());
    }

    @Test
    public void switchesTheWholeArcade() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        OdontogramFragment odontogram = tab(details, 2, OdontogramFragment.class);
        quadrants(odontogram);
        click(odontogram, R.id.fab_create);
        click(odontogram, R.id.bt_configure);
        click(odontogram, R.id.bt_arcade_all);
        click(odontogram, R.id.bt_arcade_deciduous);
        // The arcade switch acts after a delay, so waitLater moves the clock on until position 7
        // of quadrant 0 reads 51. Position 0 still holding 18 shows that the outermost slot keeps
        // its number.
        waitLater(() -> quadrants(odontogram).get(0).arcade.get(7).tooth == 51);
        assertEquals("D", quadrants(odontogram).get(0).arcade.get(7).toothType);
        assertEquals(18, (int) quadrants(odontogram).get(0).arcade.get(0).tooth);

        click(odontogram, R.id.fab_create);
        click(odontogram, R.id.bt_configure);
        click(odontogram, R.id.bt_arcade_all);
        click(odontogram, R.id.bt_arcade_permanent);
        waitLater(() -> quadrants(odontogram).get(0).arcade.get(7).tooth == 11);
        // The server record for 11 reads "P" after switching back, so the switch is stored and not
        // only drawn.
        assertEquals("P", tooth(201, 301, 11).get("tooth_type").getAsString());
    }

    @Test
    public void setsATypeOnSeveralTeeth() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        OdontogramFragment odontogram = tab(details, 2, OdontogramFragment.class);
        quadrants(odontogram);
        click(odontogram, R.id.fab_create);
        click(odontogram, R.id.bt_configure);
        click(odontogram, R.id.bt_arcade_selection);
        RecyclerView teeth = teethOf(odontogram, 0);
        // The note count taken before the attempt proves that an empty selection sends nothing.
        int notes = server.all("clinica", "customers/201/tooth_notes").size();
        click(odontogram, R.id.fab_multiple_choice);
        RecyclerView types = (RecyclerView) odontogram.getView().findViewById(R.id.recycler_teeth_type);
        clickItem(types, 0);
        // No tooth selected: its message, and nothing is sent.
        assertEquals("Selecione ao menos um dente", lastToast());
        assertEquals(notes, server.all("clinica", "customers/201/tooth_notes").size());

        click(odontogram, R.id.fab_create);
        click(odontogram, R.id.bt_configure);
        click(odontogram, R.id.bt_arcade_selection);
        // In selection mode, positions 6 and 7 select teeth 12 and 11.
        clickItem(teeth, 6);
        clickItem(teeth, 7);
        click(odontogram, R.id.fab_multiple_choice);
        clickItem(types, 0);

        // The test waits for the server to hold the new type on 12 and for the success sheet to
        // close. Only then are the quadrants, reloaded by then, read.
        waitLater(() -> "A".equals(tooth(201, 301, 12).get("tooth_type").getAsString())
                && odontogram.getView().findViewById(R.id.bottom_sheet_success).getVisibility() == View.GONE);
        assertEquals("A", tooth(201, 301, 11).get("tooth_type").getAsString());
        assertEquals("A", quadrants(odontogram).get(0).arcade.get(6).toothType);
        // Position 5 was not selected and keeps "P", so only the selected teeth changed.
        assertEquals("P", quadrants(odontogram).get(0).arcade.get(5).toothType);
        // Notes point at the arcade record's id, not at the tooth number.
        String arcadeId = tooth(201, 301, 11).get("id").getAsString();
        boolean noted = false;
        for (JsonElement note : server.all("clinica", "customers/201/tooth_notes")) {
            // The loop scans every note, and any single match is enough.
            noted |= arcadeId.equals(note.getAsJsonObject().get("tooth").getAsString());
        }
        assertTrue(noted);
    }

    @Test
    public void inspectsAToothMovesToTheNextAndAddsItAProcedure() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        OdontogramFragment odontogram = tab(details, 2, OdontogramFragment.class);
        quadrants(odontogram);
        // Position 7 of the first card opens the details of tooth 11.
        clickItem(teethOf(odontogram, 0), 7);
        TeethDetailsActivity tooth = follow(details, TeethDetailsActivity.class);
        assertEquals(2, loaded(page(tooth, TeethFragment.class).getView().findViewById(R.id.images)));
        // The label must show the app's own name for the type code the server stores on 11.
        assertEquals(PelnoTraUtils.getToothTypeName(tooth, tooth(201, 301, 11).get("tooth_type").getAsString()),
                text(tooth, R.id.teeth_type));
        ((ViewPager) view(tooth, R.id.view_pager)).setCurrentItem(1);
        TeethProcedureFragment procedures = page(tooth, TeethProcedureFragment.class);
        RecyclerView list = (RecyclerView) procedures.getView().findViewById(R.id.recycler_view);
        waitUntil(() -> proceduresOn(11).equals(ids(rows(list))));

        ViewPager top = (ViewPager) view(tooth, R.id.view_pager_top);
        // The header pager keeps several pages as children, and child order need not match the
        // current item. The loop finds the page named for tooth 11 by its text and presses that
        // page's next button.
        for (int i = 0; i < top.getChildCount(); i++) {
            if (((TextView) top.getChildAt(i).findViewById(R.id.name)).getText().toString().endsWith(" 11")) {
                top.getChildAt(i).findViewById(R.id.next).performClick();
            }
        }
        // Next from 11 lands on item 8, whose procedure list then matches tooth 21.
        assertEquals(8, top.getCurrentItem());
        waitUntil(() -> proceduresOn(21).equals(ids(rows(list))));
        // The procedure is created from the page showing 21, so the saved record must start at
        // tooth 21.
        click(procedures, R.id.fab_create);
        ProcedureManageActivity manage = follow(tooth, ProcedureManageActivity.class);
        click(manage, R.id.category);
        pick(manage, "Clínica geral");
        click(manage, R.id.dental_procedure);
        pick(manage, "Extração");
        clickMenu(manage, R.id.action_save);
        // Saving finishes after a delay, so the clock is moved on until the activity closes.
        waitLater(manage::isFinishing);
        boolean added = false;
        for (JsonElement p : server.all("clinica", "customers/201/treatments/301/procedures")) {
            // Other procedures may exist, so the loop searches for one record with procedure id
            // 113 and teeth_start "21".
            added |= p.getAsJsonObject().get("procedure_id").getAsInt() == 113 && "21".equals(p.getAsJsonObject().get("teeth_start").getAsString());
        }
        assertTrue(added);
    }

    @Test
    public void editsAToothsNoteAndType() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        OdontogramFragment odontogram = tab(details, 2, OdontogramFragment.class);
        quadrants(odontogram);
        // Position 2 of the second card is tooth 23, as the edit screen's number then confirms.
        clickItem(teethOf(odontogram, 1), 2);
        TeethDetailsActivity tooth = follow(details, TeethDetailsActivity.class);
        page(tooth, TeethFragment.class);
        clickMenu(tooth, R.id.action_edit);
        TeethManageActivity manage = follow(tooth, TeethManageActivity.class);
        assertEquals("23", text(manage, R.id.teeth_number));
        type(manage, R.id.notes, "Fratura na cúspide");
        click(manage, R.id.teeth_type);
        // Picking "Implante" must store the code "I" on the server.
        pick(manage, "Implante");
        clickMenu(manage, R.id.action_save);
        waitUntil(manage::isFinishing);

        assertEquals("I", tooth(201, 301, 23).get("tooth_type").getAsString());
        // The details screen refreshes its note only after the edit screen closes, so its text is
        // polled.
        waitUntil(() -> text(tooth, R.id.notes).equals("Fratura na cúspide"));
        assertEquals("Implante", text(tooth, R.id.teeth_type));
    }

    // *** Helpers

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        // The method returns only once the adapter holds at least one item, so callers can index
        // into the list. The cast takes the adapter to be a BaseAdapter of T.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return ((BaseAdapter<T>) list.getAdapter()).getItems();
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(RecyclerView list) {
        // Unlike items, this does not wait. It is meant for use inside waitUntil conditions, where
        // an empty list is a valid passing state.
        return ((BaseAdapter<T>) list.getAdapter()).getItems();
    }

    /** The number of pictures in the tooth's stack, once each has loaded from the server (Picasso batches on the clock). */
    static int loaded(ViewGroup images) {
        // The wait passes once every child ImageView has a drawable. A stack with no children
        // passes at once and yields 0.
        waitLater(() -> {
            for (int i = 0; i < images.getChildCount(); i++) {
                if (((ImageView) images.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return images.getChildCount();
    }

    static Set<Integer> ids(List<TreatmentProcedure> procedures) {
        Set<Integer> ids = new HashSet<>();
        // A null list counts as empty, so a tooth without procedures yields an empty set that can
        // be compared with proceduresOn.
        for (TreatmentProcedure procedure : procedures == null ? new ArrayList<TreatmentProcedure>() : procedures) {
            ids.add(procedure.id);
        }
        return ids;
    }

    /** The ids of the procedures the server holds on the tooth of treatment 301. */
    static Set<Integer> proceduresOn(int tooth) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement e : server.all("clinica", "customers/201/treatments/301/procedures")) {
            JsonObject p = e.getAsJsonObject();
            // General procedures are skipped, and the range is inclusive: a record from 11 to 13
            // counts for 11, 12 and 13.
            if (!p.get("general").getAsBoolean() && p.get("teeth_start").getAsInt() <= tooth && tooth <= p.get("teeth_end").getAsInt()) {
                ids.add(p.get("id").getAsInt());
            }
        }
        return ids;
    }

    static List<Quadrant> quadrants(OdontogramFragment odontogram) {
        return items((RecyclerView) odontogram.getView().findViewById(R.id.recycler_view));
    }

    /** The strip of teeth of the card at the position. */
    static RecyclerView teethOf(OdontogramFragment odontogram, int card) {
        RecyclerView cards = (RecyclerView) odontogram.getView().findViewById(R.id.recycler_view);
        // The card is clicked before its holder is read, so the strip returned is the one shown
        // after the click.
        clickItem(cards, card);
        return (RecyclerView) cards.findViewHolderForAdapterPosition(card).itemView.findViewById(R.id.recycler_view_teeth);
    }

    static JsonObject tooth(int customer, int treatment, int number) {
        for (JsonElement tooth : server.all("clinica", "customers/" + customer + "/treatments/" + treatment + "/arcades")) {
            if (tooth.getAsJsonObject().get("tooth").getAsInt() == number) {
                return tooth.getAsJsonObject();
            }
        }
        // A missing tooth fails the test with its number instead of a null dereference.
        throw new AssertionError("no tooth " + number);
    }
}
