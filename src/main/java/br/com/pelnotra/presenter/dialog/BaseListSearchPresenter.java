/*
 * Generic base for search dialogs whose repository returns a plain list rather than a paged
 * result. The constructor builds the repository by reflection from the subclass's third type
 * argument. init sets page 1, and query sends the params map with a shared callback that hides
 * loading and then passes either the list or an error to the view.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.repository.remote.ListRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SearchView;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;

public class BaseListSearchPresenter<T, V extends SearchView, R extends ListRepository<T>> extends BasePresenter<V> {
    /**
     * Stays null if reflective creation throws, because the exceptions are only printed.
     */
    protected R repository;
    protected HashMap<String, String> params;
    protected RepositoryListener<List<T>> callback = new RepositoryListener<List<T>>() {
        @Override
        public void success(List<T> result) {
            view.hideLoading();
            view.success(result);
        }

        @Override
        public void error(ApiException exception) {
            view.hideLoading();
            view.error();
        }
    };

    public BaseListSearchPresenter(V view) {
        super(view);
        // The repository class is taken from the subclass's third type argument
        final ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        // Needs the runtime class to extend this one directly with concrete type arguments, as
        // SearchDisciplinePresenter does, and R needs an accessible no-argument constructor for
        // newInstance.
        final Class<R> repositoryClass = (Class<R>) type.getActualTypeArguments()[2];
        try {
            repository = repositoryClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init() {
        params = new HashMap<>();
        params.put("page", "1");
    }

    /**
     * Sends params as it stands, so init must have run first.
     */
    public void query(String name) {
        view.showLoading();
        repository.query(params, callback);
    }
}
