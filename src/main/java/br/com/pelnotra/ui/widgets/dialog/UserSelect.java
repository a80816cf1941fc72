/*
 * User picker. onViewCreated creates and initializes its presenter, then runs an empty-name query
 * for the starting list. Each typed search passes the name to presenter.query unchanged.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.presenter.dialog.SearchUserPresenter;

public class UserSelect extends BaseSearchFragment<User> {

    private SearchUserPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new presenter is made each time the view is created, replacing any earlier one.
        presenter = new SearchUserPresenter(this);
        presenter.init();

        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.user_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.user;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }
}
