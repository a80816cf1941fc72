package br.com.pelnotra.ui.widgets.dialog;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;

/**
 * Fixed-list picker of tooth types, by their value codes. The caller hands it the
 * entities, so typed searches do nothing.
 */
public class ToothTypeSelect extends BaseSearchFragment<SimpleNameListEntityImpl> {

    @Override
    protected int getEntitySearchHint() {
        return R.string.search_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.label_tooth_type;
    }

    @Override
    protected void query(String name) {

    }
}
