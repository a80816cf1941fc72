/*
 * Callbacks that TeethPresenter uses to show loading, then either the loaded notes or an error
 * message.
 */
package br.com.pelnotra.presenter;

import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface TeethView extends PresenterView {
    void showLoading();

    void loadCompleted(List<ToothNote> noteSearchEntity);

    void loadError(String toString);
}
