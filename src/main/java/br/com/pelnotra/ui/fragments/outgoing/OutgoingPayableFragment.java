/*
 * Supplies the unpaid side of the outgoing screen: it lazily builds one payable-item adapter,
 * reports its items as not paid, and formats the summary as a count, a plural middle text and a
 * currency total, with count and total bold and the total red.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.ui.adapters.outgoing.PayableItemAdapter;

import java.text.NumberFormat;

public class OutgoingPayableFragment extends BaseOutgoingFragment {

    private PayableItemAdapter mAdapter;

    public static OutgoingPayableFragment newInstance() {
        OutgoingPayableFragment fragment = new OutgoingPayableFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BaseAdapter<Outgoing> getAdapter() {
        // Built on first call and reused, so every later call returns the same adapter.
        if (mAdapter == null) {
            mAdapter = new PayableItemAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    protected boolean isPaidOutgoing() {
        return false;
    }

    @Override
    protected SpannableString getTotalResumeText(Outgoing outcomeVO) {
        SpannableString spannableString;
        // A null or zero count shows the fixed zero text and skips formatting the total.
        if (outcomeVO.qtde == null || outcomeVO.qtde.intValue() == 0) {
            spannableString = new SpannableString(getResources().getString(R.string.zero_outgoing));
        } else {
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            String currencySymbol = nf.getCurrency().getSymbol();
            // Puts a space after the currency symbol, e.g. symbol "$" turns "$10.00" into "$
            // 10.00".
            String value = nf.format(outcomeVO.total).replace(currencySymbol, currencySymbol + " ");

            StringBuilder outcomeText = new StringBuilder();
            outcomeText.append(String.valueOf(outcomeVO.qtde));
            // One past the count's end; the bold span subtracts 1 again, so for count "3" it is 2
            // and the span covers 0..1, the digits only.
            int boldPosition1 = outcomeText.length() + 1;
            outcomeText.append(" ");
            outcomeText.append(getResources().getQuantityString(R.plurals.payable_total_middle, outcomeVO.qtde.intValue()));
            // Start of the value text; the bold and red spans run from here to the end.
            int boldPosition2 = outcomeText.length();
            outcomeText.append(value);

            spannableString = new SpannableString(outcomeText.toString());
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, boldPosition1 - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldPosition2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), boldPosition2, spannableString.length(), 0);
        }
        return spannableString;
    }
}
