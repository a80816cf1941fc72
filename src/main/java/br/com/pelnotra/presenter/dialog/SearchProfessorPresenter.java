/*
 * Professor search dialog presenter on the base search. Its init adds a dentist_type filter that
 * every later query sends.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Professor;
import br.com.pelnotra.domain.repository.remote.ProfessorRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchProfessorPresenter extends BaseSearchPresenter<Professor, SearchView<Professor>, ProfessorRemoteRepository> {
    public SearchProfessorPresenter(SearchView<Professor> view) {
        super(view);
    }

    /**
     * super.init must run first because it creates params. dentist_type "2" is then added to the
     * page and q keys.
     */
    @Override
    public void init() {
        super.init();
        params.put("dentist_type", "2");
    }


}
