/*
 * Received-incomings tab: it sets isReceivedIncoming to true, supplies a ReceivedItemAdapter that
 * calls back here for refunds, and builds the styled total line. A refund passes through a
 * confirmation dialog to the presenter inherited from BaseIncomingFragment. Its outcome comes back
 * through refundError or itemRefunded. A successful refund posts a sticky EntityUpdatedEvent,
 * which makes the incoming list fragments that receive it query again.
 */
package br.com.pelnotra.ui.fragments.incoming;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.Toast;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.models.Incoming;
import br.com.pelnotra.ui.adapters.incoming.ReceivedItemAdapter;

import de.greenrobot.event.EventBus;

import hugo.weaving.DebugLog;

import java.text.NumberFormat;

public class IncomingReceivedFragment extends BaseIncomingFragment implements ReceivedItemAdapter.Callback {

    private ReceivedItemAdapter mAdapter;

    public static IncomingReceivedFragment newInstance() {
        IncomingReceivedFragment f = new IncomingReceivedFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    protected BaseAdapter<Incoming> getAdapter() {
        // The adapter is created once and reused, so every call returns the same instance.
        if (mAdapter == null) {
            mAdapter = new ReceivedItemAdapter(mContext, this);
        }
        return mAdapter;
    }

    @Override
    protected boolean isReceivedIncoming() {
        return true;
    }

    @Override
    @DebugLog
    protected SpannableString getTotalResumeText(Incoming incoming) {
        // Resources are only reachable while the fragment is attached, so a detached fragment
        // returns null instead of text.
        if(isAdded()) {
            if(incoming.qtde != null && incoming.qtde.intValue() != 0) {
                NumberFormat format = NumberFormat.getCurrencyInstance();
                String symbol = format.getCurrency().getSymbol();
                String total = format.format(incoming.total);
                // A space is put after the currency symbol, e.g. "$150.00" becomes "$ 150.00".
                total = total.replace(symbol, symbol + " ");

                StringBuilder sb = new StringBuilder();

                String quantity = String.valueOf(incoming.qtde);

                sb.append(quantity);
                // Example: qtde 3 gives "3" with length 1, so normalTextAfter is 2 and the first
                // bold span covers index 0 to 1, the count only.
                int normalTextAfter = sb.length() + 1;

                sb.append(" ");
                sb.append(getResources().getQuantityString(R.plurals.incoming_total_middle, incoming.qtde.intValue()));
                // Everything from here to the end, the formatted total, gets bold and the green
                // colour, while the plural text between stays plain.
                int boldColorTextAfter = sb.length();


                sb.append(total);

                SpannableString userTermsSpannable = new SpannableString(sb.toString());
                userTermsSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, normalTextAfter - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userTermsSpannable.setSpan(new StyleSpan(Typeface.BOLD), boldColorTextAfter, userTermsSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                userTermsSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_outgoing)), boldColorTextAfter, userTermsSpannable.length(), 0);
                return userTermsSpannable;
            } else {
                // A null or zero quantity shows the fixed zero_incoming text with no styling.
                return new SpannableString(getResources().getString(R.string.zero_incoming));
            }

        }else {
            return null;
        }
    }

    @Override
    public void refund(final Incoming incoming) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.refund_incoming));
        builder.setMessage(R.string.refund_incoming_message);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.refund, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // presenter.refund runs only on the positive button; cancel just closes the
                // dialog.
                presenter.refund(incoming);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void refundError(String message) {
        // The presenter's message is ignored, and a fixed error string is shown instead.
        Toast.makeText(mContext, getString(R.string.incoming_paid_refund_error), Toast.LENGTH_LONG).show();
    }

    @Override
    public void itemRefunded() {
        Toast.makeText(mContext, getString(R.string.incoming_received_removed), Toast.LENGTH_LONG).show();
        // The event is sticky and carries null; received lists leave it in place, while other
        // incoming lists remove it when they handle it.
        EventBus.getDefault().postSticky(new EntityUpdatedEvent<>(null));

    }
}
