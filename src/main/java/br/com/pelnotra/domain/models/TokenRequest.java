/*
 * Builds a token request body from an email, a password and a push token, filling the register,
 * platform and locale fields itself at construction.
 */
package br.com.pelnotra.domain.models;

import br.com.jalvanex.commons.device.DeviceInstallation;
import br.com.jalvanex.commons.gson.JsonRootName;
import br.com.pelnotra.application.App;

import java.util.Locale;

@JsonRootName("")
public class TokenRequest {
    public String email;
    public String password;
    public String register;
    public String platform;
    public String userLocale;
    public String fcm_token;

    public TokenRequest(String email, String password, String token) {
        this.email = email;
        this.password = password;
        // Takes the value DeviceInstallation.id returns for the App instance at construction, so
        // it is fixed once the request is built.
        this.register = DeviceInstallation.id(App.getInstance());
        this.platform = "android";
        // getLanguage returns only the language code; for example, a Brazilian Portuguese default
        // locale yields "pt".
        this.userLocale = Locale.getDefault().getLanguage();
        this.fcm_token = token;
    }

    @Override
    public String toString() {
        // The password always shows as *** and fcm_token is left out, so printing the request
        // reveals neither.
        return "TokenRequest{" +
                "email='" + email + '\'' +
                ", password='***'" +
                ", register='" + register + '\'' +
                ", platform='" + platform + '\'' +
                ", userLocale='" + userLocale + '\'' +
                '}';
    }
}
