/*
 * Fetches the anamnesis alert summaries for one customer and hands the list to the view.
 * setCustomer must be called before init, since init reads the customer's id to issue the request.
 * On error, status 0 goes to offline() and any other status goes to apiError with the exception
 * text.
 */
package br.com.pelnotra.presenter.anamnesealert;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.repository.remote.CustomerRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.AnamneseAlertView;

import java.util.List;

public class AnamneseAlertPresenter extends BasePresenter<AnamneseAlertView> {

    private RepositoryListener<List<AnamneseAlert>> anamneseResumeRepositoryListener
            = new RepositoryListener<List<AnamneseAlert>>() {
        @Override
        public void success(List<AnamneseAlert> result) {
            if (view != null) {
                view.hideLoading();
                view.showResult(result);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                if (exception.status == 0) {
                    view.offline();
                } else {
                    view.apiError(exception.toString());
                }
            }
        }
    };

    /**
     * Created when the field is initialised, so it already exists before init, unlike the
     * repository in the form presenter.
     */
    private CustomerRemoteRepository customerRemoteRepository = new CustomerRemoteRepository();

    private Customer customer;

    public AnamneseAlertPresenter(AnamneseAlertView alertView) {
        super(alertView);
    }

    @Override
    public void init() {
        // A customer that is unset or null makes this line throw NullPointerException before any
        // request or loading indicator.
        customerRemoteRepository.getAnamneseResumes(customer.id,
                anamneseResumeRepositoryListener);
        view.showLoading(R.string.anamnese_alert_loading);
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
