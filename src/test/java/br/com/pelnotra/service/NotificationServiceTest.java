/*
 * Builds the app's messaging service with Robolectric after a login and checks what it does
 * through the server and local storage rather than through a screen. One test hands it a new push
 * token and waits until the server's device record for the logged-in user holds it, then sends an
 * unknown event name and expects only a log line. The other sends a PrivilegesUpdate event and
 * expects the stored token to be cleared and the login screen opened.
 */
package br.com.pelnotra.service;

import br.com.pelnotra.ClinicTestCase;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.util.DowStorage;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The push token and data messages that reach the app's messaging service. */
public class NotificationServiceTest extends ClinicTestCase {

    @Test
    public void aNewTokenUpdatesTheDeviceAndAnUnknownEventIsOnlyLogged() {
        logIn("admin@clinica.test");
        // The stored token supplies the user id and device id that locate this device's record on
        // the server.
        Token token = DowStorage.getInstance().get("Token", Token.class);
        RHSoftwareNotificationService service = Robolectric.buildService(RHSoftwareNotificationService.class).create().get();

        service.onNewToken("token-novo");
        // The upload of the token runs asynchronously, so the server is polled until the new value
        // appears instead of being checked once.
        waitUntil(() -> {
            JsonElement fcm = server.find("clinica", "users/" + token.user.id + "/devices", token.deviceId).get("fcm_token");
            return fcm != null && "token-novo".equals(fcm.getAsString());
        });

        // An event name with no matching handler must not throw; the assert below expects only the
        // CLASS NOT FOUND line under the service's tag.
        service.onMessageReceived(new RemoteMessage("servidor", Collections.singletonMap("event", "Inexistente"), null));
        assertTrue(ShadowLog.getLogsForTag(RHSoftwareNotificationService.TAG).stream()
                .anyMatch(log -> log.msg.equals("CLASS NOT FOUND")));
    }

    @Test
    public void aPrivilegesUpdateMessageEndsTheSession() {
        MainActivity main = logIn("admin@clinica.test");
        RHSoftwareNotificationService service = Robolectric.buildService(RHSoftwareNotificationService.class).create().get();

        service.onMessageReceived(new RemoteMessage("servidor", Collections.singletonMap("event", "PrivilegesUpdate"), null));
        follow(main, LoginActivity.class);
        assertNull(DowStorage.getInstance().get("Token", Token.class));
    }
}
