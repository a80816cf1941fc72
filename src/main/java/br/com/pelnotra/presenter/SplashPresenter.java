/*
 * Decides at startup whether to open the main screen or the login screen. A saved session counts
 * only if there is a stored token with a token string and a user, and a stored permission list;
 * otherwise login opens at once. For a valid session, the token is checked with the server. The
 * returned token is stored with its first clinic and that clinic's configuration before main
 * opens. Any server error sends the user to login.
 */
package br.com.pelnotra.presenter;

import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.ClinicConfigurations;
import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.repository.remote.AuthenticationRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.SplashView;
import br.com.pelnotra.util.DowStorage;

import java.util.List;

public class SplashPresenter extends BasePresenter<SplashView> {

    private RepositoryListener<Token> checkTokenResultCallback = new RepositoryListener<Token>() {

        @Override
        public void success(Token token) {

            DowStorage.getInstance().set("Token", token, Token.class);
            // The clinic and its configuration are refreshed only when the returned user has
            // clinics, but main opens either way.
            if(token.user.clinics != null && !token.user.clinics.isEmpty()) {

                Clinic clinic = token.user.clinics.get(0);
                DowStorage.getInstance().set("Clinic", clinic, Clinic.class);
                DowStorage.getInstance().set(ClinicConfigurations.CLASS_NAME, new ClinicConfigurations(clinic, token.user.email), ClinicConfigurations.class);

            }

            view.navigateMain();
        }

        @Override
        public void error(ApiException exception) {
            view.navigateLogin();
        }
    };

    /**
     * Built during field initialization, before the constructor body runs. requiresClientKey()
     * always returns true.
     */
    private AuthenticationRemoteRepository repository = new AuthenticationRemoteRepository(requiresClientKey());

    private boolean requiresClientKey() {
        return true;
    }

    public SplashPresenter(SplashView view) {
        super(view);
    }

    @Override
    public void init() {
        view.showLoading();
        if (!this.isValidLocalToken()) {
            view.navigateLogin();
        } else {
            repository.get(checkTokenResultCallback);
        }
    }

    /**
     * The permission list is only tested for presence. LoginPresenter's userCallback is what
     * stores it, so a session that never finished the privilege step is not reused.
     */
    private boolean isValidLocalToken() {
        Token token = DowStorage.getInstance().get("Token", Token.class);
        List<Permission> components = DowStorage.getInstance().getList("Permission", Permission[].class);
        return token != null
                && components != null
                && token.token != null
                && token.user != null;
    }

}
