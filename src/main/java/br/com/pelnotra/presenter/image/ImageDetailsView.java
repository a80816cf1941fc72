/*
 * Lets the image details presenter signal the screen after a successful deletion.
 */
package br.com.pelnotra.presenter.image;

import br.com.pelnotra.mvp.PresenterView;

public interface ImageDetailsView extends PresenterView {

    void removed();

}
