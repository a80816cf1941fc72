/*
 * Loads the tooth notes of one dental arcade for the current customer. It passes the results, or
 * an error text, to the view. Each callback checks whether the view has been released.
 */
package br.com.pelnotra.presenter;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.domain.repository.remote.ToothNotesRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class TeethPresenter extends BasePresenter<TeethView> {

    /**
     * Only the results list of the search response is handed to the view.
     */
    private RepositoryListener<SearchEntity<ToothNote>> callback = new RepositoryListener<SearchEntity<ToothNote>>() {

        @Override
        public void success(SearchEntity<ToothNote> result) {
            if (view != null) {
                view.loadCompleted(result.results);
            }

        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.loadError(exception.toString());
            }
        }
    };

    private final ToothNotesRemoteRepository repository = new ToothNotesRemoteRepository();

    public TeethPresenter(TeethView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    /**
     * Nothing is requested once the view is released. Otherwise loading is shown, and the current
     * customer is read at call time, so it must be set by then.
     */
    public void getTeethDetails(DentalArcade arcade) {
        if (view != null) {
            view.showLoading();
            repository.getToothNotes(PelnoTraUtils.getCurrentCustomer().id, arcade.id, callback);
        }
    }
}
