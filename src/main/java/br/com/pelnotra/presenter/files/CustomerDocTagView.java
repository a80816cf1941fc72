/*
 * Marker view interface adding nothing beyond PresenterView's own members.
 */
package br.com.pelnotra.presenter.files;

import br.com.pelnotra.mvp.PresenterView;

public interface CustomerDocTagView extends PresenterView {
}
