/*
 * Email validator for optional fields: an empty field passes, and anything else must match
 * Patterns.EMAIL_ADDRESS, with invalid_email as the error.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Patterns;

import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class EmptyEmailFieldValidator extends METValidator {

    public EmptyEmailFieldValidator(Context context) {
        super(null);
        if (context == null)
            throw new IllegalArgumentException("Context must be provided to EmailFieldValidator");
        setErrorMessage(context.getResources().getString(R.string.invalid_email));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        // isEmpty short-circuits, so the matcher only ever sees non-empty text.
        return isEmpty || Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }
}
