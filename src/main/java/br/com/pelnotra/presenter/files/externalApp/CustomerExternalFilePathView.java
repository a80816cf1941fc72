/*
 * Screen contract for the external-file tag list: the presenter clears and fills it and toggles
 * loading.
 */
package br.com.pelnotra.presenter.files.externalApp;

import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CustomerExternalFilePathView extends PresenterView {
    void setTagList(List<CustomerDocTag> tagList);
    void clearListItems();
    void showLoading();
    void hideLoading();
}
