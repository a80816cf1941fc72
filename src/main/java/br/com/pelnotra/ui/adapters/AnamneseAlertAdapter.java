/*
 * Shows each anamnese alert as a card with a title, one inflated question-and-answer row per alert
 * item, and a card image that opens the anamnese form. The rows are rebuilt from scratch on every
 * bind. The form is launched for a result through the hosting AnamneseAlertActivity, using the
 * request code passed to the constructor.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.AnamneseAlert;
import br.com.pelnotra.domain.models.AnamneseAlertItem;
import br.com.pelnotra.ui.activities.anamnese.AnamneseFormActivity;
import br.com.pelnotra.ui.activities.anamnesealert.AnamneseAlertActivity;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

public class AnamneseAlertAdapter extends BaseAdapter<AnamneseAlert> {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Request code handed to startActivityForResult; it is unboxed there, so it must be non-null
     * by the time a card is tapped.
     */
    private Integer REQUEST_CODE;

    public AnamneseAlertAdapter(Context context, Integer requestCode) {
        this.context = context;
        this.REQUEST_CODE = requestCode;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_anamnese_alert;
    }

    @Override
    protected ViewHolder<AnamneseAlert> onCreateViewHolder(View view) {
        return new ItemHolder(view, this);
    }

    public class ItemHolder extends ViewHolder<AnamneseAlert> {
        @InjectView(R.id.txt_title) protected TextView txtTitle;
        @InjectView(R.id.linear_container) protected LinearLayout linearLayout;
        @InjectView(R.id.img_card) ImageView imgCard;

        public ItemHolder(View view, AnamneseAlertAdapter adapter) {
            super(view, adapter);
        }

        @Override protected void bindItem(final AnamneseAlert anamneseAlert, int position) {

            // The inflater is taken from the adapter's context again on every bind and is then
            // used by the item loop below.
            layoutInflater = LayoutInflater.from(context);

            // Clears rows left from an earlier bind; a reused holder would otherwise show the
            // previous alert's questions below the new ones.
            linearLayout.removeAllViews();

            txtTitle.setText(anamneseAlert.name);

            imgCard.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The form gets the alert's anamnese id and the current customer's id. The
                    // context is cast to AnamneseAlertActivity to start the form for a result, so
                    // the adapter only works when it is created with that activity.
                    Intent intent = new Intent(context, AnamneseFormActivity.class);
                    intent.putExtra("br.com.pelnotra.ANAMNESE", anamneseAlert.id);
                    intent.putExtra("br.com.pelnotra.domain.models.Customer", PelnoTraUtils.getCurrentCustomer().id);
                    ((AnamneseAlertActivity)context).startActivityForResult(intent, REQUEST_CODE);
                }
            });

            for (AnamneseAlertItem item : anamneseAlert.items) {
                View inflatedViews = layoutInflater.inflate(R.layout.item_anamnese_alert_inflated, null);

                TextView txtQuestion = (TextView) inflatedViews.findViewById(R.id.txt_question);
                TextView txtAnswer = (TextView) inflatedViews.findViewById(R.id.txt_answer);

                txtQuestion.setText(item.question);

                // An answer of 0 reads as yes and any other non-null value reads as no; the
                // description fills the second slot, or empty text when it is absent. For example,
                // answer 1 with description "x" formats the no string with "x", and a null answer
                // with a null description gives two empty slots.
                if (item.answer != null && item.description != null) {
                    if (item.answer == 0) {
                        txtAnswer.setText(context.getString(R.string.anamnese_alert_text_answer, context.getString(R.string.anamnese_alert_yes), item.description));
                    } else {
                        txtAnswer.setText(context.getString(R.string.anamnese_alert_text_answer, context.getString(R.string.anamnese_alert_no), item.description));
                    }
                } else if (item.answer != null) {
                    if (item.answer == 0) {
                        txtAnswer.setText(context.getString(R.string.anamnese_alert_text_answer, context.getString(R.string.anamnese_alert_yes), ""));
                    } else {
                        txtAnswer.setText(context.getString(R.string.anamnese_alert_text_answer, context.getString(R.string.anamnese_alert_no), ""));
                    }
                } else {
                    txtAnswer.setText(context.getString(R.string.anamnese_alert_text_answer, "", item.description != null ? item.description : ""));
                }

                linearLayout.addView(inflatedViews);
            }
        }
    }
}
