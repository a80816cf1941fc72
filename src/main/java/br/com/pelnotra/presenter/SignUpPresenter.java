/*
 * Creates an account from the sign-up form. When the device is online, it builds an Account with a
 * nested client record, sends it, and reports userCreated or userCreateError to the view. Loading
 * is hidden after either outcome. init prefills the email that the login screen last saved.
 */
package br.com.pelnotra.presenter;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.application.App;
import br.com.pelnotra.domain.models.Account;
import br.com.pelnotra.domain.models.Client;
import br.com.pelnotra.domain.repository.remote.AccountRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SignUpView;
import br.com.pelnotra.util.DowStorage;

public class SignUpPresenter extends BasePresenter <SignUpView> {

    private RepositoryListener <Account> createUserCallback = new RepositoryListener<Account>() {
        @Override
        public void success(Account account) {
            view.hideLoading();
            view.userCreated();
        }

        @Override
        public void error(ApiException exception) {
            // An unmapped error carries a server message, which is shown as it is. Any other
            // exception is shown through toString().
            if (exception instanceof UnmappedApiException) {
                view.userCreateError(exception.message);
            } else {
                view.userCreateError(exception.toString());
            }
            view.hideLoading();
        }
    };

    private final AccountRemoteRepository repository = new AccountRemoteRepository();

    public SignUpPresenter(SignUpView view) {
        super(view);
    }

    @Override
    public void init() {
        // Reads the same LastEmail entry that LoginPresenter writes; this presenter never writes
        // it.
        String lastEmail = DowStorage.getInstance().getString("LastEmail");
        if (lastEmail != null) {
            view.updateEmail(lastEmail);
        }
    }

    /**
     * When the device is offline, only deviceNotConnected is called: no loading is shown and no
     * request is sent.
     */
    public void createAccount(String name, final String email, String phone) {
        if (!AndroidUtils.isOnline(App.getInstance())) {
            view.deviceNotConnected();
        } else {
            Account account = new Account() ;
            account.name = name;
            account.email = email;
            // The nested client gets the same name as the account, plus the phone.
            account.clientAttributes = new Client();
            account.clientAttributes.name = name;
            account.clientAttributes.phone = phone;
            account.password = "123456789";
            account.passwordConfirmation = "123456789";
            // Loading starts only after the account is built, just before the request.
            view.showLoading();
            repository.create(account, createUserCallback);
        }
    }

}
