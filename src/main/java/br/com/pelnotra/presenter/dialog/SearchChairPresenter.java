/*
 * Searches chairs within the clinic that is current at construction. Each query sends the clinic
 * id along with the shared params, and queryFromDiscipline also narrows the search by a discipline
 * id.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.repository.remote.ChairRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;
import br.com.pelnotra.util.PelnoTraUtils;

public class SearchChairPresenter extends BaseSearchPresenter<Chair, SearchView<Chair>, ChairRemoteRepository> {
    /**
     * Read once in the constructor. Both query methods dereference clinic.id, so a null current
     * clinic fails on the first query.
     */
    private final Clinic clinic;

    public SearchChairPresenter(SearchView<Chair> view) {
        super(view);
        this.clinic = PelnoTraUtils.getCurrentClinic();
    }

    /**
     * super.query stores q and shows loading; the clinic-scoped call then reuses the same params
     * and callback.
     */
    @Override
    public void query(String name) {
        super.query(name);
        repository.query(clinic.id, params, callback);
    }

    public void queryFromDiscipline(String name, int disciplineId) {
        // super.query stores q in params and shows loading before the discipline-scoped request.
        super.query(name);
        repository.queryFromDiscipline(clinic.id, disciplineId, params, callback);
    }
}
