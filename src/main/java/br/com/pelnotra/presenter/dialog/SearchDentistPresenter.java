/*
 * Dentist search dialog presenter that binds the base search to Dentist items and a
 * DentistRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchDentistPresenter extends BaseSearchPresenter<Dentist, SearchView<Dentist>, DentistRemoteRepository> {
    public SearchDentistPresenter(SearchView<Dentist> view) {
        super(view);
    }
}
