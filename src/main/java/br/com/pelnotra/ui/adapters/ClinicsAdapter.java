/*
 * Shows clinics in a list, each row giving the clinic's name beside a fixed bundled clinic
 * picture.
 */
package br.com.pelnotra.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Clinic;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

public class ClinicsAdapter extends BaseAdapter<Clinic> {

    /**
     * The type argument is ignored, so every row inflates the same drawer cell layout.
     */
    @Override
    protected int getLayoutForType(int type) {
        return R.layout.drawer_clinic_list_cell;
    }

    @Override
    protected BaseAdapter.ViewHolder<Clinic> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }

    public static class ViewHolder extends BaseAdapter.ViewHolder<Clinic> {
        @InjectView(R.id.clinic_name_text)
        public TextView name;
        @InjectView(R.id.clinic_image)
        public ImageView image;

        public ViewHolder(View itemView, ClinicsAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Only the name comes from the item, and every clinic gets the same drawable. Picasso's
         * fit() scales it to the measured ImageView, and centerCrop() fills the view and trims the
         * overflow.
         */
        @Override
        protected void bindItem(Clinic item, int position) {
            name.setText(item.name);
            Picasso.with(root.getContext())
                    .load(R.drawable.img_clinica_dental)
                    .fit()
                    .centerCrop()
                    .into(image);
        }
    }
}
