/*
 * Screen contract for the paged document-tag list: the presenter clears and fills the list and
 * toggles loading through it.
 */
package br.com.pelnotra.presenter.files;

import br.com.pelnotra.domain.models.CustomerDocTag;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface CustomerDocView extends PresenterView {
    void setTagList(List<CustomerDocTag> tagList);
    void clearListItems();
    void showLoading();
    void goToCustomerDocPath(CustomerDocTag customerDocTag);
    void hideLoading();

}
