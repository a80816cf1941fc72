/*
 * Binds the generic search presenter to schedule situations: the type arguments fix the model,
 * view and remote repository, and the constructor only hands the view on.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.domain.repository.remote.ScheduleSituationRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchScheduleSituationPresenter extends BaseSearchPresenter<ScheduleSituation, SearchView<ScheduleSituation>, ScheduleSituationRemoteRepository>{

    public SearchScheduleSituationPresenter(SearchView<ScheduleSituation> view) {
        super(view);
    }
}
