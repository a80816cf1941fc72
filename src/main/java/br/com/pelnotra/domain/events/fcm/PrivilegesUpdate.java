package br.com.pelnotra.domain.events.fcm;

import br.com.pelnotra.domain.events.BaseEvent;
import br.com.pelnotra.domain.events.PrivilegesUpdateEvent;

import de.greenrobot.event.EventBus;

/**
 * Push message {"event": "PrivilegesUpdate"}: the user's privileges changed, so the started screen
 * logs the user out (BaseActivity) and the next login loads them again.
 */
public class PrivilegesUpdate extends BaseEvent {

    @Override
    public void runEvent() {
        EventBus.getDefault().post(new PrivilegesUpdateEvent());
    }
}
