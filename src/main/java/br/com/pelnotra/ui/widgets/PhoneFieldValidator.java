/*
 * Phone validator for required fields. The linked PhoneEditText's clean text must be 10 or 11
 * characters long, and invalid_phone is shown otherwise.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class PhoneFieldValidator extends METValidator {

    private PhoneEditText mPhoneText;

    public PhoneFieldValidator(Context context, PhoneEditText phoneEditText) {
        super(null);
        if (context == null) {
            throw new IllegalArgumentException("Context must be provided to PhoneFieldValidator");
        }
        this.mPhoneText = phoneEditText;
        setErrorMessage(context.getResources().getString(R.string.invalid_phone));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        // Unlike EmptyPhoneFieldValidator, this ignores isEmpty, so the clean length alone
        // decides. charSequence only guards against null.
        return charSequence != null && mPhoneText.getCleanText().length() >= 10 &&
                mPhoneText.getCleanText().length() <= 11;
    }
}
