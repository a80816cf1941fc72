package br.com.pelnotra.ui.fragments.procedure;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.presenter.treatment.BaseProcedurePresenter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;
import butterknife.Optional;

import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

/**
 * Base of the treatment's procedure and odontogram screens: their create button, the
 * pull-to-refresh that reloads them once their presenter is set, and their onEvent handlers,
 * registered while resumed.
 */
public abstract class BaseProcedureTeethFragment extends BaseFragment {

    @InjectView(R.id.fab_create) protected FloatingActionButton mCreateButton;
    @InjectView(R.id.add_new) @Optional protected View mAddNewView;
    @InjectView(R.id.add_new_text) @Optional protected TextView mAddNewTextView;

    private BaseProcedurePresenter<?> presenter;

    protected abstract void reload();

    protected void setPresenter(BaseProcedurePresenter<?> presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Pulls before the subclass has set its presenter are ignored, since reload needs it.
     */
    protected void setRefreshListeners() {
        setSwipeRefreshListeners(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                if (presenter != null) {
                    reload();
                }
            }
        });
    }
}
