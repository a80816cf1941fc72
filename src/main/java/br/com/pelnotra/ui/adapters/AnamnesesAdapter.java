/*
 * Lists anamneses by name for the customer passed to the constructor. Tapping a row opens the
 * anamnese form for that anamnese and that customer. Unlike the alert list, it starts the form
 * with a plain startActivity, so no result comes back here.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Anamnese;
import br.com.pelnotra.domain.models.Customer;
import br.com.pelnotra.ui.activities.anamnese.AnamneseFormActivity;

import butterknife.InjectView;

public class AnamnesesAdapter extends BaseAdapter<Anamnese> {

    private final Context context;
    /**
     * Only its id is read, when a row is tapped, so it must be non-null by then.
     */
    private final Customer customer;

    public AnamnesesAdapter(Context context, Customer customer) {
        this.context = context;
        this.customer = customer;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_anamneses;
    }

    @Override
    protected ViewHolder<Anamnese> onCreateViewHolder(View view) {
        return new ItemHolder(view, this);
    }

    public class ItemHolder extends ViewHolder<Anamnese> {
        @InjectView(R.id.txt_category) TextView txtCategory;
        @InjectView(R.id.relative_anamnese) RelativeLayout relativeAnamnese;

        public ItemHolder(View view, AnamnesesAdapter adapter) {
            super(view, adapter);
        }

        @Override protected void bindItem(final Anamnese anamneseCategory, int position) {
            txtCategory.setText(anamneseCategory.getName());

            relativeAnamnese.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // The extras use the same keys as the alert list's card click: the anamnese id
                    // goes under the ANAMNESE key and the customer id under the Customer model
                    // key.
                    Intent intent = new Intent(context, AnamneseFormActivity.class);
                    intent.putExtra("br.com.pelnotra.ANAMNESE", anamneseCategory.id);
                    intent.putExtra("br.com.pelnotra.domain.models.Customer", customer.id);

                    context.startActivity(intent);
                }
            });
        }
    }
}
