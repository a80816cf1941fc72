/*
 * Callbacks a document-management screen implements so its presenter can toggle loading, report a
 * saved document or show an error.
 */
package br.com.pelnotra.presenter.files;

import br.com.pelnotra.domain.models.CustomerDoc;
import br.com.pelnotra.mvp.PresenterView;

public interface CustomerDocManageView extends PresenterView {

    void showLoading();

    void hideLoading();
    void persisted(CustomerDoc customerDoc);

    void error(String error);
}
