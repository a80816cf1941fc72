/*
 * View contract for a navigation drawer: the clinic list, the user's name, and one single clinic
 * to display.
 */
package br.com.pelnotra.presenter.view;

import br.com.pelnotra.domain.models.Clinic;
import br.com.pelnotra.mvp.PresenterView;

import java.util.List;

public interface DrawerView extends PresenterView {

    void populateClinicsList(List<Clinic> clinics);

    void showUserName(String name);

    void showClinic(Clinic clinic);

}
