/*
 * Procedure category search dialog presenter on the base search. It adds a query that sends an id
 * as a separate argument to the repository along with the shared params.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.ProcedureCategory;
import br.com.pelnotra.domain.repository.remote.ProcedureCategoryRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchProcedureCategoryPresenter extends BaseSearchPresenter<ProcedureCategory, SearchView<ProcedureCategory>, ProcedureCategoryRemoteRepository> {
    public SearchProcedureCategoryPresenter(SearchView<ProcedureCategory> view) {
        super(view);
    }

    /**
     * q goes into the shared params and stays there for later calls; the id is passed alongside
     * them, not in the map.
     */
    public void query(Integer id,String name) {
        params.put("q", name);
        view.showLoading();
        repository.query(id,params, callback);
    }
}
