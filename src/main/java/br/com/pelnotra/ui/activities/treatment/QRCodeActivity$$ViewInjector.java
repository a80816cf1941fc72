/*
 * Binds the two views that QRCodeActivity needs after the base class binds its own. inject looks
 * each one up by id and casts it to its widget type. reset calls the base reset first and then
 * clears both fields. Because findRequiredView is used, the layout must contain both the
 * qrcode_result and progress_bar_qrcode views.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class QRCodeActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.treatment.QRCodeActivity >
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.qrcode_result, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.qrcode_result, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.progress_bar_qrcode, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar_qrcode, "field 'progressBar'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.imageView = null;
        target.progressBar = null;
    }
}
