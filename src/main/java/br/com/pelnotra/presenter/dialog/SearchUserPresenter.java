/*
 * Binds the generic search presenter to users, fixing model, view and remote repository types; the
 * constructor only passes the view up.
 */
package br.com.pelnotra.presenter.dialog;

import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.domain.repository.remote.UserRemoteRepository;
import br.com.pelnotra.presenter.view.SearchView;

public class SearchUserPresenter extends BaseSearchPresenter<User, SearchView<User>, UserRemoteRepository>{

    public SearchUserPresenter(SearchView<User> view) {
        super(view);
    }
}
