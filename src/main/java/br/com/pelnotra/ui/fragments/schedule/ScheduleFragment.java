/*
 * Shows a list of schedules for a selected date, with a day pager and a filter bar for either
 * chair or discipline plus dentist. A SchedulePresenter holds the date, filters and search query:
 * the fragment pushes each change into it and calls reload, and the presenter answers through the
 * ScheduleView methods that fill the list, toggle the refresh spinners and set filter labels.
 * School subscription, read once in onViewCreated, decides whether the chair or the discipline row
 * is removed and which lists the presenter queries. Between onStart and onStop the fragment is
 * registered on EventBus, where date-change and schedule create/update/delete events make it
 * reload.
 */
package br.com.pelnotra.ui.fragments.schedule;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import br.com.elnevia.views.MultiSwipeRefreshLayout;
import br.com.elnevia.views.viewpager.InfinitePagerAdapter;
import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.jalvanex.commons.system.IntentUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.AgendaDateChanged;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.presenter.schedule.SchedulePresenter;
import br.com.pelnotra.presenter.view.ScheduleView;
import br.com.pelnotra.ui.activities.commons.LoginActivity;
import br.com.pelnotra.ui.activities.customer.CustomerActivity;
import br.com.pelnotra.ui.activities.schedule.ScheduleManageActivity;
import br.com.pelnotra.ui.adapters.ScheduleAdapter;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.ui.widgets.DividerItemDecoration;
import br.com.pelnotra.ui.widgets.SwipeToRefreshScrollViewListener;
import br.com.pelnotra.ui.widgets.dialog.BaseSearchFragment;
import br.com.pelnotra.ui.widgets.dialog.ChairSelect;
import br.com.pelnotra.ui.widgets.dialog.DentistSelect;
import br.com.pelnotra.ui.widgets.dialog.DisciplineSelect;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.github.johnkil.print.PrintDrawable;
import com.melnykov.fab.FloatingActionButton;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

/**
 * Acts as the presenter's view, as the row-action callback of ScheduleAdapter and as the callback
 * of the day pager's adapter.
 */
public class ScheduleFragment extends BaseFragment implements ScheduleView, ScheduleAdapter.Callback,
        BootstrapPagerAdapter.Callback {

    @InjectView(R.id.view_pager_days) protected ViewPager mViewPagerDays;
    @InjectView(R.id.swipe_refresh) protected MultiSwipeRefreshLayout mSwipeRefresh;
    @InjectView(R.id.swipe_refresh_empty) protected MultiSwipeRefreshLayout mSwipeRefreshEmpty;
    @InjectView(R.id.recycler_view) protected RecyclerView mRecyclerView;
    /**
     * Only one of these two rows stays in the layout, because onViewCreated removes the other's
     * parent row.
     */
    @InjectView(R.id.chair) @Optional TextView mChairText;
    @InjectView(R.id.discipline) @Optional TextView mDisciplineText;
    @InjectView(R.id.add_new_schedule_fab) FloatingActionButton mFloatingActionButton;
    @InjectView(R.id.dentist) protected TextView mDentistText;

    protected InfinitePagerAdapter mViewPagerAdapter;
    private ScheduleAdapter mAdapter;
    private SchedulePresenter presenter;
    /**
     * True means the discipline filter is used and false the chair filter; set from
     * SchoolClinicUtils in onViewCreated before anything reads it.
     */
    private boolean isSchoolSubscribed = true;
    /**
     * Modal dialog shown while a single schedule loads before its screen opens; it is dismissed on
     * load finish, on load error and in onStop.
     */
    private ProgressDialog loadingScheduleProgress;
    private MenuItem searchMenuItem;
    private SearchView searchView;
    /**
     * Handed to the adapter at construction and replaced in situationsCompleted.
     */
    private List<ScheduleSituation> situations = new ArrayList<>();
    /**
     * Date that the list, toolbar title and new-schedule screen use; changed by the date picker
     * and by AgendaDateChanged.
     */
    private DateTime selectedDate = DateTime.now();
    /**
     * Created with the fragment, so it posts to that thread's looper; used to delay hiding the
     * refresh spinners.
     */
    Handler handler = new Handler();
    /**
     * Needs both the customer-access and schedule-create privileges; when false the FAB stays
     * hidden.
     */
    private boolean canUserCreateSchedule = true;
    /**
     * Last date picker opened, kept so that a second toolbar click dismisses it before opening a
     * new one.
     */
    private Dialog dialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_schedule;
    }

    public static Fragment newInstance() {
        Fragment fragment = new ScheduleFragment();
        // An empty Bundle makes getArguments non-null for code that reads arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The subscription flag and privileges are computed first because the row removal,
        // createFabIcon and initPresenter below all depend on them.
        isSchoolSubscribed = SchoolClinicUtils.isSchoolSubscribed();
        canUserCreateSchedule = PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_ACCESS)
                && PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_CREATE);
        // Removes the whole row of the unused filter by walking two levels up from its TextView,
        // so this relies on that nesting in fragment_schedule.
        if (isSchoolSubscribed) {
            TextView chairView = (TextView) view.findViewById(R.id.chair);
            ViewGroup subParent = (ViewGroup) chairView.getParent();
            ViewGroup parent = (ViewGroup) subParent.getParent();
            parent.removeView(subParent);
        }
        else {
            TextView disciplineView = (TextView) view.findViewById(R.id.discipline);
            ViewGroup subParent = (ViewGroup) disciplineView.getParent();
            ViewGroup parent = (ViewGroup) subParent.getParent();
            parent.removeView(subParent);
        }
        super.onViewCreated(view, savedInstanceState);
        configureRecyclerView();
        setHasOptionsMenu(true);
        initPresenter();
        createFabIcon();
        createElevation();
        setTitleClick(callback);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDate();
            }
        },100);
    }

    /**
     * Title is the full month name, a dash and the year of selectedDate.
     */
    private void setDate() {setToolbarTitle(selectedDate.toString("MMMM - y"));}

    private void createElevation() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the date, reloads and retitles, but does not move the day pager. Because registration
     * is sticky, the last posted date is also delivered again on each onStart.
     */
    public void onEvent(AgendaDateChanged event) {
        selectedDate = event.date;
        presenter.setDate(event.date);
        presenter.reload();
        setToolbarTitle(selectedDate.toString("MMMM - y"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The icon is drawn from an icon-font string. Hiding the FAB here is not undone later, because
     * dentistCompleted only shows it when canUserCreateSchedule is true.
     */
    private void createFabIcon() {
        PrintDrawable build = new PrintDrawable.Builder(mContext).iconTextRes(R.string.ic_fab_add).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build();
        mFloatingActionButton.setImageDrawable(build.getCurrent());
        if(!canUserCreateSchedule) {
            mFloatingActionButton.setVisibility(View.GONE);
        }
    }

    private void configureRecyclerView() {
        RecyclerView.LayoutManager lm = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(lm);
        // Swiping to refresh on either the list or the empty view reloads through the presenter,
        // and each gets its own listener instance.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, null, true, true));
        SwipeToRefreshScrollViewListener listener = new SwipeToRefreshScrollViewListener(mSwipeRefresh);
        mRecyclerView.setOnScrollListener(listener);
        mSwipeRefresh.setOnRefreshListener(getListener());
        mSwipeRefreshEmpty.setOnRefreshListener(getListener());
        // The adapter gets the current situations list, which situationsCompleted later replaces
        // through setSituations.
        mAdapter = new ScheduleAdapter(getActivity(), this, situations);
        mRecyclerView.setAdapter(mAdapter);

        // The pager starts at page index 5000, and later date jumps add calculateDate offsets to
        // the current index. The index is set again in a posted runnable, whose null check skips
        // the call if the fields were already cleared by reset.
        mViewPagerDays.setAdapter(new BootstrapPagerAdapter(getChildFragmentManager(), this, selectedDate));
        mViewPagerDays.setCurrentItem(5000, false);
        mViewPagerDays.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPagerDays != null) {
                    mViewPagerDays.setCurrentItem(5000, false);
                }
            }
        });
        mViewPagerDays.getAdapter().notifyDataSetChanged();
        // ViewPager treats an offscreen limit below 1 as 1.
        mViewPagerDays.setOffscreenPageLimit(0);
    }

    private SwipeRefreshLayout.OnRefreshListener getListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.reload();
            }
        };
    }

    /**
     * Order matters: init, then the current date, then the filter lists for the subscription mode,
     * with the student flag passed along. If any of these throws, the host activity is finished
     * and LoginActivity is started.
     */
    private void initPresenter() {
        try {
            presenter = new SchedulePresenter(this);
            presenter.init();
            presenter.setDate(selectedDate);
            if (isSchoolSubscribed) {
                presenter.queryDisciplinesAndDentists(mContext, SchoolClinicUtils.isUserStudent());
            } else {
                presenter.queryChairsAndDentists(mContext, SchoolClinicUtils.isUserStudent());
            }
        } catch (Exception e) {
            getActivity().finish();
            IntentUtils.startActivity(getActivity(), LoginActivity.class);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_schedule_search, menu);
        if (getActivity() != null) {
            searchMenuItem = menu.findItem(R.id.action_search);
            searchMenuItem.setIcon(new PrintDrawable.Builder(getActivity()).iconTextRes(R.string.ic_action_search).iconColorRes(R.color.toolbar_icon).iconSizeRes(R.dimen.toolbar_icon_size).build());
            // Searchable info comes from the host activity's component, so the search
            // configuration is the activity's.
            SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
            searchView = (SearchView) searchMenuItem.getActionView();
            // Listeners are attached only if the menu item has a SearchView as its action view.
            if (searchView != null) {
                searchView.setIconifiedByDefault(false);
                searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
                searchView.setOnQueryTextListener(queryTextListener);
                searchView.setOnCloseListener(closeListener);
            }
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search item clears the query and reloads the full list.
                    reloadQuery("");
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events posted while stopped are not delivered; sticky ones arrive again on the next
        // registerSticky. The progress dialog is closed so it does not remain over the activity.
        EventBus.getDefault().unregister(this);
        if (loadingScheduleProgress != null) {
            loadingScheduleProgress.dismiss();
            loadingScheduleProgress.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // registerSticky also delivers at once the latest sticky event of each type handled here.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEvent(EntityCreatedEvent<Schedule> event) {
        // Removing the sticky event keeps it from being delivered again on the next onStart, which
        // would reload once more.
        EventBus.getDefault().removeStickyEvent(event);
        scheduleCreated(event.entity);
    }

    private void scheduleCreated(Schedule entity) {
        presenter.reload();
    }

    public void onEvent(EntityUpdatedEvent<Schedule> event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.reload();
    }

    /**
     * Like a creation or an update, a deletion consumes the sticky event and reloads the list.
     */
    public void onEvent(EntityDeletedEvent<Schedule> event) {
        EventBus.getDefault().removeStickyEvent(event);
        presenter.reload();
    }

    @Override
    public void queryError(String message) {

    }

    @Override
    public void updateSchedules(List<Schedule> schedules) {
        // A null list counts as empty and shows the empty view.
        mAdapter.replace(schedules);
        toggleEmptyView(schedules == null || schedules.isEmpty());
    }

    /**
     * Exactly one of the two refresh layouts is visible; the null checks cover calls arriving
     * after the fields were reset.
     */
    private void toggleEmptyView(boolean empty) {
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (mSwipeRefreshEmpty != null) {
            mSwipeRefreshEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // Only mSwipeRefresh is checked because both layouts are bound and cleared together.
        if (mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
            mSwipeRefreshEmpty.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        // Spinners stop 500 ms after the presenter finishes; the null check runs inside the
        // runnable because the views may be cleared by then.
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                if (mSwipeRefresh != null) {
                    mSwipeRefresh.setRefreshing(false);
                    mSwipeRefreshEmpty.setRefreshing(false);
                }
            }
        },500);
    }

    /**
     * Shows the first dentist's name as the default label, reveals the FAB if the user may create
     * schedules, then reloads. Nothing happens when mDentistText is null.
     */
    @Override
    public void dentistCompleted(List<Dentist> dentists) {
        if(mDentistText!=null) {
            if (dentists != null && !dentists.isEmpty()) {
                Dentist d = dentists.get(0);
                if(d!=null && d.name!=null) {
                    mDentistText.setText(d.name);
                }
            }
            if(canUserCreateSchedule) {
                if(AndroidUtils.isLollipop() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // INVISIBLE rather than GONE keeps the FAB's size and position, which the
                    // reveal radius and center are computed from.
                    mFloatingActionButton.setVisibility(View.INVISIBLE);
                    createAnimation(mFloatingActionButton);
                } else {
                    mFloatingActionButton.setVisibility(View.VISIBLE);
                }
            }
            presenter.reload();
        }
    }

    @SuppressLint("NewApi")
    private void createAnimation(final View view) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(view.isAttachedToWindow()) {
                    int cx = (view.getLeft() + view.getRight()) / 2;
                    int cy = (view.getTop() + view.getBottom()) / 2;
                    int finalRadius = Math.max(view.getWidth(), view.getHeight());

                    Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0, finalRadius);
                    view.setVisibility(View.VISIBLE);
                    anim.start();
                }
            }
        },100);
    }

    @Override
    public void chairCompleted(List<Chair> chairs) {
        // The label comes from the presenter's selected chair, not from the list passed in.
        mChairText.setText(presenter.getChair().name);
    }

    @Override
    public void disciplineCompleted(List<Discipline> disciplines) {
        mDisciplineText.setText(presenter.getDiscipline().name);
    }

    @Override
    public void queryChairsAndDentistsError(String message) {

    }

    @Override
    public void loadingCompleted() {
        presenter.reload();
    }

    /**
     * Shows the spinner, redraws rows and reloads so that the changed situation is read back from
     * the presenter.
     */
    @Override
    public void situationUpdated(Schedule schedule) {
        showLoading();
        mAdapter.notifyDataSetChanged();
        presenter.reload();
    }

    @Override
    public void situationUpdateError() {

    }

    @Override
    public void situationsCompleted(List<ScheduleSituation> situations) {
        // The field is replaced instead of mutated, and the adapter is given the new list.
        this.situations = situations;
        mAdapter.setSituations(situations);
    }

    @Override
    public void onScheduleLoadError() {
        if (loadingScheduleProgress != null) {
            loadingScheduleProgress.dismiss();
            loadingScheduleProgress.cancel();
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), R.string.error_list, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the activity class chosen by the adapter with the loaded schedule as an extra, after
     * the progress dialog is closed.
     */
    @Override
    public void onScheduleLoadFinished(Schedule schedule, Class krazz) {
        if (loadingScheduleProgress != null) {
            loadingScheduleProgress.dismiss();
            loadingScheduleProgress.cancel();
        }
        Intent intent = new Intent(getActivity(), krazz);
        intent.putExtra("br.com.pelnotra.SCHEDULE", schedule);
        mContext.startActivity(intent);
    }

    /**
     * Picks from the presenter's fixed chair list. When presenter.setChair returns true, the
     * DENTIST extra is removed from the host activity's intent. No reload is started here.
     */
    @OnClick({R.id.chair_arrow, R.id.chair})
    public void onChairClick() {
        ChairSelect select = new ChairSelect();
        select.setUseFixedEntities(true);
        select.setEntities(presenter.getChairs());
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<Chair>() {
            @Override
            public void itemSelected(Chair entity) {
                mChairText.setText(entity.name);
                if(presenter.setChair(entity)) {
                    getActivity().getIntent().removeExtra("br.com.pelnotra.DENTIST");
                }
            }
        });
        select.show(getFragmentManager(), ChairSelect.class.getSimpleName());
    }

    @OnClick({R.id.start_arrow, R.id.discipline})
    public void onDisciplineClick() {
        DisciplineSelect select = new DisciplineSelect();
        select.setUseFixedEntities(true);
        select.setEntities(presenter.getDisciplines());
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<Discipline>() {
            @Override
            public void itemSelected(Discipline entity) {
                mDisciplineText.setText(entity.name);
                if(presenter.setDiscipline(entity)) {
                    getActivity().getIntent().removeExtra("br.com.pelnotra.DENTIST");
                }
            }
        });
        select.show(getFragmentManager(), DisciplineSelect.class.getSimpleName());
    }

    /**
     * Unlike chair and discipline, picking a dentist reloads the list immediately.
     */
    @OnClick({R.id.end_arrow, R.id.dentist})
    public void onDentistClick() {
        DentistSelect select = new DentistSelect();
        select.setUseFixedEntities(true);
        select.setEntities(presenter.getDentists());
        select.setOnSelectedItemListener(new BaseSearchFragment.Callback<Dentist>() {
            @Override
            public void itemSelected(Dentist entity) {
                presenter.setDentist(entity);
                presenter.reload();
                mDentistText.setText(entity.name);
            }
        });
        select.show(getFragmentManager(), DentistSelect.class.getSimpleName());
    }

    /**
     * Opens the create screen with the current discipline or chair, whichever matches the
     * subscription mode, the selected date as text and, optionally, the dentist.
     */
    @OnClick({R.id.add_new_schedule_fab, R.id.add_new})
    public void onClickAddNewSchedule() {
        Intent intent = new Intent(mContext, ScheduleManageActivity.class);
        if (isSchoolSubscribed) {
            intent.putExtra("br.com.pelnotra.DISCIPLINE", presenter.getDiscipline());
        } else {
            intent.putExtra("br.com.pelnotra.CHAIR", presenter.getChair());
        }

        // selectedDate is formatted as local time without an offset, then parsed back by Joda in
        // the default zone, so the instant is kept to millisecond precision; for a time of
        // 14:05:09.123 the extra below reads "…T14:05:09.123".
        Date auxDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault()).format(selectedDate.toDate())).toDate();

        intent.putExtra("br.com.pelnotra.DATE", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(auxDate));
        // A dentist whose id equals -1 is not passed on, and neither is a null dentist.
        if (presenter.getDentist() != null && !presenter.getDentist().id.equals(-1)) {
            intent.putExtra("br.com.pelnotra.DENTIST", presenter.getDentist());
        }
        mContext.startActivity(intent);
    }

    /**
     * Clearing focus first lets the keyboard close before the list reloads with the new query.
     */
    private void reloadQuery(String query) {
        searchView.clearFocus();
        presenter.setQuery(query);
        presenter.reload();
    }

    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            reloadQuery(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Returning false for text changes means the list is only filtered on submit.
            return false;
        }
    };

    private SearchView.OnCloseListener closeListener = new SearchView.OnCloseListener() {
        @Override
        public boolean onClose() {
            // Closing the search view also collapses the item, whose collapse listener reloads
            // with an empty query as well.
            MenuItemCompat.collapseActionView(searchMenuItem);
            reloadQuery("");
            return true;
        }
    };

    @Override
    public void situationChanged(Schedule schedule) {
        // The presenter answers with situationUpdated or situationUpdateError.
        presenter.updateScheduleSituation(schedule);
    }

    /**
     * Shows a non-cancelable indeterminate dialog and asks the presenter to load the row's
     * schedule; onScheduleLoadFinished or onScheduleLoadError closes it. An exception here,
     * including a bad position, dismisses the dialog and shows the list error.
     */
    @Override
    public void startActivityForSchedule(int position, Class krazz) {
        try {
            Schedule item = mAdapter.getItem(position);
            loadingScheduleProgress = ProgressDialog.show(mContext, "", mContext.getString(R.string.loading_data), true, false);
            presenter.loadSchedule(item, krazz);
        } catch (Exception e) {
            if (loadingScheduleProgress != null) {
                loadingScheduleProgress.dismiss();
            }
            Toast.makeText(getActivity(), R.string.error_list, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void startCustomerActivity(final int position) {
        final Schedule item = mAdapter.getItem(position);
        // A schedule without a customer shows a toast instead of opening the customer screen.
        if (item.customer == null) {
            Toast.makeText(getActivity(), R.string.absent_customer, Toast.LENGTH_LONG).show();
        }
        else {
            Bundle extras = new Bundle();
            extras.putParcelable("br.com.pelnotra.domain.models.Customer", item.customer);
            Intent i = new Intent(getActivity(), CustomerActivity.class);
            i.putExtras(extras);
            startActivity(i);
        }
    }

    @Override
    public void setTitle(DateTime dateTime) {
        setToolbarTitle(dateTime.toString("MMMM - y"));
    }

    @Override
    public void setDentistText(String name) {
        mDentistText.setText(name);
    }

    @Override
    public void setDisciplineText(String name) {
        mDisciplineText.setText(name);
    }

    @Override
    public void setChairText(String name) {
        mChairText.setText(name);
    }

    @Override
    public void userLacksScheduleEditPrivilege() {
        Toast.makeText(mContext, R.string.user_lacks_privilege_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens a date picker starting on today, not on selectedDate. On a pick, the pager moves by
     * calculateDate(old date, new date) before selectedDate is replaced, because the offset needs
     * the old date; then the presenter, title and EventBus receive the new date.
     */
    private final Callback callback = new Callback() {
        @Override
        public void onToolbarClick() {
            LocalDate date = LocalDate.now();
            if (dialog != null)
                dialog.dismiss();

            dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                    // The dialog's month is zero-based, as GregorianCalendar expects, so it is
                    // passed through unchanged.
                    final Date date = new GregorianCalendar(year, month, day).getTime();
                    final DateTime dateTime = new DateTime(date);
                    mViewPagerDays.setCurrentItem(mViewPagerDays.getCurrentItem() + calculateDate(selectedDate, dateTime), false);
                    selectedDate = dateTime;
                    presenter.setDate(dateTime);
                    presenter.reload();
                    setToolbarTitle(selectedDate.toString("MMMM - y"));

                    EventBus.getDefault().post(new AgendaDateChanged(dateTime));
                }
            }, date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());

            dialog.show();
        }
    };

    /**
     * Returns a pager offset for moving from currentDate to choosenDate. Days.daysBetween counts
     * calendar days between the two dates. Pages run Sunday to Saturday, so getDayOfWeek % 7 runs
     * from 0 (Sunday) to 6 (Saturday). Starting on a Wednesday (3): 3 days ahead gives (3+3)/7 = 0,
     * and 4 days ahead, a Sunday, gives 7/7 = 1. Going back, 3 days gives (3-6-3)/7 = 0 because int
     * division truncates toward zero, and 4 days gives -7/7 = -1.

     */
    public int calculateDate(DateTime currentDate, DateTime choosenDate) {
        int days = Days.daysBetween(currentDate.toLocalDate(), choosenDate.toLocalDate()).getDays();
        int dow = currentDate.getDayOfWeek() % 7;
        return (days >= 0) ? (dow + days) / 7 : (dow - 6 + days) / 7;

    }

    /**
     * Hook passed to setTitleClick so that a toolbar tap opens the date picker.
     */
    public interface Callback {
        void onToolbarClick();
    }
}
