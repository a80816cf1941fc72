/*
 * Declares the Retrofit calls to list, read, create, update and delete the schedules of one
 * clinic. Every call is asynchronous, and the clinic id always fills the first path segment.
 */
package br.com.pelnotra.domain.repository.remote.api;

import br.com.pelnotra.domain.models.Schedule;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;

public interface ScheduleService {

    /**
     * Results arrive as a plain List of Schedule, not a SearchEntity page as with most other list
     * calls in this package.
     */
    @GET("/clinics/{clinic_id}/schedules")
    void query(@Path("clinic_id") int clinicId, @QueryMap Map<String, String> params, Callback<List<Schedule>> callback);

    /**
     * Hits the same path as query and adds discipline_id as a query parameter next to the map
     * entries; since it is an int, it is always sent.
     */
    @GET("/clinics/{clinic_id}/schedules")
    void queryByDiscipline(@Path("clinic_id") int clinicId, @Query("discipline_id") int disciplineId,
                           @QueryMap Map<String, String> params, Callback<List<Schedule>> callback);

    @GET("/clinics/{clinic_id}/schedules/{id}")
    void get(@Path("clinic_id") int clinicId, @Path("id") int scheduleId, Callback<Schedule> callback);

    /**
     * The schedule is serialized as the request body, and the callback receives the schedule the
     * server returns.
     */
    @POST("/clinics/{clinic_id}/schedules")
    void create(@Path("clinic_id") int clinicId, @Body Schedule schedule, Callback<Schedule> callback);

    /**
     * The callback is typed Void, so the caller learns only success or failure and gets no updated
     * schedule back.
     */
    @PUT("/clinics/{clinic_id}/schedules/{id}")
    void update(@Path("clinic_id") int clinicId, @Path("id") int scheduleId, @Body Schedule schedule,
                Callback<Void> callback);

    @DELETE("/clinics/{clinic_id}/schedules/{id}")
    void remove(@Path("clinic_id") int clinicId, @Path("id") int scheduleId, Callback<Void> callback);

}
