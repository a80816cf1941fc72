/*
 * Tests listing, creating, editing, deleting and validating treatment evolutions, with validation
 * passed between student and teacher through a QR code. Rendering runs in native graphics mode, so
 * the QR bitmap the screen draws is read back with ZXing and checked against its payload, and the
 * teacher's scan feeds that same text straight to the reader activity's scanner. The api helper
 * acts as a second device, logging in over plain HTTP and calling the server to set up or change
 * state that the app must then pick up. Every test that depends on evolution 305 first calls
 * unvalidate305 to remove its validation. row, shown and shows look rows up in the RecyclerView by
 * evolution id, not by position.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.activities.createtreatmentevolution.CreateTreatmentEvolutionActivity;
import br.com.pelnotra.ui.fragments.treatmentevolution.TreatmentEvolutionFragment;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.privilege.PrivilegeChecker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EvolutionJobsTest extends TreatmentJobsTestCase {

    // Native graphics (to read the drawn QR code back) runs these tests in a sandbox of their own,
    // with a server of its own: the app is pointed at it while they run, and back afterwards.
    private static final String[] ENDPOINTS = {"pelnotra.api.url", "pelnotra.api.clientKeyUrl"};
    /**
     * Holds the values the two properties had before the class ran, indexed like ENDPOINTS, for
     * restoreEndpoints to put back.
     */
    private static final String[] saved = new String[2];

    @BeforeClass
    public static void saveEndpoints() {
        for (int i = 0; i < 2; i++) {
            saved[i] = System.getProperty(ENDPOINTS[i]);
        }
    }

    @Before
    public void pointAtThisServer() {
        // Runs before every test, so each one points the app at the server's current port.
        System.setProperty(ENDPOINTS[0], "http://127.0.0.1:" + server.port() + "/");
        System.setProperty(ENDPOINTS[1], "http://127.0.0.1:" + server.port() + "/URL_API_WITH_CLIENT_KEY");
    }

    @AfterClass
    public static void restoreEndpoints() {
        for (int i = 0; i < 2; i++) {
            // A property that had no value beforehand keeps the value this class set; it is not
            // cleared.
            if (saved[i] != null) {
                System.setProperty(ENDPOINTS[i], saved[i]);
            }
        }
    }

    @Test
    public void listsTheTreatmentsEvolutions() {
        TreatmentDetailsActivity details = openTreatment("professor@escola.test", 204, 304);
        RecyclerView list = evolutions(tab(details, 1, TreatmentEvolutionFragment.class));
        View row = row(list, 305);
        assertEquals("Limpeza", text(row, R.id.txt_procedure));
        assertEquals("11 a 11", text(row, R.id.txt_teeth));
        assertEquals("Alice Costa", text(row, R.id.txt_dentist));
        assertEquals("Raspagem supragengival.", text(row, R.id.txt_annotation).trim());
    }

    @Test
    public void createsAndEditsAnEvolution() {
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        TreatmentEvolutionFragment fragment = tab(details, 1, TreatmentEvolutionFragment.class);
        RecyclerView list = evolutions(fragment);
        click(fragment, R.id.fab_create);
        CreateTreatmentEvolutionActivity create = follow(details, CreateTreatmentEvolutionActivity.class);
        // The dentist field arrives prefilled, and the saved record's dentist_id 31 below shows
        // that this prefilled dentist is what gets sent.
        assertEquals("Dra. Ana Souza", text(create, R.id.edit_dentist));
        click(create, R.id.edit_procedure);
        pick(create, "Restauração");
        click(create, R.id.edit_teeth);
        pick(create, "11");
        type(create, R.id.edit_annotation, "Restauração em resina");
        clickMenu(create, R.id.action_save);
        // Waiting for the create screen to finish before reading the server puts the lookup after
        // the save.
        waitUntil(create::isFinishing);
        // The new record is found by its annotation, which is unique here, because its id is only
        // known once the server has assigned it.
        JsonObject created = evolution("clinica", "customers/201/treatments/301/evolutions", "Restauração em resina");
        assertEquals(111, created.get("procedure_id").getAsInt());
        assertEquals(11, created.get("teeth_start").getAsInt());
        assertEquals(31, created.get("dentist_id").getAsInt());

        // The create screen's result is handed back to the details screen before the new row is
        // looked for in the list.
        returnResult(details, create);
        View row = row(list, created.get("id").getAsInt());
        row.findViewById(R.id.edit).performClick();
        CreateTreatmentEvolutionActivity edit = follow(details, CreateTreatmentEvolutionActivity.class);
        assertEquals("Restauração em resina", text(edit, R.id.edit_annotation));
        type(edit, R.id.edit_annotation, "Restauração em resina, polida");
        clickMenu(edit, R.id.action_save);
        waitUntil(edit::isFinishing);
        assertEquals("Restauração em resina, polida", server.find("clinica", "customers/201/treatments/301/evolutions",
                created.get("id").getAsInt()).get("evolution").getAsString());
    }

    @Test
    public void deletesAnEvolutionAfterConfirmation() {
        // The evolution is created over HTTP from outside the app, so it is already on the server
        // when the treatment is opened.
        int id = api("admin@clinica.test", "POST", "clinica./customers/201/treatments/301/evolutions",
                "{\"evolution\":\"Sutura removida\",\"dentist_id\":31}").get("id").getAsInt();
        TreatmentDetailsActivity details = openTreatment("admin@clinica.test", 201, 301);
        RecyclerView list = evolutions(tab(details, 1, TreatmentEvolutionFragment.class));
        row(list, id).findViewById(R.id.delete).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        // The three waits check the deletion separately: the record gone from the server, the
        // confirmation toast, and the row gone from the list.
        waitUntil(() -> server.find("clinica", "customers/201/treatments/301/evolutions", id) == null);
        waitUntil(() -> "Evolução excluída".equals(lastToast()));
        waitUntil(() -> !shows(list, id));
    }

    @Test
    public void studentShowsTheQrCodeUntilTheTeacherValidates() {
        unvalidate305();
        TreatmentDetailsActivity details = openTreatment("aluno@escola.test", 204, 304);
        QRCodeActivity qr = showQrCode(details);
        // The QR text is base64 and is read with the MIME decoder, which skips line breaks in the
        // encoded text; decoded, it gives the semicolon-separated payload expected here.
        assertEquals("escola;204;25;305", new String(Base64.getMimeDecoder().decode(read(qr)), StandardCharsets.UTF_8));

        // The teacher validates from another device, and the open QR screen is expected to notice
        // and finish by itself.
        api("professor@escola.test", "PUT", "escola./customers/204/evolutions/validate_many", "{\"ids\":[305]}");
        waitLater(qr::isFinishing);
        returnResult(details, qr);
        RecyclerView list = evolutions(page(details, TreatmentEvolutionFragment.class));
        // Validation is read first from the adapter's item; after that, the row must show the
        // validated badge.
        waitUntil(() -> shown(list, 305).validated);
        assertEquals(View.VISIBLE, row(list, 305).findViewById(R.id.validated_layout).getVisibility());
    }

    @Test
    public void teacherValidatesOnTheDevice() {
        unvalidate305();
        TreatmentDetailsActivity details = openTreatment("professor@escola.test", 204, 304);
        TreatmentEvolutionFragment fragment = tab(details, 1, TreatmentEvolutionFragment.class);
        RecyclerView list = evolutions(fragment);
        // Ticking the row's checkbox makes fab_done appear, and tapping it asks for confirmation
        // before validating.
        row(list, 305).findViewById(R.id.checkbox_selected).performClick();
        waitLater(() -> fragment.getView().findViewById(R.id.fab_done).getVisibility() == View.VISIBLE);
        click(fragment, R.id.fab_done);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> shown(list, 305).validated);
        assertEquals("Professor: Prof. Paulo Dias", text(row(list, 305), R.id.validation_professor));
        assertEquals(24, server.find("escola", "customers/204/treatments/304/evolutions", 305)
                .getAsJsonObject("validated_by").get("id").getAsInt());
    }

    @Test
    public void teacherRemovesAValidationFromItsBadge() {
        unvalidate305();
        // Validated beforehand over HTTP, so the list opens with 305 already validated and its
        // badge can be tapped to remove the validation.
        api("professor@escola.test", "PUT", "escola./customers/204/evolutions/validate_many", "{\"ids\":[305]}");
        TreatmentDetailsActivity details = openTreatment("professor@escola.test", 204, 304);
        RecyclerView list = evolutions(tab(details, 1, TreatmentEvolutionFragment.class));
        waitUntil(() -> shown(list, 305).validated);
        row(list, 305).findViewById(R.id.validated_layout).performClick();
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> !shown(list, 305).validated);
        assertFalse(server.find("escola", "customers/204/treatments/304/evolutions", 305).get("validated").getAsBoolean());
    }

    @Test
    public void teacherScansTheStudentsQrCodeAndRefusesOneOfAnotherClinic() throws Exception {
        unvalidate305();
        // The code is read from the student's screen before the session is switched to the
        // teacher.
        String code = read(showQrCode(openTreatment("aluno@escola.test", 204, 304)));

        startServerAndForgetSession();
        MainActivity main = logIn("professor@escola.test");
        click(main, R.id.drawer_qrcode);
        QRCodeReadActivity scan = follow(main, QRCodeReadActivity.class);
        // The scanner asks for the camera first; the grant is simulated and the result is
        // delivered with the request code the scanner used.
        assertEquals(Manifest.permission.CAMERA, shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(scan.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The decoded text is given to the scanner directly instead of camera frames.
        assertTrue(scan.mcodeScanner.decode(code));
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> server.find("escola", "customers/204/treatments/304/evolutions", 305).get("validated").getAsBoolean());

        // The student's payload begins with escola, the teacher's clinic; this one begins with
        // clinica and must be refused with the other-clinic dialog.
        String foreign = Base64.getEncoder().encodeToString("clinica;201;21;999".getBytes(StandardCharsets.UTF_8));
        waitUntil(() -> scan.mcodeScanner.decode(foreign));
        assertEquals("QR code de outra clínica", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void editAndDeleteOnlyWithThePrivilegesOnUnvalidatedEvolutionsOfTheStudentsOwn() throws Exception {
        unvalidate305();
        String path = "escola./customers/204/treatments/304/evolutions";
        // Three evolutions of one treatment: 305 by the student and not validated, one by the
        // teacher, and one by the student that the teacher validates. Only 305 may show edit and
        // delete.
        int teachers = api("professor@escola.test", "POST", path, "{\"evolution\":\"Do professor\"}").get("id").getAsInt();
        int validated = api("aluno@escola.test", "POST", path, "{\"evolution\":\"Validada\"}").get("id").getAsInt();
        api("professor@escola.test", "PUT", "escola./customers/204/evolutions/validate_many", "{\"ids\":[" + validated + "]}");
        RecyclerView list = evolutions(tab(openTreatment("aluno@escola.test", 204, 304), 1, TreatmentEvolutionFragment.class));
        assertButtons(View.VISIBLE, row(list, 305));
        assertButtons(View.INVISIBLE, row(list, teachers));
        assertButtons(View.INVISIBLE, row(list, validated));

        // The same student in a group without treatment_evolution/update and /destroy.
        startServerAndForgetSession();
        MainActivity main = logIn("aluno@escola.test");
        List<Permission> kept = new ArrayList<>();
        for (Permission p : DowStorage.getInstance().getList("Permission", Permission[].class)) {
            // The stored permissions are rewritten without the treatment_evolution component, and
            // the checker is disposed, before the same student reopens the treatment.
            if (!p.component.equals("treatment_evolution")) {
                kept.add(p);
            }
        }
        DowStorage.getInstance().set("Permission", kept, Permission[].class);
        PrivilegeChecker.dispose();
        list = evolutions(tab(openTreatment(main, 204, 304), 1, TreatmentEvolutionFragment.class));
        assertButtons(View.INVISIBLE, row(list, 305));
    }

    // *** Helpers

    static void assertButtons(int visibility, View row) {
        // Hidden buttons are expected to be INVISIBLE, not GONE, so they still take up their space
        // in the row.
        assertEquals(visibility, row.findViewById(R.id.edit).getVisibility());
        assertEquals(visibility, row.findViewById(R.id.delete).getVisibility());
    }

    /** The student's selection of evolution 305 and the QR code screen it opens. */
    static QRCodeActivity showQrCode(TreatmentDetailsActivity details) {
        TreatmentEvolutionFragment fragment = tab(details, 1, TreatmentEvolutionFragment.class);
        row(evolutions(fragment), 305).findViewById(R.id.checkbox_selected).performClick();
        waitLater(() -> fragment.getView().findViewById(R.id.fab_done).getVisibility() == View.VISIBLE);
        click(fragment, R.id.fab_done);
        // Waits until the details screen has started its next activity, so follow is not called
        // before the QR screen is launched.
        waitLater(() -> shadowOf(details).peekNextStartedActivity() != null);
        return follow(details, QRCodeActivity.class);
    }

    /** The text of the QR code the screen shows, read back with ZXing. */
    static String read(QRCodeActivity qr) {
        // The cast expects a BitmapDrawable; in native graphics mode its pixels are the QR code as
        // actually drawn.
        Bitmap bitmap = ((BitmapDrawable) qr.imageView.getDrawable()).getBitmap();
        // Pixels are copied as one ARGB int each, width times height in total, the input
        // RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // TRY_HARDER makes the reader search the image more thoroughly; any decode failure is
            // turned into an assertion failure.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void unvalidate305() {
        // Removes the validation of 305 as the teacher over HTTP, so each test starts with 305
        // unvalidated whatever earlier tests left.
        api("professor@escola.test", "DELETE", "escola./customers/204/treatments/304/evolutions/305/validate", null);
    }

    /** A request to the server as the user, from outside the app (another device); answers its JSON body. */
    static JsonObject api(String email, String method, String path, String body) {
        try {
            // Every call logs in again with the shared test password and then uses the token it
            // gets back; nothing is kept between calls.
            String token = call("POST", "auth/tokens", null, "{\"email\":\"" + email + "\",\"password\":\""
                    + PASSWORD + "\",\"register\":\"tests\"}").get("token").getAsString();
            // The path starts with the client key and a dot, as in escola./customers/204/..., and
            // call appends it to the server root unchanged.
            return call(method, path, new String[]{email, token}, body);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject call(String method, String path, String[] user, String body) throws IOException {
        // Requests go straight to the local server's port, not through the endpoints the app is
        // configured with.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Content-Type", "application/json");
        if (user != null) {
            c.setRequestProperty("X-User-Email", user[0]);
            c.setRequestProperty("X-User-Token", user[1]);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status outside 200 to 299 fails the test and names the path and the code; a 403, for
        // example, gives 403 / 100 = 4.
        assertTrue(path + " " + c.getResponseCode(), c.getResponseCode() / 100 == 2);
        String text = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // An empty reply body is returned as an empty object, so callers can still call get on the
        // result.
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** The evolution as the list shows it now. */
    @SuppressWarnings("unchecked")
    static TreatmentEvolution shown(RecyclerView list, int id) {
        return ((BaseAdapter<TreatmentEvolution>) list.getAdapter()).getItems().get(rowOf(list, (TreatmentEvolution e) -> e.id == id));
    }

    @SuppressWarnings("unchecked")
    static boolean shows(RecyclerView list, int id) {
        // Unlike shown, a missing id here simply gives false, which lets the deletion test poll
        // until the row has disappeared.
        for (TreatmentEvolution e : ((BaseAdapter<TreatmentEvolution>) list.getAdapter()).getItems()) {
            if (e.id == id) {
                return true;
            }
        }
        return false;
    }

    static RecyclerView evolutions(TreatmentEvolutionFragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
    }

    /** Waits for the list to show the evolution, and returns its row. */
    static View row(RecyclerView list, int id) {
        int position = rowOf(list, (TreatmentEvolution e) -> e.id == id);
        // Scrolling followed by a fixed 1080 by 1920 measure and layout pass creates the target
        // view holder; without it, a row that was never laid out gives null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The evolution the server holds with this annotation. */
    static JsonObject evolution(String key, String path, String annotation) {
        // Scans every evolution under the path and matches the annotation text exactly; the first
        // match is returned.
        for (JsonElement e : server.all(key, path)) {
            if (annotation.equals(e.getAsJsonObject().get("evolution").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no evolution " + annotation);
    }

    /** Hands the finished child's result to the fragment that started it. */
    static void returnResult(TreatmentDetailsActivity parent, android.app.Activity child) {
        // The child's result code and result intent, as its shadow recorded them, are delivered to
        // the parent together with the child's starting intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
