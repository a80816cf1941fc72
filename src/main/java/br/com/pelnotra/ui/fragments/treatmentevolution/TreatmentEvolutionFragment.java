/*
 * Shows the evolutions of one treatment in a list and lets the user create, edit, delete, validate
 * and invalidate them. A presenter loads data and calls back into the view methods here
 * (showLoading, showResult, offline, apiError), while the adapter calls back for row actions. A
 * selection mode, tracked by selecting and selecteds, swaps the create button for done and cancel
 * buttons; done opens a QR code screen for students or confirms a batch validation for teachers.
 * Loads restart on resume, swipe, retry, update event and activity result, and EventBus supplies
 * the procedure list passed to the create and edit screens.
 */
package br.com.pelnotra.ui.fragments.treatmentevolution;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.ProcedureListEvent;
import br.com.pelnotra.domain.events.TreatmentEvolutionEventUpdate;
import br.com.pelnotra.domain.models.Procedure;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentEvolution;
import br.com.pelnotra.presenter.treatmentevolution.TreatmentEvolutionPresenter;
import br.com.pelnotra.presenter.view.TreatmentEvolutionView;
import br.com.pelnotra.ui.activities.createtreatmentevolution.CreateTreatmentEvolutionActivity;
import br.com.pelnotra.ui.activities.treatment.QRCodeActivity;
import br.com.pelnotra.ui.adapters.TreatmentEvolutionAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;

import com.github.johnkil.print.PrintDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TreatmentEvolutionFragment extends BaseFragment implements TreatmentEvolutionView, TreatmentEvolutionAdapter.Callback {
	public static Fragment newInstance() {
		return new TreatmentEvolutionFragment();
	}
	@InjectView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	@InjectView(R.id.fab_create)
	protected FloatingActionButton mCreateButton;
	@InjectView(R.id.fab_validate)
	protected FloatingActionButton mValidateButton;
	@InjectView(R.id.fab_done)
	protected FloatingActionButton mDoneButton;
	@InjectView(R.id.fab_cancel)
	protected FloatingActionButton mCancelButton;
	
	/**
	 * Ids of evolutions picked in selection mode, in tap order; emptied by stopSelecting.
	 */
	protected ArrayList<Integer> selecteds = new ArrayList<>();
	private Treatment treatment;
	private Token token;
	/**
	 * Request code for the create and edit screens, matched as the literal 1000 in
	 * onActivityResult.
	 */
	private Integer REQUEST_CODE = 1000;
	/**
	 * Request code for the QR code screen, matched as the literal 1999 in onActivityResult.
	 */
	private Integer QRCODE_GENERATE_CODE = 1999;
	private TreatmentEvolutionAdapter treatmentEvolutionAdapter;
	private TreatmentEvolutionPresenter treatmentEvolutionPresenter;
	/**
	 * Inside anonymous listeners this is the listener, so this field is how the swipe listener
	 * hands the fragment back to the presenter.
	 */
	TreatmentEvolutionFragment view = this;

	/**
	 * Set only by ProcedureListEvent; it stays null until one arrives and is passed as-is to the
	 * create and edit screens.
	 */
	private List<Procedure> procedures;

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		PrintDrawable fabIcon = new PrintDrawable.Builder(mContext)
				.iconTextRes(R.string.ic_treatment_add)
				.iconColorRes(R.color.toolbar_icon)
				.iconSizeRes(R.dimen.toolbar_icon_size)
				.build();
		mCreateButton.setImageDrawable(fabIcon.getCurrent());
		// Arguments must carry a Treatment under this key, or treatment.id below throws.
		treatment = (Treatment) getArguments().get("br.com.pelnotra.TREATMENT");
		treatmentEvolutionAdapter = new TreatmentEvolutionAdapter(mContext, this);
		treatmentEvolutionPresenter = new TreatmentEvolutionPresenter(this);
		// The id is set before init so the first load targets this treatment.
		treatmentEvolutionPresenter.setTreatmentId(treatment.id);
		treatmentEvolutionPresenter.init();

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
		setSwipeRefreshListeners(getListener());
		mRecyclerView.setOnScrollListener(listener);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mRecyclerView.setAdapter(treatmentEvolutionAdapter);
		// A user who is neither student nor teacher, in a school that is not subscribed, has the
		// validation buttons removed from the layout.
		if (!SchoolClinicUtils.isUserStudentOrTeacher() && !SchoolClinicUtils.isSchoolSubscribed()) {
			mDoneButton.setVisibility(View.GONE);
			mValidateButton.setVisibility(View.GONE);
			mCancelButton.setVisibility(View.GONE);
		}
		// The validate button starts hidden in every case.
		mValidateButton.hide();
		token = PelnoTraUtils.getToken();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_treatment_evolution;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sticky registration at once delivers the last posted ProcedureListEvent, so procedures
		// is filled even if it was posted while paused.
		EventBus.getDefault().registerSticky(this);
		// Selection and rows are cleared before reloading so stale items don't stay on screen
		// during the fetch.
		treatmentEvolutionAdapter.disableAll();
		treatmentEvolutionAdapter.clear();
		treatmentEvolutionAdapter.notifyDataSetChanged();
		treatmentEvolutionPresenter.init();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Events are handled only between onResume and onPause.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void showLoading() {
		// mSwipeRefresh is null before views are bound; mSwipeRefreshEmpty is used under the same
		// check.
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(true);
			mSwipeRefreshEmpty.setRefreshing(true);
			// Starting a load also leaves selection mode and empties selecteds.
			stopSelecting();
		}
	}

	@Override
	public void hideLoading() {
		if (mSwipeRefresh != null) {
			mSwipeRefresh.setRefreshing(false);
			mSwipeRefreshEmpty.setRefreshing(false);
		}
		// The delete progress dialog, if showing, closes with the load.
		if (loadingDelete != null && loadingDelete.isShowing()) {
			loadingDelete.dismiss();
			loadingDelete.cancel();
		}
	}

	@Override
	public void showResult(List<TreatmentEvolution> result) {
		// Rows are replaced, not appended, since each result is the full list.
		treatmentEvolutionAdapter.clear();
		setRefreshingSwipe(false);
		if (mSwipeRefreshError != null) {
			mSwipeRefreshError.setVisibility(View.GONE);
		}
		// A null or empty result shows the empty layout instead of the list.
		if (result == null || result.isEmpty()) {
			showEmptySwipeRefresh();
		} else {
			treatmentEvolutionAdapter.addAll(result);
			showDefaultSwipeRefresh();
		}
	}

	@Override
	public void offline() {
		showOfflineSwipeRefresh();
	}

	@Override
	public void apiError(String s) {
		Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
		// The message is shown first, then the error layout.
		showErrorSwipeRefresh();
	}

	@Override
	public void showDeleting() {
		// Kept in loadingDelete so hideLoading can close it.
		loadingDelete = ProgressDialog.show(mContext, "", "Removendo Evolução");
		loadingDelete.show();
	}

	@Override
	public void showDeleted() {
		Toast.makeText(mContext, R.string.treatment_evolution_deleted, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning screen ends selection mode.
		stopSelecting();
		switch (requestCode) {
			case 1000:
				// Create or edit screen: reload only when it reports RESULT_OK.
				if (resultCode == (Activity.RESULT_OK)) {
					treatmentEvolutionPresenter.init();
				}
				break;
			// QR screen: reload whatever the result code.
			case 1999:
				treatmentEvolutionPresenter.init();
		}
	}

	@Override
	public void delete(final TreatmentEvolution evolution) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(getString(R.string.treatment_evolution_delete_title));
		builder.setMessage(R.string.treatment_evolution_delete_message);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Deletion starts only after the user confirms.
				treatmentEvolutionPresenter.delete(evolution);
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * True between startSelecting and stopSelecting; select uses it to enter the mode on the first
	 * tap.
	 */
	private boolean selecting = false;

	@Override
	public void select(TreatmentEvolution evolution) {
		if (!selecting) {
			startSelecting();
		}

		// Tapping toggles, so tapping A, then B, then A again leaves just B selected.
		if (selecteds.contains(evolution.id)) {
			selecteds.remove(evolution.id);
		} else {
			selecteds.add(evolution.id);
		}
		// Deselecting the last one disables and greys the done button, then leaves selection mode.
		if (selecteds.isEmpty()) {
			mDoneButton.setEnabled(false);
			mDoneButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext().getApplicationContext()
			                                                                  , R.color.disabled_fab));
			stopSelecting();
		}
	}

	@Override
	public void onRender(CheckBox checkBox, TreatmentEvolution evolution) {
		// Validated rows are never checked here; the box is only ever set to checked, never
		// cleared.
		if (!evolution.validated) {
			if (selecteds.contains(evolution.id)) {
				checkBox.setChecked(true);
			}
		}
	}

	@Override
	public void validate(final TreatmentEvolution evolution) {
		// Single validation is open to a subscribed school or a teacher; other users get no
		// response.
		if(SchoolClinicUtils.isSchoolSubscribed() || SchoolClinicUtils.isUserTeacher()) {
			// A fresh one-element list, so this request does not depend on selecteds.
			final List<Integer> list = new ArrayList<>();
			list.add(evolution.id);
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.confirm_validation_single);
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					treatmentEvolutionPresenter.validate(list, new RepositoryListener<Void>() {
						@Override
						public void success(Void aVoid) {
							treatmentEvolutionPresenter.init();

						}

						@Override
						public void error(ApiException e) {
							apiError(e.toString());
						}
					});
					// showLoading runs right after the request starts; success reloads, failure
					// shows the error text through apiError.
					showLoading();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	@Override
	public void invalidate(final TreatmentEvolution evolution) {
		// Invalidation needs all three: an already validated evolution, a subscribed school and a
		// teacher.
		if(evolution.validated && SchoolClinicUtils.isSchoolSubscribed() && SchoolClinicUtils.isUserTeacher()) {
			Token token = PelnoTraUtils.getToken();
			// The user needs either the privilege to remove others' validations or to be the one
			// who validated it.
			if (PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.EVOLUTION_REMOVE_VALIDATION_FROM_OTHERS) || evolution.validatedBy.id.equals(token.user.id)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.invalidate_qr_code);
				builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						treatmentEvolutionPresenter.invalidate(evolution.id);
						showLoading();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				// Shown when the user lacks the privilege and did not validate this evolution.
				Toast toast = Toast.makeText(getContext(), R.string.your_evolution_only, Toast.LENGTH_LONG);
				toast.show();
			}
		}
	}

	@Override
	public void refresh(List<TreatmentEvolution> result) {
		// Only logs; no rows change here.
		Log.d("REFRESH EVO", "refresh: Refresh DONE");
	}

	@Override
	public void edit(TreatmentEvolution item) {
		Intent intent = new Intent(mContext, CreateTreatmentEvolutionActivity.class);
		// Editing reuses the create screen with the evolution as an extra and the same request
		// code, so both flows reload on RESULT_OK.
		intent.putExtra("TreatmentEvolution", item);
		intent.putParcelableArrayListExtra("br.com.pelnotra.PROCEDURE", (ArrayList<? extends Parcelable>) procedures);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@OnClick({R.id.fab_create, R.id.add_new})
	public void onClickCreateTreatmentEvolution() {
		Intent intent = new Intent(mContext, CreateTreatmentEvolutionActivity.class);
		intent.putParcelableArrayListExtra("br.com.pelnotra.PROCEDURE", (ArrayList<? extends Parcelable>) procedures);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@OnClick(R.id.fab_validate)
	public void onClickValidateEvolution() {
		startSelecting();
	}

	public void startSelecting() {
		// Set at once, but done and cancel appear only after the create button has finished
		// hiding.
		selecting = true;
		mCreateButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public void onHidden(FloatingActionButton fab) {
				super.onHidden(fab);
				openQRFab();
			}
		});
	}

	private void openQRFab() {
		mCancelButton.show();
		mDoneButton.show();
		// Re-enables done and restores its success tint after select may have greyed it.
		mDoneButton.setEnabled(true);
		mDoneButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext().getApplicationContext()
		                                                                  , R.color.success));
	}

	@OnClick(R.id.fab_cancel)
	public void stopSelecting() {
		selecting = false;
		// Unchecks all rows and empties selecteds before swapping the buttons back.
		treatmentEvolutionAdapter.disableAll();
		selecteds.clear();
		// The create button reappears only after cancel has hidden, mirroring startSelecting.
		mCancelButton.hide(new FloatingActionButton.OnVisibilityChangedListener() {
			@Override
			public void onHidden(FloatingActionButton fab) {
				super.onHidden(fab);
				mCreateButton.show();
			}
		});
		mDoneButton.hide();
	}

	@OnClick(R.id.fab_done)
	public void handleValidation() {
		// Students get a QR code for the selected ids, and subscribed-school teachers confirm
		// validation directly; anyone else gets nothing.
		if (SchoolClinicUtils.isUserStudent()) {
			final Intent intent = new Intent(mContext, QRCodeActivity.class);
			intent.putIntegerArrayListExtra("evolutions", selecteds);
			// The QR screen is started 200 ms later through a Handler on the clicking thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivityForResult(intent, QRCODE_GENERATE_CODE);
				}
			}, 200);
		} else {
			if(SchoolClinicUtils.isSchoolSubscribed() && SchoolClinicUtils.isUserTeacher()) {
				Confirm(selecteds);
			}
		}
	}

	private void Confirm(List<Integer> ids) {
		final List<String> idsString = new ArrayList<>();
		for (Integer s : ids) {
			idsString.add(String.valueOf(s));
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.confirm_validation);
		// Plural message by count, so 3 selected ids picks the plural form with 3 substituted.
		builder.setMessage(getResources().getQuantityString(R.plurals.qrcode_validation_quantity, ids.size(), ids.size()));
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancelling here ends selection mode, unlike cancel in the single-item dialogs.
				stopSelecting();
			}
		});
		// OK sends what selecteds holds when tapped, not the ids argument.
		builder.setPositiveButton(R.string.ok, dialogOkListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private DialogInterface.OnClickListener dialogOkListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Sends a copy of selecteds as it is when OK is tapped: showLoading clears selecteds
			// through stopSelecting, while the request body is written later on Retrofit's thread.
			treatmentEvolutionPresenter.validate(new ArrayList<>(selecteds), new RepositoryListener<Void>() {
						@Override
						public void success(Void aVoid) {
							// Success reloads the list; failure shows the message and error
							// layout.
							treatmentEvolutionPresenter.init();

						}

						@Override
						public void error(ApiException e) {
							apiError(e.toString());
						}
					});
					showLoading();
			dialog.dismiss();
		}
	};
	/**
	 * Set by showDeleting, closed in hideLoading.
	 */
	private ProgressDialog loadingDelete;

	@OnClick({R.id.try_again, R.id.try_again_connect})
	public void tryAgain() {
		// Both retry buttons just restart the load.
		treatmentEvolutionPresenter.init();
	}

	private SwipeRefreshLayout.OnRefreshListener getListener() {
		return new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Empties the list and detaches the presenter, then reattaches the fragment
				// through view before init so results reach it.
				treatmentEvolutionAdapter.clear();
				treatmentEvolutionAdapter.notifyDataSetChanged();
				treatmentEvolutionPresenter.release();
				treatmentEvolutionPresenter.setView(view);
				treatmentEvolutionPresenter.init();
			}
		};
	}

	/**
	 * EventBus calls onEvent by parameter type; this one keeps the latest procedure list for the
	 * create and edit screens.
	 */
	public void onEvent(ProcedureListEvent event) {
		procedures = event.entity;
	}

	public void onEvent(TreatmentEvolutionEventUpdate event) {
		// Any update event reloads the whole list.
		treatmentEvolutionPresenter.init();
	}
}
