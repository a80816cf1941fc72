/*
 * View contract for creating or updating a Schedule, with error messages. It also handles the
 * dentist list the form offers: setting it, signalling load success or failure, and clearing the
 * selected dentist.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface ScheduleManageView extends PresenterView {

    void scheduleCreated(Schedule schedule);

    void scheduleCreateError(String message);

    void scheduleUpdated();

    void scheduleUpdateError(String message);

    void setDentists(List<Dentist> dentists);

    void dentistResultSuccess();

    void dentistResultError();

    void clearSelectedDentist();

}
