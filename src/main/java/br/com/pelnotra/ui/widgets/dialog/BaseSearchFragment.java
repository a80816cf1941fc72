/*
 * Search-and-pick dialog shared by the entity selectors. onCreateView inflates the layout, binds
 * the views, wires the list adapter and colours, and loads any preset entities. Subclasses supply
 * the title, the search hint and the query, and their presenter reports back through success,
 * error, showLoading and hideLoading. A click either hands one item to Callback and closes, or in
 * multiple-selection mode toggles it in selectedItems, matched by name, until Apply passes that
 * list to CallbackMultiple. Most setters are read in onCreateView, so calling them after the view
 * is built does not change what was already set up.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.presenter.view.SearchView;
import br.com.pelnotra.ui.adapters.NameListAdapter;
import br.com.pelnotra.ui.adapters.SimpleNameListEntity;
import br.com.pelnotra.ui.widgets.DividerItemDecoration;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSearchFragment<T extends SimpleNameListEntity> extends DialogFragment implements SearchView<T> {

    /**
     * Single-selection listener; when it is null, a click just dismisses the dialog.
     */
    @Nullable
    protected Callback<T> callback;
    /**
     * Receives selectedItems when Apply is pressed.
     */
    @Nullable
    protected CallbackMultiple<T> callbackMultiple;
    /**
     * The injected view fields are filled in onCreateView and are null before that.
     */
    @InjectView(R.id.recycler_view)
    protected RecyclerView mRecyclerView;
    @InjectView(R.id.progress_bar_total)
    protected ProgressBar mProgressBar;
    @InjectView(R.id.entity_name)
    protected TextView mEntityName;
    @InjectView(R.id.search_value)
    protected EditText mSearchText;
    @InjectView(R.id.top_bar_view)
    protected View mTopView;
    @InjectView(R.id.status_bar_view)
    protected View mStatusView;
    @InjectView(R.id.apply)
    protected Button mApplyButton;
    /**
     * When true, the list shows what setEntities supplied and typing triggers no query; some
     * subclasses also skip their initial query.
     */
    protected boolean fixedEntities;
    /**
     * getAdapter is overridable, so every internal use goes through it rather than through this
     * field.
     */
    protected NameListAdapter<T> nameListAdapter = new NameListAdapter<>();
    /**
     * When true, success puts getDefaultItem() at index 0 of each result list.
     */
    private boolean defaultOption;
    /**
     * Zero in either colour counts as unset, and configureColors then replaces both.
     */
    private int colorPrimary;
    private int colorPrimaryDark;
    private boolean multipleSelection = false;
    /**
     * The preset list shown first, and also the list whose positions are marked in
     * multiple-selection mode.
     */
    private List<T> items;
    /**
     * The caller's list itself: clicks add and remove entries in it directly, and this same
     * instance is handed to CallbackMultiple.
     */
    private List<T> selectedItems;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view itself.
        final View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.inject(this, rootView);
        configureRecyclerView();
        // On Lollipop and later, the root starts invisible and is revealed by a circular
        // animation.
        if (AndroidUtils.isLollipop()) {
            rootView.setVisibility(View.INVISIBLE);
            createAnimation(rootView);
        }
        mEntityName.setText(getEntityName());
        if (multipleSelection) {
            mApplyButton.setVisibility(View.VISIBLE);
        }
        // With fixed entities, no hint is set, and the search field is hidden if preset entities
        // exist.
        if (!fixedEntities) {
            mSearchText.setHint(getEntitySearchHint());
        } else {
            configureFixedEntitiesIfNecessary();
        }
        configureColors();
        setFirstItems();
        return rootView;
    }

    private void setFirstItems() {
        // If setEntities was never called, this passes null to the adapter.
        getAdapter().replace(items);
    }

    protected NameListAdapter<T> getAdapter() {
        return nameListAdapter;
    }

    private void configureFixedEntitiesIfNecessary() {
        // The field is hidden only when a preset list exists; with fixed entities but no list, it
        // stays visible.
        if (fixedEntities && items != null) {
            mSearchText.setVisibility(View.GONE);
        }
    }

    public void setUseFixedEntities(boolean fixedEntities) {
        this.fixedEntities = fixedEntities;
    }

    public void setEntities(List<T> entities) {
        this.items = entities;
    }

    public void setSelectedItems(List<T> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setMultipleSelection() {
        multipleSelection = true;
    }

    private void configureColors() {
        // Example: setColors(0, x) counts as unset, so both colours fall back to the theme ones.
        if (colorPrimary == 0 || colorPrimaryDark == 0) {
            colorPrimary = getResources().getColor(R.color.theme_primary);
            colorPrimaryDark = getResources().getColor(R.color.theme_primary_dark);
        }
        mStatusView.setBackgroundColor(colorPrimaryDark);
        mTopView.setBackgroundColor(colorPrimary);
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        getAdapter().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is resolved through the adapter, so it reflects whatever list the last
                // replace put in.
                T itemClicked = getAdapter().getItem(position);
                if (multipleSelection) {
                    handleMultipleSelectionClick(itemClicked);
                } else {
                    handleSingleSelectionClick(itemClicked);
                }
            }
        });
        mRecyclerView.setAdapter(getAdapter());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), null, true, true));
    }

    private void handleMultipleSelectionClick(T itemClicked) {
        // Membership and removal both compare names, so two distinct objects with the same name
        // count as a single selection.
        if (isItemSelected(itemClicked)) {
            int selectedItemIndex = getSelectedItemIndexByName(itemClicked.getName());
            // Guard for the -1 not-found value of getSelectedItemIndexByName.
            if (selectedItemIndex != -1) {
                selectedItems.remove(selectedItemIndex);
            }
        } else {
            selectedItems.add(itemClicked);
        }
        // Each toggle recomputes every highlighted position and redraws the whole list.
        setAdapterSelectedPositions();
    }

    private void handleSingleSelectionClick(T itemClicked) {
        // With no callback set, the dialog still closes.
        if (callback != null) {
            callback.itemSelected(itemClicked);
        }
        dismiss();
    }

    /**
     * Linear search by name; it returns the first matching index or -1.
     */
    private int getSelectedItemIndexByName(String name) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (name.equals(selectedItems.get(i).getName())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isItemSelected(T item) {
        for (T selectedItem : selectedItems) {
            if (selectedItem.getName().equals(item.getName())) {
                return true;
            }
        }
        return false;
    }

    private List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>();
        // Walks items, not the adapter's current rows, so positions refer to the preset list; for
        // example, items [A, B, C] with B selected gives [1].
        for (int j = 0; j < items.size(); j++) {
            boolean itemSelected = isItemSelected(items.get(j));
            if (itemSelected) {
                selectedPositions.add(j);
            }
        }
        return selectedPositions;
    }

    public void setAdapterSelectedPositions() {
        getAdapter().setSelectedPositions(getSelectedPositions());
        // notifyDataSetChanged rebinds all rows so the new highlight state shows.
        getAdapter().notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private void createAnimation(final View view) {
        // The 100 ms delay gives the view time to be laid out so its bounds are known; if the view
        // has left the window by then, nothing happens and it stays invisible.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.isAttachedToWindow()) {
                    // Centre of the view; for example, left 0 and right 1000 give cx 500.
                    int cx = (view.getLeft() + view.getRight()) / 2;
                    int cy = (view.getTop() + view.getBottom()) / 2;
                    // The larger side always reaches past the corners from the centre: for
                    // 1000x600 the radius is 1000, while half the diagonal is about 583.
                    int finalRadius = Math.max(view.getWidth(), view.getHeight());
                    Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                    view.setVisibility(View.VISIBLE);
                    anim.start();
                }
            }
        }, 100);
    }

    public void setOnSelectedItemListener(Callback<T> callback) {
        this.callback = callback;
    }

    public void setOnSelectedMultipleItemsListener(CallbackMultiple<T> callback) {
        this.callbackMultiple = callback;
    }

    @Override
    public void success(List<T> result){
        if(defaultOption){
            // The default item goes into the presenter's own list, ahead of all results.
            result.add(0, getDefaultItem());
        }
        getAdapter().replace(result);
    }

    protected T getDefaultItem(){
        return null;
    }

    @Override
    public void error() {
        getAdapter().replace(null);
    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizes the window to 90% of the screen on each resume, truncating; for example, a 1080 px
        // width gives 972.
        int width = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.9);
        int height = (int) (getActivity().getResources().getDisplayMetrics().heightPixels * 0.9);
        getDialog().getWindow().setLayout(width, height);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setColors(int colorPrimary, int colorPrimaryDark) {
        this.colorPrimary = colorPrimary;
        this.colorPrimaryDark = colorPrimaryDark;
    }

    @OnTextChanged(value = R.id.search_value, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(CharSequence text) {
        // With fixed entities, typing changes nothing and the given list stays.
        if (!fixedEntities) {
            query(text.toString());
        }
    }

    @OnClick(R.id.cancel)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.apply)
    public void onClickApply() {
        // Hands over the same list instance that clicks edited, then closes the dialog.
        callbackMultiple.multipleItemsSelected(selectedItems);
        dismiss();
    }

    @LayoutRes
    protected int getLayoutResource() {
        return R.layout.dialog_select_base_item;
    }

    /**
     * Receives the typed text on every change when fixed entities are off.
     */
    protected abstract void query(String name);

    /**
     * Read in each success call, so changing it affects later results.
     */
    public void setAllOption(boolean defaultOption) {
        this.defaultOption = defaultOption;
    }

    /**
     * Works only once the view exists, since mSearchText is set in onCreateView.
     */
    public void hideQueryField() {
        mSearchText.setVisibility(View.GONE);
    }

    @StringRes
    protected abstract int getEntityName();

    @StringRes
    protected abstract int getEntitySearchHint();

    /**
     * Receives the one clicked item just before the dialog dismisses.
     */
    public interface Callback<T> {

        void itemSelected(T item);

    }

    /**
     * Receives the selected list when Apply is pressed.
     */
    public interface CallbackMultiple<T> {

        void multipleItemsSelected(List<T> items);

    }

}
