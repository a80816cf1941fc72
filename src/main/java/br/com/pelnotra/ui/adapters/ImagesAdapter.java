/*
 * Shows a list of Image items as cards, each loading its thumbnail into the row's image view
 * through Picasso. The adapter supplies one card layout for every view type and creates holders,
 * and each holder's bindItem then receives its item.
 */
package br.com.pelnotra.ui.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import br.com.elnevia.views.adapters.BaseAdapter;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Image;

import butterknife.InjectView;

import com.squareup.picasso.Picasso;

public class ImagesAdapter extends BaseAdapter<Image> {
    private final Context mContext;

    public ImagesAdapter(Context context) {
        // Kept so each holder can hand it to Picasso when loading.
        mContext = context;
    }

    @Override
    protected int getLayoutForType(int type) {
        return R.layout.image_card_item;
    }

    @Override
    protected BaseAdapter.ViewHolder<Image> onCreateViewHolder(View itemView) {
        return new ViewHolder(itemView, this);
    }

    public class ViewHolder extends BaseAdapter.ViewHolder<Image> {
        @InjectView(R.id.image) ImageView mImageView;
        private int position = 0;

        ViewHolder(View itemView, ImagesAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void bindItem(Image image, int position) {
            this.position = position;
            // Only the thumb URL is used. Picasso targets mImageView, so rebinding a recycled
            // holder points the view at the new item's thumbnail.
            Picasso.with(mContext).load(image.fileUrl.thumb).into(mImageView);
        }
    }
}
