/*
 * Lists the current customer's treatments page by page and removes single treatments through a
 * remote repository, with every action gated on one privilege. init checks the privilege; reload
 * and next then send paged queries. Results and errors come back through the listener fields and
 * go on to the view. The listeners do nothing when the view is null.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import java.util.HashMap;
import java.util.Map;

public class TreatmentsPresenter extends BasePresenter<TreatmentView> {

    private final TreatmentRemoteRepository repository;
    private final Customer customer;
    /**
     * Parameters for the next request; only the "page" key is ever set here, and it holds the page
     * number that the following next() call will send.
     */
    private Map<String, String> queryParams;

    /**
     * Starts true, so reload, next and remove still act if init has not run yet; init overwrites
     * it with the privilege check result.
     */
    private boolean canUserAccessTreatments = true;

    public TreatmentsPresenter(TreatmentView view) {
        super(view);

        this.repository = new TreatmentRemoteRepository();
        this.queryParams = new HashMap<>();
        this.customer = PelnoTraUtils.getCurrentCustomer();
    }

    @Override
    public void init() {
        // The privilege is checked only here, so a change in privileges is not seen until init
        // runs again.
        canUserAccessTreatments =
                PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_TREATMENTS);

        if (!canUserAccessTreatments) {
            view.userLacksPrivilege(PrivilegeKeys.CUSTOMER_TREATMENTS.component);
        }
    }

    public void reload() {
        if (canUserAccessTreatments) {
            view.clearListItems();
            // A fresh map drops the stored page, so the next() call that follows starts counting
            // from the beginning again.
            queryParams = new HashMap<>();
            next();
        }
    }

    public void next() {
        if (canUserAccessTreatments) {
            // With no stored page, the first request goes out without a "page" key and the map
            // then stores 2. The call after that sends page 2 and stores 3.
            String page = queryParams.get("page");
            if (page == null)
                page = "1";
            // A copy is handed over so that the page bump two lines below does not alter the map
            // the repository received.
            repository.query(customer.id,
                    new HashMap<String, String>(queryParams),
                    queryTreatmentsListener);
            queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
            view.showLoading();
        }
    }

    private RepositoryListener<SearchEntity<Treatment>> queryTreatmentsListener =
            new RepositoryListener<SearchEntity<Treatment>>() {
        @Override
        public void success(SearchEntity<Treatment> result) {
            if (view != null) {
                view.hideLoading();
                view.treatmentsAvailable(result.results);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                // A status of 0 is reported to the view as offline; any other status is passed on
                // with the exception text.
                if (exception.status == 0) {
                    view.offline();
                } else {
                    view.treatmentsLoadError(exception.toString());
                }
            }
        }
    };

    public void remove(Treatment procedure) {
        if (canUserAccessTreatments) {
            // The outcome arrives in removeTreatmentCallback, which hides loading and reports
            // removal or failure.
            repository.remove(customer.id, procedure, removeTreatmentCallback);
        }
    }

    private RepositoryListener<Void> removeTreatmentCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void result) {
            if (view != null) {
                view.hideLoading();
                view.treatmentRemoved();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                view.treatmentRemoveError();
            }
        }
    };

}
