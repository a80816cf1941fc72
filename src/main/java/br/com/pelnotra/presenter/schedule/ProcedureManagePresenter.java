/*
 * Drives the screen that creates or edits a procedure inside a treatment. The constructor settles
 * which customer and treatment it works on and starts an asynchronous fetch whose result only
 * copies the dental arcade into that treatment. persist sends the procedure through create,
 * createMultiple or update, chosen by the type given to setType and the procedure's unify flag. A
 * successful create goes through query, which reloads the stored current treatment's procedures on
 * a background worker before the view is told of the new procedure.
 */
package br.com.pelnotra.presenter.schedule;

import android.support.annotation.NonNull;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.domain.repository.remote.TreatmentProcedureRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.ProcedureManageView;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

public class ProcedureManagePresenter
    extends BasePresenter<ProcedureManageView>
{

    // ^ Constant(s) \\

    public static final int CREATE = 1;

    public static final int EDIT = 2;

    public static final int CREATE_WITH_FIXED_TEETH = 3;

    private int type;

    private final TreatmentRemoteRepository treatmentRemoteRepository;

    /**
     * Keeps the treatment's existing arcade when the response or its arcade is null, so a partial
     * answer never blanks it.
     */
    private RepositoryListener<Treatment> arcadeCallback = new RepositoryListener<Treatment>()
    {
        @Override
        public void success( Treatment result )
        {
            if ( result != null && result.dentalArcade != null )
                treatment.dentalArcade = result.dentalArcade;
        }

        @Override
        public void error( ApiException exception )
        {
            view.getError( exception.toString() );
        }
    };

    private RepositoryListener<TreatmentProcedure> createCallback = new RepositoryListener<TreatmentProcedure>()
    {
        @Override
        public void success( TreatmentProcedure result )
        {
            // Defers view.created until query has tried to reload the procedure list.
            query( result );
        }

        @Override
        public void error( ApiException exception )
        {
            view.createError( exception.toString() );
        }
    };

    private RepositoryListener<Void> updateCallback = new RepositoryListener<Void>()
    {
        @Override
        public void success( Void result )
        {
            view.updated();
        }

        @Override
        public void error( ApiException exception )
        {
            view.updateError( exception.getMessage() );
        }
    };

    private final TreatmentProcedureRemoteRepository repository;

    private final Customer customer;

    private final Treatment treatment;

    public ProcedureManagePresenter( Treatment treatment, ProcedureManageView view )
    {
        super( view );
        treatmentRemoteRepository = new TreatmentRemoteRepository();
        repository = new TreatmentProcedureRemoteRepository();
        // The customer must be non-null, since its id is read below without a check.
        customer = PelnoTraUtils.getCurrentCustomer();

        // A null argument falls back to the stored current treatment, which then must itself be
        // non-null for the id check below.
        if ( treatment == null )
        {
            this.treatment = PelnoTraUtils.getCurrentTreatment();
        }
        else
        {
            this.treatment = treatment;
        }

        // Without both ids the arcade is not fetched and the treatment keeps whatever arcade it
        // already had.
        if ( customer.id != null && this.treatment.id != null )
        {
            getDentalArcade( customer.id, this.treatment.id );
        }
    }

    public void getDentalArcade( @NonNull Integer customerId, @NonNull Integer treatmentId )
    {
        // Returns without a request on a null id, so no callback fires in that case.
        if ( customerId == null || treatmentId == null )
        {
            return;
        }
        treatmentRemoteRepository.getAsync( customerId, treatmentId, arcadeCallback );
    }

    @Override
    public void init()
    {
    }

    public boolean isSchoolSubscribed()
    {
        return DowStorage.getInstance().getBoolean( "SchoolSubscribed" );
    }

    public void setType( int type )
    {
        this.type = type;
    }

    public int getType()
    {
        return type;
    }

    public void persist( TreatmentProcedure treatmentProcedure )
    {
        // Only CREATE takes the create path; every other type, including the default 0 when
        // setType was never called, is sent as an update of treatmentProcedure.id.
        if ( this.type == CREATE )
        {
            // unify picks a single create, otherwise createMultiple; both report through
            // createCallback, so either success ends in query.
            if ( treatmentProcedure.unify )
            {
                repository.create( customer.id, treatment.id, treatmentProcedure, createCallback );
            }
            else
            {
                repository.createMultiple( customer.id, treatment.id, treatmentProcedure,
                    createCallback );
            }
        }
        else
        {
            repository.update( customer.id, treatment.id, treatmentProcedure.id,
                treatmentProcedure, updateCallback );
        }
    }

    public Dentist checkRelatedDentist()
    {
        return DowStorage.getInstance().get( "RelatedDentist", Dentist.class );
    }

    // Reloads the current treatment's procedures, then reports the procedure as created either way
    public void query( final TreatmentProcedure procedure )
    {
        AsyncWorkers.run( AsyncWorkers.sBackendServiceWorker, new AsyncRunner()
        {
            @Override
            public Object backgroundTask()
                throws Exception
            {
                // Works on the stored current treatment, which can differ from the treatment field
                // when one was passed to the constructor; the local name shadows that field here.
                Treatment treatment = PelnoTraUtils.getCurrentTreatment();
                treatment.procedures =
                    ProcedureManagePresenter.this.repository.query( customer.id, treatment.id ).results;

                // Not reached if the query throws, so on failure the stored treatment is not
                // written back.
                PelnoTraUtils.setCurrentTreatment( treatment );
                return null;
            }

            @Override
            public void taskCompleted( Object it )
            {
                view.created( procedure );
            }

            @Override
            public void taskError( Exception e )
            {
                view.created( procedure );
            }
        } );
    }
}
