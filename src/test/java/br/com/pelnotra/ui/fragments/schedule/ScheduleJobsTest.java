/*
 * Drives the agenda screen end to end: choosing a day, chair, dentist or discipline, searching,
 * changing a situation, and creating, editing, opening and deleting appointments, with checks on
 * the rows, the form, the details screen and the server store. Most tests start by picking a day
 * through the toolbar's date dialog with openDay, which then waits until the list settles before
 * it returns. The helpers chain: details and newAppointment build on openDay and follow, inRow
 * lays rows out so their holders exist, and popup reads a row's menu through reflection. Tests
 * that fix Joda's clock restore the system clock in a finally block so later tests run on real
 * time.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.schedule.ScheduleDetailsActivity;
import br.com.pelnotra.ui.activities.schedule.ScheduleManageActivity;
import br.com.pelnotra.ui.adapters.ScheduleAdapter;

import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agenda jobs, from the drawer's start screen; seed.json holds the appointments of 2030-05-15. */
public class ScheduleJobsTest extends ClinicTestCase {

    /**
     * Store path of the clinic login's appointments, used by both reads and waits.
     */
    private static final String SCHEDULES = "clinics/1/schedules";

    @Test
    public void viewsADaysScheduleByDateChairAndDentist() {
        MainActivity main = logIn("admin@clinica.test");
        // The drawer's start screen is expected to be the agenda fragment; the cast fails
        // otherwise.
        ScheduleFragment agenda = (ScheduleFragment) shown(main);
        // The title shows the month and year of Joda's current time, so this check depends on the
        // clock.
        waitUntil(() -> DateTime.now().toString("MMMM - y").equals(String.valueOf(main.getSupportActionBar().getTitle())));
        assertEquals("Cadeira 1", text(main, R.id.chair));

        RecyclerView list = openDay(main, 2030, 5, 15, "Maria Silva");
        // Id 0 makes inRow return the whole row view.
        View maria = inRow(list, rowNamed(list, "Maria Silva"), 0);
        assertEquals("09:00", ((TextView) maria.findViewById(R.id.start_hour)).getText().toString());
        assertEquals("09:30", ((TextView) maria.findViewById(R.id.end_hour)).getText().toString());
        assertEquals("Dor", ((TextView) maria.findViewById(R.id.reason_text)).getText().toString());
        assertEquals("Agendado", ((TextView) maria.findViewById(R.id.situation_text)).getText().toString());
        // The returned position is unused; the call only looks up a row with that description.
        rowNamed(list, "João Pereira");
        assertFalse(names(list).contains("Carla Mendes"));

        click(main, R.id.chair);
        pick(main, "Cadeira 2");
        // Changing the chair reloads the list, so it is polled until its contents match the other
        // chair.
        waitUntil(() -> names(list).contains("Carla Mendes") && !names(list).contains("Maria Silva"));

        click(main, R.id.chair);
        pick(main, "Cadeira 1");
        // Switching back first gives the dentist filter a list that contains the first dentist's
        // row.
        rowNamed(list, "Maria Silva");
        click(main, R.id.dentist);
        pick(main, "Dr. Bruno Lima");
        waitUntil(() -> names(list).contains("João Pereira") && !names(list).contains("Maria Silva"));
        assertEquals("Dr. Bruno Lima", text(main, R.id.dentist));

        // The next day, picked in the week pager, has nothing: the empty view shows.
        DaysFragment week = null;
        for (Fragment f : agenda.getChildFragmentManager().getFragments()) {
            // Finds the week page by the date in its "date" argument rather than by pager
            // position; with no break, the last matching fragment wins.
            if (f instanceof DaysFragment && ((DateTime) f.getArguments().getSerializable("date")).toLocalDate().equals(new LocalDate(2030, 5, 12))) {
                week = (DaysFragment) f;
            }
        }
        // The day buttons live inside the week page fragment's own view.
        week.getView().findViewById(R.id.thursday).performClick();
        waitUntil(() -> view(main, R.id.swipe_refresh_empty).getVisibility() == View.VISIBLE);
        // The empty view replaces the list's refresh layout rather than showing alongside it.
        assertEquals(View.GONE, view(main, R.id.swipe_refresh).getVisibility());
    }

    @Test
    public void viewsASchoolClinicsScheduleByDiscipline() {
        MainActivity main = logIn("professor@escola.test");
        // For this login the chair filter is not in the layout at all, and a discipline filter is
        // shown instead.
        assertNull(main.findViewById(R.id.chair));
        RecyclerView list = openDay(main, 2030, 5, 15, "Pedro Santos");
        assertEquals("Dentística", text(main, R.id.discipline));
        assertFalse(names(list).contains("Aula de Periodontia"));

        click(main, R.id.discipline);
        pick(main, "Periodontia");
        waitUntil(() -> names(list).contains("Aula de Periodontia") && !names(list).contains("Pedro Santos"));
    }

    @Test
    public void searchesAppointmentsAndClosingTheSearchClearsTheFilter() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 15, "Maria Silva");
        MenuItem search = ((Toolbar) view(main, R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view exists only while the action is expanded, so the expand has to come
        // before setQuery.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("joão", true);
        // Only the matching row may remain, so the whole list of names is compared rather than a
        // contains check.
        waitUntil(() -> names(list).equals(list("João Pereira")));

        search.collapseActionView();
        // Collapsing the search must restore the unfiltered rows.
        waitUntil(() -> names(list).contains("Maria Silva") && names(list).contains("João Pereira"));
    }

    @Test
    public void changesAnAppointmentsSituationFromItsRow() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 15, "João Pereira");
        // The icon opens the situation choice that the pick below answers.
        inRow(list, rowNamed(list, "João Pereira"), R.id.icon_layout).performClick();
        pick(main, "Confirmado");

        // The stored situation id is polled before the row colour is checked, so the colour check
        // runs after the reply.
        waitUntil(() -> server.find("clinica", SCHEDULES, 8502).get("schedule_situation_id").getAsInt() == 52);
        // The row position is looked up again on every poll because the list may rebind after the
        // update.
        waitUntil(() -> Color.parseColor("#43A047") == ((ColorDrawable) inRow(list, rowNamed(list, "João Pereira"),
                R.id.circle_date_layout).getBackground()).getColor());
        assertEquals("Confirmado", ((TextView) inRow(list, rowNamed(list, "João Pereira"), R.id.situation_text)).getText().toString());
    }

    @Test
    public void opensAnAppointmentsDetails() {
        MainActivity main = logIn("admin@clinica.test");
        ScheduleDetailsActivity details = details(main, "Maria Silva");
        assertEquals("Maria Silva", text(details, R.id.text_pacient));
        assertEquals("Dra. Ana Souza", text(details, R.id.text_dentist));
        assertEquals("Cadeira 1", text(details, R.id.text_chair));
        assertEquals("15/05/2030", text(details, R.id.text_date));
        assertEquals("09:00 às 09:30", text(details, R.id.text_hour));
        assertEquals("Consulta", text(details, R.id.text_category));
        assertEquals("Dor", text(details, R.id.text_reason));
        assertEquals("Agendado", text(details, R.id.text_situation));
        assertEquals("Trazer exames", text(details, R.id.text_annotation));
        // The toolbar colour is expected to follow the appointment's situation.
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) view(details, R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void createsAnAppointmentAndAPersonalOneWithTheFab() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 22, null);
        // New records are read by index from this count, which assumes the store appends them in
        // the order they are created.
        int before = server.all("clinica", SCHEDULES).size();

        ScheduleManageActivity form = newAppointment(main);
        assertEquals("22/05/2030", text(form, R.id.text_date));
        click(form, R.id.text_hour);
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(15, 30);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        click(form, R.id.text_chair);
        pick(form, "Cadeira 1");
        click(form, R.id.text_dentist);
        pick(form, "Dr. Bruno Lima");
        ((SeekBar) view(form, R.id.duration_bar)).setProgress(42);
        assertEquals("40 min", text(form, R.id.txt_duration));
        click(form, R.id.text_pacient);
        // The patient search is a dialog fragment found by its tag, and its list loads
        // asynchronously.
        View search = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("CustomerDialog")).getView();
        RecyclerView customers = search.findViewById(R.id.recycler_view);
        // Waiting for more than one row first means the later count of 1 comes from the filter,
        // not from a partial load.
        waitUntil(() -> customers.getAdapter().getItemCount() > 1);
        ((TextView) search.findViewById(R.id.search_value)).setText("carla");
        waitUntil(() -> customers.getAdapter().getItemCount() == 1);
        pick(form, "Carla Mendes");
        click(form, R.id.text_category);
        pick(form, "Retorno");
        click(form, R.id.text_reason);
        pick(form, "Avaliação");
        click(form, R.id.text_situation);
        pick(form, "Confirmado");
        type(form, R.id.text_annotation, "Primeira vez");
        save(form);

        // The record at index before is the first one this test created.
        JsonObject created = server.all("clinica", SCHEDULES).get(before).getAsJsonObject();
        assertEquals(203, created.get("customer_id").getAsInt());
        assertEquals(41, created.get("chair_id").getAsInt());
        assertEquals(32, created.get("dentist_id").getAsInt());
        assertEquals(62, created.get("schedule_type_id").getAsInt());
        assertEquals(72, created.get("schedule_reason_id").getAsInt());
        assertEquals(52, created.get("schedule_situation_id").getAsInt());
        assertEquals("40", created.get("duration").getAsString());
        assertEquals("Primeira vez", created.get("notes").getAsString());
        // Only the date, hour and minute are compared, so seconds and any zone suffix do not
        // matter.
        assertTrue(created.get("schedule_start").getAsString().startsWith("2030-05-22T15:30"));
        assertEquals("15:30", ((TextView) inRow(list, rowNamed(list, "Carla Mendes"), R.id.start_hour)).getText().toString());

        form = newAppointment(main);
        click(form, R.id.checkbox_personal_appointment);
        // Checking personal hides the patient section, so the personal record is saved without a
        // customer_id.
        assertEquals(View.GONE, view(form, R.id.linear_pacient).getVisibility());
        type(form, R.id.text_description, "Almoço");
        click(form, R.id.text_dentist);
        pick(form, "Dra. Ana Souza");
        click(form, R.id.text_reason);
        pick(form, "Dor");
        save(form);
        // The second creation lands at the next index.
        JsonObject personal = server.all("clinica", SCHEDULES).get(before + 1).getAsJsonObject();
        assertTrue(personal.get("personal").getAsBoolean());
        assertFalse(personal.has("customer_id"));
        // A personal appointment's row is found by its description.
        rowNamed(list, "Almoço");
    }

    @Test
    public void aTimeOrDatePickedAfterTheFormTurnedDoesNotCrashIt() {
        ScheduleManageActivity form = newAppointment(logIn("admin@clinica.test"));
        String hour = text(form, R.id.text_hour);
        click(form, R.id.text_hour);
        // Rotating recreates the form while the time dialog opened by the old form is still the
        // latest dialog.
        form = rotate(form);
        ((TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateTime(15, 30);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        String date = text(form, R.id.text_date);
        click(form, R.id.text_date);
        form = rotate(form);
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateDate(2030, 5, 1);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // Both fields are expected to keep the values read before the dialogs were opened.
        assertEquals(hour, text(form, R.id.text_hour));
        assertEquals(date, text(form, R.id.text_date));
    }

    @Test
    public void anotherChairLeavesOnlyTheDentistsWhoWorkInIt() {
        ScheduleManageActivity form = newAppointment(logIn("admin@clinica.test"));
        click(form, R.id.text_dentist);
        pick(form, "Dra. Ana Souza");
        click(form, R.id.text_chair);
        pick(form, "Cadeira 2");
        // Changing the chair clears a dentist who does not work in it, so the field is polled
        // until it is empty.
        waitUntil(() -> text(form, R.id.text_dentist).isEmpty());
        click(form, R.id.text_dentist);
        // The dentist dialog is created asynchronously, so its fragment is polled by tag before
        // its view is read.
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("DentistDialog") != null);
        View picker = ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("DentistDialog")).getView();
        RecyclerView dentists = picker.findViewById(R.id.recycler_view);
        assertEquals(0, rowOf(dentists, (Dentist d) -> "Dr. Bruno Lima".equals(d.name)));
        // Only one dentist remains for the other chair.
        assertEquals(1, dentists.getAdapter().getItemCount());
    }

    @Test
    public void createsASchoolClinicsAppointmentForADiscipline() {
        MainActivity main = logIn("professor@escola.test");
        // The list is looked up before the form opens so it can be checked after the form closes.
        RecyclerView list = (RecyclerView) view(main, R.id.recycler_view);
        ScheduleManageActivity form = newAppointment(main);
        // The form takes the agenda's current discipline as its default.
        assertEquals("Dentística", text(form, R.id.text_discipline));
        click(form, R.id.text_chair);
        pick(form, "Box 1");
        click(form, R.id.text_dentist);
        pick(form, "Prof. Paulo Dias");
        click(form, R.id.text_pacient);
        pick(form, "Pedro Santos");
        click(form, R.id.text_reason);
        pick(form, "Dor");
        save(form);
        // The new record is expected at index 2 of that clinic's store.
        JsonObject created = server.all("escola", "clinics/3/schedules").get(2).getAsJsonObject();
        assertEquals(46, created.get("discipline_id").getAsInt());
        assertEquals(44, created.get("chair_id").getAsInt());
        rowNamed(list, "Pedro Santos");
    }

    @Test
    public void editsAnAppointmentFromItsRowMenuAndFromItsDetails() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 15, "Reunião de equipe");
        // Item 1 of the row menu opens the edit form.
        popupItem(list, rowNamed(list, "Reunião de equipe"), 1);
        ScheduleManageActivity form = follow(main, ScheduleManageActivity.class);
        // A personal appointment opens with its personal box already checked.
        assertTrue(((android.widget.CheckBox) view(form, R.id.checkbox_personal_appointment)).isChecked());
        type(form, R.id.text_description, "Reunião geral");
        save(form);
        // Record 8504 is the row being edited; the store is polled until its description changes.
        waitUntil(() -> "Reunião geral".equals(server.find("clinica", SCHEDULES, 8504).get("description").getAsString()));
        rowNamed(list, "Reunião geral");

        ScheduleDetailsActivity details = details(main, "Reunião geral");
        clickMenu(details, R.id.action_edit);
        form = follow(details, ScheduleManageActivity.class);
        type(form, R.id.text_annotation, "Pauta: metas");
        save(form);
        waitUntil(() -> "Pauta: metas".equals(server.find("clinica", SCHEDULES, 8504).get("notes").getAsString()));
        // The details screen must reload after the form closes.
        assertEquals("Pauta: metas", text(details, R.id.text_annotation));
    }

    @Test
    public void deletesAnAppointmentFromItsDetailsAfterConfirming() {
        MainActivity main = logIn("admin@clinica.test");
        ScheduleDetailsActivity details = details(main, "Bloqueio de horário");
        clickMenu(details, R.id.action_delete);
        // Delete asks for confirmation first; nothing is removed until the positive button is
        // pressed.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(details::isFinishing);
        assertNull(server.find("clinica", SCHEDULES, 8505));
        assertEquals("Agendamento excluído", lastToast());
        RecyclerView list = (RecyclerView) view(main, R.id.recycler_view);
        // The list must drop the deleted row while still showing the day's other rows, so an empty
        // list cannot pass.
        waitUntil(() -> !names(list).contains("Bloqueio de horário") && names(list).contains("Maria Silva"));
    }

    @Test
    public void opensTheAppointmentsPatientFromItsRowAndFromItsDetails() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 15, "Maria Silva");
        // Item 2 of the row menu opens the patient's customer screen.
        popupItem(list, rowNamed(list, "Maria Silva"), 2);
        assertEquals("Maria Silva", headerName(follow(main, CustomerActivity.class)));

        ScheduleDetailsActivity details = details(main, "Maria Silva");
        clickMenu(details, R.id.action_go_to_customer);
        assertEquals("Maria Silva", headerName(follow(details, CustomerActivity.class)));
    }

    // *** Rules

    @Test
    public void savingWithARequiredFieldEmptyShowsItsErrorAndSendsNothing() {
        MainActivity main = logIn("admin@clinica.test");
        int before = server.all("clinica", SCHEDULES).size();
        ScheduleManageActivity form = newAppointment(main);
        // Saving goes through the menu directly, not through save, because the form must stay open
        // here.
        clickMenu(form, R.id.action_save);
        assertEquals("Campo obrigatório", ((MaterialEditText) view(form, R.id.text_pacient)).getError());
        assertEquals("Campo obrigatório", ((MaterialEditText) view(form, R.id.text_dentist)).getError());
        assertFalse(form.isFinishing());
        // An unchanged store count shows nothing was sent.
        assertEquals(before, server.all("clinica", SCHEDULES).size());
    }

    @Test
    public void anAppointmentOnADayTheCurrentMonthLacksIsSaved() {
        // On April 30th, the 31st of May is still a date to save.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2030, 4, 30, 9, 0).getMillis());
        try {
            MainActivity main = logIn("admin@clinica.test");
            // The chosen day does not exist in the month of the fixed clock, which is the case
            // this test covers.
            RecyclerView list = openDay(main, 2030, 5, 31, null);
            ScheduleManageActivity form = newAppointment(main);
            click(form, R.id.checkbox_personal_appointment);
            type(form, R.id.text_description, "Dia 31");
            click(form, R.id.text_dentist);
            pick(form, "Dra. Ana Souza");
            click(form, R.id.text_reason);
            pick(form, "Dor");
            save(form);
            rowNamed(list, "Dia 31");
        } finally {
            // Restores the system clock even when an assertion fails.
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void onASundayTheWeekPagerShowsThatSundaysWeekAndPickingADayOfItStaysThere() {
        // The fixed clock falls on a Sunday, so the week shown must start on that same day.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2030, 5, 19, 9, 0).getMillis());
        try {
            MainActivity main = logIn("admin@clinica.test");
            assertEquals(new LocalDate(2030, 5, 19), shownWeek(main));
            openDay(main, 2030, 5, 22, null);
            // Picking a day later in that week must not move the pager to another week.
            assertEquals(new LocalDate(2030, 5, 19), shownWeek(main));
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }

    @Test
    public void withoutScheduleCreateEditAndDestroyTheActionsAreHiddenOrRefused() {
        // This login is expected to lack the create, edit and destroy rights on appointments.
        MainActivity main = logIn("agenda@clinica.test");
        RecyclerView list = openDay(main, 2030, 5, 16, null);
        assertEquals(View.GONE, view(main, R.id.add_new_schedule_fab).getVisibility());
        click(main, R.id.add_new);
        // The form may still start from the toolbar action, but it is expected to finish at once
        // with a toast.
        Activity refused = follow(main, ScheduleManageActivity.class);
        assertTrue(refused.isFinishing());
        assertEquals("Sem permissão", lastToast());

        pickDate(main, 2030, 5, 15);
        int row = rowNamed(list, "Maria Silva");
        inRow(list, row, R.id.icon_layout).performClick();
        // A situation change from the row is refused with a toast.
        assertEquals("Usuário sem permissão", lastToast());
        // The row menu keeps a single item once edit is removed.
        assertEquals(1, popup(list, row).getMenu().size());

        ScheduleDetailsActivity details = details(main, "Maria Silva");
        android.view.Menu menu = ((Toolbar) view(details, R.id.toolbar)).getMenu();
        // The details toolbar has no edit or delete item at all, not just hidden ones, while the
        // patient link stays.
        assertNull(menu.findItem(R.id.action_edit));
        assertNull(menu.findItem(R.id.action_delete));
        assertNotNull(menu.findItem(R.id.action_go_to_customer));
    }

    // *** Helpers

    private static RecyclerView openDay(MainActivity main, int year, int month, int day, String expected) {
        // The list reference stays the same across reloads, so callers can keep polling it.
        RecyclerView list = (RecyclerView) view(main, R.id.recycler_view);
        // A non-empty dentist filter is taken as the sign that the filters have loaded, before the
        // date is changed.
        waitUntil(() -> text(main, R.id.dentist).length() > 0);
        pickDate(main, year, month, day);
        // With an expected description the helper waits for that row; with null it waits for the
        // empty view.
        if (expected != null) {
            rowNamed(list, expected);
        } else {
            waitUntil(() -> view(main, R.id.swipe_refresh_empty).getVisibility() == View.VISIBLE);
        }
        // The agenda reloads more than once while its filters load: the last reply wins.
        awaitReplies();
        return list;
    }

    /** The first day of the week page the agenda shows. */
    private static LocalDate shownWeek(MainActivity main) {
        // Reads the pager's current position to find which week page is shown.
        int page = ((ViewPager) view(main, R.id.view_pager_days)).getCurrentItem();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // page fragment is found in the agenda's child manager by that tag.
        Fragment week = shown(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_days + ":" + page);
        return ((DateTime) week.getArguments().getSerializable("date")).toLocalDate();
    }

    private static void pickDate(MainActivity main, int year, int month, int day) {
        // Clicking the toolbar opens the date dialog that is answered right after.
        click(main, R.id.toolbar);
        ((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog()).updateDate(year, month - 1, day);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    private static ScheduleDetailsActivity details(MainActivity main, String name) {
        // Always opens the seeded day, then waits for the named row before clicking it.
        RecyclerView list = openDay(main, 2030, 5, 15, name);
        inRow(list, rowNamed(list, name), R.id.details_item_view).performClick();
        return follow(main, ScheduleDetailsActivity.class);
    }

    private static ScheduleManageActivity newAppointment(MainActivity main) {
        // The FAB appears only once the agenda has loaded, so it is polled before the click.
        waitUntil(() -> view(main, R.id.add_new_schedule_fab).getVisibility() == View.VISIBLE);
        click(main, R.id.add_new_schedule_fab);
        ScheduleManageActivity form = follow(main, ScheduleManageActivity.class);
        // The latest dialog after the form starts is taken as the form's progress dialog, and the
        // helper waits until it closes.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        // The form asks for the dentists twice (discipline, then chair); each reply clears the dentist.
        awaitReplies();
        return form;
    }

    private static void save(ScheduleManageActivity form) {
        // Waits for the form to finish; the save test that must keep the form open clicks the menu
        // directly instead.
        clickMenu(form, R.id.action_save);
        waitUntil(form::isFinishing);
    }

    private static int rowNamed(RecyclerView list, String name) {
        // Rows are matched by the schedule's description, which these tests use for both patient
        // names and personal titles.
        return rowOf(list, (Schedule s) -> name.equals(s.description));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items directly, so the names are in the adapter's order, including
        // rows not laid out.
        for (Schedule s : ((ScheduleAdapter) list.getAdapter()).getItems()) {
            names.add(s.description);
        }
        return names;
    }

    private static List<String> list(String... names) {
        // Builds a fixed-size list so it can be compared with equals against the names.
        return java.util.Arrays.asList(names);
    }

    /** The row's view with the id (the row itself for 0), laid out. */
    private static View inRow(RecyclerView list, int position, int id) {
        // Scrolling first lets rows beyond the first screenful get a bound holder once the list is
        // measured and laid out.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // With id 0 the row view itself is returned, otherwise a view inside it.
        return id == 0 ? row : row.findViewById(id);
    }

    private static PopupMenu popup(RecyclerView list, int position) {
        // The row is laid out first so its holder exists before the field is read.
        inRow(list, position, 0);
        try {
            // The adapter keeps each row's menu in a private field named "popup", which is read
            // through reflection.
            Field popup = ScheduleAdapter.ViewHolder.class.getDeclaredField("popup");
            popup.setAccessible(true);
            return (PopupMenu) popup.get(list.findViewHolderForAdapterPosition(position));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field turns into an assertion failure rather than a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Opens the row's popup menu from its icon and chooses the item (1 edit, 2 load customer). */
    private static void popupItem(RecyclerView list, int position, int itemId) {
        inRow(list, position, R.id.icon).performClick();
        // The item id is the menu item's identifier; the second argument is 0, so no flags are
        // passed.
        popup(list, position).getMenu().performIdentifierAction(itemId, 0);
        // Runs the tasks the menu action posts so the started screen can be followed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
