/*
 * View contract for ToothSelect's presenter: search results, plus callbacks for a loaded dental
 * arcade or for a failed load with its message.
 */
package br.com.pelnotra.ui.widgets.dialog;

import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.presenter.view.SearchView;

import java.util.List;

public interface ToothSelectView extends SearchView<SimpleNameListEntityImpl> {

    void setDentalArcade(List<DentalArcade> dentalArcade);

    void getDentalArcadeError(String message);

}
