/*
 * Binds the generic search presenter to treatment situations: the type arguments fix the model,
 * view and remote repository, and the constructor only hands the view on.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.TreatmentSituation;
import br.com.pelnotra.domain.repository.remote.TreatmentSituationRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchTreatmentSituationPresenter extends BaseSearchPresenter<TreatmentSituation, SearchView<TreatmentSituation>, TreatmentSituationRemoteRepository> {

    public SearchTreatmentSituationPresenter(SearchView<TreatmentSituation> view) {
        super(view);
    }
}
