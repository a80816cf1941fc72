/*
 * Binds the views of the customer details layout to the fields of a CustomerDetailsFragment, wires
 * its click handlers, and later clears those fields again. inject first lets the base injector
 * bind its own views. It then looks up each required view by id in the source through the finder,
 * and casts it to the field's declared type where the field is not a plain View. It also attaches
 * debouncing click listeners that forward to onClickPhone, onClickEmail or tryAgain. reset nulls
 * the same fields after the base reset, while the click listeners stay on the views.
 */
package br.com.pelnotra.ui.fragments.customer.details;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Generic over the fragment type, so a subclass of CustomerDetailsFragment can reuse these
 * bindings through T.
 */
public class CustomerDetailsFragment$$ViewInjector<T extends CustomerDetailsFragment> extends BaseFragment$$ViewInjector<T> {
  /**
   * Each description string names the field or method being bound, and the finder uses it to
   * describe a view missing from source. A layout lacking any of these ids therefore fails here
   * with an exception rather than leaving a null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first, so the views bound by the base fragment are set before these
    // fields.
    super.inject(finder, target, source);

    // One local is reused for every lookup, and the uncast reference is the one that receives any
    // click listener.
    View view;
    view = finder.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
    target.mPhoneView = view;
    view = finder.findRequiredView(source, R.id.cellphone_view, "field 'mCellphoneView'");
    target.mCellphoneView = view;
    view = finder.findRequiredView(source, R.id.fax_view, "field 'mFaxView'");
    target.mFaxView = view;
    view = finder.findRequiredView(source, R.id.email_view, "field 'mEmailView'");
    target.mEmailView = view;
    view = finder.findRequiredView(source, R.id.cellphone_view_separator, "field 'mCellphoneViewSeparator'");
    target.mCellphoneViewSeparator = view;
    view = finder.findRequiredView(source, R.id.fax_view_separator, "field 'mFaxViewSeparator'");
    target.mFaxViewSeparator = view;
    view = finder.findRequiredView(source, R.id.email_view_separator, "field 'mEmailViewSeparator'");
    target.mEmailViewSeparator = view;
    // This lookup serves both a field and a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.phone_image, "field 'mPhoneImage' and method 'onClickPhone'");
    target.mPhoneImage = finder.castView(view, R.id.phone_image, "field 'mPhoneImage'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap starts only one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on, so onClickPhone can pick the number to dial from its
          // id.
          target.onClickPhone(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.phone_text, "field 'mPhoneText'");
    // The cellphone image shares the phone handler; only the view id passed in differs.
    view = finder.findRequiredView(source, R.id.cellphone_image, "field 'mCellphoneImage' and method 'onClickPhone'");
    target.mCellphoneImage = finder.castView(view, R.id.cellphone_image, "field 'mCellphoneImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPhone(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cellphone_text, "field 'mCellphoneText'");
    target.mCellphoneText = finder.castView(view, R.id.cellphone_text, "field 'mCellphoneText'");
    view = finder.findRequiredView(source, R.id.fax_image, "field 'mFaxImage' and method 'onClickPhone'");
    target.mFaxImage = finder.castView(view, R.id.fax_image, "field 'mFaxImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickPhone(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fax_text, "field 'mFaxText'");
    target.mFaxText = finder.castView(view, R.id.fax_text, "field 'mFaxText'");
    view = finder.findRequiredView(source, R.id.email_image, "field 'mEmailImage' and method 'onClickEmail'");
    target.mEmailImage = finder.castView(view, R.id.email_image, "field 'mEmailImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // onClickEmail takes no argument, so the clicked view is dropped here.
          target.onClickEmail();
        }
      });
    view = finder.findRequiredView(source, R.id.email_text_contact, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.email_text_contact, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.registration_number, "field 'mRegistrationNumber'");
    target.mRegistrationNumber = finder.castView(view, R.id.registration_number, "field 'mRegistrationNumber'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday'");
    target.mBirthday = finder.castView(view, R.id.birthday, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.cpf_number, "field 'mCPF'");
    target.mCPF = finder.castView(view, R.id.cpf_number, "field 'mCPF'");
    view = finder.findRequiredView(source, R.id.rg_number, "field 'mRG'");
    target.mRG = finder.castView(view, R.id.rg_number, "field 'mRG'");
    view = finder.findRequiredView(source, R.id.dentist_in_charge, "field 'mDentistInCharge'");
    target.mDentistInCharge = finder.castView(view, R.id.dentist_in_charge, "field 'mDentistInCharge'");
    view = finder.findRequiredView(source, R.id.insurance, "field 'mInsurance'");
    target.mInsurance = finder.castView(view, R.id.insurance, "field 'mInsurance'");
    view = finder.findRequiredView(source, R.id.details_view, "field 'mDetailsView'");
    target.mDetailsView = finder.castView(view, R.id.details_view, "field 'mDetailsView'");
    view = finder.findRequiredView(source, R.id.contact_card, "field 'mContactCard'");
    target.mContactCard = finder.castView(view, R.id.contact_card, "field 'mContactCard'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_error, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.swipe_refresh_error, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.progress_bar_details, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar_details, "field 'mProgressBar'");
    // try_again has no matching field, so only a listener is set and reset has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.try_again, "method 'tryAgain'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tryAgain();
        }
      });
  }

  /**
   * Nulls each of the 27 fields that inject assigned, so the fragment no longer holds views once
   * its view is torn down.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mPhoneView = null;
    target.mCellphoneView = null;
    target.mFaxView = null;
    target.mEmailView = null;
    target.mCellphoneViewSeparator = null;
    target.mFaxViewSeparator = null;
    target.mEmailViewSeparator = null;
    target.mPhoneImage = null;
    target.mPhoneText = null;
    target.mCellphoneImage = null;
    target.mCellphoneText = null;
    target.mFaxImage = null;
    target.mFaxText = null;
    target.mEmailImage = null;
    target.mEmailText = null;
    target.mCustomerName = null;
    target.mRegistrationNumber = null;
    target.mBirthday = null;
    target.mCPF = null;
    target.mRG = null;
    target.mDentistInCharge = null;
    target.mInsurance = null;
    target.mDetailsView = null;
    target.mContactCard = null;
    target.mErrorView = null;
    target.mScrollView = null;
    target.mProgressBar = null;
  }
}
