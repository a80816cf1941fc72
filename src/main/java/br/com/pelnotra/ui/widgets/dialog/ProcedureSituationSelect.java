package br.com.pelnotra.ui.widgets.dialog;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.SimpleNameListEntityImpl;

/**
 * Fixed-list picker of procedure situations (to perform, observed, pending, finalized). The
 * caller hands it the entities, so typed searches do nothing.
 */
public class ProcedureSituationSelect extends BaseSearchFragment<SimpleNameListEntityImpl> {

    @Override
    protected int getEntitySearchHint() {
        return R.string.search_hint;
    }

    @Override
    protected int getEntityName() {
        return R.string.situation;
    }

    @Override
    protected void query(String name) {

    }
}
