/*
 * Phone validator for optional fields. An empty field passes; otherwise the linked PhoneEditText's
 * clean text must be 10 or 11 characters long, with invalid_phone as the error.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class EmptyPhoneFieldValidator extends METValidator {

    private PhoneEditText mPhoneText;

    public EmptyPhoneFieldValidator(Context context, PhoneEditText phoneEditText) {
        super(null);
        if (context == null) {
            throw new IllegalArgumentException("Context must be provided to PhoneFieldValidator");
        }
        this.mPhoneText = phoneEditText;
        setErrorMessage(context.getResources().getString(R.string.invalid_phone));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        // Length is read from mPhoneText, not charSequence. For example, clean text of 9
        // characters fails, 10 or 11 passes, and 12 fails.
        return charSequence == null || isEmpty || mPhoneText.getCleanText().length() >= 10 &&
                mPhoneText.getCleanText().length() <= 11;
    }
}
