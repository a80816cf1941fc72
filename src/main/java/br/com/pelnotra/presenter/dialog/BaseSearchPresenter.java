/*
 * Generic base for search dialogs backed by a paged query repository whose results arrive wrapped
 * in a SearchEntity. The constructor builds the repository by reflection from the subclass's type
 * arguments. init seeds page 1 and an empty q, and query stores the name as q before sending the
 * shared params with the shared callback. Most dialog presenters here are empty subclasses that
 * only fix these types.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.QueryRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SearchView;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

public class BaseSearchPresenter<T, V extends SearchView, R extends QueryRepository<T>> extends BasePresenter<V> {
    protected R repository;
    protected HashMap<String, String> params;
    /**
     * Shared with subclasses that pass it to their own repository calls. It calls the view without
     * a null check.
     */
    protected RepositoryListener<SearchEntity<T>> callback = new RepositoryListener<SearchEntity<T>>() {
        @Override
        public void success(SearchEntity<T> result) {
            view.hideLoading();
            view.success(result.results);
        }

        @Override
        public void error(ApiException exception) {
            view.hideLoading();
            view.error();
        }
    };

    public BaseSearchPresenter(V view) {
        super(view);
        // The repository class is taken from the subclass's third type argument
        final ParameterizedType type = (ParameterizedType) this.getClass().getGenericSuperclass();
        // Needs the runtime class to extend this one directly with concrete type arguments, and R
        // needs an accessible no-argument constructor; if creation throws, repository stays null.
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
        params.put("q", "");
    }

    /**
     * params is reused between calls, so keys added by subclasses persist. For example, query("x")
     * then query("y") sends page 1 and q=y.
     */
    public void query(String name) {
        params.put("q", name);
        view.showLoading();
        repository.query(params, callback);
    }
}
