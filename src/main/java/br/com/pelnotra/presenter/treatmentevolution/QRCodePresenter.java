/*
 * Presenter bound to QRCodeView whose init does nothing, so it keeps no state.
 */
package br.com.pelnotra.presenter.treatmentevolution;

import br.com.pelnotra.mvp.BasePresenter;
import br.com.pelnotra.presenter.view.QRCodeView;

public class QRCodePresenter extends BasePresenter<QRCodeView> {

    @Override
    public void init() {

    }
}
