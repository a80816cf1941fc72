/*
 * Binds the views of the document management screen to the activity's fields and wires up three
 * click handlers, then clears those fields again on reset. inject runs the parent injector first.
 * It then looks up each required view by id, casts it to the field's type and assigns it. The file
 * select button, the remove icon and the folder chooser each get a debouncing click listener that
 * calls back into the activity. reset nulls all fifteen fields set here after the parent reset, so
 * the activity keeps no view references once unbound.
 */
package br.com.pelnotra.ui.activities.files;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomerDocManageActivity$$ViewInjector<T extends CustomerDocManageActivity> extends BaseActivity$$ViewInjector<T>    {

  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base activity's views are bound first, so the subclass only adds its own on top.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.txt_file_error, "field 'mFileError'");
    target.mFileError = finder.castView(view, R.id.txt_file_error, "field 'mFileError'");
    view = finder.findRequiredView(source, R.id.new_tag, "field 'mNewTag'");
    target.mNewTag = finder.castView(view, R.id.new_tag, "field 'mNewTag'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    // The field is declared as a plain View, so it is assigned directly without castView.
    target.mLoadingView = view;
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.description, "field 'mDescription'");
    // The description names both the field and the method because this one view also receives the
    // onSelectClick listener below.
    view = finder.findRequiredView(source, R.id.btn_select_file, "field 'btnSelect' and method 'onSelectClick'");
    target.btnSelect = finder.castView(view, R.id.btn_select_file, "field 'btnSelect'");
    // The debouncing listener drops repeat taps that arrive while a click is being handled, so a
    // quick double tap does not open the file picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onSelectClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_selected_file, "field 'txtSelectedFile'");
    target.txtSelectedFile = finder.castView(view, R.id.txt_selected_file, "field 'txtSelectedFile'");
    view = finder.findRequiredView(source, R.id.txt_selected_folder, "field 'txtSelectedFolder'");
    target.txtSelectedFolder = finder.castView(view, R.id.txt_selected_folder, "field 'txtSelectedFolder'");
    view = finder.findRequiredView(source, R.id.txt_folder, "field 'txtFolder'");
    target.txtFolder = finder.castView(view, R.id.txt_folder, "field 'txtFolder'");
    view = finder.findRequiredView(source, R.id.layout_file, "field 'layoutFile'");
    target.layoutFile = finder.castView(view, R.id.layout_file, "field 'layoutFile'");
    view = finder.findRequiredView(source, R.id.layout_selected_file, "field 'layoutSelectedFile'");
    target.layoutSelectedFile = finder.castView(view, R.id.layout_selected_file, "field 'layoutSelectedFile'");
    view = finder.findRequiredView(source, R.id.img_doc, "field 'imgDoc'");
    target.imgDoc = finder.castView(view, R.id.img_doc, "field 'imgDoc'");
    view = finder.findRequiredView(source, R.id.img_remove, "field 'imgRemove' and method 'onRemoveClick'");
    target.imgRemove = finder.castView(view, R.id.img_remove, "field 'imgRemove'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onRemoveClick();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_create_folder, "field 'linearFolder'");
    target.linearFolder = finder.castView(view, R.id.linear_create_folder, "field 'linearFolder'");
    view = finder.findRequiredView(source, R.id.linear_folder_choose, "field 'linearFolderChoose'");
    target.linearFolderChoose = finder.castView(view, R.id.linear_folder_choose, "field 'linearFolderChoose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed on because onClickPath uses it to hide the keyboard before
          // showing the folder dialog.
          target.onClickPath(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // Parent references are cleared first, mirroring the order used in inject.
    super.reset(target);

    target.mName = null;
    target.mFileError = null;
    target.mNewTag = null;
    target.mLoadingView = null;
    target.mDescription = null;
    target.btnSelect = null;
    target.txtSelectedFile = null;
    target.txtSelectedFolder = null;
    target.txtFolder = null;
    target.layoutFile = null;
    target.layoutSelectedFile = null;
    target.imgDoc = null;
    target.imgRemove = null;
    target.linearFolder = null;
    target.linearFolderChoose = null;
  }
}
