/*
 * Remote repository for tooth notes and dental arcades, built on the client-key REST adapter. Only
 * the note lookup is asynchronous: it wraps the caller's listener in a Retrofit callback that
 * forwards either the body or the converted error. The other methods hand their arguments straight
 * to the service proxy with no listener, and getArcade returns the service's result directly to
 * its caller.
 */
package br.com.pelnotra.domain.repository.remote;

import br.com.jalvanex.repository.remote.retrofit.RemoteRepository;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.domain.repository.remote.api.ToothNoteService;

import retrofit.client.Response;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;

public class ToothNotesRemoteRepository extends RemoteRepository<Integer, ToothNote, ToothNoteService> {

    public ToothNotesRemoteRepository() {
        super(RetrofitFactory.getClientKeyRestAdapter(), ToothNoteService.class);
    }

    public void getToothNotes(Integer id, Integer toothId, final RepositoryListener<SearchEntity<ToothNote>> callback) {
        Map<String, String> params = new HashMap<>();
        // The tooth id travels as a string query parameter, and a null toothId becomes the text
        // "null" through String.valueOf.
        params.put("tooth", String.valueOf(toothId));
        service.getToothNotes(id, params, new Callback<SearchEntity<ToothNote>>() {
            @Override
            public void success(SearchEntity<ToothNote> toothNoteSearchEntity, Response response) {
                callback.success(toothNoteSearchEntity);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                callback.error(getApiException(retrofitError));
            }
        });
    }

    public void update(Integer id, ToothNote toothNote) {
        // The note's own id picks the record, so toothNote must not be null.
        service.update(id, toothNote.id, toothNote);
    }

    public void updateArcade(Integer id, Integer treatmentId, DentalArcade arcade) {
        service.updateArcade(id, treatmentId, arcade.id, arcade);
    }

    public void create(Integer id, ToothNote toothNote) {
        service.create(id, toothNote);
    }

    public DentalArcade getArcade(Integer id, Integer treatmentId, Integer arcadeId) {
        return service.getArcade(id, treatmentId, arcadeId);
    }
}
