/*
 * Wires the drawer fragment to its layout after the base fragment's own injection has run. It
 * assigns the header texts, clinic image, clinic RecyclerView, indicator and section list to
 * fields, and attaches a click listener to ten drawer items. Each listener forwards the clicked
 * view to a fragment method. Seven menu ids share drawerMenuItemClicked, while the clinic chooser,
 * logout and QR code items each call their own handler. reset mirrors inject by calling the base
 * reset and then nulling the six view fields, which leaves the listeners on their views.
 */
package br.com.pelnotra.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.BezelImageView;
import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class DrawerFragment$$ViewInjector<T extends DrawerFragment>
  extends BaseFragment$$ViewInjector<T> {

  /**
   * super.inject runs first so the base fragment's fields are set before these lookups. Each
   * findRequiredView call takes a description naming the field or method it serves, so a missing
   * id is reported by that name.
   */
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.clinic_name_text, "field 'mClinicName'");
    target.mClinicName = finder.castView(view, R.id.clinic_name_text, "field 'mClinicName'");
    view = finder.findRequiredView(source, R.id.profile_name_text, "field 'mProfileName'");
    target.mProfileName = finder.castView(view, R.id.profile_name_text, "field 'mProfileName'");
    view = finder.findRequiredView(source, R.id.clinic_image, "field 'mClinicImage'");
    target.mClinicImage = finder.castView(view, R.id.clinic_image, "field 'mClinicImage'");
    view = finder.findRequiredView(source, R.id.clinic_list, "field 'mClinicRecyclerView'");
    target.mClinicRecyclerView = finder.castView(view, R.id.clinic_list, "field 'mClinicRecyclerView'");
    view = finder.findRequiredView(source, R.id.more_clinics_indicator, "field 'mMoreClinicsIndicator'");
    // mMoreClinicsIndicator and mSectionList are declared as plain View, so the found view is
    // assigned directly without a castView step.
    target.mMoreClinicsIndicator = view;
    view = finder.findRequiredView(source, R.id.navdrawer_section_list, "field 'mSectionList'");
    target.mSectionList = view;
    // DebouncingOnClickListener blocks clicks that arrive in quick succession, so a fast double
    // tap on the clinic chooser reaches toggleClinicsList once rather than opening and closing the
    // list.
    view = finder.findRequiredView(source, R.id.choose_clinic, "method 'toggleClinicsList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.toggleClinicsList(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_logout, "method 'onClickLogout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.onClickLogout(p0);
        }
      });
    // All seven menu ids reach this one handler, which tells them apart by the id of the view
    // passed in. That is why p0 is forwarded unchanged.
    view = finder.findRequiredView(source, R.id.drawer_agenda, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_contacts, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_customers, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_financial_incoming, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_financial_outgoing, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_financial_cashflow, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_about, "method 'drawerMenuItemClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.drawerMenuItemClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_qrcode, "method 'onClickQrCode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        public void doClick(
          View p0
        ) {
          target.onClickQrCode(p0);
        }
      });
  }

  /**
   * Clears only the six field references; the click listeners attached in inject stay on their
   * views.
   */
  public void reset(T target) {
    super.reset(target);
    target.mClinicName = null;
    target.mProfileName = null;
    target.mClinicImage = null;
    target.mClinicRecyclerView = null;
    target.mMoreClinicsIndicator = null;
    target.mSectionList = null;
  }
}
