/*
 * Loads a customer's anamnesis form from the remote repository and sends an edited set of question
 * and answer pairs back, driving the view's loading, result and error states. init must run before
 * getAnamneseForm or updateForm, because it is the only place the repository is created. A
 * successful load keeps the form in the public customerAnamnese field and passes it to the view.
 * Both listeners hide loading, then send status 0 to offline() and any other status to
 * anamnesesLoadError. updateForm runs validateFields first, which flags each failing row on the
 * view by its index; if any row fails, nothing is sent.
 */
package br.com.pelnotra.presenter.anamnese;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.AnamneseAnswer;
import br.com.pelnotra.domain.models.AnamneseQuestion;
import br.com.pelnotra.domain.models.AnamneseQuestionAndAnswer;
import br.com.pelnotra.domain.models.CustomerAnamnese;
import br.com.pelnotra.domain.models.CustomerAnamneseObject;
import br.com.pelnotra.domain.repository.remote.AnamneseRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.AnamneseFormView;

import java.util.List;

public class AnamneseFormPresenter extends BasePresenter<AnamneseFormView> {

    private AnamneseRepository anamneseRepository;

    /**
     * Holds the form from the last successful load and stays null until one arrives; updateForm
     * neither reads nor changes it.
     */
    public CustomerAnamnese customerAnamnese;

    public AnamneseFormPresenter(AnamneseFormView view) {
        super(view);
    }

    @Override
    public void init() {
        anamneseRepository = new AnamneseRepository();
    }

    /**
     * Each callback does nothing when view is null, so a response that arrives after the view is
     * gone is dropped.
     */
    private RepositoryListener<CustomerAnamneseObject> anamneseRepositoryListener
            = new RepositoryListener<CustomerAnamneseObject>() {
        @Override
        public void success(CustomerAnamneseObject result) {
            if (view != null) {
                view.hideLoading();
                customerAnamnese = result.customerAnamnese;
                view.showResult(customerAnamnese);
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                if (exception.status == 0) {
                    view.offline();
                } else {
                    view.anamnesesLoadError(exception.toString());
                }
            }
        }
    };

    /**
     * Error handling matches the load listener; on success the returned object is ignored and the
     * view only shows its success message.
     */
    private RepositoryListener<CustomerAnamneseObject> anamneseUpdateRepositoryListener
            = new RepositoryListener<CustomerAnamneseObject>() {
        @Override
        public void success(CustomerAnamneseObject result) {
            if (view != null) {
                view.hideLoading();
                view.showSuccess();
            }
        }

        @Override
        public void error(ApiException exception) {
            if (view != null) {
                view.hideLoading();
                if (exception.status == 0) {
                    view.offline();
                } else {
                    view.anamnesesLoadError(exception.toString());
                }
            }
        }
    };

    public void getAnamneseForm(Integer anamneseId, Integer customerId) {
        // The repository takes customerId first and anamneseId second, the reverse of this
        // method's parameter order.
        anamneseRepository.getAnamneseForm(customerId, anamneseId,
                anamneseRepositoryListener);
        view.showLoading(R.string.anamnese_form_loading_form);
    }

    public void updateForm(Integer customerId, Integer anamneseId,
                           Anamnese anamnese, List<AnamneseQuestionAndAnswer> items) {
        // When validation fails, no request is made and no loading is shown; the view has already
        // been told which rows are invalid.
        if (validateFields(items)) {
            anamneseRepository.updateAnamneseForm(customerId, anamneseId,
                    new CustomerAnamneseObject(new CustomerAnamnese(anamnese, items)),
                    anamneseUpdateRepositoryListener);
            view.showLoading(R.string.anamnese_form_updating_form);
        }
    }

    /**
     * Returns true for a null or empty list; otherwise checks every required question by its type
     * and reports each failure, so all invalid rows are flagged in one pass rather than stopping
     * at the first.
     */
    private boolean validateFields(List<AnamneseQuestionAndAnswer> items) {
        if (items == null || items.isEmpty()) { // empty list is valid
            return true;
        }
        Boolean valid = true;
        int index = 0;
        // index is the row's position in items and is raised on both the skip path and the normal
        // path so it stays aligned; e.g. with [optional, required type 0 with null answer] the
        // view gets invalidAnswer(1).
        for (AnamneseQuestionAndAnswer item : items) {
            AnamneseQuestion question = item.question;
            // A null required flag counts as optional.
            if (question.required == null || !question.required) {
                index++;
                continue;
            }
            AnamneseAnswer answer = item.answer;
            // 0: answer only, 1: description only, 2: answer and description
            switch (question.questionType) {
                case 2:
                    if (answer.answer == null) {
                        view.invalidAnswer(index);
                        valid = false;
                    }
                    if (answer.description == null || answer.description.equals("")) {
                        view.invalidDescription(index);
                        valid = false;
                    }
                    break;
                case 1:
                    if (answer.description == null || answer.description.equals("")) {
                        view.invalidDescription(index);
                        valid = false;
                    }
                    break;
                case 0:
                    if (answer.answer == null) {
                        view.invalidAnswer(index);
                        valid = false;
                    }
                    break;
            }
            index++;
        }
        return valid;
    }
}
