/*
 * Tooth picker whose list comes from a patient's dental arcade rather than from a text search.
 * Callers request the arcade with getDentalArcade. The presenter, built in the constructor with
 * this fragment as its view, can answer through setDentalArcade, or through getDentalArcadeError,
 * which falls back to the caller-set defaults.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.support.annotation.NonNull;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;
import br.com.pelnotra.presenter.dialog.ToothSelectPresenter;

import java.util.ArrayList;
import java.util.List;

public class ToothSelect extends BaseSearchFragment<SimpleNameListEntityImpl> implements ToothSelectView {

    private ToothSelectPresenter toothSelectPresenter;

    private List<SimpleNameListEntityImpl> defaultItems;

    public ToothSelect() {
        toothSelectPresenter = new ToothSelectPresenter(this);
    }

    @Override
    protected int getEntitySearchHint() {
        return R.string.search_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.tooth;
    }

    /**
     * Empty, so typed text never changes the list.
     */
    @Override
    protected void query(String name) {

    }

    public void getDentalArcade(@NonNull Integer customerId, @NonNull Integer treatmentId) {
        toothSelectPresenter.getDentalArcade(customerId, treatmentId);
    }

    public void showDefaultItems() {
        setEntities(defaultItems);
    }

    public void setDefaultItems(List<SimpleNameListEntityImpl> defaultItems) {
        this.defaultItems = defaultItems;
    }

    @Override
    public void setDentalArcade(List<DentalArcade> dentalArcade) {
        // Each arcade entry becomes an item whose id is the tooth number and whose name is that
        // number as text; for example, tooth 21 becomes (21, "21"). The entities are set before
        // the selected positions are applied and success is reported.
        int size = dentalArcade.size();
        List<SimpleNameListEntityImpl> items = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            DentalArcade item = dentalArcade.get(i);
            items.add(new SimpleNameListEntityImpl(item.tooth, String.valueOf(item.tooth)));
        }
        setEntities(items);
        setAdapterSelectedPositions();
        success(items);
    }

    @Override
    public void getDentalArcadeError(String message) {
        setEntities(defaultItems);
    }
}
