/*
 * Sends device updates through DeviceService, built on the default REST adapter rather than the
 * client-key adapter the other repositories here use. update addresses the device by its user_id
 * and id and passes the listener to the inherited callback helper.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Device;
import br.com.pelnotra.domain.repository.remote.api.DeviceService;

public class DeviceRemoteRepository extends RemoteRepository<Integer, Device, DeviceService> {

    public DeviceRemoteRepository() {
        super(RetrofitFactory.getDefaultRestAdapter(), DeviceService.class);
    }

    public void update(Device device, RepositoryListener<Device> updateDeviceCallback) {
        service.update(device.user_id, device.id, device, callback(updateDeviceCallback));
    }
}
