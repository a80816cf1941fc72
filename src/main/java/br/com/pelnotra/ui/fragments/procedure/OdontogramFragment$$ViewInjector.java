/*
 * Binds the views of the odontogram screen to an OdontogramFragment and sends their clicks to its
 * handler methods. inject first lets the parent injector bind the inherited fields. It then looks
 * up each id in the source, casts the view into the field's type and attaches click listeners.
 * reset runs the parent's reset and then nulls the same fields. Several ids share one handler: the
 * create button and the add-new view both open the options sheet, and the four close buttons all
 * call the same close method.
 */
package br.com.pelnotra.ui.fragments.procedure;

import android.view.View;

import br.com.pelnotra.R;

import butterknife.ButterKnife;

/**
 * The bound on T lets inject assign OdontogramFragment's package-private fields directly, while
 * the superclass binds the fields declared higher in the fragment hierarchy.
 */
public class OdontogramFragment$$ViewInjector<T extends OdontogramFragment> extends BaseProcedureTeethFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      // Must run before any lookup here so the inherited bindings are in place first; without it
      // those fields would stay unset.
      super.inject(finder, target, source);

      View view;
      // findRequiredView fails with an error that names the quoted field when the id is missing
      // from the inflated layout, so every id below must exist in the fragment's layout; castView
      // then converts the view to the field's declared type.
      view = finder.findRequiredView(source, R.id.bottom_sheet_options, "field 'bottomSheetOptions'");
      target.bottomSheetOptions = finder.castView(view, R.id.bottom_sheet_options, "field 'bottomSheetOptions'");
      view = finder.findRequiredView(source, R.id.bottom_sheet_configure, "field 'bottomSheetConfigure'");
      target.bottomSheetConfigure = finder.castView(view, R.id.bottom_sheet_configure, "field 'bottomSheetConfigure'");
      view = finder.findRequiredView(source, R.id.bottom_sheet_arcade_all, "field 'bottomSheetArcadeAll'");
      target.bottomSheetArcadeAll = finder.castView(view, R.id.bottom_sheet_arcade_all, "field 'bottomSheetArcadeAll'");
      view = finder.findRequiredView(source, R.id.bottom_sheet_tooth_types, "field 'bottomSheetToothTypes'");
      target.bottomSheetToothTypes = finder.castView(view, R.id.bottom_sheet_tooth_types, "field 'bottomSheetToothTypes'");
      view = finder.findRequiredView(source, R.id.bottom_sheet_success, "field 'bottomSheetSuccess'");
      target.bottomSheetSuccess = finder.castView(view, R.id.bottom_sheet_success, "field 'bottomSheetSuccess'");
      view = finder.findRequiredView(source, R.id.img_success, "field 'bottomSheetSuccessIcon'");
      target.bottomSheetSuccessIcon = finder.castView(view, R.id.img_success, "field 'bottomSheetSuccessIcon'");
      // fab_create is both a bound field and a click source, so its lookup description names both,
      // and the listener is attached to the same view that was just cast into the field.
      view = finder.findRequiredView(source, R.id.fab_create, "field 'fabCreate' and method 'onClickCreate'");
      target.fabCreate = finder.castView(view, R.id.fab_create, "field 'fabCreate'");
      // ButterKnife's debouncing listener drops further clicks on any debounced view until the
      // main thread has run its next queued task, so a fast double tap calls the handler only
      // once.
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCreate(p0);
          }
        });
      view = finder.findRequiredView(source, R.id.fab_multiple_choice, "field 'fabMultipleChoice'");
      target.fabMultipleChoice = finder.castView(view, R.id.fab_multiple_choice, "field 'fabMultipleChoice'");
      view = finder.findRequiredView(source, R.id.recycler_teeth_type, "field 'recyclerTeethType'");
      target.recyclerTeethType = finder.castView(view, R.id.recycler_teeth_type, "field 'recyclerTeethType'");
      // add_new has no field; it is looked up only to receive the same onClickCreate handler as
      // fab_create, and the handler receives the clicked view.
      view = finder.findRequiredView(source, R.id.add_new, "method 'onClickCreate'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCreate(p0);
          }
        });
      // The four close buttons share one handler that collapses every sheet, so closing from any
      // sheet resets all of them.
      view = finder.findRequiredView(source, R.id.bt_close_bottom_options, "method 'onClickCloseBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCloseBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_close_bottom_arcade_all, "method 'onClickCloseBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCloseBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_close_bottom_configure, "method 'onClickCloseBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCloseBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_close_bottom_tooth_types, "method 'onClickCloseBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickCloseBottomSheet();
          }
        });
      // From here on, each button maps to exactly one sheet-navigation or arcade-change method;
      // these handlers take no argument, so the clicked view p0 is not passed on.
      view = finder.findRequiredView(source, R.id.bt_full_screen, "method 'onClickFullScreenBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickFullScreenBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_configure, "method 'onClickConfigureBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickConfigureBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_arcade_all, "method 'onClickArcadeAllBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickArcadeAllBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_arcade_selection, "method 'onClickArcadeSelectionBottomSheet'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickArcadeSelectionBottomSheet();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_arcade_deciduous, "method 'onClickArcadeDeciduous'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickArcadeDeciduous();
          }
        });
      view = finder.findRequiredView(source, R.id.bt_arcade_permanent, "method 'onClickArcadePermanent'");
      view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.onClickArcadePermanent();
          }
        });
    }

    /**
     * Clears only the fields this injector assigned, after the parent clears its own; click
     * listeners are not detached here.
     */
    @Override public void reset(T target) {
      super.reset(target);

      // After these are nulled, the fragment's disableMultipleChoice skips its view updates
      // through its null checks.
      target.bottomSheetOptions = null;
      target.bottomSheetConfigure = null;
      target.bottomSheetArcadeAll = null;
      target.bottomSheetToothTypes = null;
      target.bottomSheetSuccess = null;
      target.bottomSheetSuccessIcon = null;
      target.fabCreate = null;
      target.fabMultipleChoice = null;
      target.recyclerTeethType = null;
    }
  }
