/*
 * Drives the customer record's anamnesis tab end to end against the test server: it lists the
 * forms, fills one in and saves it, refuses a blank required answer, and opens the alert cards.
 * anamneses reaches the tab, openForm taps a form row and waits for its questions to load, and row
 * forces a layout so that a position's view holder exists before it is read or clicked. Each save
 * is checked twice, once through the answers stored on the server and once through what a reopened
 * form or the banner shows.
 */
package br.com.pelnotra.ui.fragments.customer.anamneses;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.ui.activities.anamnese.AnamneseFormActivity;
import br.com.pelnotra.ui.activities.anamnesealert.AnamneseAlertActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;

import com.google.gson.JsonArray;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AnamnesisJobsTest extends ClinicTestCase {

    @Test
    public void theAnamnesesTabListsTheFormsWithTheAlertBannerOn() {
        CustomerAnamnesesFragment tab = anamneses(openCustomer("admin@clinica.test", "Maria Silva"));
        RecyclerView list = tab.getView().findViewById(R.id.scroll);
        // The positions rowOf returns are not used here; the two calls look each form up in the
        // list by its name.
        rowOf(list, (Anamnese a) -> "Anamnese geral".equals(a.getName()));
        rowOf(list, (Anamnese a) -> "Anamnese infantil".equals(a.getName()));
        // The banner is filled in asynchronously, so it is polled rather than asserted at once;
        // the banner test below opens this customer's alert card.
        waitUntil(() -> tab.getView().findViewById(R.id.txt_alert).getVisibility() == View.VISIBLE);
    }

    @Test
    public void fillingInAFormSavesTheAnswersAndShowsThemAgain() {
        CustomerActivity customer = openCustomer("admin@clinica.test", "João Pereira");
        CustomerAnamnesesFragment tab = anamneses(customer);
        AnamneseFormActivity form = openForm(customer, tab, "Anamnese geral");
        RecyclerView questions = form.findViewById(R.id.recycler_anamnese_questions);
        // Question 0 gets a positive choice and a comment, question 1 only a negative choice, and
        // question 2 only a comment; the server checks below expect one stored answer for each
        // question.
        row(questions, 0).findViewById(R.id.r_button_confirm).performClick();
        ((TextView) row(questions, 0).findViewById(R.id.material_edit_comment)).setText("Dipirona");
        row(questions, 1).findViewById(R.id.r_button_negative).performClick();
        ((TextView) row(questions, 2).findViewById(R.id.material_edit_comment)).setText("Nenhuma");
        clickMenu(form, R.id.action_save);
        waitUntil(form::isFinishing);
        assertEquals("Anamnese atualizada", lastToast());
        // The answers are stored under this customer's server path, id 202; the first comment
        // becomes its description, and question 1's negative choice is stored as answer 1.
        JsonArray answers = server.all("clinica", "customers/202/anamnese_answers");
        assertEquals(3, answers.size());
        assertEquals("Dipirona", answers.get(0).getAsJsonObject().get("description").getAsString());
        assertEquals(1, answers.get(1).getAsJsonObject().get("answer").getAsInt());
        // After the save, the tab's banner is expected to become visible for this customer.
        waitUntil(() -> tab.getView().findViewById(R.id.txt_alert).getVisibility() == View.VISIBLE);

        AnamneseFormActivity again = openForm(customer, tab, "Anamnese geral");
        RecyclerView shown = again.findViewById(R.id.recycler_anamnese_questions);
        // The reopened form loads its questions again, so it waits for all three before it reads
        // the restored choices and comments.
        waitUntil(() -> shown.getAdapter().getItemCount() == 3);
        assertTrue(((RadioButton) row(shown, 0).findViewById(R.id.r_button_confirm)).isChecked());
        assertEquals("Dipirona", ((TextView) row(shown, 0).findViewById(R.id.material_edit_comment)).getText().toString());
        assertTrue(((RadioButton) row(shown, 1).findViewById(R.id.r_button_negative)).isChecked());
        assertEquals("Nenhuma", ((TextView) row(shown, 2).findViewById(R.id.material_edit_comment)).getText().toString());
    }

    @Test
    public void aRequiredQuestionLeftBlankIsRefusedAndWithoutAlertsTheBannerIsOff() {
        CustomerActivity customer = openCustomer("admin@clinica.test", "Carla Mendes");
        CustomerAnamnesesFragment tab = anamneses(customer);
        // With no alerts, tapping the notification area only shows a toast, and the banner text
        // stays gone.
        tab.getView().findViewById(R.id.linear_anamnese_notification).performClick();
        assertEquals("Edição desativada", lastToast());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.txt_alert).getVisibility());

        AnamneseFormActivity form = openForm(customer, tab, "Anamnese geral");
        RecyclerView questions = form.findViewById(R.id.recycler_anamnese_questions);
        // Only the row at index 1 is answered, so the first question stays empty.
        row(questions, 1).findViewById(R.id.r_button_confirm).performClick();
        clickMenu(form, R.id.action_save);
        // One save shows two toasts, the answer prompt first and the request for a description
        // second, so showedToast checks the earlier one and lastToast the later one; both count
        // questions from one, while the error sits on row 0.
        assertTrue(ShadowToast.showedToast("Responda a pergunta 1"));
        assertEquals("Descreva a resposta da pergunta 1", lastToast());
        assertNotNull(((MaterialEditText) row(questions, 0).findViewById(R.id.material_edit_comment)).getError());
        assertFalse(form.isFinishing());
        // Nothing was posted for this customer, whose server path uses id 203.
        assertEquals(0, server.all("clinica", "customers/203/anamnese_answers").size());
    }

    @Test
    public void theBannerShowsTheAlertCardsOfTheSavedAnswers() {
        CustomerActivity customer = openCustomer("admin@clinica.test", "Maria Silva");
        CustomerAnamnesesFragment tab = anamneses(customer);
        waitUntil(() -> tab.getView().findViewById(R.id.txt_alert).getVisibility() == View.VISIBLE);
        tab.getView().findViewById(R.id.linear_anamnese_notification).performClick();
        // The tap opens the alert screen from the customer activity, and its list holds a single
        // card built from the stored answer.
        AnamneseAlertActivity alerts = follow(customer, AnamneseAlertActivity.class);
        RecyclerView cards = alerts.findViewById(R.id.recycler_anamneses_alerts);
        waitUntil(() -> cards.getAdapter().getItemCount() == 1);
        View card = row(cards, 0);
        assertEquals("Anamnese geral", ((TextView) card.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Tem alergia a algum medicamento?", ((TextView) card.findViewById(R.id.txt_question)).getText().toString());
        // The answer line reads as the chosen option followed by the typed comment.
        assertEquals("Sim Penicilina", ((TextView) card.findViewById(R.id.txt_answer)).getText().toString());

        // Tapping the card's image opens that form again, and the test waits for its three
        // questions to load.
        card.findViewById(R.id.img_card).performClick();
        AnamneseFormActivity form = follow(alerts, AnamneseFormActivity.class);
        waitUntil(() -> ((RecyclerView) form.findViewById(R.id.recycler_anamnese_questions)).getAdapter().getItemCount() == 3);
    }

    private static CustomerAnamnesesFragment anamneses(CustomerActivity customer) {
        // The anamneses fragment is the customer pager's tab at index 1.
        return customerTab(customer, 1, CustomerAnamnesesFragment.class);
    }

    private static AnamneseFormActivity openForm(CustomerActivity customer, CustomerAnamnesesFragment tab, String name) {
        RecyclerView list = tab.getView().findViewById(R.id.scroll);
        // The form's row is found by its name, and clicking its relative_anamnese view starts the
        // form activity that follow then picks up.
        row(list, rowOf(list, (Anamnese a) -> name.equals(a.getName()))).findViewById(R.id.relative_anamnese).performClick();
        AnamneseFormActivity form = follow(customer, AnamneseFormActivity.class);
        RecyclerView questions = form.findViewById(R.id.recycler_anamnese_questions);
        // An empty adapter means the questions have not arrived yet, so callers only get a form
        // once at least one row exists.
        waitUntil(() -> questions.getAdapter().getItemCount() > 0);
        return form;
    }

    /** Lays the list out and returns the row at the position. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out the list at exactly 1080 by 1920 makes it bind holders for its
        // visible positions; findViewHolderForAdapterPosition returns null for a position that has
        // not been laid out, and reading itemView would then fail.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
