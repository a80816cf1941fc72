/*
 * Exercises the contacts area, where personal contacts, dentists and customers are merged into one
 * list. The tests cover the sorted all tab, the recent tab filled by opening a contact, the search
 * screen, calling after the phone permission is granted, emailing, and the create, edit and delete
 * cycle of a personal contact with field validation. Other contact types get no edit or delete
 * menu items. The list and names helpers locate a pager page by the list type stored in its
 * arguments and read the names the adapter holds. Stored records are checked on the server by name
 * through phonebook.
 */
package br.com.pelnotra.ui.fragments.contact;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.ContactType;
import br.com.pelnotra.domain.models.Phonebook;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.contact.PhonebookActivity;
import br.com.pelnotra.ui.activities.contact.PhonebookManageActivity;
import br.com.pelnotra.ui.activities.contact.SearchPhonebookActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactJobsTest extends ClinicTestCase {

    @Test
    public void browsesPersonalContactsDentistsAndCustomersMergedAndSorted() {
        // The all tab (page type 0) mixes the three contact kinds. Each rowOf picks one record per
        // kind and checks its type tag.
        RecyclerView all = list(contacts(logIn("admin@clinica.test")), 0);
        rowOf(all, (Phonebook p) -> p.name.equals("Laboratório Sorriso") && p.type == ContactType.PERSONAL);
        rowOf(all, (Phonebook p) -> p.name.equals("Dra. Ana Souza") && p.type == ContactType.DENTIST);
        rowOf(all, (Phonebook p) -> p.name.equals("Maria Silva") && p.type == ContactType.CUSTOMER);
        List<String> names = names(all);
        List<String> sorted = new ArrayList<>(names);
        // The copy is sorted with String's natural order, which compares UTF-16 code units, so
        // accented names must sort that same way in the app's list.
        java.util.Collections.sort(sorted);
        assertEquals(sorted, names);
    }

    @Test
    public void contactsOpenedShowOnTheRecentTab() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView all = list(contacts(main), 0);
        // Opening a contact is what makes it appear on the recent tab below.
        clickItem(all, rowOf(all, (Phonebook p) -> p.name.equals("Dr. Bruno Lima")));
        follow(main, PhonebookActivity.class);

        // The test leaves through another drawer entry and reopens contacts, so the pager is
        // looked up again and the recent page is read fresh.
        click(main, R.id.drawer_customers);
        RecyclerView recent = list(contacts(main), 1);
        rowOf(recent, (Phonebook p) -> p.name.equals("Dr. Bruno Lima") && p.type == ContactType.DENTIST);
        // Only the contact opened in this test counts as recent, so the tab holds exactly one row.
        assertEquals(1, recent.getAdapter().getItemCount());
    }

    @Test
    public void searchesContactsByNameAndOpensOne() {
        MainActivity main = logIn("admin@clinica.test");
        contacts(main);
        clickMenu(main, R.id.action_search);
        SearchPhonebookActivity search = follow(main, SearchPhonebookActivity.class);
        // Passing false sets the text without submitting, so the search screen must filter while
        // typing.
        searchView(search).setQuery("silva", false);
        RecyclerView results = (RecyclerView) view(search, R.id.recycler_view);
        int row = rowOf(results, (Phonebook p) -> p.name.equals("Maria Silva"));
        // Every remaining row must contain the query, compared case-insensitively.
        for (String name : names(results)) {
            assertTrue(name, name.toLowerCase().contains("silva"));
        }

        clickItem(results, row);
        PhonebookActivity contact = follow(search, PhonebookActivity.class);
        assertEquals("Maria Silva", text(contact, R.id.name_text));
    }

    @Test
    public void callsAfterAskingForThePermissionAndEmailsAContact() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView all = list(contacts(main), 0);
        clickItem(all, rowOf(all, (Phonebook p) -> p.name.equals("Laboratório Sorriso")));
        PhonebookActivity contact = follow(main, PhonebookActivity.class);
        assertEquals("(11) 3444-5555", text(contact, R.id.phone_text));

        click(contact, R.id.phone_image);
        // Without the CALL_PHONE grant, the first tap only requests the permission and must not
        // start a call.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(contact).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(contact).getNextStartedActivity().getAction()));

        // With the permission granted on the application, the second tap starts the call directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(contact, R.id.phone_image);
        Intent call = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The tel: URI carries the phone exactly as displayed, formatting included.
        assertEquals("tel:(11) 3444-5555", call.getData().toString());

        click(contact, R.id.email_image);
        // The SENDTO intent is wrapped in the started intent's EXTRA_INTENT, as a chooser does, so
        // it is read from that extra.
        Intent mail = shadowOf(contact).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contato@sorriso.test", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void createsEditsAndDeletesAPersonalContact() {
        MainActivity main = logIn("admin@clinica.test");
        PhonebookListPagerFragment pager = contacts(main);
        click(main, R.id.fab_create_contact);
        PhonebookManageActivity create = follow(main, PhonebookManageActivity.class);
        type(create, R.id.name_text, "Dental Paulista");
        type(create, R.id.phone_text, "(11) 3555-0000");
        type(create, R.id.email_text, "vendas@paulista.test");
        clickMenu(create, R.id.action_save);
        // Saving finishes the activity only after the server call, so finishing is awaited before
        // the server is read.
        waitUntil(create::isFinishing);
        JsonObject stored = phonebook("Dental Paulista");
        // The email is not a field of the phonebook record itself but of the first element of its
        // contacts_attributes array.
        assertEquals("vendas@paulista.test", stored.getAsJsonArray("contacts_attributes").get(0)
                .getAsJsonObject().get("email").getAsString());

        RecyclerView all = list(pager, 0);
        clickItem(all, rowOf(all, (Phonebook p) -> p.name.equals("Dental Paulista")));
        PhonebookActivity contact = follow(main, PhonebookActivity.class);
        clickMenu(contact, R.id.action_edit);
        // The edit intent is peeked before follow so the edit screen's result can be delivered
        // back through receiveResult.
        Intent editIntent = shadowOf(contact).peekNextStartedActivityForResult().intent;
        PhonebookManageActivity edit = follow(contact, PhonebookManageActivity.class);
        assertEquals("(11) 3555-0000", text(edit, R.id.phone_text));
        type(edit, R.id.name_text, "Dental Paulista Ltda");
        clickMenu(edit, R.id.action_save);
        waitUntil(edit::isFinishing);
        // The record is looked up by id, because the name has changed, to check the rename reached
        // the server before the contact screen is told.
        assertEquals("Dental Paulista Ltda", server.find("clinica", "phonebooks", stored.get("id").getAsInt())
                .get("name").getAsString());
        // Hands the edit screen's OK result back to the contact screen so it shows the new name.
        // Robolectric doesn't do this on its own.
        shadowOf(contact).receiveResult(editIntent, android.app.Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Dental Paulista Ltda", text(contact, R.id.name_text));

        clickMenu(contact, R.id.action_delete);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(contact::isFinishing);
        assertNull(server.find("clinica", "phonebooks", stored.get("id").getAsInt()));
        // all is the list captured before the contact was opened. The deletion shows up there only
        // once that list reloads.
        waitUntil(() -> !names(all).contains("Dental Paulista Ltda"));
    }

    @Test
    public void invalidPhoneOrEmailIsRefusedAndOnlyPersonalContactsOfferEditAndDelete() {
        MainActivity main = logIn("admin@clinica.test");
        RecyclerView all = list(contacts(main), 0);
        click(main, R.id.fab_create_contact);
        PhonebookManageActivity create = follow(main, PhonebookManageActivity.class);
        type(create, R.id.name_text, "Sem Número");
        type(create, R.id.phone_text, "3555-000");
        // A phone missing a digit fails validation, so the save is refused with the field error
        // toast.
        clickMenu(create, R.id.action_save);
        assertEquals(create.getString(R.string.verify_error_fields), lastToast());
        type(create, R.id.phone_text, "(11) 3555-0000");
        type(create, R.id.email_text, "sem-arroba");
        // With a valid phone, an email without an at sign still blocks saving: the activity stays
        // open and nothing reaches the server.
        clickMenu(create, R.id.action_save);
        assertFalse(create.isFinishing());
        assertNull(phonebook("Sem Número"));

        // Any customer-type contact will do. Only personal contacts get the edit and delete items.
        clickItem(all, rowOf(all, (Phonebook p) -> p.type == ContactType.CUSTOMER));
        PhonebookActivity customer = follow(main, PhonebookActivity.class);
        Toolbar toolbar = (Toolbar) view(customer, R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.action_edit));
        assertNull(toolbar.getMenu().findItem(R.id.action_delete));
    }

    // *** Helpers

    /** Opens Contacts from the drawer. */
    private static PhonebookListPagerFragment contacts(MainActivity main) {
        click(main, R.id.drawer_contacts);
        assertTrue(shown(main) instanceof PhonebookListPagerFragment);
        // Asserting the type first turns a wrong screen into a clear test failure rather than a
        // cast error.
        return (PhonebookListPagerFragment) shown(main);
    }

    /** The list of the pager's page of the given type (0 all, 1 recent). */
    private static RecyclerView list(PhonebookListPagerFragment pager, int type) {
        // A one-element array is used because the lambda may only capture effectively final
        // locals, yet it must hand the found page out.
        PhonebookSearchFragment[] page = new PhonebookSearchFragment[1];
        // The pager creates its pages asynchronously, so the search repeats until a page of the
        // requested type has its view. If several pages match, the last one found wins.
        waitUntil(() -> {
            for (Fragment f : pager.getChildFragmentManager().getFragments()) {
                if (f instanceof PhonebookSearchFragment && f.getView() != null
                        && f.getArguments().getInt("br.com.pelnotra.CONTACT_LIST_TYPE") == type) {
                    page[0] = (PhonebookSearchFragment) f;
                }
            }
            return page[0] != null;
        });
        return page[0].getView().findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The cast is unchecked because the adapter's type parameter is erased. Names come back in
        // display order, which the sorting test relies on.
        for (Phonebook p : ((br.com.elnevia.views.adapters.BaseAdapter<Phonebook>) list.getAdapter()).getItems()) {
            names.add(p.name);
        }
        return names;
    }

    private static SearchView searchView(SearchPhonebookActivity search) {
        Toolbar toolbar = (Toolbar) view(search, R.id.toolbar);
        // The search screen's query field is the action view of its toolbar search item.
        return (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    }

    private static JsonObject phonebook(String name) {
        // Scans the server's phonebook records and returns the first exact name match, or null.
        // The validation test uses that null to prove nothing was stored.
        for (com.google.gson.JsonElement e : server.all("clinica", "phonebooks")) {
            if (name.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
