/*
 * Saves an outgoing entry for the current clinic in up to two remote steps: a create or update,
 * then, when the entry is marked paid, a payment call. The constructor requires a current clinic;
 * setType chooses between CREATE and EDIT before persist. Success at the final step reaches the
 * view through outgoingPersisted with the mode, and failure at either step through persistError
 * with the exception text.
 */
package br.com.pelnotra.presenter.outgoing;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.domain.models.dto.OutgoingPaymentDTO;
import br.com.pelnotra.domain.repository.remote.OutgoingRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.OutgoingManageView;
import br.com.pelnotra.util.PelnoTraUtils;

public class OutgoingManagePresenter extends BasePresenter<OutgoingManageView> {


    private final Clinic clinic;
    private final OutgoingRemoteRepository repository;
    private int type;
    public static final int CREATE = 1;
    public static final int EDIT = 2;

    public OutgoingManagePresenter(OutgoingManageView view) {
        super(view);
        repository = new OutgoingRemoteRepository();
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

    public void persist(final Outgoing outgoing) {
        // Builds a separate request object from a fixed set of fields; the id is copied only for
        // EDIT and the paid flag is not copied, so payment state is handled only by payIfPaid.
        Outgoing outgoingDto = new Outgoing();
        outgoingDto.balance = outgoing.balance;
        outgoingDto.amount = outgoing.amount;
        outgoingDto.description = outgoing.description;
        outgoingDto.expirationDate = outgoing.expirationDate;
        outgoingDto.total = outgoing.total;
        outgoingDto.qtde = outgoing.qtde;
        outgoingDto.chartOfAccount = outgoing.chartOfAccount;
        outgoingDto.chartOfAccountId = outgoing.chartOfAccountId;

        // A type other than CREATE or EDIT, such as the default 0, matches no case, so no request
        // is sent and the view gets no callback.
        switch (type) {
            case EDIT:
                outgoingDto.id = outgoing.id;
                repository.update(clinic.id, outgoingDto,  new RepositoryListener<Outgoing>() {
                    @Override
                    public void success(Outgoing data) {
                        payIfPaid(clinic.id, outgoing);
                    }

                    @Override
                    public void error(ApiException exception) {
                        view.persistError(exception.toString());
                    }
                });
                break;
            case CREATE:
                repository.create(clinic.id, outgoingDto, new RepositoryListener<Outgoing>() {
                    @Override
                    public void success(Outgoing data) {
                        // Writes the server-assigned id back into the caller's object, so
                        // payIfPaid and the view receive the entry with its new id.
                        outgoing.id = data.id;
                        payIfPaid(clinic.id, outgoing);
                    }

                    @Override
                    public void error(ApiException exception) {
                        view.persistError(exception.toString());
                    }
                });
                break;
        }
    }

    /**
     * Reads paid from the caller's original object. Unpaid entries are reported at once with that
     * object itself; paid ones trigger a pay request, and the view later receives the item the
     * server returns instead.
     */
    private void payIfPaid(Integer clinicId, Outgoing outgoing) {
        if (!outgoing.paid) {
            view.outgoingPersisted(outgoing, type);
        } else {
            OutgoingPaymentDTO dto = new OutgoingPaymentDTO(outgoing);
            repository.pay(clinicId, dto, updateOutgoingCallback);
        }
    }

    private RepositoryListener<Outgoing> updateOutgoingCallback = new RepositoryListener<Outgoing>() {
        @Override
        public void success(Outgoing data) {
            view.outgoingPersisted(data, type);
        }

        @Override
        public void error(ApiException exception) {
            view.persistError(exception.toString());
        }
    };
}
