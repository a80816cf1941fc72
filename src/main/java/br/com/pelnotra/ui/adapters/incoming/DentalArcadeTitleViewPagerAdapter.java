/*
 * A view-based pager that builds one header page per position, each holding a tooth label and
 * previous/next controls. instantiateItem inflates teeth_pager, asks PelnoTraUtils to map the
 * position to a DentalArcade, labels the page with the tooth string plus that arcade's tooth, and
 * adds the view to the container; destroyItem removes it again. Clicks on the previous and next
 * views go to the Callback given at construction, which decides what they do. The view and arcade
 * fields are overwritten on every instantiateItem, so they hold only the values of the most
 * recently built page.
 */
package br.com.pelnotra.ui.adapters.incoming;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.util.PelnoTraUtils;

import org.jetbrains.annotations.NotNull;

public class DentalArcadeTitleViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private View view;
    private DentalArcade arcade;
    private final Callback callback;

    // Constructor
    public DentalArcadeTitleViewPagerAdapter(Context context, DentalArcade arcade, Callback callback) {

        this.mContext = context;
        this.arcade = arcade;
        this.callback = callback;

        // The value this call returns is not kept.
        PelnoTraUtils.getQuadrants();
    }

    @Override
    public int getCount() {
        // Fixed at 32 pages. instantiateItem maps each position to an arcade through
        // PelnoTraUtils.
        return 32;
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates unchanged; PagerAdapter's default reports every page as POSITION_UNCHANGED, so
        // notifyDataSetChanged does not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a view matches its key only
        // when they are the same object.
        return view.equals(object);
    }

    @Override
    @NotNull
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // attachToRoot is false because the view is added to the container explicitly below;
        // adding it twice would fail.
        view = inflater.inflate(R.layout.teeth_pager, container, false);

        TextView mName = (TextView) view.findViewById(R.id.name);

        View mPrevious = view.findViewById(R.id.previous);
        View mNext = view.findViewById(R.id.next);

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.previous();
            }
        });

        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.next();
            }
        });

        // Replaces whatever arcade the constructor stored, so the constructor argument only
        // matters until the first page is built.
        arcade = PelnoTraUtils.getArcadeFromPositionInQuadrantsNew(position);

        mName.setText(mContext.getString(R.string.tooth) + " " + arcade.tooth);

        // The view pages contract requires instantiateItem to add its page to the container;
        // destroyItem removes it.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // object is the view returned by instantiateItem, so the cast holds for pages built by
        // this adapter.
        View view = (View)object;

        container.removeView(view);
    }

    /**
     * Receives the page's previous and next clicks; the implementer decides how the pager or
     * selection responds.
     */
    public interface Callback {

        void previous();

        void next();
    }
}
