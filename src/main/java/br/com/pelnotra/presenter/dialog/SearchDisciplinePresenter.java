/*
 * Discipline search dialog presenter built on the list-returning base, with a
 * DisciplineRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.repository.remote.DisciplineRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchDisciplinePresenter extends BaseListSearchPresenter<Discipline, SearchView<Discipline>, DisciplineRemoteRepository> {
    public SearchDisciplinePresenter(SearchView<Discipline> view) {
        super(view);
    }
}
