/*
 * Wires the create controls of a ProcedureFragment. After the parent injector has run, it looks up
 * the floating create button and the add-new view, and a click on either calls the target's
 * onCreate.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ProcedureFragment$$ViewInjector<T extends br.com.pelnotra.ui.fragments.procedure.ProcedureFragment> extends br.com.pelnotra.ui.fragments.procedure.BaseProcedureTeethFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.fab_create, "method 'onCreate'");
        // DebouncingOnClickListener drops a click that follows too closely on one it has just
        // accepted, so a quick double tap does not start the create screen twice.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onCreate(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.add_new, "method 'onCreate'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onCreate(p0);
                }
            });
    }

    /**
     * No fields are bound here, so reset only defers to the parent.
     */
    @Override public void reset(T target) {
        super.reset(target);

    }
}
