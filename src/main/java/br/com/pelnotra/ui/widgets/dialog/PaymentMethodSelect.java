/*
 * Payment method picker built on BaseSearchFragment. Once the view exists it creates its
 * presenter, initializes it, and runs an empty-name query for the first list. Later searches pass
 * the typed name to the same presenter.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.PaymentMethod;
import br.com.pelnotra.presenter.dialog.SearchPaymentMethodDialogPresenter;

public class PaymentMethodSelect extends BaseSearchFragment<PaymentMethod> {

    private SearchPaymentMethodDialogPresenter presenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SearchPaymentMethodDialogPresenter(this);
        presenter.init();

        presenter.query("");
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.payment_method_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.payment_method;
    }

    @Override
    protected void query(String name) {
        presenter.query(name);
    }

    /**
     * Builds a fresh PaymentMethod whose only set field is its name, taken from the
     * all-payment-methods string; every other field keeps its constructor default.
     */
    @Override
    protected PaymentMethod getDefaultItem() {
        PaymentMethod paymentMethod = new PaymentMethod();

        paymentMethod.name = getString(R.string.all_payment_methods);

        return paymentMethod;
    }
}
