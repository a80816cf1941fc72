/*
 * Insurance search dialog presenter that binds the base search to Insurance items and an
 * InsuranceRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Insurance;
import br.com.pelnotra.domain.repository.remote.InsuranceRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchInsurancePresenter extends BaseSearchPresenter<Insurance, SearchView<Insurance>, InsuranceRemoteRepository> {
    public SearchInsurancePresenter(SearchView<Insurance> view) {
        super(view);
    }
}
