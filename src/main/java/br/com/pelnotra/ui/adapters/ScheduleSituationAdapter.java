/*
 * Lists schedule situations, each row showing the name and a circle tinted in the situation's
 * colour. It is a NameListAdapter that supplies the row layout and a holder that binds those two
 * views.
 */
package br.com.pelnotra.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.jalvanex.commons.system.AndroidUtils;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.ScheduleSituation;

import butterknife.InjectView;

public class ScheduleSituationAdapter extends NameListAdapter<ScheduleSituation> {

    private final Context mContext;

    public ScheduleSituationAdapter(Context context) {
        super();
        this.mContext = context;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.item_name_schedule_situation_list_adapter;
    }

    @Override
    protected BaseAdapter.ViewHolder<ScheduleSituation> onCreateViewHolder(View view) {
        return new ViewHolder(view, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<ScheduleSituation> {

        @InjectView(R.id.name) protected TextView mName;
        @InjectView(R.id.color) protected View mColorView;

        ViewHolder(View itemView, NameListAdapter<ScheduleSituation> adapter) {
            super(itemView, adapter);
        }

        @SuppressLint("NewApi")
        @Override
        protected void bindItem(ScheduleSituation entity, int position) {
            mName.setText(entity.getName());

            // entity.color must be a string Color.parseColor accepts, such as "#RRGGBB", or
            // binding throws. The circle drawable is then tinted with SRC_ATOP, which keeps its
            // shape and replaces its colour.
            int circleColor = Color.parseColor(entity.color);
            Drawable mutableCircleDrawable = mContext.getResources().getDrawable(R.drawable.circle_mask_red);
            mutableCircleDrawable.setColorFilter(circleColor, PorterDuff.Mode.SRC_ATOP);

            // The branch chooses between setBackgroundDrawable and setBackground, the latter
            // available from API 16; @SuppressLint keeps lint from flagging the newer call.
            if(AndroidUtils.isJellyBean()) {
                mColorView.setBackgroundDrawable(mutableCircleDrawable);
            } else {
                mColorView.setBackground(mutableCircleDrawable);
            }
        }
    }
}
