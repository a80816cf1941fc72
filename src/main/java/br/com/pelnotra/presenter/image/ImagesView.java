/*
 * Lets the image list presenter clear and fill the list, toggle loading, and report load or
 * removal outcomes.
 */
package br.com.pelnotra.presenter.image;

import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface ImagesView extends PresenterView {

    void clearListItems();
    void imagesAvailable(List<Image> results);
    void showLoading();
    void hideLoading();
    void imagesLoadError(String msgError);
    void imageRemoved();
    void imageRemoveError();
}
