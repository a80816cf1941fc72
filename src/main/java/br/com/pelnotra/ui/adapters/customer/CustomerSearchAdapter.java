/*
 * Lists customers as rows with a name and a photo. bindItem sets the name, then either loads the
 * medium photo URL with Picasso, showing the default clinic image while it loads, or sets that
 * default image directly. The direct path is taken when there is no photo or the URL contains
 * "logo.png". The adapter's context is used both for Picasso and for loading the drawable.
 */
package br.com.pelnotra.ui.adapters.customer;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.BezelImageView;
import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Customer;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

public class CustomerSearchAdapter extends BaseAdapter<Customer> {

    public class ViewHolder extends BaseAdapter.ViewHolder<Customer> {
        @InjectView(R.id.label_text)
        protected TextView mLabelText;
        @InjectView(R.id.customer_image)
        protected BezelImageView mCustomerImage;

        ViewHolder(View view, CustomerSearchAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindItem(Customer item, int position) {
            mLabelText.setText(item.name);

            // A URL containing "logo.png" is handled like a missing photo, so the row shows the
            // default image instead of loading that URL.
            if (item.photoUrl != null && !item.photoUrl.medium.contains("logo.png")) {
                Picasso.with(mContext).load(item.photoUrl.medium)
                        .placeholder(R.drawable.img_clinicadefault).into(mCustomerImage);
            } else {
                // Context.getDrawable exists only from API 21, so older versions go through the
                // Resources overload.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    mCustomerImage.setImageDrawable(mContext.getDrawable(R.drawable.img_clinicadefault));
                }else {
                    mCustomerImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_clinicadefault));
                }
            }
        }
    }

    private final Context mContext;

    public CustomerSearchAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    protected int getLayoutForType(int viewType) {
        return R.layout.customer_list_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Customer> onCreateViewHolder(View inflatedView) {
        return new ViewHolder(inflatedView, this);
    }
}
