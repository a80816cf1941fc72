/*
 * Removes a schedule from the current clinic and tells the view whether the removal succeeded.
 */
package br.com.pelnotra.presenter.schedule;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.Schedule;
import br.com.pelnotra.domain.repository.remote.ScheduleRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ScheduleDetailsView;
import br.com.pelnotra.util.PelnoTraUtils;

public class ScheduleDetailsPresenter
    extends BasePresenter<ScheduleDetailsView>
{

    /**
     * The exception is dropped on error; the view only learns that the removal failed.
     */
    private RepositoryListener<Void> removeScheduleCallback = new RepositoryListener<Void>()
    {

        @Override
        public void success( Void result )
        {
            view.scheduleRemoved();
        }

        @Override
        public void error( ApiException exception )
        {
            view.scheduleRemoveError();
        }
    };

    private final ScheduleRemoteRepository repository;

    private final Clinic clinic;

    public ScheduleDetailsPresenter( ScheduleDetailsView view )
    {
        super( view );
        repository = new ScheduleRemoteRepository();
        // Read once here, so delete keeps using this clinic even if the current clinic changes
        // later.
        clinic = PelnoTraUtils.getCurrentClinic();
    }

    @Override
    public void init()
    {
    }

    public void delete( Schedule schedule )
    {
        // Needs a non-null schedule; the outcome arrives asynchronously through
        // removeScheduleCallback.
        repository.remove( clinic.id, schedule.id, removeScheduleCallback );
    }

}
