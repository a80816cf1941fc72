/*
 * Checks the main screen's drawer after logging in through the shared test base: switching clinic,
 * logging out, the about pages, and which entries each user's privileges show. Assertions read
 * both the screen and DowStorage, where the session and chosen clinic are kept. Where the app
 * reports a change to the test server, the test polls the server's record until the change
 * appears.
 */
package br.com.pelnotra.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.fragments.about.AboutFragment;
import br.com.pelnotra.ui.fragments.about.ContractFragment;
import br.com.pelnotra.ui.fragments.incoming.AboutListPagerFragment;
import br.com.pelnotra.util.DowStorage;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Switching clinic, logging out, the about screen, and the drawer's privilege rule. */
public class DrawerJobsTest extends ClinicTestCase {

    @Test
    public void pickingTheOtherClinicStoresItTellsTheServerAndReloadsTheScreen() {
        // The clinic switch is exercised on the activity that rotate returns.
        MainActivity main = rotate(logIn("admin@clinica.test"));
        // The first clinic's chair must be shown before switching, so a later "Cadeira Norte" can
        // only come from the reload.
        waitUntil(() -> "Cadeira 1".equals(text(main, R.id.chair)));

        click(main, R.id.choose_clinic);
        RecyclerView clinics = (RecyclerView) view(main, R.id.clinic_list);
        assertEquals(View.VISIBLE, clinics.getVisibility());
        clickItem(clinics, rowOf(clinics, (Clinic clinic) -> "Clínica Norte".equals(clinic.name)));

        // The choice is read from storage straight after the click, with no wait, so it is stored
        // on the click itself.
        assertEquals("Clínica Norte", DowStorage.getInstance().get("Clinic", Clinic.class).name);
        assertEquals("Clínica Norte", text(main, R.id.clinic_name_text));
        Token token = DowStorage.getInstance().get("Token", Token.class);
        // The device record gets clinic_id later, so it is polled by the stored token's user id
        // and device id.
        waitUntil(() -> server.find("clinica", "users/" + token.user.id + "/devices", token.deviceId)
                .has("clinic_id"));
        assertEquals(2, server.find("clinica", "users/" + token.user.id + "/devices", token.deviceId)
                .get("clinic_id").getAsInt());
        waitUntil(() -> "Cadeira Norte".equals(text(main, R.id.chair)));
        click(main, R.id.choose_clinic);
        // The clinic list must still open after the reload.
        assertEquals(View.VISIBLE, clinics.getVisibility());
    }

    @Test
    public void logOutClearsTheSessionAndShowsLogin() {
        MainActivity main = logIn("admin@clinica.test");
        click(main, R.id.drawer_logout);

        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out removes both the token and the clinic from storage.
        assertNull(DowStorage.getInstance().get("Token", Token.class));
        assertNull(DowStorage.getInstance().get("Clinic", Clinic.class));
        // A fresh start with no stored session leads to the login screen again.
        follow(start(), LoginActivity.class);
    }

    @Test
    public void aboutShowsTheAboutTextAndTheContract() {
        MainActivity main = logIn("recepcao@clinica.test");
        click(main, R.id.drawer_about);

        Fragment about = shown(main);
        assertTrue(about instanceof AboutListPagerFragment);
        List<Fragment> tabs = about.getChildFragmentManager().getFragments();
        // The about pager holds exactly two child pages, in the order about then contract.
        assertEquals(2, tabs.size());
        assertTrue(tabs.get(0) instanceof AboutFragment);
        assertTrue(tabs.get(1) instanceof ContractFragment);
        assertEquals("Versão 3.0.4", text(main, R.id.version));
        assertTrue(text(main, R.id.contract_text).startsWith("Contrato de uso"));
    }

    @Test
    public void theDrawerHidesWhatThePrivilegesDoNotAllowAndAdminPassesAll() {
        MainActivity main = logIn("recepcao@clinica.test");
        // None of these entries is allowed for this user, so each is hidden.
        for (int id : new int[]{R.id.drawer_contacts, R.id.drawer_financial, R.id.drawer_financial_incoming,
                R.id.drawer_financial_outgoing, R.id.drawer_financial_cashflow, R.id.drawer_qrcode}) {
            assertEquals(View.GONE, view(main, id).getVisibility());
        }
        for (int id : new int[]{R.id.drawer_agenda, R.id.drawer_customers, R.id.drawer_about, R.id.drawer_logout}) {
            assertEquals(View.VISIBLE, view(main, id).getVisibility());
        }

        click(main, R.id.drawer_logout);
        follow(main, LoginActivity.class);
        // A second user logs in after logging out, so the privileges are read anew.
        MainActivity admin = logIn("admin@clinica.test");
        for (int id : new int[]{R.id.drawer_agenda, R.id.drawer_customers, R.id.drawer_contacts, R.id.drawer_financial,
                R.id.drawer_financial_incoming, R.id.drawer_financial_outgoing, R.id.drawer_financial_cashflow}) {
            assertEquals(View.VISIBLE, view(admin, id).getVisibility());
        }
        // Validating evolutions by QR code is for teachers of school clinics only.
        assertEquals(View.GONE, view(admin, R.id.drawer_qrcode).getVisibility());

        click(admin, R.id.drawer_logout);
        follow(admin, LoginActivity.class);
        // The third user is the one for whom the QR code entry is shown.
        assertEquals(View.VISIBLE, view(logIn("professor@escola.test"), R.id.drawer_qrcode).getVisibility());
    }
}
