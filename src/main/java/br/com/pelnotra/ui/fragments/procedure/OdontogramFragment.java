/*
 * Shows the current treatment's teeth as quadrants in a list and drives a chain of bottom sheets
 * for changing them. An OdontogramPresenter loads the treatment and reports back through the
 * OdontogramView methods; loadFinished turns the treatment into quadrants, stores them for the
 * full-screen screen and fills OdontogramAdapter. From the options sheet the user can open the
 * full-screen view or go to the configure sheet. From there they either change the whole arcade to
 * deciduous or permanent, or pick teeth in multiple-choice mode, confirm, and apply a tooth type
 * from a list. EventBus events about procedures and the treatment trigger a reload.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.RefreshTreatmentEvent;
import br.com.pelnotra.domain.events.UpdateOdontogramEvent;
import br.com.pelnotra.domain.models.ArcadeToothType;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.presenter.treatment.BottomSheetToothTypeAdapter;
import br.com.pelnotra.presenter.treatment.OdontogramPresenter;
import br.com.pelnotra.presenter.treatment.OdontogramView;
import br.com.pelnotra.ui.OdontogramUtils;
import br.com.pelnotra.ui.activities.treatment.OdontogramFullScreenActivity;
import br.com.pelnotra.ui.activities.treatment.TeethDetailsActivity;
import br.com.pelnotra.ui.adapters.OdontogramAdapter;
import br.com.pelnotra.ui.widgets.DividerItemDecoration;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;
import com.qhutch.bottomsheetlayout.BottomSheetLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OdontogramFragment extends BaseProcedureFragment implements OdontogramView {

	/**
	 * List adapter that also holds the multiple-choice state and the selected DentalArcade items
	 * that are read when a tooth type is picked.
	 */
	private OdontogramAdapter mAdapter;

	/**
	 * Five bottom sheets: options, configure, whole-arcade choice, tooth-type list and a success
	 * notice; only the expand and collapse calls in this class decide which one is open.
	 */
	@InjectView(R.id.bottom_sheet_options)
	BottomSheetLayout bottomSheetOptions;
	@InjectView(R.id.bottom_sheet_configure)
	BottomSheetLayout bottomSheetConfigure;
	@InjectView(R.id.bottom_sheet_arcade_all)
	BottomSheetLayout bottomSheetArcadeAll;
	@InjectView(R.id.bottom_sheet_tooth_types)
	BottomSheetLayout bottomSheetToothTypes;
	@InjectView(R.id.bottom_sheet_success)
	BottomSheetLayout bottomSheetSuccess;
	@InjectView(R.id.img_success)
	ImageView       bottomSheetSuccessIcon;
	@InjectView(R.id.fab_create)
	FloatingActionButton fabCreate;
	@InjectView(R.id.fab_multiple_choice)
	FloatingActionButton fabMultipleChoice;
	@InjectView(R.id.recycler_teeth_type)
	RecyclerView         recyclerTeethType;


	/**
	 * Last loaded quadrants, replaced on every loadFinished.
	 */
	private List<Quadrant> quadrants;

    /**
     * Tooth-type choices for the tooth-type sheet; each entry pairs a short code, which is sent to
     * the presenter, with a display label from resources.
     */
    private List<SimpleNameListEntityImpl> teethTypes = new ArrayList();
	/**
	 * Shared by the arcade-change and batch-change progress pairs, so each hide method dismisses
	 * whichever dialog was shown last.
	 */
	private ProgressDialog      changesProgress;
	private OdontogramPresenter presenter;

	/**
	 * Set in onCreateOptionsMenu; made visible only while multiple-choice selection is active.
	 */
	private MenuItem cancelMenuItem;

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_odontogram;
	}

	public static Fragment newInstance() {
		return new OdontogramFragment();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// configure the list view
		configureRecyclerView();

		// configureRecyclerView has already created mAdapter at this point, which matters because
		// loadFinished and clearListItems write into it; setPresenter then hands the same
		// presenter to the base fragment.
		presenter = new OdontogramPresenter(PelnoTraUtils.getCurrentTreatment(), this);
		presenter.reload();
		setPresenter(presenter);

		// mCreateButton belongs to the base fragment; here it gets a vertical-dots icon.
		mCreateButton.setImageResource(R.drawable.ic_dots_vertical_white_24dp);

		// One check-mark icon is built from an icon-font string and used for both the confirm
		// button and the success image.
		PrintDrawable icon = new PrintDrawable.Builder(mContext)
				.iconTextRes(R.string.ic_action_ok).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build();

		fabMultipleChoice.setImageDrawable(icon.getCurrent());
		// Confirming a selection swaps the buttons back and opens the tooth-type list; the
		// selection itself stays active until a type is picked or a sheet is closed.
		fabMultipleChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fabCreate.setVisibility(View.VISIBLE);
				fabMultipleChoice.setVisibility(View.GONE);
				showToothTypes();
			}
		});

		bottomSheetSuccessIcon.setImageDrawable(icon.getCurrent());

        // teethTypes lives as long as the fragment instance, while onViewCreated can run again for
        // a new view, so this guard keeps the eight entries from being added twice.
        if(teethTypes.isEmpty()){
            teethTypes.add(new SimpleNameListEntityImpl("A", getString(R.string.tooth_type_a)));
            teethTypes.add(new SimpleNameListEntityImpl("I", getString(R.string.tooth_type_i)));
            teethTypes.add(new SimpleNameListEntityImpl("D", getString(R.string.tooth_type_d)));
            teethTypes.add(new SimpleNameListEntityImpl("S", getString(R.string.tooth_type_s)));
            teethTypes.add(new SimpleNameListEntityImpl("P", getString(R.string.tooth_type_p)));
            teethTypes.add(new SimpleNameListEntityImpl("N", getString(R.string.tooth_type_n)));
            teethTypes.add(new SimpleNameListEntityImpl("M", getString(R.string.tooth_type_m)));
            teethTypes.add(new SimpleNameListEntityImpl("W", getString(R.string.tooth_type_w)));
        }



		// Tapping a type sends its code and the currently selected teeth to the presenter; with
		// nothing selected it only shows a message. In both cases the sheet closes and the adapter
		// leaves multiple-choice mode; the buttons are not swapped here because the confirm button
		// already did that.
		final BottomSheetToothTypeAdapter adapter = new BottomSheetToothTypeAdapter();
        adapter.replace(teethTypes);
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<DentalArcade> selectedItems = mAdapter.getAllSelected();
				if (!selectedItems.isEmpty()) {
                    presenter.updateDentalArcadeList(((SimpleNameListEntityImpl) adapter.getItem(position)).value, selectedItems);
				} else {
					Toast.makeText(mContext, getString(R.string.change_teeth_empty_selection), Toast.LENGTH_LONG).show();
				}

				// fecha o bottom sheet
				bottomSheetToothTypes.collapse();

				// zerar a multi-selecao
				mAdapter.disableMultipleChoice();
			}
		});
		recyclerTeethType.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(mContext, R.drawable.divider_grey)));
		recyclerTeethType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		recyclerTeethType.setAdapter(adapter);

		// garante que o swipeRefresh loading ficara visivel
		showLoading();

		// indica para o sistema que este fragment possui o menu de opcoes
		setHasOptionsMenu(true);
	}

	/**
	 * Overrides the base fragment's reload hook; the event handlers below also call it, and each
	 * call asks the presenter to load the treatment again.
	 */
	@Override
	protected void reload() {
		presenter.reload();
	}

	// region Listeners EventBus
	public void onEvent(EntityCreatedEvent<TreatmentProcedure> event) {
		// Each handler reloads and then removes the event from EventBus's sticky store, so a later
		// sticky registration does not receive it again and trigger a second reload.
		reload();
		EventBus.getDefault().removeStickyEvent(event);
	}

	public void onEvent(UpdateOdontogramEvent event) {
		reload();
		EventBus.getDefault().removeStickyEvent(event);
	}

	public void onEvent(EntityUpdatedEvent<TreatmentProcedure> event) {
		reload();
		EventBus.getDefault().removeStickyEvent(event);
	}

	public void onEvent(EntityDeletedEvent<TreatmentProcedure> event) {
		reload();
		EventBus.getDefault().removeStickyEvent(event);
	}
    // endregion

	private void configureRecyclerView() {
		// Inicializa o mRecyclerView
		mRecyclerView.setHasFixedSize(true);

		LinearLayoutManager llm = new LinearLayoutManager(mContext);
		llm.setOrientation(LinearLayoutManager.VERTICAL);

		mRecyclerView.setLayoutManager(llm);

		setRefreshListeners();

		// A tap on a tooth opens TeethDetailsActivity and passes the tapped DentalArcade under
		// this extra key, which the details screen must read with the same name.
		mAdapter = new OdontogramAdapter(getActivity(), new OdontogramAdapter.Callback() {
			@Override
			public void onItemClick(DentalArcade item) {
				Intent intent = new Intent(mContext, TeethDetailsActivity.class);
				intent.putExtra("br.com.pelnotra.DENTAL_ARCADE", item);
				startActivity(intent);
			}
		});
		mRecyclerView.setAdapter(mAdapter);
	}

    // region Interface method
	@Override
	public void loadError(String message) {
		// The presenter's message is not shown; a fixed resource text is used instead.
		Toast.makeText(mContext, getString(R.string.procedure_load_error), Toast.LENGTH_LONG).show();
	}

	@Override
    public void loadFinished(Treatment treatment) {
        // Both refresh indicators are stopped because either the list or the empty-state view may
        // have started the load.
        mSwipeRefresh.setRefreshing(false);
        mSwipeRefreshEmpty.setRefreshing(false);

        quadrants = OdontogramUtils.processTreatment(treatment);
        // onClickFullScreenBottomSheet reads this stored value and refuses to open the full-screen
        // view while it is null.
        PelnoTraUtils.storeQuadrants(quadrants);

        showDefaultSwipeRefresh();
        mAdapter.replace(quadrants);
    }

	@Override
	public void itemRemoved() {
		Toast.makeText(mContext, getString(R.string.procedure_removed), Toast.LENGTH_LONG).show();
		// Reloads so that the removed procedure disappears from the quadrants.
		presenter.reload();
	}

	@Override
	public void removeError() {
		Toast.makeText(mContext, getString(R.string.procedure_remove_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void clearListItems() {
		mSwipeRefresh.setRefreshing(false);
		mAdapter.clear();
	}

	@Override
	public void showLoading() {
		mSwipeRefresh.setRefreshing(true);
	}

	@Override
	public void hideLoading() {
		mSwipeRefresh.setRefreshing(false);
	}

	@OnClick({R.id.fab_create, R.id.add_new})
	public void onClickCreate(View view) {
		// Opens the options sheet, the entry point of the sheet chain.
		bottomSheetOptions.expand();
	}

	@OnClick({R.id.bt_close_bottom_options, R.id.bt_close_bottom_arcade_all, R.id.bt_close_bottom_configure, R.id.bt_close_bottom_tooth_types})
	public void onClickCloseBottomSheet() {
		// Collapses all four sheets whichever is open and leaves multiple-choice mode, so every
		// close button behaves the same way.
		bottomSheetOptions.collapse();
		bottomSheetConfigure.collapse();
		bottomSheetArcadeAll.collapse();
		bottomSheetToothTypes.collapse();
		disableMultipleChoice();
	}

	@OnClick(R.id.bt_full_screen)
	public void onClickFullScreenBottomSheet() {
		bottomSheetOptions.collapse();
		// inicia a activity de tela cheia somente se o odontograma pode ser exibido
		if (PelnoTraUtils.getQuadrants() == null) {
			Toast.makeText(mContext, getString(R.string.wait_odontogram), Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(mContext, OdontogramFullScreenActivity.class);
			startActivity(intent);
		}
	}

	@OnClick(R.id.bt_configure)
	public void onClickConfigureBottomSheet() {

		// configura o listener para abrir o bottom sheet correto
		bottomSheetOptions.setOnProgressListener(new BottomSheetLayout.OnProgressListener() {

			@Override
			public void onProgress(float progress) {
				// se ja terminou de ocultar o bottomSheetOptions...
				if (progress <= 0) {
					// ...desabilita o listener ...
					bottomSheetOptions.setOnProgressListener(null);
					// ...e abre o bottomSheetConfigure
					bottomSheetConfigure.expand();
				}
			}

		});
		// The listener has to be registered before this collapse. When progress reaches 0 it
		// removes itself, so later collapses of the options sheet do not reopen configure, and
		// only then expands the next sheet, so the two sheets never animate at the same time.
		bottomSheetOptions.collapse();
	}

	@OnClick(R.id.bt_arcade_all)
	public void onClickArcadeAllBottomSheet() {
		bottomSheetConfigure.setOnProgressListener(new BottomSheetLayout.OnProgressListener() {

			@Override
			public void onProgress(float progress) {
				// se ja terminou de ocultar o bottomSheetConfigure...
				if (progress <= 0) {
					// ...desabilita o listener ...
					bottomSheetConfigure.setOnProgressListener(null);
					// ...e abre o bottomSheetArcadeAll
					bottomSheetArcadeAll.expand();
				}
			}

		});
		// Same one-shot hand-off as the configure button: the configure sheet closes fully and
		// then the whole-arcade sheet opens.
		bottomSheetConfigure.collapse();
	}

	@OnClick(R.id.bt_arcade_selection)
	public void onClickArcadeSelectionBottomSheet() {

		// Enters multiple-choice mode: the confirm button replaces the create button and the
		// cancel menu item appears, which requires onCreateOptionsMenu to have already set
		// cancelMenuItem.
		bottomSheetConfigure.collapse();
		mAdapter.enableMultipleChoice();
		fabCreate.setVisibility(View.GONE);
		fabMultipleChoice.setVisibility(View.VISIBLE);
		cancelMenuItem.setVisible(true);
	}

	@OnClick(R.id.bt_arcade_deciduous)
	public void onClickArcadeDeciduous() {
		// Closes the choice sheet before asking the presenter to change the arcade type.
		bottomSheetArcadeAll.collapse();
		presenter.changeArcade(ArcadeToothType.DECIDUOUS);
	}

	@OnClick(R.id.bt_arcade_permanent)
	public void onClickArcadePermanent() {
		bottomSheetArcadeAll.collapse();
		presenter.changeArcade(ArcadeToothType.PERMANENT);
	}
    // endregion

	// region Listeners EventBus
	public void onEvent(RefreshTreatmentEvent event) {
		// Like the handlers above, reloads and then removes the sticky event.
		reload();
		EventBus.getDefault().removeStickyEvent(event);
	}
	// endregion

	// region Interface method
	@Override
	public void showChangesProgress() {
		// Indeterminate and not cancelable by the user, so it stays until hideChangesProgress
		// dismisses it.
		changesProgress = ProgressDialog.show(mContext, "", getString(R.string.changes_progress_message), true, false);
	}

	@Override
	public void hideChangesProgress() {
		// Skips the dismiss when no dialog has been shown yet.
		if (changesProgress != null) {
			changesProgress.dismiss();
		}
	}

	@Override
	public void changeArcadeSuccess() {
		// Arcade changes reuse the batch success notice and its delayed reload.
		batchChangeSuccess();
	}

	@Override
	public void changeArcadeError(String message) {
		Toast.makeText(mContext, getString(R.string.changes_arcade_error_message), Toast.LENGTH_LONG).show();
	}

	@Override
	public void showBatchProgress() {
		changesProgress = ProgressDialog.show(mContext, "", getString(R.string.changes_teeth_batch_progress), true, false);
	}

	@Override
	public void hideBatchProgress() {
		if (changesProgress != null) {
			changesProgress.dismiss();
		}
	}

	@Override
	public void batchChangeItemError() {
		Toast.makeText(mContext, getString(R.string.changes_teeth_batch_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void batchChangeSuccess() {
		// Both runnables go to the main looper, so this also works when called from another
		// thread. The expand is posted right away and the collapse with reload 1000 ms later: a
		// success at time t shows the notice at once, then hides it and reloads at about t + 1 s.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			// Executes the code in <run> method after a delay specified (1 second)
			@Override
			public void run() {
				bottomSheetSuccess.collapse();
				presenter.reload();
			}
		}, 1000);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				bottomSheetSuccess.expand();
			}
		});
	}
	// endregion

	/**
	 * Initialize the contents of the Activity's standard options menu.  You
	 * should place your menu items in to <var>menu</var>.  For this method
	 * to be called, you must have first called {@link #setHasOptionsMenu}.
	 *
	 * @param menu     The options menu in which you place your items.
	 * @param inflater The inflater used to inflate the menu resource.
	 * @see #setHasOptionsMenu
	 * @see #onPrepareOptionsMenu
	 * @see #onOptionsItemSelected
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The cancel item starts hidden; only onClickArcadeSelectionBottomSheet shows it.
		inflater.inflate(R.menu.menu_teeth_selection, menu);

		// keep reference to the menu item
		cancelMenuItem = menu.findItem(R.id.action_cancel);
		cancelMenuItem.setVisible(false);
	}

	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * The default implementation simply returns false to have the normal
	 * processing happen (calling the item's Runnable or sending a message to
	 * its Handler as appropriate).  You can use this method for any items
	 * for which you would like to do processing without those other
	 * facilities.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Cancel leaves multiple-choice mode without changing any tooth and restores the create
		// button; every other item goes to the default handling.
		if (item.getItemId() == R.id.action_cancel) {
			cancelMenuItem.setVisible(false);
			mAdapter.disableMultipleChoice();
			fabCreate.setVisibility(View.VISIBLE);
			fabMultipleChoice.setVisibility(View.GONE);
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * The null checks let this run before the views are bound or after the injector's reset has
	 * cleared them.
	 */
	public void disableMultipleChoice() {
		if (mAdapter != null) {
			mAdapter.disableMultipleChoice();
		}
		if (fabCreate != null) {
			fabCreate.setVisibility(View.VISIBLE);
		}
		if (fabMultipleChoice != null) {
			fabMultipleChoice.setVisibility(View.GONE);
		}
	}

	private void showToothTypes() {
		// Hides the cancel item while the type list is open, since picking a type or closing the
		// sheet ends the selection.
		bottomSheetToothTypes.expand();
		cancelMenuItem.setVisible(false);
	}
}
