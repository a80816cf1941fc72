/*
 * Binds the generic search presenter to schedule types: the type arguments pick the model, view
 * and remote repository, and the constructor only passes the view up.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.ScheduleType;
import br.com.pelnotra.domain.repository.remote.ScheduleTypeRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchScheduleTypePresenter extends BaseSearchPresenter<ScheduleType, SearchView<ScheduleType>, ScheduleTypeRemoteRepository>{

    public SearchScheduleTypePresenter(SearchView<ScheduleType> view) {
        super(view);
    }
}
