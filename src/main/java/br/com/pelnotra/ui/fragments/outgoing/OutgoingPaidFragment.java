/*
 * Paid variant of the outgoing list. It answers true to isPaidOutgoing, lazily builds a
 * PaidItemAdapter that calls back into refund, and formats the paid total in green. A refund is
 * confirmed in a dialog and sent to the presenter, and the result comes back through refundError
 * or itemRefunded, which show fixed messages. A successful refund posts a sticky
 * EntityUpdatedEvent, which the base class's handler turns into a fresh query.
 */
package br.com.pelnotra.ui.fragments.outgoing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Outgoing;
import br.com.pelnotra.ui.adapters.outgoing.PaidItemAdapter;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.text.NumberFormat;

public class OutgoingPaidFragment extends BaseOutgoingFragment implements PaidItemAdapter.Callback {

    private PaidItemAdapter mAdapter;


    public static OutgoingPaidFragment newInstance() {
        OutgoingPaidFragment f = new OutgoingPaidFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    protected BaseAdapter<Outgoing> getAdapter() {
        if (mAdapter == null) {
            // The fragment is passed as the adapter's callback, so item refund requests reach
            // refund below.
            mAdapter = new PaidItemAdapter(mContext, this);
        }
        return mAdapter;
    }

    @Override protected boolean isPaidOutgoing() {
        return true;
    }
    @DebugLog
    @Override protected SpannableString getTotalResumeText(Outgoing total) {
        SpannableString textToUse;
        // A null or zero count shows zero_outgoing instead of a formatted total.
        if (total.qtde != null && total.qtde != 0) {
            NumberFormat cf = NumberFormat.getCurrencyInstance();
            final String symbol = cf.getCurrency().getSymbol();
            final String currency = cf.format(total.total).replace(symbol, symbol+" ");
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(total.qtde));
            // For example, for a count of 12, "12" ends at index 2, so this is 3 and the first
            // bold span covers index 0 to 2.
            int firstBoldTextBefore = sb.length()+1;
            sb.append(" ");
            sb.append(getResources().getQuantityString(R.plurals.payable_total_middle, total.qtde));
            // Everything from here to the end is the currency text, which is made bold and green.
            int boldColorTextBefore = sb.length();
            sb.append(currency);
            textToUse = new SpannableString(sb.toString());
            textToUse.setSpan(new StyleSpan(Typeface.BOLD), 0, firstBoldTextBefore - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textToUse.setSpan(new StyleSpan(Typeface.BOLD), boldColorTextBefore, textToUse.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textToUse.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_outgoing)), boldColorTextBefore, textToUse.length(), 0);
        } else {
            textToUse = new SpannableString(getResources().getString(R.string.zero_outgoing));
        }
        return textToUse;
    }



    @Override
    public void refund(final Outgoing outgoing) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.refund_outgoing));
        builder.setMessage(R.string.refund_outgoing_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.refund, new DialogInterface.OnClickListener() {
            @Override public void onClick(final DialogInterface dialog, final int which) {
                // The dialog is dismissed before the refund starts; the outcome is reported later
                // through the OutgoingView callbacks.
                dialog.dismiss();
                presenter.refund(outgoing);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void refundError(String message) {
        // The presenter's message is ignored in favour of a fixed error string.
        Toast.makeText(mContext, getString(R.string.outgoing_paid_refund_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(mContext, getString(R.string.outgoing_payable_removed), Toast.LENGTH_LONG).show();
        // The event is sticky so that fragments registering afterwards still receive it; its
        // entity is null, and the base class's handlers ignore the payload and just re-query.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<Outgoing>(null));
    }
}
