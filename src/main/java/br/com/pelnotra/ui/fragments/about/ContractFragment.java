/*
 * About-screen fragment that fills its one TextView from a string resource once the view exists;
 * newInstance only calls the empty constructor.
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

/**
 * Second tab of the About screen: the contract text.
 */
public class ContractFragment extends BaseFragment {

	@InjectView(R.id.contract_text)
	protected TextView mContract;

	public static ContractFragment newInstance() {
		return new ContractFragment();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.fragment_contract;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Html.fromHtml turns the HTML tags in the string into styled text, so they are not shown
		// literally.
		mContract.setText(Html.fromHtml(getString(R.string.contract_text)));
	}

}
