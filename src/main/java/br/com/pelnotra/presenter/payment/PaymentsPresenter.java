/*
 * Loads the current customer's payments page by page into a PaymentView, gated by the
 * CUSTOMER_PAYMENTS privilege. init checks the privilege and tells the view when it is missing.
 * reload clears the list and restarts paging. next sends one query and advances the stored page
 * number, and the listener hands the results or the error text to the view.
 */
package br.com.pelnotra.presenter.payment;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Payment;
import br.com.pelnotra.domain.repository.remote.PaymentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentsPresenter extends BasePresenter<PaymentView> {

    /**
     * Starts true, so reload and next send queries even before init runs; init may turn it off.
     */
    private boolean canUserAccessPayments = true;
    private RepositoryListener<List<Payment>> queryPaymentsListener = new RepositoryListener<List<Payment>>() {
        @Override
        public void success(List<Payment> result) {
            if(view != null) {
                view.hideLoading();
                view.paymentsAvailable(result);
            }
        }

        @Override
        public void error(ApiException exception) {
            if(view != null) {
                view.hideLoading();
                view.paymentsLoadError(exception.toString());
            }
        }
    };
    private final PaymentRemoteRepository repository = new PaymentRemoteRepository();
    private final Customer customer;

    private Map<String, String> queryParams = new HashMap<>();

    public PaymentsPresenter(PaymentView view) {
        super(view);
        customer = PelnoTraUtils.getCurrentCustomer();
    }

    @Override
    public void init() {
        canUserAccessPayments = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_PAYMENTS);
        if(! canUserAccessPayments) {
            view.userLacksPrivilege(PrivilegeKeys.CUSTOMER_PAYMENTS.component);
        }
    }

    public void reload() {

        if(canUserAccessPayments) {
            view.clearListItems();
            queryParams = new HashMap<>();
            next();
        }
    }

    public void next() {

        if(canUserAccessPayments) {
            // After reload the map is empty, so the first query carries no page and the map then
            // stores 2; the next call sends page=2 and stores 3.
            String page = queryParams.get("page");
            if (page == null) page = "1";

            // The repository gets a copy because the page counter is bumped right after, while the
            // request may still be pending.
            repository.query(customer.id, new HashMap<String, String>(queryParams), queryPaymentsListener);
            queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
            view.showLoading();
        }
    }
}
