/*
 * Creates or updates a cashflow item remotely, picking the operation from a mode set beforehand
 * with setType. The constructor requires a current clinic and throws IllegalArgumentException
 * otherwise. persist sends the item, and the shared callback hands the server's returned item plus
 * the mode back to the view, or the error message on failure.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.CashflowItem;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.repository.remote.CashflowItemRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CashflowItemManageView;
import br.com.pelnotra.util.PelnoTraUtils;

public class CashflowItemManagePresenter extends BasePresenter<CashflowItemManageView> {


    private final Clinic clinic;
    private final CashflowItemRemoteRepository repository;
    /**
     * Mode flag, 0 until setType is called; persist treats any value other than CREATE, including
     * that default, as an update.
     */
    private int type;
    public static final int CREATE = 1;
    public static final int EDIT = 2;

    public CashflowItemManagePresenter(CashflowItemManageView view) {
        super(view);
        repository = new CashflowItemRemoteRepository();
        clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            throw new IllegalArgumentException("Selected clinic must not be null");
        }
    }

    @Override
    public void init() {

    }

    public void setType(int type) {
        this.type = type;
    }

    public void persist(CashflowItem outgoing) {

        if (this.type == CREATE) {
            repository.create(outgoing, updateOutgoingCallback);
        } else {
            repository.update(outgoing, updateOutgoingCallback);
        }
    }

    private RepositoryListener<CashflowItem> updateOutgoingCallback = new RepositoryListener<CashflowItem>() {
        @Override
        public void success(CashflowItem data) {
            // type is read when the response arrives, so a setType call made while a request is
            // pending changes the mode reported here.
            view.persisted(data, type);
        }

        @Override
        public void error(ApiException exception) {
            view.persistError(exception.getMessage());
        }
    };
}
