/*
 * Manages clinic-scoped schedules through ScheduleService on the client-key adapter. Each method
 * passes the clinic id, plus any entity or filter, to the service. It then sends the decoded body
 * or getApiException's result to a RepositoryListener. Lists come back as plain List values rather
 * than a SearchEntity, and update reports only that it finished.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.repository.remote.api.ScheduleService;

import retrofit.client.Response;

import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ScheduleRemoteRepository extends RemoteRepository<Integer, Schedule, ScheduleService> {

    public ScheduleRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ScheduleService.class);
    }

    /**
     * Lists a clinic's schedules that match the filters in params.
     */
    public void query(int clinicId, Map<String, String> params, final RepositoryListener<List<Schedule>> callback) {
        service.query(clinicId, params, new Callback<List<Schedule>>() {
            @Override
            public void success(List<Schedule> scheduleSearchEntity, Response response) {
                callback.success(scheduleSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Same as query but narrowed to one discipline id, which is passed after the clinic id.
     */
    public void queryByDiscipline(int clinicId, int disciplineId, Map<String, String> params, final RepositoryListener<List<Schedule>> callback) {
        service.queryByDiscipline(clinicId, disciplineId, params, new Callback<List<Schedule>>() {
            @Override
            public void success(List<Schedule> scheduleSearchEntity, Response response) {
                callback.success(scheduleSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Calls service.get with the clinic id and schedule id, and delivers a single Schedule.
     */
    public void findOne(int clinicId, int id, final RepositoryListener<Schedule> callback) {
        service.get(clinicId, id, new Callback<Schedule>() {
            @Override
            public void success(Schedule scheduleSearchEntity, Response response) {
                callback.success(scheduleSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    /**
     * Deletes by clinic id and schedule id; the listener gets the Void success value.
     */
    public void remove(Integer clinicId, Integer id, final RepositoryListener<Void> callback) {
        service.remove(clinicId, id, new Callback<Void>() {
            @Override
            public void success(Void aVoid, Response response) {
                callback.success(aVoid);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void create(final Integer clinicId, final Schedule schedule, final RepositoryListener<Schedule> callback) {
        // The listener receives the schedule returned by the service, not the argument passed in.
        service.create(clinicId, schedule, new Callback<Schedule>() {
            @Override
            public void success(Schedule s, Response response) {
                callback.success(s);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void update(final Integer clinicId, final Schedule schedule, final RepositoryListener<Void> callback) {
        // schedule.id is read as the path id, so schedule must be non-null; the full schedule is
        // sent as the body.
        service.update(clinicId, schedule.id, schedule, new Callback<Void>() {
            @Override
            public void success(Void schedule, Response response) {
                // The callback parameter named schedule hides the method argument and holds the
                // Void body, so the listener only learns that the update finished.
                callback.success(schedule);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }


}
