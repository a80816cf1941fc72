/*
 * Callback that receives the component the user lacks a privilege for.
 */
package br.com.pelnotra.presenter.view;

public interface PrivilegePresenterView {

    void userLacksPrivilege(String component);

}
