/*
 * Binds CustomerManageActivity's four input fields to its layout: inject first lets the
 * BaseActivity injector bind its own views, then finds each view by id and casts it onto the
 * matching field. reset undoes both levels by clearing the base fields and these four.
 */
package br.com.pelnotra.ui.activities.customer;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class CustomerManageActivity$$ViewInjector<T extends CustomerManageActivity>
		extends BaseActivity$$ViewInjector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from the layout, naming the field in its
		// message; castView then checks the view's type.
		view = finder.findRequiredView(source, R.id.name_text, "field 'mNameText'");
		target.mNameText = finder.castView(view, R.id.name_text, "field 'mNameText'");
		view = finder.findRequiredView(source, R.id.phone_text, "field 'mPhoneText'");
		target.mPhoneText = finder.castView(view, R.id.phone_text, "field 'mPhoneText'");
		view = finder.findRequiredView(source, R.id.cellphone_text, "field 'mCellphoneText'");
		target.mCellphoneText = finder.castView(view, R.id.cellphone_text, "field 'mCellphoneText'");
		view = finder.findRequiredView(source, R.id.email_text, "field 'mEmailText'");
		target.mEmailText = finder.castView(view, R.id.email_text, "field 'mEmailText'");
	}

	@Override public void reset(T target) {
		super.reset(target);

		target.mNameText = null;
		target.mPhoneText = null;
		target.mCellphoneText = null;
		target.mEmailText = null;
	}
}
