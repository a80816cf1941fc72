/*
 * Binds QRCodeReadActivity's scanner view and loading overlay after the base class binds its own.
 * Each view is looked up by id and cast: scanner_view to CodeScannerView and overlay_qrcode to
 * LinearLayout. reset calls the base reset and then nulls both fields. findRequiredView needs both
 * ids to be present in the layout.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;
import android.widget.LinearLayout;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

import com.budiyev.android.codescanner.CodeScannerView;

public class QRCodeReadActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.treatment.QRCodeReadActivity >
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.scanner_view, "field 'scanner_view'");
        target.scanner_view = (CodeScannerView) finder.castView(view, R.id.scanner_view, "field 'scanner_view'");
        view = finder.findRequiredView(source, R.id.overlay_qrcode, "field 'modal'");
        target.modal = (LinearLayout) finder.castView(view, R.id.overlay_qrcode, "field 'modal'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.scanner_view = null;
        target.modal = null;
    }
}
