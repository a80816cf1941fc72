/*
 * Common fragment base that inflates the subclass's layout, injects its views and keeps them only
 * while the view exists. It requires the host activity to implement FragmentListener and forwards
 * toolbar and finish requests to it while attached. Up to four swipe-refresh layouts stand for
 * alternative states: content, offline, empty and error. The show methods make exactly one of them
 * visible, and the listener and refreshing setters apply to all that exist. Small helpers read the
 * action bar size and the content view height from the host activity.
 */
package br.com.pelnotra.ui.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.MainActivity;
import br.com.pelnotra.ui.fragments.listeners.FragmentListener;
import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

/**
 * Remove algumas rotinas repetitivas comuns entre diversos fragments, como a
 * injeção das views e o controle dos swipe refresh.
 * */
public abstract class BaseFragment extends Fragment {

    /**
     * Any of these may be null when the layout lacks the id or after the view is destroyed, so
     * every use checks for null.
     */
    @InjectView(R.id.swipe_refresh) @Optional protected MultiSwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh_connection) @Optional protected MultiSwipeRefreshLayout mSwipeRefreshOffline;
    @InjectView(R.id.recycler_view) @Optional protected RecyclerView mRecyclerView;
    @InjectView(R.id.swipe_refresh_empty) @Optional protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;
    @InjectView(R.id.swipe_refresh_error) @Optional protected MultiSwipeRefreshLayout mSwipeRefreshError;

    /**
     * Set in onAttach to the host activity and not cleared on detach.
     */
    protected Context mContext;
    /**
     * Non-null only between onAttach and onDetach, which is why the forwarding methods check it.
     */
    private FragmentListener listener;

    /**
     * Identificador de layout, informar o recurso de cada fragment
     * que estenda esta classe.
     *
     * @return o identificador de layout
     * */
    protected abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    /**
     * Avisa a activity que este fragment irá finalizá-la.
     */
    public void tellActivityToFinish() {
        if (listener != null)
            listener.tellActivityToFinish();
    }

    /**
     * Muda o valor de título da activity
     *
     * @param name Nome a ser atribuído
     */
    public void setToolbarTitle(String name) {
        if (listener != null)
            listener.setToolbarTitle(name);
    }

    /**
     * Define o evento de clique no título da toolbar.
     *
     * @param callback Implementação do evento
     */
    public void setTitleClick(ScheduleFragment.Callback callback) {
        if (listener != null)
            listener.setTitleClick(callback);
    }

    @Override
    public void onDestroyView() {
        // Nulls the injected fields before the view is destroyed; callbacks arriving later see
        // null views.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not a FragmentListener fails here, with its class name in the message.
        try {
            listener = (FragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.getClass().getSimpleName() + " does not implements FragmentListener");
        }
        mContext = activity;
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    /**
     * Returns 0 when not attached. Otherwise it returns the pixel size read for actionBarSize, or
     * -1 when that attribute has no value. recycle returns the TypedArray to the framework after
     * use.
     */
    protected int getActionBarSize() {
        int actionBarHeight = 0;
        Activity activity = getActivity();
        if (activity != null) {
            TypedValue tv = new TypedValue();
            int[] actionBarSizeAttr = {R.attr.actionBarSize};
            TypedArray attrs = activity.obtainStyledAttributes(tv.data, actionBarSizeAttr);
            actionBarHeight = attrs.getDimensionPixelSize(0, -1);
            attrs.recycle();
        }
        return actionBarHeight;
    }

    /**
     * Returns 0 when detached, and also before the content view has been laid out, since its
     * height is then 0.
     */
    protected int getScreenHeight() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.findViewById(android.R.id.content).getHeight();
        } else {
            return 0;
        }
    }

    /**
     * The same listener goes to every existing state layout, so a pull works whichever state is
     * showing.
     */
    protected void setSwipeRefreshListeners(SwipeRefreshLayout.OnRefreshListener listener) {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setOnRefreshListener(listener);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setOnRefreshListener(listener);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setOnRefreshListener(listener);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setOnRefreshListener(listener);
    }

    /**
     * Applied to all layouts, including hidden ones, so the indicator state matches whichever
     * layout is shown next.
     */
    protected void setRefreshingSwipe(boolean refreshing) {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setRefreshing(refreshing);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setRefreshing(refreshing);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setRefreshing(refreshing);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setRefreshing(refreshing);
    }

    /**
     * The four show methods make one layout visible and hide the other three; missing layouts are
     * skipped.
     */
    protected void showDefaultSwipeRefresh() {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setVisibility(View.VISIBLE);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showErrorSwipeRefresh() {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setVisibility(View.VISIBLE);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showEmptySwipeRefresh() {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setVisibility(View.VISIBLE);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setVisibility(View.GONE);
    }

    protected void showOfflineSwipeRefresh() {
        if (mSwipeRefresh != null)
            mSwipeRefresh.setVisibility(View.GONE);
        if (mSwipeRefreshEmpty != null)
            mSwipeRefreshEmpty.setVisibility(View.GONE);
        if (mSwipeRefreshError != null)
            mSwipeRefreshError.setVisibility(View.GONE);
        if (mSwipeRefreshOffline != null)
            mSwipeRefreshOffline.setVisibility(View.VISIBLE);
    }

    /**
     * Assumes the host is MainActivity; any other host fails the cast with a ClassCastException.
     */
    public void changeFragmentName(int pos) {
        MainActivity act = (MainActivity) getActivity();
        if (act != null)
            act.updateToolbarTitle(pos);
    }

}
