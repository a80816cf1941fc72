/*
 * Receives Firebase Cloud Messaging messages and new registration tokens. Each incoming message is
 * logged, and a non-empty data payload with an event key is turned by reflection into a BaseEvent
 * instance whose runEvent is then called. When Firebase issues a new token and a stored Token with
 * its token string and user is present, the device record is updated remotely with that new token.
 */
package br.com.pelnotra.service;

import android.util.Log;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.events.BaseEvent;
import br.com.pelnotra.domain.models.Device;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.DeviceRemoteRepository;
import br.com.pelnotra.util.DowStorage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class RHSoftwareNotificationService extends FirebaseMessagingService {

    static String TAG = "PNEUMOULTRAMICROS";

    /**
     * One repository per service instance, used only by onNewToken.
     */
    private DeviceRemoteRepository deviceRepo = new DeviceRemoteRepository();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: Firebase Service Notification is up and running!");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Only data payloads can trigger events; a notification-only message is just logged.
        if (!remoteMessage.getData().isEmpty()) {
            handleData(remoteMessage.getData());
        }

    }

    private void handleData(Map<String, String> data) {
        // Data without an event key is ignored.
        if (data.containsKey("event")) {
            handleEvent(data.get("event"), data);
        }
    }

    /**
     * The event value is a simple class name under the fcm events package, e.g. "Foo" loads
     * br.com.pelnotra.domain.events.fcm.Foo. That class must extend BaseEvent and have an
     * accessible no-arg constructor.
     */
    private void handleEvent(String event, Map<String, String> data) {
        String domain = "br.com.pelnotra.domain.events.fcm.";
        domain = domain.concat(event);

        try {
            // step 1: instanciar a classe de domain que contem a configuração do callback
            Class eventClass = Class.forName(domain);

            // step 2: cria a instancia do evento e executa o evento
            BaseEvent eventInstance = (BaseEvent) eventClass.newInstance();
            // A fresh event instance is created and run for every matching message.
            eventInstance.runEvent();

        } catch (ClassNotFoundException e) {
            // An unknown event name is only logged, so that message is dropped without raising an
            // error.
            Log.d(TAG, "CLASS NOT FOUND");
        } catch (IllegalAccessException | InstantiationException e) {
            e.printStackTrace();
        }

        // Logs the resolved class name whether or not the event ran.
        Log.d(TAG, domain);
    }

    @Override
    public void onNewToken(String fcmToken) {
        // Without a stored session the new token is not sent, because the device id and user id
        // come from that session.
        if (isValidLocalToken()) {
            Device device = new Device();

            Token token = DowStorage.getInstance().get("Token", Token.class);

            // Device id and user id come from the stored Token; only the FCM token is new.
            device.id = token.deviceId;
            device.user_id = token.user.id;
            device.fcm_token = fcmToken;

            // Success needs no action; a failed update is only logged and is not retried here.
            deviceRepo.update(device, new RepositoryListener<Device>() {
                @Override
                public void success(Device data) {
                }

                @Override
                public void error(ApiException e) {
                    Log.e(TAG, "error: ", e);
                }
            });
        }
    }

    private boolean isValidLocalToken() {
        Token token = DowStorage.getInstance().get("Token", Token.class);

        // A session counts as valid when the stored Token, its token string and its user are all
        // present; deviceId is not checked.
        return token != null &&
                token.token != null &&
                token.user != null;
    }

}
