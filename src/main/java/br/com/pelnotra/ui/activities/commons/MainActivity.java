/*
 * Main screen with a navigation drawer. On first creation it picks a start fragment by privilege,
 * trying schedule, then customers, then phonebook, and adds it together with the drawer fragment.
 * On recreation it reuses the fragment already in the container. Drawer ids map to fragment
 * classes in a sparse array; showFragmentFor creates an instance, replaces the container with a
 * back-stack entry and sets the toolbar title. The fragment field follows the container through
 * back-stack changes and is used by getFragmentId and by the clinic-change reload.
 */
package br.com.pelnotra.ui.activities.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import br.com.jalvanex.commons.system.LogUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.DrawerFragment;
import br.com.pelnotra.ui.fragments.base.BaseFragment;
import br.com.pelnotra.ui.fragments.cashflow.CashflowFragment;
import br.com.pelnotra.ui.fragments.contact.PhonebookListPagerFragment;
import br.com.pelnotra.ui.fragments.customer.CustomerListPagerFragment;
import br.com.pelnotra.ui.fragments.incoming.AboutListPagerFragment;
import br.com.pelnotra.ui.fragments.incoming.IncomingListPagerFragment;
import br.com.pelnotra.ui.fragments.outgoing.OutgoingListPagerFragment;
import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;
import br.com.pelnotra.ui.util.NavigableActivityListener;
import br.com.pelnotra.ui.util.OnClinicChangeListener;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

public class MainActivity extends BaseActivity implements NavigableActivityListener, OnClinicChangeListener {

  // ***************************
  // Constants
  // ***************************

  private static final String TAG = LogUtils.makeLogTag(MainActivity.class);

  // ***************************
  // Protected attributes
  // ***************************

  SparseArray<Class<? extends BaseFragment>> fragments;
  /**
   * Fragment currently in the container; set directly by showFragmentFor and re-read by the
   * back-stack listener.
   */
  BaseFragment fragment;
  String action;
  String intentType;
  Intent intent;
  /**
   * True only when the intent action is ACTION_SEND and a MIME type is present; recomputed on each
   * onResume.
   */
  public boolean haveFile = false;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Only on a fresh start; after recreation the fragment manager restores the fragments, and
    // adding them again would duplicate them.
    if (savedInstanceState == null) {
      //Se tiver o privilegio de agenda, abre a agenda como primeira opcao
      if (PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.SCHEDULE_VIEW)) {
        fragment = new ScheduleFragment();
      }
      //If hasn't schedule permission, checks for quick customer access
      else if(PrivilegeChecker.getInstance().userHasPrivilege(PrivilegeKeys.CUSTOMER_ACCESS)) {
        fragment = new CustomerListPagerFragment();
      }
      //if hasn't quick customer access, so just phonebook
      else {
        fragment = new PhonebookListPagerFragment();
      }
      Bundle bundle = new Bundle();
      // Every start fragment gets list type 0, whichever class was chosen.
      bundle.putInt("br.com.pelnotra.CUSTOMER_LIST_TYPE", 0);
      fragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction()
          .add(R.id.container, fragment)
          .add(R.id.drawer_container, new DrawerFragment())
          .commit();
    } else {
      // The cast assumes the container holds a BaseFragment.
      fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
    }
    // Keeps the fragment field in sync when Back pops a replaced fragment.
    getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
      @Override
      public void onBackStackChanged() {
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.container);
      }
    });
    // Runs on every creation, so the id-to-class map is rebuilt after recreation too.
    setupDrawerItems();
  }


  @Override
  protected void onResume() {
    super.onResume();
    intent = getIntent();
    action = intent.getAction();
    intentType = intent.getType();
    // For example, ACTION_SEND with type "application/pdf" gives true; ACTION_MAIN gives false.
    haveFile = Intent.ACTION_SEND.equals(action) && intentType != null;
  }

  // ***************************
  // BaseActivity base
  // ***************************

  @Override
  protected int getLayoutResource() {
    return R.layout.activity_main;
  }

  @Override
  protected boolean hasDrawer() {
    return true;
  }

  // ***************************
  // Setup
  // ***************************

  private void setupDrawerItems() {
    fragments = new SparseArray<>();
    fragments.put(R.id.drawer_agenda, ScheduleFragment.class);
    fragments.put(R.id.drawer_customers, CustomerListPagerFragment.class);
    fragments.put(R.id.drawer_contacts, PhonebookListPagerFragment.class);
    // Null marks drawer ids that have no fragment. For these ids, and for ids missing from the
    // map, get returns null and showFragmentFor does nothing.
    fragments.put(R.id.drawer_financial, null);
    fragments.put(R.id.drawer_financial_outgoing, OutgoingListPagerFragment.class);
    fragments.put(R.id.drawer_financial_incoming, IncomingListPagerFragment.class);
    fragments.put(R.id.drawer_financial_cashflow, CashflowFragment.class);
    fragments.put(R.id.drawer_qrcode, null);
    fragments.put(R.id.drawer_about, AboutListPagerFragment.class);
    fragments.put(R.id.drawer_logout, null);
  }

  // ***************************
  // Control interface
  // ***************************

  @Override
  public void showFragmentFor(final int id) {
    // For example, R.id.drawer_about yields AboutListPagerFragment, which is instantiated through
    // its no-argument constructor.
    Class<? extends BaseFragment> type = fragments.get(id);
    if (type != null) {
      try {
        // If instantiation fails, the stack trace is printed and neither the fragment nor the
        // title changes.
        fragment = type.newInstance();
        showFragment(fragment);
        toolbar.setTitle(getTitleForFragment(id));
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Changes only the title; the displayed fragment stays as it is.
   */
  public void updateToolbarTitle(int id) {
    toolbar.setTitle(getTitleForFragment(id));
  }

  private int getTitleForFragment(final int id) {
    // Ids without a case below, such as drawer_financial, drawer_qrcode and drawer_logout, return
    // 0.
    int titleRes = 0;
    switch (id) {
      case R.id.drawer_agenda:
        titleRes = R.string.agenda;
        break;
      case R.id.drawer_customers:
        titleRes = R.string.customers;
        break;
      case R.id.drawer_contacts:
        titleRes = R.string.contacts;
        break;
      case R.id.drawer_financial_incoming:
        titleRes = R.string.incoming;
        break;
      case R.id.drawer_financial_outgoing:
        titleRes = R.string.outgoing;
        break;
      case R.id.drawer_financial_cashflow:
        titleRes = R.string.cashflow;
        break;
      case R.id.drawer_about:
        titleRes = R.string.about;
        break;
    }
    return titleRes;
  }

  private void showFragment(BaseFragment fragment) {
    // Adding to the back stack lets Back restore the previous fragment; the listener then updates
    // the fragment field.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, fragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public int getFragmentId() {
    // Reverse lookup from the current fragment's class to its drawer id, e.g. ScheduleFragment
    // gives R.id.drawer_agenda; returns 0 if either the map or the fragment is null.
    return fragments != null && fragment != null ?
      fragments.keyAt(fragments.indexOfValue(fragment.getClass())) :
      0;
  }


  @Override
  public void onClinicChanged() {
    LogUtils.LOGD(TAG, "OnClinicChanged Clicked");
    final FragmentTransaction fragTransaction = getSupportFragmentManager().beginTransaction();
    // Detaching and attaching in one transaction makes the fragment rebuild its view, so it
    // reloads its data for the newly selected clinic.
    fragTransaction.detach(fragment);
    fragTransaction.attach(fragment);
    fragTransaction.commit();
  }
}
