/*
 * Exercises the customers area through MainActivity's customer pager. The tests cover paging of
 * the all tab as it scrolls, the recent tab's order and its pruning of customers deleted on the
 * server, name search, the record screen with pull-to-refresh, calling and emailing, create and
 * edit, delete, and a menu restricted for another account. Tests that need their own data create
 * it through CustomerRemoteRepository directly rather than through the UI. Those that change
 * shared seed data undo it in finally so other tests still see the original values. Each test must
 * set main before using tab or open, which navigate from it.
 */
package br.com.pelnotra.ui.fragments.customer;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.customer.CustomerManageActivity;
import br.com.pelnotra.ui.activities.customer.SearchCustomerActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerJobsTest extends ClinicTestCase {

    /**
     * Set by each test's logIn before any helper runs. tab and open use it, so calling them first
     * would fail.
     */
    private MainActivity main;

    /** Opens Customers from the drawer and returns the list of the tab (0 all, 1 recent). */
    private RecyclerView tab(int type) {
        // The drawer is clicked only when customers isn't already shown, so an open pager and its
        // tabs are reused rather than navigated to again.
        if (!(shown(main) instanceof CustomerListPagerFragment)) {
            click(main, R.id.drawer_customers);
        }
        Fragment pager = shown(main);
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // Tabs are told apart by the list type in their arguments, 0 for all and 1 for recent.
            // No match fails the test rather than returning null.
            if (f.getArguments().getInt("br.com.pelnotra.CUSTOMER_LIST_TYPE") == type) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static List<Customer> items(RecyclerView list) {
        // Casts to the concrete adapter to read the items it currently holds, in display order.
        return ((br.com.pelnotra.ui.adapters.customer.CustomerSearchAdapter) list.getAdapter()).getItems();
    }

    private CustomerActivity open(String name) {
        RecyclerView list = tab(0);
        clickItem(list, rowOf(list, (Customer c) -> c.name.equals(name)));
        return follow(main, CustomerActivity.class);
    }

    private static Customer create(String name) {
        Customer customer = new Customer();
        customer.name = name;
        PelnoTraUtils.checkContact(customer);
        // The customer is created through the repository rather than the UI. The returned record
        // is the one later passed to remove or looked up by its id.
        return await(l -> new CustomerRemoteRepository().create(customer, l));
    }

    @Test
    public void browsesAllCustomersPageByPageAsTheListScrolls() {
        main = logIn("admin@clinica.test");
        List<Customer> created = new ArrayList<>();
        try {
            // The %03d format gives names such as "Paginado 007", so the hundred test customers
            // keep a fixed order.
            for (int i = 0; i < 100; i++) {
                created.add(create(String.format("Paginado %03d", i)));
            }
            RecyclerView list = tab(0);
            // The first load stops at 100 items although the server holds more, so the remaining
            // ones can only arrive through later pages.
            waitUntil(() -> items(list).size() == 100);
            // An explicit measure and layout gives the list a size, so scrollBy can move it and
            // reach its end.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            // Scrolling far past the end reaches the last row, which is what has to trigger
            // loading the next page.
            list.scrollBy(0, 100000);
            int all = server.all("clinica", "customers").size();
            // Paging is complete once the list holds as many customers as the server.
            waitUntil(() -> items(list).size() == all);
            // The first row is unchanged, so later pages were appended after the first one rather
            // than replacing it.
            assertEquals("Maria Silva", items(list).get(0).name);
        } finally {
            // The created customers are removed even if an assertion fails, so the extra hundred
            // don't leak into other tests.
            for (Customer c : created) {
                ClinicTestCase.<Void>await(l -> new CustomerRemoteRepository().remove(c, l));
            }
        }
    }

    @Test
    public void recentTabListsOpenedCustomersNewestFirstAndDropsOnesDeletedOnTheServer() {
        main = logIn("admin@clinica.test");
        Customer gone = create("Rita Recente");
        open("Rita Recente");
        backTo(main);
        open("João Pereira");
        backTo(main);
        RecyclerView recent = tab(1);
        waitUntil(() -> items(recent).size() == 2);
        // The customer opened last is listed first.
        assertEquals("João Pereira", items(recent).get(0).name);
        assertEquals("Rita Recente", items(recent).get(1).name);

        // The deletion happens only on the server, so the recent list still holds the customer
        // until it reloads.
        ClinicTestCase.<Void>await(l -> new CustomerRemoteRepository().remove(gone, l));
        open("Maria Silva");
        backTo(main);
        // After the third open, the recent tab keeps two rows: the newest and the one opened
        // before it. The customer deleted on the server is dropped.
        waitUntil(() -> items(recent).size() == 2 && items(recent).get(1).name.equals("João Pereira"));
        assertEquals("Maria Silva", items(recent).get(0).name);
    }

    @Test
    public void searchesCustomersByNameAndShowsTheNoResultView() {
        main = logIn("admin@clinica.test");
        tab(0);
        clickMenu(main, R.id.action_search);
        SearchCustomerActivity search = follow(main, SearchCustomerActivity.class);
        SearchView field = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.action_search).getActionView();
        // Passing true submits each query.
        field.setQuery("silva", true);
        RecyclerView list = (RecyclerView) view(search, R.id.recycler_view);
        waitUntil(() -> items(list).size() == 1);
        assertEquals("Maria Silva", items(list).get(0).name);

        field.setQuery("Ninguém Assim", true);
        // A query with no match leaves the list empty and shows the no-result view instead.
        waitUntil(() -> view(search, R.id.no_result_view).getVisibility() == View.VISIBLE);
        assertTrue(items(list).isEmpty());
    }

    @Test
    public void opensACustomerWithItsHeaderAndDetails() {
        main = logIn("admin@clinica.test");
        CustomerActivity customer = open("Maria Silva");
        assertEquals("Maria Silva", headerName(customer));
        // The details load after the header, so the registration number is awaited before the
        // other fields are read.
        waitUntil(() -> text(customer, R.id.registration_number).equals("1"));
        assertEquals("12/03/1985", text(customer, R.id.birthday));
        assertEquals("333.333.333-33", text(customer, R.id.cpf_number));
        assertEquals("12.345.678-9", text(customer, R.id.rg_number));
        assertEquals("Dra. Ana Souza", text(customer, R.id.dentist_in_charge));
        assertEquals("Particular", text(customer, R.id.insurance));
        assertEquals("(11) 3222-0001", text(customer, R.id.phone_text));
        assertEquals("maria@exemplo.test", text(customer, R.id.email_text_contact));

        // The shown customer object is changed and saved on the server directly, so the screen can
        // show the new RG only after a refresh.
        Customer maria = PelnoTraUtils.getCurrentCustomer();
        maria.documentAttributes.rg = "99.999.999-9";
        ClinicTestCase.<Customer>await(l -> new CustomerRemoteRepository().update(maria, l));
        try {
            // The customer screen's first fragment holds the swipe layout that is pulled.
            pullToRefresh(customer.getSupportFragmentManager().getFragments().get(0).getView());
            waitUntil(() -> text(customer, R.id.rg_number).equals("99.999.999-9"));
        } finally {
            // The seed RG is restored in finally so other tests still read the original value.
            maria.documentAttributes.rg = "12.345.678-9";
            ClinicTestCase.<Customer>await(l -> new CustomerRemoteRepository().update(maria, l));
        }
    }

    /** Pulls the list's swipe layout down: its refresh listener runs. */
    private static void pullToRefresh(View screen) {
        try {
            // SwipeRefreshLayout doesn't notify its listener when refreshing is set from code, so
            // the private listener field is read by reflection and called directly. This depends
            // on the support library's field name.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe_refresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test instead of letting it pass silently.
            throw new AssertionError(e);
        }
    }

    @Test
    public void callsAfterThePermissionAndEmailsTheCustomer() {
        main = logIn("admin@clinica.test");
        CustomerActivity customer = open("Maria Silva");
        waitUntil(() -> text(customer, R.id.registration_number).equals("1"));
        click(customer, R.id.phone_image);
        // Besides the permission name, the request must use request code 1.
        assertEquals(1, shadowOf(customer).getLastRequestedPermission().requestCode);
        assertEquals(android.Manifest.permission.CALL_PHONE, shadowOf(customer).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(customer).getNextStartedActivity().getAction()));

        shadowOf(customer.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        click(customer, R.id.phone_image);
        Intent call = shadowOf(customer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(11) 3222-0001", call.getData().toString());

        click(customer, R.id.email_image);
        // The SENDTO intent arrives wrapped in EXTRA_INTENT, as a chooser wraps its target.
        Intent mail = shadowOf(customer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("maria@exemplo.test", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void createsACustomerFromTheFabAndEditsItFromTheRecord() {
        main = logIn("admin@clinica.test");
        tab(0);
        click(main, R.id.fab_create_customer);
        CustomerManageActivity manage = follow(main, CustomerManageActivity.class);
        type(manage, R.id.name_text, "Paulo Novo");
        type(manage, R.id.cellphone_text, "(11) 98888-7777");
        clickMenu(manage, R.id.action_save);
        waitUntil(manage::isFinishing);
        RecyclerView list = tab(0);
        rowOf(list, (Customer c) -> c.name.equals("Paulo Novo"));

        CustomerActivity record = open("Paulo Novo");
        clickMenu(record, R.id.action_edit);
        // Peeked before follow so the edit screen's result can be handed back to the record below.
        Intent editing = shadowOf(record).peekNextStartedActivity();
        CustomerManageActivity edit = follow(record, CustomerManageActivity.class);
        // The form fills its fields asynchronously, so the old name is awaited before it is typed
        // over.
        waitUntil(() -> text(edit, R.id.name_text).equals("Paulo Novo"));
        type(edit, R.id.name_text, "Paulo Editado");
        type(edit, R.id.email_text, "paulo@exemplo.test");
        clickMenu(edit, R.id.action_save);
        waitUntil(edit::isFinishing);
        // Robolectric doesn't return results to the caller on its own, so the edit screen's OK
        // result is passed to the record explicitly.
        shadowOf(record).receiveResult(editing, Activity.RESULT_OK,
                shadowOf(edit).getResultIntent());
        // The header and the email under it update from the returned result right away, together
        // with the persisted toast. The contact section reloads later, hence the wait.
        assertEquals("Paulo Editado", headerName(record));
        assertEquals("paulo@exemplo.test", text(record, R.id.customer_email));
        assertEquals(record.getString(R.string.customer_persisted), lastToast());
        waitUntil(() -> text(record, R.id.email_text_contact).equals("paulo@exemplo.test"));
        assertEquals("Paulo Editado", text(record, R.id.customer_name));
        // The record's id comes from the Customer parcelable in the record screen's starting
        // intent, keyed by the class name.
        JsonObject saved = server.find("clinica", "customers", record.getIntent().<Customer>getParcelableExtra(Customer.class.getName()).id);
        assertEquals("Paulo Editado", saved.get("name").getAsString());
        // Email and cellphone live in the first element of contacts_attributes, not on the
        // customer itself. The cellphone typed at creation must survive the edit.
        JsonObject contact = saved.getAsJsonArray("contacts_attributes").get(0).getAsJsonObject();
        assertEquals("paulo@exemplo.test", contact.get("email").getAsString());
        assertEquals("(11) 98888-7777", contact.get("cellphone").getAsString());
    }

    @Test
    public void deletesACustomerAfterConfirmationAndItLeavesTheLists() {
        main = logIn("admin@clinica.test");
        Customer doomed = create("Dora Apagada");
        CustomerActivity record = open("Dora Apagada");
        clickMenu(record, R.id.action_delete);
        answerDialog(android.app.AlertDialog.BUTTON_POSITIVE);
        waitUntil(record::isFinishing);
        assertNull(server.find("clinica", "customers", doomed.id));
        backTo(main);
        assertFalse(items(tab(0)).contains(doomed));
        // The deleted customer was the only one opened in this test, so the recent tab ends empty
        // once it reloads.
        waitUntil(() -> items(tab(1)).isEmpty());
    }

    @Test
    public void theDeleteItemIsHiddenWithoutCustomerDestroy() {
        // Logged in with a different account, the record still shows edit but keeps the delete
        // item hidden.
        main = logIn("recepcao@clinica.test");
        CustomerActivity record = open("Maria Silva");
        Menu menu = ((Toolbar) view(record, R.id.toolbar)).getMenu();
        assertFalse(menu.findItem(R.id.action_delete).isVisible());
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
    }
}
