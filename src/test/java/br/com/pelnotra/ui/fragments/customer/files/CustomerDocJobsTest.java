/*
 * Exercises the customer's documents tab: folders grouped from the documents' tags, uploading a
 * PDF into a new or an existing folder, opening a document in a viewer, and refusing a save
 * without a file or a name. Each test must call openDocs first, because it sets the shared main,
 * customer and record fields that docs, folderList, folders and stored read. pdf stands in for the
 * content provider, pickFile stands in for the system chooser, and acknowledgeSent closes the
 * dialog that ends an upload. Documents are made either through the app's screens or directly
 * through the remote repository, then checked on the test server under the new customer's id.
 */
package br.com.pelnotra.ui.fragments.customer.files;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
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
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.files.CustomerDocManageActivity;
import br.com.pelnotra.ui.activities.files.CustomerDocTagActivity;
import br.com.pelnotra.ui.activities.files.DocumentPickerActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CustomerDocJobsTest extends ClinicTestCase {

    /**
     * The logged-in main screen, set by openDocs.
     */
    private MainActivity main;
    /**
     * The customer that openDocs creates on the server; its id picks the server path that stored
     * reads.
     */
    private Customer customer;
    /**
     * The customer's record activity, whose fragments docs searches.
     */
    private CustomerActivity record;

    /** Logs in, makes a customer on the server and opens its Docs tab from the customer list. */
    private void openDocs(String name) {
        main = logIn("admin@clinica.test");
        Customer c = new Customer();
        c.name = name;
        PelnoTraUtils.checkContact(c);
        // await blocks until the repository's listener answers and returns the server's customer,
        // whose id the row lookup and the docs path need.
        customer = await(l -> new CustomerRemoteRepository().create(c, l));
        click(main, R.id.drawer_customers);
        // The customer list sits in the first child fragment of the fragment shown after the
        // drawer tap.
        Fragment all = shown(main).getChildFragmentManager().getFragments().get(0);
        RecyclerView list = all.getView().findViewById(R.id.recycler_view);
        clickItem(list, rowOf(list, (Customer x) -> x.id.equals(customer.id)));
        record = follow(main, CustomerActivity.class);
        ((ViewPager) view(record, R.id.view_pager)).setCurrentItem(5);
        waitUntil(() -> docs() != null);
    }

    private CustomerDocFragment docs() {
        // Returns the first documents fragment that already has a view, or null while none has
        // one, so that waitUntil in openDocs can poll it.
        for (Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerDocFragment && f.getView() != null) {
                return (CustomerDocFragment) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<CustomerDocTag> folders() {
        // The folder list's adapter is the shared BaseAdapter, and its items are the
        // CustomerDocTag folders with their names and totals; the cast is unchecked.
        return ((br.com.elnevia.views.adapters.BaseAdapter<CustomerDocTag>) folderList().getAdapter()).getItems();
    }

    private RecyclerView folderList() {
        return docs().getView().findViewById(R.id.scroll);
    }

    /** A PDF on the device, as a document picker or another app hands it over. */
    public static Uri pdf(String name) {
        Uri uri = Uri.parse("content://br.com.pelnotra.test.files/" + name);
        ShadowContentResolver files = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // The stream yields "%PDF-1.4\n%%EOF\n", 9 plus 6 ASCII bytes, which is the file size of
        // 15 the upload test expects on the server.
        files.registerInputStreamSupplier(uri,
                () -> new ByteArrayInputStream("%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII)));
        // The provider's row of the file: its display name.
        files.setCursor(uri, new BaseCursor() {
            // moveToFirst always succeeds, so a query on the uri sees one row.
            @Override public boolean moveToFirst() {
                return true;
            }

            @Override public int getColumnIndex(String column) {
                // Only DISPLAY_NAME maps to a column, index 0; any other column is reported
                // missing with -1, and getString returns the name whichever column is asked for.
                return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
            }

            @Override public boolean isNull(int column) {
                return false;
            }

            @Override public String getString(int column) {
                return name;
            }

            @Override public void close() {
            }
        });
        return uri;
    }

    /** Taps the select button and hands back the file as the system's picker does. */
    private static void pickFile(CustomerDocManageActivity manage, Uri file) {
        click(manage, R.id.btn_select_file);
        Intent chooser;
        // Activities started before the chooser are skipped, and the loop stops at the first
        // ACTION_CHOOSER intent; the result is delivered against that intent so Robolectric can
        // match it to the activity's pending request.
        do {
            chooser = shadowOf(manage).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        shadowOf(manage).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
    }

    /** Waits for the "sent" dialog that follows the upload's progress dialog, and presses OK. */
    public static void acknowledgeSent() {
        // ProgressDialog is itself an AlertDialog, so the wait goes on until the latest dialog is
        // something other than the upload's progress dialog.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
    }

    private JsonArray stored() {
        // Reads every document the test server stores for the customer openDocs created.
        return server.all("clinica", "customers/" + customer.id + "/docs");
    }

    @Test
    public void browsesTheDocumentFoldersOfTheCustomer() {
        openDocs("Fernanda Pastas");
        // Documents that another device sent.
        for (String folder : new String[]{"Exames", "Contratos", "Exames"}) {
            CustomerDoc doc = new CustomerDoc();
            doc.name = "Arquivo";
            doc.tagList.add(folder);
            doc.file = "data:application/pdf;base64,JVBERi0xLjQK";
            ClinicTestCase.<CustomerDoc>await(l -> new CustomerDocumentsRemoteRepository().create(customer.id, new CustomerDocSend(doc), l));
        }
        // Going back to the record lets the tab pick up the documents sent past its screens; the
        // folders are then polled until they appear.
        backTo(record);
        waitUntil(() -> folders().size() == 2);
        assertEquals("Exames", folders().get(0).tagName);
        assertEquals(2, folders().get(0).total);
        assertEquals("Contratos", folders().get(1).tagName);
    }

    @Test
    public void uploadsAPdfIntoANewFolderAndIntoAnExistingOne() {
        openDocs("Gabriela Upload");
        docs().getView().findViewById(R.id.fab_create).performClick();
        DocumentPickerActivity picker = follow(record, DocumentPickerActivity.class);
        click(picker, R.id.folder_view);
        CustomerDocManageActivity manage = follow(picker, CustomerDocManageActivity.class);
        // The folder entry's form offers a new_tag field, so the first document creates the Exames
        // folder.
        type(manage, R.id.new_tag, "Exames");
        type(manage, R.id.description, "Raio X panorâmico");
        pickFile(manage, pdf("Panoramica.pdf"));
        // Picking a file first requests READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(manage).getLastRequestedPermission().requestedPermissions[0]);
        // The name field is filled from the provider's display name, without its .pdf extension.
        assertEquals("Panoramica", text(manage, R.id.name));
        clickMenu(manage, R.id.action_save);
        acknowledgeSent();
        assertTrue(manage.isFinishing());
        JsonObject doc = stored().get(0).getAsJsonObject();
        assertEquals("Panoramica", doc.get("name").getAsString());
        assertEquals("Raio X panorâmico", doc.get("description").getAsString());
        // tag_list is stored as a JSON array and compared through its serialized text.
        assertEquals("[\"Exames\"]", doc.get("tag_list").toString());
        assertEquals("application/pdf", doc.get("file_content_type").getAsString());
        // 15 is the byte length of the stream that pdf registers.
        assertEquals(15, doc.get("file_file_size").getAsInt());

        backTo(record);
        waitUntil(() -> folders().size() == 1 && folders().get(0).tagName.equals("Exames"));

        // Into the existing folder, chosen in the folder dialog.
        docs().getView().findViewById(R.id.fab_create).performClick();
        picker = follow(record, DocumentPickerActivity.class);
        // The file_view entry leads to a form where the folder is chosen in a dialog rather than
        // typed.
        click(picker, R.id.file_view);
        CustomerDocManageActivity second = follow(picker, CustomerDocManageActivity.class);
        pickFile(second, pdf("Laudo.pdf"));
        click(second, R.id.linear_folder_choose);
        pick(second, "Exames");
        clickMenu(second, R.id.action_save);
        // No sent dialog is acknowledged here, so the second upload is awaited through the
        // server's count instead.
        waitUntil(() -> stored().size() == 2);
        assertEquals("[\"Exames\"]", stored().get(1).getAsJsonObject().get("tag_list").toString());
        backTo(record);
        // Both uploads share one folder, so the tab still shows a single folder, now with a total
        // of 2.
        waitUntil(() -> folders().size() == 1 && folders().get(0).total == 2);
    }

    @Test
    public void opensAFolderAndAPdfInTheViewerOrAsksForOne() {
        openDocs("Helena Leitura");
        CustomerDoc sent = new CustomerDoc();
        sent.name = "Contrato assinado";
        sent.tagList.add("Contratos");
        sent.file = "data:application/pdf;base64,JVBERi0xLjQK";
        ClinicTestCase.<CustomerDoc>await(l -> new CustomerDocumentsRemoteRepository().create(customer.id, new CustomerDocSend(sent), l));
        backTo(record);
        waitUntil(() -> folders().size() == 1);
        clickItem(folderList(), 0);
        CustomerDocTagActivity folder = follow(record, CustomerDocTagActivity.class);
        RecyclerView docs = (RecyclerView) view(folder, R.id.recycler_view);
        clickItem(docs, rowOf(docs, (CustomerDoc d) -> d.name.equals("Contrato assinado")));
        // Tapping a document starts an ACTION_VIEW intent on the original file URL stored on the
        // server.
        Intent viewer = shadowOf(folder).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(stored().get(0).getAsJsonObject().getAsJsonObject("file_url").get("original").getAsString(),
                viewer.getData().toString());

        // No app on the device opens PDFs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickItem(docs, 0);
        assertEquals(folder.getString(R.string.please_install_pdf_viewer), lastToast());
    }

    @Test
    public void sendsNoDocumentWithoutAFileOrAName() {
        openDocs("Irene Incompleta");
        docs().getView().findViewById(R.id.fab_create).performClick();
        DocumentPickerActivity picker = follow(record, DocumentPickerActivity.class);
        click(picker, R.id.folder_view);
        CustomerDocManageActivity manage = follow(picker, CustomerDocManageActivity.class);
        type(manage, R.id.new_tag, "Exames");
        type(manage, R.id.name, "Sem arquivo");
        clickMenu(manage, R.id.action_save);
        // Saving with a name but no file shows the file error and sends nothing.
        assertEquals(View.VISIBLE, view(manage, R.id.txt_file_error).getVisibility());

        pickFile(manage, pdf("Sem nome.pdf"));
        // Picking a file fills in the name, so the name is cleared again to test the empty-name
        // case on its own.
        type(manage, R.id.name, "");
        clickMenu(manage, R.id.action_save);
        assertNotNull(((MaterialEditText) view(manage, R.id.name)).getError());
        // No dialog appeared at all, so neither save reached the upload's progress dialog or its
        // sent dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(0, stored().size());
    }
}
