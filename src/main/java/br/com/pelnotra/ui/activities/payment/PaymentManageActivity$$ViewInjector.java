/*
 * Binds the payment form's views onto a PaymentManageActivity and wires their listeners, after the
 * base class has bound its own. inject looks up each required view by id, casts it into the
 * matching activity field, and for three of them attaches a click or text-change listener that
 * calls back into the activity. reset runs the base reset, then nulls every field that inject
 * assigned here, so reset must come after inject for the pair to balance.
 */
package br.com.pelnotra.ui.activities.payment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rengwuxian.materialedittext.MaterialEditText;

public class PaymentManageActivity$$ViewInjector<T extends PaymentManageActivity> extends BaseActivity$$ViewInjector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binding runs first, so inherited view fields are set before this class's own.
        super.inject(finder, target, source);

        View view;
        // The description string is used only in the error raised when the layout has no view with
        // this id, so a missing view fails here rather than later as a null field.
        view = finder.findRequiredView(source, R.id.expiration_date, "field 'mExpirationDate' and method 'onClickExpirationDate'");
        target.mExpirationDate = finder.castView(view, R.id.expiration_date, "field 'mExpirationDate'");
        // The debouncing listener drops a click that arrives while a previous one is still being
        // handled, so a double tap does not open the date picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickExpirationDate();
            }
        });
        view = finder.findRequiredView(source, R.id.amount, "field 'mAmount' and method 'afterTextChanged'");
        target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            // Only the after-change callback is forwarded, because the activity rewrites the whole
            // Editable and needs the text as it stands once the edit is complete.
            @Override public void afterTextChanged(Editable s) {
                target.afterTextChanged(s);
            }
        });
        view = finder.findRequiredView(source, R.id.payment_method, "field 'mPaymentMethod' and method 'onClickPaymentMethod'");
        target.mPaymentMethod = finder.castView(view, R.id.payment_method, "field 'mPaymentMethod'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClickPaymentMethod();
            }
        });
        view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
        target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
        view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loading, "field 'mLoadingView'");
    }

    /**
     * The listeners stay attached to the views; only the activity's references are cleared.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.mExpirationDate = null;
        target.mAmount = null;
        target.mPaymentMethod = null;
        target.mDescription = null;
        target.mLoadingView = null;
    }
}
