/*
 * Marker view interface that adds no methods to PresenterView.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface OutgoingPaidView extends PresenterView {
}
