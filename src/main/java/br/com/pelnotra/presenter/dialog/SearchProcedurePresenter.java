/*
 * Procedure search dialog presenter on the base search. It adds a query filtered by category that
 * asks for up to 500 items per page.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.repository.remote.ProcedureRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchProcedurePresenter extends BaseSearchPresenter<Procedure, SearchView<Procedure>, ProcedureRemoteRepository> {
    public SearchProcedurePresenter(SearchView<Procedure> view) {
        super(view);
    }

    /**
     * Puts the category and the page size into the shared params, where they remain for later
     * calls. This method does not call showLoading, but the callback still calls hideLoading.
     */
    public void query(String id, String name) {
        params.put("q", name);
        params.put("category_id", id);
        params.put("per_page", "500");


        repository.query(params, callback);
    }
}
