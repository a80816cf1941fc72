/*
 * One asynchronous PATCH of a device under a user, sending the Device as the body and decoding the
 * updated Device.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Device;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.PATCH;
import retrofit.http.Path;

public interface DeviceService {

	@PATCH("/users/{user_id}/devices/{id}")
	void update(@Path("user_id") Integer userId, @Path("id") Integer deviceId, @Body Device device,
			Callback<Device> callback);
}
