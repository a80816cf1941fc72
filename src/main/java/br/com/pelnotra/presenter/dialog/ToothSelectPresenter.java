/*
 * Fetches one treatment of a customer and hands its dental arcade to a tooth-selection view.
 * getDentalArcade checks its arguments, then starts an asynchronous repository lookup. The shared
 * arcadeCallback reports the outcome back. The view only ever hears about the result through
 * setDentalArcade or getDentalArcadeError.
 */
package br.com.pelnotra.presenter.dialog;

import android.support.annotation.NonNull;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.repository.remote.TreatmentRemoteRepository;
import br.com.pelnotra.ui.widgets.dialog.ToothSelectView;

public class ToothSelectPresenter {

    private final ToothSelectView view;
    private final TreatmentRemoteRepository treatmentRemoteRepository = new TreatmentRemoteRepository();

    public ToothSelectPresenter(ToothSelectView view) {
        this.view = view;
    }

    private RepositoryListener<Treatment> arcadeCallback = new RepositoryListener<Treatment>() {
        @Override
        public void success(Treatment result) {
            // A missing treatment and a treatment without an arcade are both reported as the same
            // "empty result" error.
            if (result != null && result.dentalArcade != null) {
                view.setDentalArcade(result.dentalArcade);
            } else {
                view.getDentalArcadeError("empty result");
            }
        }

        @Override
        public void error(ApiException exception) {
            view.getDentalArcadeError(exception.toString());
        }
    };

    public void getDentalArcade(@NonNull Integer customerId, @NonNull Integer treatmentId) {
        // @NonNull is only an annotation and is not enforced at runtime, so nulls are still
        // checked here and turned into an error instead of reaching the repository.
        if (customerId == null || treatmentId == null) {
            view.getDentalArcadeError("invalid parameters");
        } else {
            treatmentRemoteRepository.getAsync(customerId, treatmentId, arcadeCallback);
        }
    }

}
