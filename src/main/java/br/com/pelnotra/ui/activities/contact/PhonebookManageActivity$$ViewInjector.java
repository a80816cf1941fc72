/*
 * Binds the ten form views of PhonebookManageActivity onto its fields after the base class has
 * done its own binding, and clears the same fields in reset. Both inject and reset call super
 * first, so the bindings inherited from BaseActivity are handled before these. Each lookup uses
 * findRequiredView, so an id missing from the layout stops injection instead of leaving a null
 * field. castView then converts the found view to the declared type of the field.
 */
package br.com.pelnotra.ui.activities.contact;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class PhonebookManageActivity$$ViewInjector<T extends PhonebookManageActivity>
		extends BaseActivity$$ViewInjector<T> {
	/**
	 * The views are searched for in source. The quoted field name is only a label that identifies
	 * the field when a lookup or cast fails.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		// The views come in icon/text pairs, one pair for each form row: name, phone, cellphone,
		// fax and email.
		view = finder.findRequiredView(source, R.id.name_image, "field 'mNameImage'");
		target.mNameImage = finder.castView(view, R.id.name_image, "field 'mNameImage'");
		view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
		target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
		view = finder.findRequiredView(source, R.id.phone_image, "field 'mPhoneImage'");
		target.mPhoneImage = finder.castView(view, R.id.phone_image, "field 'mPhoneImage'");
		view = finder.findRequiredView(source, R.id.phone_text, "field 'mPhoneText'");
		target.mPhoneText = finder.castView(view, R.id.phone_text, "field 'mPhoneText'");
		view = finder.findRequiredView(source, R.id.cellphone_image, "field 'mCellphoneImage'");
		target.mCellphoneImage = finder.castView(view, R.id.cellphone_image, "field 'mCellphoneImage'");
		view = finder.findRequiredView(source, R.id.cellphone_text, "field 'mCellphoneText'");
		target.mCellphoneText = finder.castView(view, R.id.cellphone_text, "field 'mCellphoneText'");
		view = finder.findRequiredView(source, R.id.fax_image, "field 'mFaxImage'");
		target.mFaxImage = finder.castView(view, R.id.fax_image, "field 'mFaxImage'");
		view = finder.findRequiredView(source, R.id.fax_text, "field 'mFaxText'");
		target.mFaxText = finder.castView(view, R.id.fax_text, "field 'mFaxText'");
		view = finder.findRequiredView(source, R.id.email_image, "field 'mEmailImage'");
		target.mEmailImage = finder.castView(view, R.id.email_image, "field 'mEmailImage'");
		view = finder.findRequiredView(source, R.id.email_text, "field 'mEmailText'");
		target.mEmailText = finder.castView(view, R.id.email_text, "field 'mEmailText'");
	}

	/**
	 * Nulls every field set in inject, so the activity keeps no view references once it has been
	 * reset.
	 */
	@Override public void reset(T target) {
		super.reset(target);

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
	}
}
