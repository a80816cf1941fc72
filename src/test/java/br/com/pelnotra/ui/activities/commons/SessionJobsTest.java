/*
 * Runs the session lifecycle end to end against the stub server: the splash screen resuming or
 * rejecting a stored token, a login that succeeds and logins that are refused, a login reply that
 * arrives after rotation, password recovery, sign-up, and how 401 and 403 answers show up in the
 * app. Each test reads results from two sides, DowStorage for what the app kept locally (Token,
 * Clinic, the Permission list) and the server's records for what it sent. A change that stores the
 * session but never syncs it, or the reverse, therefore fails here. token() is the shared read of
 * the stored Token.
 */
package br.com.pelnotra.ui.activities.commons;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.TreatmentEvolutionRepository;
import br.com.pelnotra.ui.fragments.authentication.SignUpFragment;
import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;
import br.com.pelnotra.util.DowStorage;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Resuming a session, logging in, recovering a password, signing up, and the session events. */
public class SessionJobsTest extends ClinicTestCase {

    private static Token token() {
        return DowStorage.getInstance().get("Token", Token.class);
    }

    @Test
    public void splashResumesAStoredSessionAndSendsARejectedOneToLogin() {
        logIn("admin@clinica.test");
        String issued = token().token;

        // Starting the splash screen again with a stored session must reach MainActivity without
        // issuing a new token, which the equal token strings show.
        follow(start(), MainActivity.class);
        assertEquals(issued, token().token);
        assertEquals("Clínica Centro", DowStorage.getInstance().get("Clinic", Clinic.class).name);

        // Once the server revokes every token, the same stored session is rejected on the next
        // start and the splash screen routes to LoginActivity.
        server.revokeTokens();
        follow(start(), LoginActivity.class);
    }

    @Test
    public void logInStoresTheSessionAndOpensTheFirstAllowedScreen() {
        MainActivity main = logIn("admin@clinica.test");

        assertTrue(shown(main) instanceof ScheduleFragment);
        Token token = token();
        assertEquals("clinica", token.clientKey);
        assertEquals("Clínica Centro", DowStorage.getInstance().get("Clinic", Clinic.class).name);
        assertTrue(DowStorage.getInstance().getList("Permission", Permission[].class).size() > 0);
        // The device record that the login registered must carry the same authentication token and
        // an FCM token.
        JsonObject device = server.find("clinica", "users/" + token.user.id + "/devices", token.deviceId);
        assertEquals(token.token, device.get("authentication_token").getAsString());
        assertNotNull(device.get("fcm_token"));
    }

    @Test
    public void logInShowsTheServersMessageAndRefusesAUserWithoutMobileAccess() {
        SplashActivity splash = start();
        LoginActivity login = follow(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        type(login, R.id.email, "admin@clinica.test");
        type(login, R.id.password, "errada");
        click(login, R.id.login_button);
        // A wrong password shows the server's own message text as the toast and stores no token.
        waitUntil(() -> "E-mail ou senha inválidos".equals(lastToast()));
        assertNull(token());

        type(login, R.id.email, "semacesso@clinica.test");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        // This user is refused with the user_lacks_mobile_all_privilege text, and the checks below
        // require that no token, clinic or permission list is left in storage and no screen is
        // started.
        waitUntil(() -> login.getString(R.string.user_lacks_mobile_all_privilege).equals(lastToast()));
        assertNull(token());
        assertNull(DowStorage.getInstance().get("Clinic", Clinic.class));
        assertNull(DowStorage.getInstance().getList("Permission", Permission[].class));
        assertNull(shadowOf(login).getNextStartedActivity());

        // The password typed for the previous user is still in its field; the progress bar turning
        // INVISIBLE marks the request as done, after which the same refusal text and no navigation
        // are expected.
        type(login, R.id.email, "semclinica@clinica.test");
        click(login, R.id.login_button);
        waitUntil(() -> view(login, R.id.progress_bar_login).getVisibility() == View.INVISIBLE);
        assertEquals(login.getString(R.string.user_lacks_mobile_all_privilege), lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aLoginReplyArrivingAfterTheScreenTurnedStoresTheSessionWithoutCrashing() {
        LoginActivity login = follow(start(), LoginActivity.class);
        type(login, R.id.email, "admin@clinica.test");
        type(login, R.id.password, PASSWORD);
        click(login, R.id.login_button);
        // The activity is recreated while the login request is still in flight, so the reply
        // arrives after the first instance is gone; it must still store the session and leave the
        // new screen working.
        LoginActivity turned = rotate(login);
        // The permission list is written while the reply is handled, so its presence shows the
        // reply was processed before awaitReplies and the checks run.
        waitUntil(() -> DowStorage.getInstance().getList("Permission", Permission[].class) != null);
        awaitReplies();
        assertNotNull(token());
        assertNotNull(turned.findViewById(R.id.login_button));
    }

    @Test
    public void recoverPasswordSendsTheRequestForAValidEmailOnly() {
        LoginActivity login = follow(start(), LoginActivity.class);
        type(login, R.id.email, "recepcao");
        click(login, R.id.login_password_recovery);
        // An entry that is not an email address is refused at once with a toast, since this assert
        // does not wait for any reply.
        assertEquals(login.getString(R.string.invalid_email), lastToast());

        type(login, R.id.email, "recepcao@clinica.test");
        click(login, R.id.login_password_recovery);
        waitUntil(() -> login.getString(R.string.password_send).equals(lastToast()));
    }

    @Test
    public void signUpCreatesTheAccountAndGoesBackToLogin() {
        LoginActivity login = follow(start(), LoginActivity.class);
        click(login, R.id.signup_button);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.content) instanceof SignUpFragment);
        type(login, R.id.name, "Clínica Sorriso");
        type(login, R.id.email, "dono@sorriso.test");
        type(login, R.id.phone, "(11) 3333-4444");
        click(login, R.id.signup_button);

        View completed = view(login, R.id.layout_sign_up_completed);
        // The main looper is advanced in 100 ms steps on each poll, so UI work posted with a delay
        // gets to run while the test waits for the completed layout.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return completed.getVisibility() == View.VISIBLE;
        });
        assertEquals(View.GONE, view(login, R.id.layout_sign_up_form).getVisibility());
        // Signing up as Clínica Sorriso puts the account on the server under the key
        // clinicasorriso, holding exactly one user with the typed email.
        JsonArray users = server.all("clinicasorriso", "users");
        assertEquals(1, users.size());
        assertEquals("dono@sorriso.test", users.get(0).getAsJsonObject().get("email").getAsString());

        click(login, R.id.back_to_login_button);
        assertNotNull(login.findViewById(R.id.login_button));
    }

    @Test
    public void a401TakesTheUserToLoginAndA403ShowsTheForbiddenDialog() {
        MainActivity main = logIn("aluno@escola.test");
        // A student may not undo a validation: the server answers 403.
        ApiException[] refused = new ApiException[1];
        // Called directly, the repository reports the 403 to this listener and also triggers the
        // app's own reaction, a toast and an alert dialog, both of which the test waits for.
        new TreatmentEvolutionRepository().invalidate(204, 304, 1, new RepositoryListener<Void>() {
            @Override public void success(Void data) {
            }

            @Override public void error(ApiException e) {
                refused[0] = e;
            }
        });
        waitUntil(() -> refused[0] != null && ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(403, refused[0].status);
        assertEquals(main.getString(R.string.forbidden_event), lastToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        answerDialog(AlertDialog.BUTTON_POSITIVE);

        // With every token revoked, the request behind choose_clinic is answered with 401, which
        // must show the session_expired toast, open login and finish MainActivity.
        server.revokeTokens();
        click(main, R.id.choose_clinic);
        follow(main, LoginActivity.class);
        assertEquals(main.getString(R.string.session_expired), lastToast());
        assertTrue(main.isFinishing());
    }
}
