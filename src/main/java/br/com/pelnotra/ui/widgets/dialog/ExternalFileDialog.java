/*
 * Empty dialog fragment built on the framework DialogFragment, with only a no-argument
 * constructor.
 */
package br.com.pelnotra.ui.widgets.dialog;

import android.app.DialogFragment;

public class ExternalFileDialog extends DialogFragment {

    public ExternalFileDialog() {
    }

}
