/*
 * View contract for the schedule screen. It covers loading state, the schedule list, and the
 * chair, dentist, discipline and situation option lists with their label texts. It also receives
 * situation updates and the loading of one target schedule.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.ScheduleSituation;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface ScheduleView extends PresenterView {

    void showLoading();

    void hideLoading();

    void queryError(String message);

    void queryChairsAndDentistsError(String message);

    void loadingCompleted();

    void setDentistText(String dentistText);

    void setChairText(String chairText);

    void setDisciplineText(String disciplineText);

    void situationUpdateError();

    void situationUpdated(Schedule schedule);

    void updateSchedules(List<Schedule> scheduleList);

    void dentistCompleted(List<Dentist> dentistList);

    void chairCompleted(List<Chair> chairList);

    void disciplineCompleted(List<Discipline> disciplineList);

    void situationsCompleted(List<ScheduleSituation> situations);

    /**
     * Receives the loaded schedule together with a raw Class argument; onScheduleLoadError is the
     * matching failure callback and carries no details.
     */
    void onScheduleLoadFinished(Schedule targetSchedule, Class planningPlace);

    void onScheduleLoadError();
}
