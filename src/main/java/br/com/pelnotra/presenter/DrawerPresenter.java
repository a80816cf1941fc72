/*
 * Fills the navigation drawer from the stored login token. It shows the user's name and the
 * current clinic, picking the user's first clinic and saving it as current when none is set. It
 * offers the clinic list only when there is more than one clinic. Switching clinic saves it as
 * current, writes a new clinic configuration for the user's email, and shows the new clinic.
 */
package br.com.pelnotra.presenter;

import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.domain.models.ClinicConfigurations;
import br.com.pelnotra.domain.models.Token;
import br.com.pelnotra.domain.models.User;
import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.DrawerView;
import br.com.pelnotra.util.PelnoTraUtils;
import br.com.pelnotra.util.DowStorage;

public class DrawerPresenter extends BasePresenter<DrawerView> {

    public DrawerPresenter(DrawerView view) {
        super(view);
    }

    @Override
    public void init() {
        Token token = DowStorage.getInstance().get("Token", Token.class);
        // Without a stored token, init returns before touching the view.
        if (token == null) return;
        User loggedUser = token.user;
        view.showUserName(loggedUser.name);
        // The current clinic saved here, or by chanceCurrentClinic, is what later calls read back.
        Clinic clinic = PelnoTraUtils.getCurrentClinic();
        if (clinic == null) {
            clinic = loggedUser.clinics.get(0);
            PelnoTraUtils.setCurrentClinic(clinic);
        }
        if (clinic != null) {
            view.showClinic(clinic);
        }

        // With a single clinic there is nothing to switch to, so the list is left unpopulated.
        if (loggedUser.clinics.size() > 1) {
            view.populateClinicsList(loggedUser.clinics);
        }
    }

    public void chanceCurrentClinic(Clinic clinic) {
        PelnoTraUtils.setCurrentClinic(clinic);
        // As at login, the clinic gets its entry for the remembered chair and dentist.
        DowStorage.getInstance().set(ClinicConfigurations.CLASS_NAME, new ClinicConfigurations(clinic, PelnoTraUtils.getToken().user.email), ClinicConfigurations.class);
        view.showClinic(clinic);
    }

}
