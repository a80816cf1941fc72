/*
 * Runs the login screen through a chain of asynchronous requests. authenticate saves the typed
 * email, checks connectivity, obtains the device's Firebase instance ID token and sends it with
 * the credentials. On success it stores the token, the first clinic and that clinic's
 * configuration. It then fetches the linked dentist, if there is one, before fetching the full
 * user. The user step stores permissions and chooses loginSuccess or userLacksPrivilege by the
 * MOBILE_ALL privilege. Each callback that touches the view checks it for null first, because
 * release() may have detached it before a response arrives. resetPassword is a separate one-step
 * request.
 */
package br.com.pelnotra.presenter;

import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.jalvanex.commons.system.LogUtils;
import br.com.jalvanex.repository.remote.ApiException;
import br.com.jalvanex.repository.remote.UnmappedApiException;
import br.com.jalvanex.repository.remote.retrofit.RepositoryListener;
import br.com.jalvanex.repository.remote.retrofit.exception.HackExceptionhandler;
import br.com.pelnotra.R;
import br.com.pelnotra.application.App;
import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.ClinicConfigurations;
import br.com.pelnotra.domain.models.Dentist;
import br.com.pelnotra.domain.models.Permission;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.domain.repository.remote.AuthenticationRemoteRepository;
import br.com.pelnotra.domain.repository.remote.DentistRemoteRepository;
import br.com.pelnotra.domain.repository.remote.UserRemoteRepository;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.LoginView;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.DowStorage;
import br.com.pelnotra.util.privilege.PrivilegeChecker;
import br.com.pelnotra.util.privilege.PrivilegeKeys;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginPresenter extends BasePresenter<LoginView> {
    private static final String TAG = LogUtils.makeLogTag(LoginPresenter.class);

    /**
     * Shows the password_send toast through the application context rather than the view, then
     * ends the loading state. A failure is reported through authenticationError.
     */
    private final RepositoryListener<Void> resetPasswordCallback = new RepositoryListener<Void>() {

        @Override
        public void success(Void aVoid) {
            if (view != null) {
                Toast toast = Toast.makeText(App.getInstance().getApplicationContext(), R.string.password_send, Toast.LENGTH_LONG);
                toast.show();

                view.hideLoading();
            }
        }

        @Override
        public void error(ApiException e) {
            if (view != null) {
                view.authenticationError(e.toString());
                view.hideLoading();
            }
        }
    };

    /**
     * First callback of the login chain, called with the server's token from
     * repository.authenticate.
     */
    private final RepositoryListener<Token> authenticationCallback = new RepositoryListener<Token>() {

        @Override
        public void success(Token token) {
            // The token is stored first because dentistsCallback later reads it back from storage
            // to get the user id.
            DowStorage.getInstance().set("Token", token, Token.class);
            // With no clinics, the chain stops here: the user has no clinic to use the app in.
            if(token.user.clinics != null && !token.user.clinics.isEmpty()) {

                // The first listed clinic becomes the current one. DrawerPresenter can switch it
                // later.
                Clinic clinic = token.user.clinics.get(0);
                // A linked dentist adds one request before the user fetch; dentistsCallback then
                // calls findById itself once the dentist is stored.
                if (token.user.dentist != null) {
                    getRelatedDentist(token.user.dentist.id);
                } else {
                    getUserRemoteRepository().get().findById(token.user.id, userCallback);
                }

                DowStorage.getInstance().set("Clinic", clinic, Clinic.class);

                DowStorage.getInstance().set(ClinicConfigurations.CLASS_NAME, new ClinicConfigurations(clinic, token.user.email),ClinicConfigurations.class);
            } else if (view != null) {
                view.hideLoading();
                // An account without clinics gets the same MOBILE_ALL component message as a user
                // who lacks the privilege.
                view.userLacksPrivilege(PrivilegeKeys.MOBILE_ALL.component);
            }

        }

        @Override
        public void error(ApiException exception) {
            LogUtils.LOGE(TAG, "AuthenticationError", exception);
            if (view != null) {
                view.hideLoading();
            }
            // The message defaults to the exception's text. Only an unmapped response with status
            // 402 has its raw body parsed for a more specific message.
            String message = exception.toString();
            if (exception instanceof UnmappedApiException) {
                if (exception.status == 402) {
                    UnmappedApiException apiException = (UnmappedApiException) exception;
                    Gson gson = new Gson();
                    // The raw error body is a JSON string. It is read into a map using the type
                    // that HackExceptionhandler supplies.
                    HashMap<String, Object> errorJson = gson.fromJson((String) apiException.unmappedError, HackExceptionhandler.getType());
                    if (errorJson.get("errors") != null) {
                        HashMap<String, ArrayList> errors = (HashMap<String, ArrayList>) errorJson.get("errors");
                        // The first entry of each list is used. When both keys are present, Erro:
                        // is checked second and wins. For example,
                        // {"errors":{"account_expired":["Expired"],"Erro:":["Blocked"]}} ends with
                        // the message Blocked.
                        if (errors.get("account_expired") != null) {
                            message = (String) errors.get("account_expired").get(0);
                        }
                        if (errors.get("Erro:") != null && errors.get("Erro:") instanceof List) {
                            List<String> list = (List<String>) errors.get("Erro:");
                            if (!list.isEmpty()) {
                                message = list.get(0);
                            }

                        }
                    }
                }
            }
            if (view != null) {
                view.authenticationError(message);
            }
        }
    };

    /**
     * Last step of the login chain. It stores the user's permissions and decides by the MOBILE_ALL
     * privilege whether the user may enter.
     */
    private final RepositoryListener<User> userCallback = new RepositoryListener<User>() {

        @Override
        public void success(User user) {

            // This stored permission list is what SplashPresenter requires before it treats a
            // saved token as a valid session.
            DowStorage.getInstance().set("Permission",  user.permissions, Permission[].class);

            Log.d(TAG, MessageFormat.format("success: {0}", user));

            // The flag is also written when false, so a value left by an earlier login is
            // overwritten.
            if (SchoolClinicUtils.isSchoolSubscribed()) {
                DowStorage.getInstance().setBoolean("SchoolSubscribed", true);
            } else {
                DowStorage.getInstance().setBoolean("SchoolSubscribed", false);
            }

            PrivilegeChecker privilegeChecker = PrivilegeChecker.getInstance();

            if (privilegeChecker.userHasPrivilege(PrivilegeKeys.MOBILE_ALL)) {
                // user has access to the app
                if (view != null) {
                    view.hideLoading();
                    view.loginSuccess();
                }
            } else {
                // Clearing the token makes SplashPresenter's check fail on the next start, so that
                // start goes to login instead of reusing this session.
                DowStorage.getInstance().clear("Token", "Clinic", "Permission");

                if (view != null) {
                    view.hideLoading();
                    view.userLacksPrivilege(PrivilegeKeys.MOBILE_ALL.component);
                }
            }
        }

        @Override
        public void error(ApiException e) {
            // Removing the token is enough for SplashPresenter to send the next start to login.
            DowStorage.getInstance().clear("Token", "Clinic");
            Log.d(TAG, MessageFormat.format("error: {0}", e));
            LogUtils.LOGE(TAG, "Get privileges error", e);
            if (view != null) {
                view.hideLoading();
                view.authenticationError(e.toString());
            }
        }

    };

    private final AuthenticationRemoteRepository repository = new AuthenticationRemoteRepository();

    private final DentistRemoteRepository dentistRepository = new DentistRemoteRepository();

    /**
     * Middle step of the chain, used only when the authenticated user has a linked dentist.
     */
    private final RepositoryListener<Dentist> dentistsCallback = new RepositoryListener<Dentist>() {
        @Override
        public void success(Dentist dentist) {
            // Cleared first so that a dentist from an earlier session does not remain when this
            // result is null.
            DowStorage.getInstance().clear("RelatedDentist");

            if(dentist != null) {
                DowStorage.getInstance().set("RelatedDentist", dentist, Dentist.class);
            }

            // only after find dentist, we will request for logged user privileges

            Token token = DowStorage.getInstance().get("Token", Token.class);
                // Uses the user id from the token that authenticationCallback stored before
                // starting the dentist lookup.
                getUserRemoteRepository().get().findById(token.user.id, userCallback);
        }

        @Override
        public void error(ApiException e) {
            Log.d("Exception", e.toString());
            // Without the dentist the chain stops here, so the login ends with the error.
            if (view != null) {
                view.hideLoading();
                view.authenticationError(e.toString());
            }
        }
    };


    public LoginPresenter(LoginView view) {
        super(view);
    }

    /**
     * Prefills the email saved by the last authenticate or resetPassword call.
     */
    @Override
    public void init() {
        String email = DowStorage.getInstance().getString("LastEmail");
        if (email != null) {
            view.setLastEmail(email);
        }
    }

    /**
     * The email is saved before the connectivity check, so it is remembered even when the device
     * is offline.
     */
    public void authenticate(final String email, final String password) {
        DowStorage.getInstance().setString("LastEmail", email);
        if (!AndroidUtils.isOnline(App.getInstance())) {
            view.deviceNotConnected();
        } else {
            view.showLoading();
            // The credentials are sent only inside the completion listener, once the instance ID
            // token is available.
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                        @Override
                        public void onComplete(@NonNull Task<InstanceIdResult> task) {
                            if (!task.isSuccessful()) {
                                return;
                            }

                            // Get new Instance ID token
                            String token = task.getResult().getToken();

                            // The result goes to authenticationCallback, which continues the
                            // chain.
                            repository.authenticate(email, password, token, authenticationCallback);
                        }
                    });
        }
    }

    /**
     * Uses the same email saving and connectivity check as authenticate, but sends one request and
     * no instance ID token.
     */
    public void resetPassword(final String email) {
        DowStorage.getInstance().setString("LastEmail", email);
        if (!AndroidUtils.isOnline(App.getInstance())) {
            view.deviceNotConnected();
        } else {
            view.showLoading();
            repository.resetPassword(email, resetPasswordCallback);
        }
    }

    /**
     * Builds a new UserRemoteRepository on each call and wraps it in a WeakReference that callers
     * dereference at once.
     */
    private WeakReference<UserRemoteRepository> getUserRemoteRepository() {
        return new WeakReference<>(new UserRemoteRepository());
    }

    /**
     * Starts the dentist lookup; the result arrives in dentistsCallback.
     */
    private void getRelatedDentist(Integer id) {
        dentistRepository.getAsync(id, dentistsCallback);
    }
}
