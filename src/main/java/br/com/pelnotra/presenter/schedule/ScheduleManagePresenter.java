/*
 * Backs the screen that creates or edits a schedule in the current clinic. It holds the chosen
 * chair, discipline, dentist and date; changing the chair or discipline re-queries the dentists
 * matching both and drops the selected dentist if it is no longer among them. initSchedule builds
 * a new schedule from those selections, with defaults for missing ones, and persist creates or
 * updates it according to the type given to setType. init should run before initSchedule, since
 * the chair fallback reads the cached chair list that init loads.
 */
package br.com.pelnotra.presenter.schedule;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Chair;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Discipline;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DisciplineRemoteRepository;
import br.com.pelnotra.domain.repository.remote.ScheduleRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ScheduleManageView;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class ScheduleManagePresenter
    extends BasePresenter<ScheduleManageView>
{

    // ^ Constant(s) \\

    public static final int CREATE = 1;

    public static final int EDIT = 2;

    private int type;

    private List<Discipline> disciplines;

    private Discipline discipline;

    private Chair chair;

    private Dentist dentist;

    /**
     * Result of the latest filtered dentist query, used to check whether the selected dentist is
     * still offered.
     */
    private List<Dentist> availableDentists;

    private List<Chair> chairs;

    private List<Dentist> dentists;

    private DateTime date;

    private RepositoryListener<Schedule> createScheduleCallback = new RepositoryListener<Schedule>()
    {
        @Override
        public void success( Schedule result )
        {
            view.scheduleCreated( result );
        }

        @Override
        public void error( ApiException exception )
        {
            view.scheduleCreateError( exception.toString() );
        }
    };

    private RepositoryListener<Void> updateScheduleCallback = new RepositoryListener<Void>()
    {
        @Override
        public void success( Void result )
        {
            view.scheduleUpdated();
        }

        @Override
        public void error( ApiException exception )
        {
            view.scheduleUpdateError( exception.getMessage() );
        }
    };

    private final ScheduleRemoteRepository repository;

    private final DentistRemoteRepository dentistRepository;

    private final DisciplineRemoteRepository disciplineRepository;

    private final Clinic clinic;

    /**
     * Shared filter: getDentistsAvailable reuses whatever chair and discipline values
     * processAvailableDentists last put here, and sends an empty map before either setter has run.
     */
    Map<String, String> dentistParams = new HashMap<>();

    public List<Discipline> getDisciplines()
    {
        return disciplines;
    }

    public void setDisciplines( List<Discipline> disciplines )
    {
        this.disciplines = disciplines;
    }

    public Discipline getDiscipline()
    {
        // Falls back to the stored discipline when none is set, including after
        // setDiscipline(null).
        if ( discipline == null )
        {
            discipline = PelnoTraUtils.getDiscipline();
        }
        return discipline;
    }

    public ScheduleManagePresenter( ScheduleManageView view )
    {
        super( view );
        repository = new ScheduleRemoteRepository();
        dentistRepository = new DentistRemoteRepository();
        disciplineRepository = new DisciplineRemoteRepository();
        clinic = PelnoTraUtils.getCurrentClinic();
    }

    @Override
    public void init()
    {
        this.chairs = PelnoTraUtils.getChairs();
        this.dentists = PelnoTraUtils.getDentists();
        this.disciplines = PelnoTraUtils.getDisciplines();
    }

    public void setChair( Chair chair )
    {
        this.chair = chair;
        // Each change triggers a new dentist query with the updated filter.
        processAvailableDentists();
    }

    public void setDiscipline( Discipline discipline )
    {
        this.discipline = discipline;
        processAvailableDentists();
    }

    private void processAvailableDentists()
    {
        // As on the agenda, no selection or the "all disciplines" entry (-1) is sent empty: no filter.
        dentistParams.put( "chair_id", chair != null ? String.valueOf( chair.id ) : "" );
        dentistParams.put( "discipline_id", discipline != null && discipline.id != -1 ? String.valueOf( discipline.id ) : "" );
        dentistRepository.query( dentistParams, new RepositoryListener<SearchEntity<Dentist>>()
        {
            @Override
            public void success( SearchEntity<Dentist> dentistSearchEntity )
            {
                availableDentists = dentistSearchEntity.results;
                if ( dentist != null )
                {
                    // Swaps the selected dentist for the result object with the same id, so the
                    // contains check below finds that exact instance. Example: selected id 7 with
                    // results holding id 7 keeps the selection; results without id 7 leave the old
                    // object, which then stays only if equals matches it to some result.
                    for ( Dentist d : availableDentists )
                    {
                        if ( d.id.equals( dentist.id ) )
                        {
                            dentist = d;
                            break;
                        }
                    }
                    if ( availableDentists.contains( dentist ) == false )
                    {
                        dentist = null;
                        view.clearSelectedDentist();
                    }
                    view.dentistResultSuccess();
                }
                else
                {
                    // With no dentist selected, the view's selection is still cleared before the
                    // new list is announced.
                    view.clearSelectedDentist();
                    view.dentistResultSuccess();
                }
            }

            @Override
            public void error( ApiException e )
            {
                // On failure the selected dentist and availableDentists keep their previous
                // values.
                view.dentistResultError();
            }
        } );
    }

    public void setDentist( Dentist dentist )
    {
        this.dentist = dentist;
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public void persist( Schedule schedule )
    {
        // Only CREATE creates; any other type, including the default 0 if setType was never
        // called, updates.
        if ( this.type == CREATE )
        {
            repository.create( clinic.id, schedule, createScheduleCallback );
        }
        else
        {
            repository.update( clinic.id, schedule, updateScheduleCallback );
        }
    }

    public Schedule initSchedule()
    {
        Schedule schedule = new Schedule();
        if ( date != null )
        {
            schedule.scheduleStart = date.toDate();
        }
        else
        {
            // Without a chosen date the start is now with seconds set to zero; Joda's
            // withSecondOfMinute leaves the milliseconds, so 14:32:47.512 becomes 14:32:00.512.
            schedule.scheduleStart = DateTime.now().withSecondOfMinute( 0 ).toDate();
        }
        // A selected chair wins; otherwise the first cached chair is used, and with no cached
        // chairs the schedule gets neither chair nor chairId.
        if ( chair != null )
        {
            schedule.chair = chair;
            schedule.chairId = chair.id;
        }
        else if ( this.chairs != null && !this.chairs.isEmpty() )
        {
            schedule.chair = this.chairs.get( 0 );
            schedule.chairId = schedule.chair.id;
        }
        schedule.dentist = dentist;
        // dentistId is copied only when a dentist is selected; otherwise both stay unset.
        if ( schedule.dentist != null )
        {
            schedule.dentistId = dentist.id;
        }
        return schedule;
    }

    public List<Discipline> queryDisciplines()
    {
        Map<String, String> disciplineParams = new HashMap<>();
        disciplineParams.put( "page", "1" );

        // The repository returns the list directly here instead of through a listener.
        final List<Discipline> result = disciplineRepository.query();
        List<Discipline> disciplines = new ArrayList<>();
        // A null result returns a fresh empty list and leaves the disciplines field unchanged;
        // otherwise the same list is both stored and returned.
        if ( result != null )
        {
            disciplines = result;
            ScheduleManagePresenter.this.disciplines = result;
        }
        return disciplines;
    }

    public void getDentistsAvailable()
    {
        // Sends the view the dentists for the last filter without touching availableDentists or
        // the selected dentist.
        dentistRepository.query( dentistParams, new RepositoryListener<SearchEntity<Dentist>>()
        {
            @Override
            public void success( SearchEntity<Dentist> dentistSearchEntity )
            {
                view.setDentists( dentistSearchEntity.results );
            }

            @Override
            public void error( ApiException e )
            {
              // Not required
            }
        } );
    }

    public void setDate( DateTime date )
    {
        // Only stored; it takes effect on the next initSchedule call.
        this.date = date;
    }

}
