/*
 * Supplies the incoming list's not-yet-received variant. It answers false to isReceivedIncoming
 * and lazily creates a ToReceiveItemAdapter. It also builds a summary line from the total's count
 * and amount, with the count in bold, plural wording chosen by the count, and the currency amount
 * in bold red.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.ui.adapters.incoming.ToReceiveItemAdapter;

import hugo.weaving.DebugLog;

import java.text.NumberFormat;

public class IncomingToReceiveFragment extends BaseIncomingFragment {

    private ToReceiveItemAdapter mAdapter;


    public static IncomingToReceiveFragment newInstance() {
        IncomingToReceiveFragment f = new IncomingToReceiveFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected BaseAdapter<Incoming> getAdapter() {
        // The adapter is created on the first call and then reused, so every caller shares one
        // adapter.
        if (mAdapter == null) {
            mAdapter = new ToReceiveItemAdapter(mContext);
        }
        return mAdapter;
    }

    @Override
    protected boolean isReceivedIncoming() {
        return false;
    }

    @DebugLog
    @Override protected SpannableString getTotalResumeText(Incoming total) {
        SpannableString textToUse;
        // A null or zero count shows the fixed zero_incoming text instead of a formatted total.
        if (total.qtde != null && total.qtde != 0) {
            NumberFormat cf = NumberFormat.getCurrencyInstance();
            final String symbol = cf.getCurrency().getSymbol();
            // Inserts a space after the currency symbol; for example, $10.00 becomes $ 10.00 in a
            // US locale.
            final String currency = cf.format(total.total).replace(symbol, symbol+" ");
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(total.qtde));
            // For example, a count of 3 gives "3", so this is 2 and the first bold span below
            // covers index 0 to 1, just the digits.
            int firstBoldTextBefore = sb.length()+1;
            sb.append(" ");
            sb.append(getResources().getQuantityString(R.plurals.incoming_total_middle, total.qtde));
            int boldColorTextBefore = sb.length();
            sb.append(currency);
            textToUse = new SpannableString(sb.toString());
            textToUse.setSpan(new StyleSpan(Typeface.BOLD), 0, firstBoldTextBefore - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textToUse.setSpan(new StyleSpan(Typeface.BOLD), boldColorTextBefore, textToUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textToUse.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), boldColorTextBefore, textToUse.length(), 0);
        } else {
            textToUse = new SpannableString(getResources().getString(R.string.zero_incoming));
        }
        return textToUse;
    }
}
