/*
 * Contract for the file-description screen: loading and hide bracket a save, and persisted
 * receives the stored document.
 */
package br.com.pelnotra.presenter.files.externalApp;

import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.mvp.PresenterView;

public interface CustomerExternalFileDescriptionView extends PresenterView {

    void persisted(CustomerDoc result);
    boolean save();
    void loading();
    void hide();
}
