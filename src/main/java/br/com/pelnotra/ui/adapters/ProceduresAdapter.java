/*
 * Shows treatment procedures as cards. bindItem fills each card from a TreatmentProcedure, colours
 * the top strip by situation and hides edit and delete for students when the situation is 3. The
 * holder remembers the bound position, and its click handlers, wired by the injector, fetch that
 * item again. They use it to open the details or manage screen with the treatment and procedure as
 * extras, or hand it to the Callback for deletion. The adapter itself only supplies the single
 * layout and builds holders.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.ui.activities.treatment.ProcedureDetailsActivity;
import br.com.pelnotra.ui.activities.treatment.ProcedureManageActivity;
import br.com.pelnotra.ui.util.SchoolClinicUtils;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;
import butterknife.OnClick;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ProceduresAdapter extends BaseAdapter<TreatmentProcedure> {

    private final Context mContext;
    /**
     * Shared by all holders; printing in UTC keeps the shown day from depending on the device's
     * time zone.
     */
    static DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy").withZoneUTC();
    private final Callback callback;
    /**
     * Indexed directly by situation in bindItem, so situation must lie between 0 and 3.
     */
    private final int[] colors = {R.color.procedure_to_perform, R.color.procedure_observed, R.color.procedure_pending, R.color.procedure_finalized};

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.procedure_card_item;
    }

    public ProceduresAdapter(Context context, Callback callback) {
        mContext = context;
        this.callback = callback;
    }

    @Override
    protected BaseAdapter.ViewHolder<TreatmentProcedure> onCreateViewHolder(View view) {
        return new ViewHolder(view, this);
    }


    public class ViewHolder extends BaseAdapter.ViewHolder<TreatmentProcedure> {

        @InjectView(R.id.procedure) protected TextView mProcedure;
        @InjectView(R.id.dentist) protected TextView mDentist;
        @InjectView(R.id.date) protected TextView mDate;
        @InjectView(R.id.situation) protected TextView mSituation;
        @InjectView(R.id.top_view) protected View mTopView;
        @InjectView(R.id.delete) protected View mDelete;
        @InjectView(R.id.edit) protected View mEdit;
        /**
         * Set on every bind and read by the click handlers to look the item up again.
         */
        private int position;

        ViewHolder(View itemView, ProceduresAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void bindItem(TreatmentProcedure entity, int position) {
            this.position = position;
            if(entity.dentist != null) {
                mDentist.setText(entity.dentist.name);
            } else {
                mDentist.setText("");
            }

            if(entity.procedureDate != null) {
                mDate.setText(formatter.print(entity.procedureDate.getTime()));
            } else {
                mDate.setText("");
            }

            // A null situation leaves mSituation's text untouched and paints the strip white.
            if(entity.situation != null) {
                mSituation.setText(PelnoTraUtils.getTreatmentSituation(mContext, entity.situation));
                mTopView.setBackgroundColor(mContext.getResources().getColor(colors[entity.situation]));
            } else {
                mTopView.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }

            // Builds the title as an optional tooth range followed by the procedure name.
            // teethStart 11 with teethEnd 18 gives "(11 - 18) Name"; a teethEnd that is null or
            // equal gives "(11) Name"; a null, empty or "0" teethStart gives just the name.
            StringBuilder sb = new StringBuilder();
            if(entity.teethStart != null && !entity.teethStart.equals("") && !entity.teethStart.equals("0")) {
                sb.append("(");
                sb.append(entity.teethStart);
                if(entity.teethEnd != null && !entity.teethEnd.equals(entity.teethStart)) {
                    sb.append(" - ");
                    sb.append(entity.teethEnd);
                }
                sb.append(") ");
            }

            if(entity.procedure != null) {
                sb.append(entity.procedure.name);
            }

            // Students may not change finalized procedures
            if(SchoolClinicUtils.isUserStudent() && entity.situation != null && entity.situation == 3) {
                // Both branches set visibility, so each bind decides it from the current item
                // alone.
                mEdit.setVisibility(View.GONE);
                mDelete.setVisibility(View.GONE);
            } else {
                mEdit.setVisibility(View.VISIBLE);
                mDelete.setVisibility(View.VISIBLE);
            }

            mProcedure.setText(sb.toString());
        }

        @OnClick(R.id.top_view)
        public void onClickOpen(View view) {
            Intent intent = new Intent(mContext, ProcedureDetailsActivity.class);
            intent.putExtra("br.com.pelnotra.TREATMENT", getItem(position).treatment);
            intent.putExtra("br.com.pelnotra.PROCEDURE", getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.edit)
        public void onClickEdit(View view) {
            // Sends the same two extras as onClickOpen; only the target activity differs.
            Intent intent = new Intent(mContext, ProcedureManageActivity.class);
            intent.putExtra("br.com.pelnotra.TREATMENT", getItem(position).treatment);
            intent.putExtra("br.com.pelnotra.PROCEDURE", getItem(position));
            mContext.startActivity(intent);
        }

        @OnClick(R.id.delete)
        public void onClickDelete(View view) {
            // Deletion is left to the Callback supplied at construction; the adapter does not
            // remove the item itself.
            callback.delete(getItem(position));
        }
    }

    public interface Callback {

        void delete(TreatmentProcedure procedure);
    }
}
