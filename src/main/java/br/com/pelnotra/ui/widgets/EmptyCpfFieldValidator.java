/*
 * Validator that lets an empty field pass. Otherwise the linked CpfEditText's clean text must have
 * at least 11 characters and pass ValidationUtils.isCpfValid, and invalid_cpf is shown on failure.
 */
package br.com.pelnotra.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;

import br.com.jalvanex.commons.system.ValidationUtils;
import br.com.pelnotra.R;

import com.rengwuxian.materialedittext.validation.METValidator;

public class EmptyCpfFieldValidator extends METValidator {

    private CpfEditText mCpfText;

    public EmptyCpfFieldValidator(Context context, CpfEditText cpfEditText) {
        super(null);
        if (context == null) {
            throw new IllegalArgumentException("Context must be provided to PhoneFieldValidator");
        }
        this.mCpfText = cpfEditText;
        setErrorMessage(context.getResources().getString(R.string.invalid_cpf));
    }

    @Override
    public boolean isValid(@NonNull CharSequence charSequence, boolean isEmpty) {
        // The text checked is mCpfText.getCleanText(), not charSequence. Because && binds tighter
        // than ||, the length and isCpfValid checks run only for non-empty input.
        return charSequence == null || isEmpty || mCpfText.getCleanText().length() >= 11 &&
                ValidationUtils.isCpfValid(mCpfText.getCleanText());
    }
}
