/*
 * Binds PhonebookActivity's view fields to the views of its layout, wires the icon click handlers,
 * and clears those fields again. inject runs the parent binder first so base-class fields are
 * filled, then looks up each view by id through the Finder and casts it to the field type wherever
 * the field is narrower than View. reset mirrors inject in the same order, letting the parent
 * clear its own fields before nulling every field set here.
 */
package br.com.pelnotra.ui.activities.contact;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by PhonebookActivity so the assignments below can reach that class's
 * package-visible and protected fields from the same package.
 */
public class PhonebookActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.contact.PhonebookActivity> extends br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector<T> {
  /**
   * source is the object the Finder searches for views. findRequiredView throws when an id is not
   * found, and the quoted text names the field or method in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.name_view, "field 'mNameView'");
    target.mNameView = view;
    view = finder.findRequiredView(source, R.id.phone_view, "field 'mPhoneView'");
    target.mPhoneView = view;
    view = finder.findRequiredView(source, R.id.cellphone_view, "field 'mCellphoneView'");
    target.mCellphoneView = view;
    view = finder.findRequiredView(source, R.id.fax_view, "field 'mFaxView'");
    target.mFaxView = view;
    view = finder.findRequiredView(source, R.id.email_view, "field 'mEmailView'");
    target.mEmailView = view;
    view = finder.findRequiredView(source, R.id.phone_view_separator, "field 'mPhoneViewSeparator'");
    target.mPhoneViewSeparator = view;
    view = finder.findRequiredView(source, R.id.cellphone_view_separator, "field 'mCellphoneViewSeparator'");
    target.mCellphoneViewSeparator = view;
    view = finder.findRequiredView(source, R.id.fax_view_separator, "field 'mFaxViewSeparator'");
    target.mFaxViewSeparator = view;
    view = finder.findRequiredView(source, R.id.email_view_separator, "field 'mEmailViewSeparator'");
    target.mEmailViewSeparator = view;
    view = finder.findRequiredView(source, R.id.name_image, "field 'mNameImage'");
    // castView converts the found View to the field's declared type, here ImageView, and reports
    // the named field if the view is of another type.
    target.mNameImage = finder.castView(view, R.id.name_image, "field 'mNameImage'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
    target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.phone_image, "field 'mPhoneImage' and method 'onClickPhone'");
    target.mPhoneImage = finder.castView(view, R.id.phone_image, "field 'mPhoneImage'");
    // The phone, cellphone and fax images all call the same onClickPhone and pass the clicked
    // view, so the handler tells them apart by its id. The debouncing listener drops rapid repeat
    // clicks, so one tap starts one action.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPhone(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'mPhoneText'");
    target.mPhoneText = finder.castView(view, R.id.phone_text, "field 'mPhoneText'");
    view = finder.findRequiredView(source, R.id.cellphone_image, "field 'mCellphoneImage' and method 'onClickPhone'");
    target.mCellphoneImage = finder.castView(view, R.id.cellphone_image, "field 'mCellphoneImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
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
          View p0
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
          View p0
        ) {
          // onClickEmail takes no argument, so the clicked view is not forwarded here, unlike the
          // three phone-style handlers.
          target.onClickEmail();
        }
      });
    view = finder.findRequiredView(source, R.id.email_text, "field 'mEmailText'");
    target.mEmailText = finder.castView(view, R.id.email_text, "field 'mEmailText'");
    view = finder.findRequiredView(source, R.id.contact_type, "field 'mContactTypeText'");
    target.mContactTypeText = finder.castView(view, R.id.contact_type, "field 'mContactTypeText'");
  }

  /**
   * Clears exactly the fields inject assigned, after the parent clears its own, so the target
   * keeps no references to these views once they are discarded.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.mNameView = null;
    target.mPhoneView = null;
    target.mCellphoneView = null;
    target.mFaxView = null;
    target.mEmailView = null;
    target.mPhoneViewSeparator = null;
    target.mCellphoneViewSeparator = null;
    target.mFaxViewSeparator = null;
    target.mEmailViewSeparator = null;
    target.mNameImage = null;
    target.mNameText = null;
    target.mPhoneImage = null;
    target.mPhoneText = null;
    target.mCellphoneImage = null;
    target.mCellphoneText = null;
    target.mFaxImage = null;
    target.mFaxText = null;
    target.mEmailImage = null;
    target.mEmailText = null;
    target.mContactTypeText = null;
  }
}
