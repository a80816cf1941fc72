/*
 * Required-field validator. The result depends only on the isEmpty flag the caller supplies, never
 * on the text, and the error shown is required_field.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class EmptyFieldValidator extends METValidator {

    public EmptyFieldValidator(Context context) {
        super(null);
        // A null context is rejected first because the error message is read from its resources.
        if (context == null)
            throw new IllegalArgumentException("Context must be provided to EmptyFieldValidator");
        setErrorMessage(context.getResources().getString(R.string.required_field));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        return !isEmpty;
    }
}
