/*
 * MaterialEditText validator that accepts only text matching Patterns.EMAIL_ADDRESS and shows
 * invalid_email otherwise.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Patterns;

import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class EmailFieldValidator extends METValidator {

    public EmailFieldValidator(Context context) {
        super(null);
        if (context == null)
            throw new IllegalArgumentException("Context must be provided to EmailFieldValidator");
        setErrorMessage(context.getResources().getString(R.string.invalid_email));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        // isEmpty is ignored, so an empty field fails as well, because an empty string has no @ to
        // match.
        return Patterns.EMAIL_ADDRESS.matcher(charSequence).matches();
    }
}
