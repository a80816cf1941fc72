/*
 * Covers receiving a PDF from another app through an ACTION_SEND intent. The intent starts
 * SplashActivity and reaches MainActivity in share mode, where the Customers screen hides its
 * create button and tapping a customer opens CustomerExternalFileActivity. From there a folder, or
 * a new tag, leads to CustomerDocManageActivity, which saves the file to the server. share builds
 * the intent, customer creates a customer over the repository, pick walks the customer list, and
 * docs reads what the server stored. One test shares with a session already open and the other
 * before logging in, so the shared file must survive the login screen.
 */
package br.com.pelnotra.ui.activities.commons;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.domain.models.CustomerDocSend;
import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.domain.repository.remote.CustomerDocumentsRemoteRepository;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.files.CustomerDocManageActivity;
import br.com.pelnotra.ui.activities.files.CustomerExternalFileActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import static br.com.pelnotra.ui.fragments.customer.files.CustomerDocJobsTest.acknowledgeSent;
import static br.com.pelnotra.ui.fragments.customer.files.CustomerDocJobsTest.pdf;
import static org.junit.Assert.assertEquals;

public class SharePdfJobTest extends ClinicTestCase {

    private static Intent share(String file) {
        // The name passed here comes back as the document name and as the label of the selected
        // file in the manage screen.
        return new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, pdf(file));
    }

    private static Customer customer(String name) {
        Customer c = new Customer();
        c.name = name;
        PelnoTraUtils.checkContact(c);
        // await waits until the repository's listener answers and hands back the created customer,
        // whose server id the later lookups and docs use.
        return await(l -> new CustomerRemoteRepository().create(c, l));
    }

    /** In MainActivity's share mode, opens Customers and taps the customer. */
    private static CustomerExternalFileActivity pick(MainActivity main, Customer customer) {
        click(main, R.id.drawer_customers);
        assertEquals(View.GONE, view(main, R.id.fab_create_customer).getVisibility());
        // The Customers screen holds its list in a child fragment, and the first child is the one
        // whose RecyclerView is searched.
        Fragment all = shown(main).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        clickItem(list, rowOf(list, (Customer c) -> c.id.equals(customer.id)));
        return follow(main, CustomerExternalFileActivity.class);
    }

    private static JsonArray docs(Customer customer) {
        return server.all("clinica", "customers/" + customer.id + "/docs");
    }

    @Test
    public void aSharedPdfLandsInTheFolderPickedOfTheCustomerPicked() {
        MainActivity session = logIn("admin@clinica.test");
        Customer ivo = customer("Ivo Compartilha");
        CustomerDoc old = new CustomerDoc();
        old.name = "Raio X";
        old.tagList.add("Exames");
        old.file = "data:application/pdf;base64,JVBERi0xLjQK";
        // Ivo starts with one document tagged Exames, so that folder exists to be picked, and the
        // shared file becomes his second document, at index 1.
        ClinicTestCase.<CustomerDoc>await(l -> new CustomerDocumentsRemoteRepository().create(ivo.id, new CustomerDocSend(old), l));
        // Another customer was the last one opened.
        click(session, R.id.drawer_customers);
        RecyclerView list = shown(session).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        clickItem(list, rowOf(list, (Customer c) -> c.name.equals("Maria Silva")));
        follow(session, CustomerActivity.class);

        // The share intent starts a new SplashActivity while the session is stored, so it goes on
        // to MainActivity and not to login.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, share("Receita.pdf")).setup().get();
        CustomerExternalFileActivity external = pick(follow(splash, MainActivity.class), ivo);
        RecyclerView folders = (RecyclerView) view(external, R.id.recycler_view);
        clickItem(folders, rowOf(folders, (CustomerDocTag tag) -> tag.tagName.equals("Exames")));
        CustomerDocManageActivity manage = follow(external, CustomerDocManageActivity.class);
        // The shared file Receita.pdf prefills the document name as Receita, without the
        // extension, while the full file name labels the selected file.
        assertEquals("Receita", text(manage, R.id.name));
        assertEquals("Receita.pdf", text(manage, R.id.txt_selected_file));
        clickMenu(manage, R.id.action_save);
        acknowledgeSent();
        // Index 1 is the shared file after the existing Raio X, and no document may have landed
        // under customers/201.
        assertEquals("Receita", docs(ivo).get(1).getAsJsonObject().get("name").getAsString());
        assertEquals("[\"Exames\"]", docs(ivo).get(1).getAsJsonObject().get("tag_list").toString());
        assertEquals(0, server.all("clinica", "customers/201/docs").size());
    }

    @Test
    public void aPdfSharedBeforeLoggingInGoesThroughTheLoginIntoANewFolder() {
        // Without a stored session the share intent goes to login first, and the file must still
        // reach CustomerDocManageActivity after the user logs in.
        LoginActivity login = follow(Robolectric.buildActivity(SplashActivity.class, share("Atestado.pdf")).setup().get(),
                LoginActivity.class);
        type(login, R.id.email, "admin@clinica.test");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        MainActivity main = follow(login, MainActivity.class);
        Customer joana = customer("Joana Sem Sessão");
        CustomerExternalFileActivity external = pick(main, joana);
        // fab_create opens the manage screen without a folder, so the tag typed into new_tag
        // becomes the document's only tag.
        click(external, R.id.fab_create);
        CustomerDocManageActivity manage = follow(external, CustomerDocManageActivity.class);
        assertEquals("Atestado.pdf", text(manage, R.id.txt_selected_file));
        type(manage, R.id.new_tag, "Atestados");
        clickMenu(manage, R.id.action_save);
        // Saving runs asynchronously, so the server is polled until the single document exists
        // before its fields are read.
        waitUntil(() -> docs(joana).size() == 1);
        assertEquals("[\"Atestados\"]", docs(joana).get(0).getAsJsonObject().get("tag_list").toString());
        assertEquals("Atestado", docs(joana).get(0).getAsJsonObject().get("name").getAsString());
    }
}
