/*
 * Category search dialog presenter that binds the base search to Category items and a
 * CategoryRemoteRepository created by reflection; all behaviour is inherited.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.Category;
import br.com.pelnotra.domain.repository.remote.CategoryRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchCategoryPresenter extends BaseSearchPresenter<Category, SearchView<Category>, CategoryRemoteRepository> {
    public SearchCategoryPresenter(SearchView<Category> view) {
        super(view);
    }
}
