/*
 * Saves a tooth note together with its dental arcade on a background worker and gives the reloaded
 * arcade back to the view. The current customer and treatment are read once in the constructor, so
 * they must be set before this presenter is built. Later changes to them are not seen.
 */
package br.com.pelnotra.presenter;

import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.ToothNotesRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.util.PelnoTraUtils;

public class TeethManagePresenter extends BasePresenter<TeethManageView> {

    private final ToothNotesRemoteRepository repository = new ToothNotesRemoteRepository();
    private final Customer customer;
    private final Treatment treatment;

    @Override
    public void init() {

    }

    public TeethManagePresenter(TeethManageView view) {
        super(view);
        this.customer = PelnoTraUtils.getCurrentCustomer();
        this.treatment = PelnoTraUtils.getCurrentTreatment();
    }

    public void update(final ToothNote toothNote, final DentalArcade arcade) {
        // These repository calls return their results directly, so inside backgroundTask they run
        // one after another, in order.
        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            // Filled by backgroundTask and read in taskCompleted, because backgroundTask returns
            // null instead of the arcade.
            DentalArcade dentalArcade = null;


            @Override
            public Object backgroundTask() throws Exception {
                // A note without an id is new and is created; a note with an id is updated.
                if (toothNote.id != null) {
                    repository.update(customer.id, toothNote);
                } else {
                    repository.create(customer.id, toothNote);
                }
                repository.updateArcade(customer.id, treatment.id, arcade);
                dentalArcade = repository.getArcade(customer.id, treatment.id, arcade.id);

                // If the reloaded arcade comes back without procedures, the procedures that were
                // sent are kept, so the view still has them.
                if (dentalArcade.procedures == null) {
                    dentalArcade.procedures = arcade.procedures;
                }

                return null;
            }

            @Override
            public void taskCompleted(Object result) {
                if (view != null) {
                    view.updateCompleted(dentalArcade);
                }
            }

            // Any exception from the four calls ends up here, so the note may already be saved
            // when updateError is shown.
            @Override
            public void taskError(Exception e) {
                if (view != null) {
                    view.updateError(e.toString());
                }
            }
        });
    }
}
