/*
 * Binds the generic search presenter to schedule reasons: the type arguments fix the model, view
 * and remote repository, and the constructor only passes the view up.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.ScheduleReason;
import br.com.pelnotra.domain.repository.remote.ScheduleReasonRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchScheduleReasonPresenter extends BaseSearchPresenter<ScheduleReason, SearchView<ScheduleReason>, ScheduleReasonRemoteRepository>{

    public SearchScheduleReasonPresenter(SearchView<ScheduleReason> view) {
        super(view);
    }
}
