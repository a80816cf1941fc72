/*
 * Shows a static about screen: getLayoutResource picks the layout, the injector fills the six
 * TextView fields, and onViewCreated sets their text from string resources. Five of them pass
 * their resource text through Html.fromHtml, so markup inside those strings is rendered as
 * formatting. The version line is set as plain text.
 */
package br.com.pelnotra.ui.fragments.about;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.fragments.base.BaseFragment;

import butterknife.InjectView;

public class AboutFragment extends BaseFragment {

	@InjectView(R.id.about_first)
	protected TextView mFirst;

	@InjectView(R.id.version)
	protected TextView mVersion;

	@InjectView(R.id.about_second)
	protected TextView mSecond;

	@InjectView(R.id.about_third)
	protected TextView mThird;

	@InjectView(R.id.about_fourth)
	protected TextView mFourth;

	@InjectView(R.id.about_fifth)
	protected TextView mFifth;

	public static AboutFragment newInstance() {
		return new AboutFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_about;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The version label is the resource prefix plus a fixed literal, so the number shown only
		// changes when this literal changes.
		mVersion.setText(getString(R.string.version) + " 3.0.4");
		mFirst.setText(Html.fromHtml(getString(R.string.about_first)));
		mSecond.setText(Html.fromHtml(getString(R.string.about_second)));
		mThird.setText(Html.fromHtml(getString(R.string.about_third)));
		mFourth.setText(Html.fromHtml(getString(R.string.about_fourth)));
		mFifth.setText(Html.fromHtml(getString(R.string.about_fifth)));
	}

}
