/*
 * Shows treatments as cards. Each ViewHolder first clears its text views, then fills them from a
 * Treatment and toggles the estimate marker and the professor and insurance rows. A school-clinic
 * flag, read once when the adapter is built, decides whether the insurance row is relabelled and
 * the professor row shown. The card's buttons open the details or edit screen with the treatment
 * as an Intent extra, or pass it to the Callback for deletion. The holder keeps the position it
 * was last bound to, and every click handler looks its item up by that position.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.ui.activities.treatment.TreatmentDetailsActivity;
import br.com.pelnotra.ui.activities.treatment.TreatmentManageActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TreatmentsAdapter extends BaseAdapter<Treatment> {

    public class ViewHolder extends BaseAdapter.ViewHolder<Treatment> {
        @InjectView(R.id.treatment_name)
        protected TextView mTreatmentName;
        @InjectView(R.id.insurance_name)
        protected TextView mInsuranceName;
        @InjectView(R.id.insurance_label)
        protected TextView mInsuranceLabel;
        @InjectView(R.id.treatment_open)
        protected TextView mOpenDate;
        @InjectView(R.id.estimate_view)
        protected View mEstimateView;
        @InjectView(R.id.treatment_situation)
        protected TextView treatmentSituation;
        @InjectView(R.id.professor_name)
        protected TextView professorName;
        @InjectView(R.id.professor_name_container)
        protected View professorNameContainer;
        @InjectView(R.id.insurance_name_container)
        protected View insuranceNameContainer;
        /**
         * Set on every bindItem call; the click handlers fetch their item with it, so a recycled
         * holder acts on whatever item it shows now.
         */
        private int position;

        ViewHolder(View view, TreatmentsAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindItem(Treatment item, int position) {
            this.position = position;
            // Holders are recycled and every later setText is conditional, so without this reset a
            // null field on this treatment would leave the previous card's text visible.
            mTreatmentName.setText("");
            mOpenDate.setText("");
            treatmentSituation.setText("");
            mInsuranceName.setText("");
            professorName.setText("");

            mTreatmentName.setText(item.title);

            if(item.estimate != null){
                mEstimateView.setVisibility(View.VISIBLE);
            }else{
                mEstimateView.setVisibility(View.GONE);
            }

            if (item.openingDate != null) {
                // The formatter prints in UTC, so a time just after UTC midnight shows that UTC
                // day even on a device whose zone is still on the day before.
                mOpenDate.setText(formatter.print(item.openingDate.getTime()));
            }

            if (item.treatmentSituation != null && item.treatmentSituation.getName() != null) {
                treatmentSituation.setText(item.treatmentSituation.getName());
            }

            if(isSchoolClinic){
                professorNameContainer.setVisibility(View.VISIBLE);
                insuranceNameContainer.setVisibility(View.VISIBLE);
                // In school mode the insurance row is reused with this label, and it shows the
                // insurance name only when one is present.
                mInsuranceLabel.setText("Disciplina:");

                if(item.professor != null && item.professor.name != null) {
                    professorName.setText(item.professor.name);
                }

                if(item.dentalInsurance != null && item.dentalInsurance.name != null) {
                    mInsuranceName.setText(item.dentalInsurance.name);
                }
            }else{
                // The label is not set on this path, so it keeps the layout's text; isSchoolClinic
                // is fixed per adapter, so one holder never switches between the two modes.
                insuranceNameContainer.setVisibility(View.VISIBLE);
                professorNameContainer.setVisibility(View.GONE);

                if (item.dentalInsurance != null){
                    mInsuranceName.setText(item.dentalInsurance.name);
                }
            }
        }

        @OnClick(R.id.open_treatment)
        public void onClickOpen(View button) {
            Intent intent = new Intent(mContext, TreatmentDetailsActivity.class);
            // The receiving activities must read the treatment back under this same key.
            intent.putExtra("br.com.pelnotra.TREATMENT", getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.edit)
        public void onClickEdit(View button) {
            Intent intent = new Intent(mContext, TreatmentManageActivity.class);
            intent.putExtra("br.com.pelnotra.TREATMENT", getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.delete)
        public void onClickDelete(View button) {
            // The adapter does not remove the item itself; removing it is left to the callback
            // supplied at construction.
            callback.delete(getItem(position));
        }
    }

    private final Context mContext;
    /**
     * Static and shared by every adapter; fixed to UTC so the printed day does not depend on the
     * device's time zone.
     */
    private static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy")
            .withZoneUTC();
    private final Callback callback;
    private boolean isSchoolClinic = false;

    public interface Callback {
        void delete(Treatment treatment);
    }

    public TreatmentsAdapter(Context context, Callback callbackTreatments) {
        super();
        this.mContext = context;
        this.callback = callbackTreatments;
        // Read only here, so a change in subscription takes effect only for adapters created
        // afterwards.
        isSchoolClinic = SchoolClinicUtils.isSchoolSubscribed();
    }

    @Override
    protected int getLayoutForType(int viewType) {
        // The same card layout is used for every view type.
        return R.layout.treatment_card_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Treatment> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }
}
