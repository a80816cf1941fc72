/*
 * Drives the odontogram screen in three ways: it loads a treatment with its procedures, switches
 * the arcade type, and applies one tooth type to a batch of dental arcades. Loading and the first
 * step of a batch run on the shared backend worker and report to the view from their completion
 * callbacks. The batch is a queue held in updateBatch and walked one arcade at a time. updateList
 * fetches the tooth notes for the head of the queue, and the note callback saves the note and the
 * arcade off the main thread, removes the head and calls updateList again until the queue is
 * empty. hasUpdateBatchGoneWrong gathers any failure along the way and picks the single message
 * the view gets at the end.
 */
package br.com.pelnotra.presenter.treatment;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.threads.AsyncRunner;
import br.com.jalvanex.threads.AsyncWorkers;
import br.com.pelnotra.domain.models.ArcadeToothType;
import br.com.pelnotra.domain.models.ChangeArcade;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SearchEntity;
import br.com.pelnotra.domain.models.ToothNote;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.ToothNotesRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TreatmentProcedureRemoteRepository;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.util.PelnoTraUtils;

import java.util.ArrayList;
import java.util.List;

public class OdontogramPresenter extends BaseProcedurePresenter<OdontogramView> {

    private final TreatmentProcedureRemoteRepository repository;

    private Treatment treatment;

    private final Customer customer;

    /**
     * Queue of arcades still to process; updateList makes it the caller's own list object, so each
     * remove(0) also shrinks the list passed to updateDentalArcadeList.
     */
    private List<DentalArcade> updateBatch = new ArrayList<DentalArcade>();

    /**
     * Read only once the queue is empty, to choose between batchChangeItemError and
     * batchChangeSuccess; any failed step sets it, and only a new batch clears it.
     */
    private boolean hasUpdateBatchGoneWrong = false;

    private final ToothNotesRemoteRepository toothNoteRepository;

    /**
     * Shared by every changeArcade call; both outcomes hide the progress that changeArcade showed
     * before reporting.
     */
    private RepositoryListener<Void> changeArcadeCallback = new RepositoryListener<Void>() {
        @Override
        public void success(Void aVoid) {
            if (view != null) {
                view.hideChangesProgress();
                view.changeArcadeSuccess();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideChangesProgress();
                view.changeArcadeError(exception.getMessage());
            }
        }
    };

    private final TreatmentRemoteRepository treatmentRemoteRepository;

    /**
     * A null treatment falls back to the current one in PelnoTraUtils; the customer always
     * comes from there.
     */
    public OdontogramPresenter(Treatment treatment, OdontogramView view) {
        super(view);
        this.repository = new TreatmentProcedureRemoteRepository();
        this.treatmentRemoteRepository = new TreatmentRemoteRepository();
        this.treatment = treatment;
        this.customer = PelnoTraUtils.getCurrentCustomer();
        if (treatment == null) {
            this.treatment = PelnoTraUtils.getCurrentTreatment();
        }
        this.toothNoteRepository = new ToothNotesRemoteRepository();
    }

    @Override
    public void init() {

    }

    @Override
    public void reload() {
        // Empties the shown list so that query's loadFinished refills it instead of adding to
        // stale items.
        if (view != null) {
            view.clearListItems();
        }
        this.query();
    }

    public void query() {
        if (this.view != null) {
            view.showLoading();
        }

        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            @Override
            public Object backgroundTask() throws Exception {
                // Replaces the field with the server copy, so later calls use the fresh treatment;
                // its procedures come from a second request and are attached to it.
                treatment = treatmentRemoteRepository.get(customer.id, treatment.id);
                treatment.procedures = repository.query(customer.id, treatment.id).results;

                // Publishes the reloaded treatment, which presenters built with a null treatment
                // then take as their current one.
                PelnoTraUtils.setCurrentTreatment(treatment);

                return null;
            }

            @Override
            public void taskCompleted(Object result) {
                if (view != null) {
                    view.loadFinished(treatment);
                }
            }

            @Override
            public void taskError(Exception e) {
                if (view != null) {
                    view.loadError(e.toString());
                }
            }
        });
    }

    public void changeArcade(ArcadeToothType type) {
        if (view != null) {
            view.showChangesProgress();
        }

        // Reads the customer and treatment ids at call time, so after a query this targets the
        // reloaded treatment.
        this.treatmentRemoteRepository.changeArcade(this.customer.id, this.treatment.id, new ChangeArcade(type), this.changeArcadeCallback);
    }

    public void updateDentalArcadeList(final String toothType, final List<DentalArcade> arcadeList) {
        // Cleared before any work starts so that a failure in an earlier batch does not colour
        // this batch's result.
        hasUpdateBatchGoneWrong = false;
        if (view != null) {
            view.showBatchProgress();
        }
        AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
            @Override
            public Object backgroundTask() throws Exception {

                // Stamps the chosen tooth type on each arcade in place; these same objects are
                // what doUpdate later sends one by one.
                for (int i = 0; i < arcadeList.size(); i++) {
                    DentalArcade arcade = arcadeList.get(i);
                    arcade.toothType = toothType;
                }

                return null;
            }

            @Override
            public void taskCompleted(Object result) {
                // This only starts the chain, on the main thread; the outcome reaches the view
                // from updateList once the queue empties.
                updateList(arcadeList);
            }

            @Override
            public void taskError(Exception e) {
                hasUpdateBatchGoneWrong = true;
            }
        });
    }

    // Processes the batch one tooth at a time; each note callback removes the head and calls back here.
    private void updateList(List<DentalArcade> arcadeList) {
        updateBatch = arcadeList;
        // For a batch of three arcades this branch runs three times, each time for a shorter
        // queue, and a fourth call finds the queue empty, hides the batch progress and reports.
        if (!updateBatch.isEmpty()) {
            int toothId = updateBatch.get(0).id;
            // The head's id serves both to fetch its notes and, as text, to tag a new note when
            // the tooth has none.
            toothNoteRepository.getToothNotes(PelnoTraUtils.getCurrentCustomer().id, toothId, buildNoteCallback(String.valueOf(toothId)));
        } else {
            if (view != null) {
                view.hideBatchProgress();
                if (hasUpdateBatchGoneWrong) {
                    view.batchChangeItemError();
                } else {
                    view.batchChangeSuccess();
                }
            }
        }
    }

    private RepositoryListener<SearchEntity<ToothNote>> buildNoteCallback(final String arcadeId) {
        return new RepositoryListener<SearchEntity<ToothNote>>() {
            @Override
            public void success(final SearchEntity<ToothNote> result) {
                AsyncWorkers.run(AsyncWorkers.sBackendServiceWorker, new AsyncRunner() {
                    @Override
                    public Object backgroundTask() throws Exception {

                        ToothNote note;
                        // With no note for the tooth, a new one tagged with the tooth id is built;
                        // it has no id, so doUpdate creates it rather than updating it.
                        if (result.results.isEmpty()) {
                            note = new ToothNote();
                            note.tooth = String.valueOf(arcadeId);
                        } else {
                            note = result.results.get(0);
                        }

                        // get(0) is still the arcade whose notes were fetched, because only
                        // doUpdate and the error branch below remove the head.
                        doUpdate(note, updateBatch.get(0));

                        return null;
                    }

                    @Override
                    public void taskCompleted(Object result) {
                        // Back on the main thread, where updateList may call the view.
                        updateList(updateBatch);
                    }

                    @Override
                    public void taskError(Exception e) {
                        hasUpdateBatchGoneWrong = true;
                    }
                });
            }

            @Override
            public void error(ApiException exception) {
                hasUpdateBatchGoneWrong = true;
                // As in doUpdate, a failed tooth leaves the queue and the chain moves on.
                updateBatch.remove(0);
                updateList(updateBatch);
            }
        };
    }

    /**
     * Runs on the backend worker and saves the note first, then the arcade; it turns any failure
     * into the flag so that the chain keeps going.
     */
    private void doUpdate(ToothNote toothNote, DentalArcade arcade) {
        try {
            // A note without an id has never been stored, so it is created; otherwise the existing
            // note is updated.
            if (toothNote.id != null) {
                toothNoteRepository.update(customer.id, toothNote);
            } else {
                toothNoteRepository.create(customer.id, toothNote);
            }

            // Reached only if saving the note did not throw, so a failed note also skips the
            // arcade update for that tooth.
            toothNoteRepository.updateArcade(customer.id, treatment.id, arcade);
        } catch (Exception e) {
            hasUpdateBatchGoneWrong = true;
        } finally {
            // Removing in finally keeps the chain moving: whether or not the saves failed, the
            // next updateList sees one fewer arcade.
            updateBatch.remove(0);
        }
    }

}
