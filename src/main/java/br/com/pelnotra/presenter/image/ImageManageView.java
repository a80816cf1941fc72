/*
 * Lets the image create/edit presenter show a loading indicator, error text and the saved result.
 */
package br.com.pelnotra.presenter.image;

import br.com.pelnotra.domain.models.Image;
import br.com.pelnotra.mvp.PresenterView;

public interface ImageManageView extends PresenterView {

    void loading();
    void hide();
    void error(String error);
    void persisted(Image image);

}
