/*
 * Wires the image picker screen's three click targets to its handlers: the frame view to
 * onClickFrame, the gallery view to onClickGallery and the picture view to onClickPicture. inject
 * runs the base class binding first, then looks up each view and attaches a debounced listener
 * that calls the target method. No fields are bound here, so reset only defers to the base class.
 */
package br.com.pelnotra.ui.activities.image;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ImagePickerActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.image.ImagePickerActivity> extends BaseActivity$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with an error naming this description if the layout lacks the id,
        // so all three ids must exist in the picker layout.
        view = finder.findRequiredView(source, R.id.frame, "method 'onClickFrame'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickFrame();
                    }
                });
        view = finder.findRequiredView(source, R.id.gallery_view, "method 'onClickGallery'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickGallery();
                    }
                });
        view = finder.findRequiredView(source, R.id.picture_view, "method 'onClickPicture'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClickPicture();
                    }
                });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

    }
}
