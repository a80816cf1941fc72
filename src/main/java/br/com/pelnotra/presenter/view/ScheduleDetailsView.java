/*
 * View callbacks for removing a schedule; neither carries an argument.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.mvp.PresenterView;

public interface ScheduleDetailsView extends PresenterView {

    void scheduleRemoved();
    void scheduleRemoveError();

}
