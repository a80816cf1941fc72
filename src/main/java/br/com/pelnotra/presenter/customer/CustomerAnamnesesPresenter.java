/*
 * Pages through the anamnesis list by keeping the page number in a query map that is reused for
 * every request. init clears the view's items, resets the page to 1 and requests it. next
 * increments the page and requests again. Each response's results go to showResult, and on error
 * status 0 goes to offline() while other errors go to apiError.
 */
package br.com.pelnotra.presenter.customer;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.AnamneseRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.CustomerAnamnesesView;

import java.util.HashMap;

public class CustomerAnamnesesPresenter extends BasePresenter<CustomerAnamnesesView> {

    /**
     * Only the "page" key is ever written, and the same map is passed on each request, so it
     * carries the paging state from init to every next call.
     */
    private HashMap<String, String> queryParams = new HashMap<>();

    private RepositoryListener<SearchEntity<Anamnese>> anamneseCategoryListener =
            new RepositoryListener<SearchEntity<Anamnese>>() {
                @Override
                public void success(SearchEntity<Anamnese> result) {
                    if (view != null) {
                        view.hideLoading();
                        view.showResult(result.results);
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

    private AnamneseRepository anamneseRepository = new AnamneseRepository();

    public CustomerAnamnesesPresenter(CustomerAnamnesesView view) {
        super(view);
    }

    @Override
    public void init() {
        view.clearItems();
        queryParams.put("page", "1");
        anamneseRepository.getAnamneses(queryParams, anamneseCategoryListener);
        view.showLoading();
    }

    public void next() {
        String page = queryParams.get("page");
        // If init has not run, the page counts as 1, so the first next requests page 2; otherwise
        // "3" becomes "4".
        if (page == null) page = "1";
        queryParams.put("page", String.valueOf(Integer.valueOf(page) + 1));
        anamneseRepository.getAnamneses(queryParams, anamneseCategoryListener);
        view.showLoading();
    }
}
