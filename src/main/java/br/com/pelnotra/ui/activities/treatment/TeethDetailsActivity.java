/*
 * The arcade arrives as an intent extra and is made current in PelnoTraUtils before the pagers are
 * built. Swiping the top pager, or the title adapter's callback, selects another arcade and
 * announces it. EventBus handlers for created, updated and deleted procedures and for an edited
 * arcade rewrite the current treatment or the stored quadrants. They then look the shown tooth up
 * again by id and post sticky TeethChangedEvent and UpdateOdontogramEvent.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.events.ArcadeUpdatedEvent;
import br.com.pelnotra.domain.events.EntityCreatedEvent;
import br.com.pelnotra.domain.events.EntityDeletedEvent;
import br.com.pelnotra.domain.events.EntityUpdatedEvent;
import br.com.pelnotra.domain.events.RefreshTreatmentEvent;
import br.com.pelnotra.domain.events.UpdateOdontogramEvent;
import br.com.pelnotra.domain.models.DentalArcade;
import br.com.pelnotra.domain.models.Quadrant;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.domain.models.TreatmentProcedure;
import br.com.pelnotra.ui.OdontogramUtils;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.incoming.DentalArcadeTitleViewPagerAdapter;
import br.com.pelnotra.ui.adapters.incoming.DentalArcadeViewPagerAdapter;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows one tooth. The top pager steps from tooth to tooth and the lower tabbed pager shows that
 * tooth's content. The arcade field and the current arcade in PelnoTraUtils are kept in step,
 * and each change is rebroadcast on the EventBus.
 */
public class TeethDetailsActivity extends BaseActivity {

    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;
    @InjectView(R.id.view_pager_top)
    protected ViewPager mViewPagerTop;
    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;

    /**
     * Tooth now shown; it is reassigned on page selection and re-read by id in every event
     * handler.
     */
    private DentalArcade arcade;

    /**
     * Given to the title adapter; previous and next move the top pager by one page. ViewPager
     * clamps the index, so previous on page 0 stays at 0, and only a real change fires
     * onPageSelected below.
     */
    private DentalArcadeTitleViewPagerAdapter.Callback callback = new DentalArcadeTitleViewPagerAdapter.Callback() {
        @Override
        public void previous() {
            mViewPagerTop.setCurrentItem(mViewPagerTop.getCurrentItem() - 1);
        }

        @Override
        public void next() {
            mViewPagerTop.setCurrentItem(mViewPagerTop.getCurrentItem() + 1);
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_teeth_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same key that onSaveInstanceState writes; a missing extra throws before any view is set
        // up.
        arcade = getIntent().getParcelableExtra("br.com.pelnotra.DENTAL_ARCADE");

        if (arcade == null) {
            throw new IllegalArgumentException("arcade not found");
        }

        // Made current before configureSlidingTabs runs, so anything built there that reads
        // PelnoTraUtils sees this tooth.
        PelnoTraUtils.setCurrentArcade(arcade);

        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_treatment));
        toolbar.setTitle(String.valueOf(arcade.tooth));

        configureSlidingTabs();
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.theme_primary_treatment));
        mSlidingTabLayout.setDistributeEvenly(true);

        DentalArcadeViewPagerAdapter mViewPagerAdapter = new DentalArcadeViewPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme_accent_dark));


        DentalArcadeTitleViewPagerAdapter mViewPagerAdapterTop = new DentalArcadeTitleViewPagerAdapter(this, arcade, callback);
        mViewPagerTop.setAdapter(mViewPagerAdapterTop);
        // The start page is set before the listener is attached, so opening the screen does not
        // run touchChildFromParent. This mapping and the one in onPageSelected must agree, or a
        // swipe shows the wrong tooth.
        mViewPagerTop.setCurrentItem(PelnoTraUtils.getCurrentPositionInQuadrantsWithReversedFinal(arcade));
        mViewPagerTop.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                arcade = PelnoTraUtils.getArcadeFromPositionInQuadrantsNew(position);
                touchChildFromParent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Makes the selected tooth current, then posts a plain TeethChangedEvent, so only subscribers
     * registered at that moment receive it.
     */
    private void touchChildFromParent() {
        PelnoTraUtils.setCurrentArcade(arcade);
        EventBus.getDefault().post(new TeethChangedEvent(arcade));
    }

    @SuppressWarnings("unused")
    public void onEvent(EntityCreatedEvent<TreatmentProcedure> event) {
        Treatment currentTreatment = PelnoTraUtils.getCurrentTreatment();
        currentTreatment.procedures.add(event.entity);
        PelnoTraUtils.setCurrentTreatment(currentTreatment);
        List<Quadrant> quadrants = OdontogramUtils.processTreatment(currentTreatment);
        PelnoTraUtils.storeQuadrants(quadrants);
        updateArcade();
    }

    @SuppressWarnings("unused")
    public void onEvent(ArcadeUpdatedEvent event) {
        arcade = event.entity;

        List<Quadrant> quadrants = PelnoTraUtils.getQuadrants();
        for (Quadrant quadrant : quadrants) {
            for (int i = 0; i < quadrant.arcade.size(); i++) {
                if (quadrant.arcade.get(i).id.equals(arcade.id)) {
                    quadrant.arcade.set(i, arcade);
                }
            }
        }

        PelnoTraUtils.setCurrentArcade(arcade);
        PelnoTraUtils.storeQuadrants(quadrants);
        // Dropping the consumed sticky event keeps it from being replayed to subscribers that
        // register later.
        EventBus.getDefault().removeStickyEvent(event);
        EventBus.getDefault().postSticky(new TeethChangedEvent(arcade));
        EventBus.getDefault().postSticky(new UpdateOdontogramEvent());
    }

    /**
     * Looks the shown tooth up by id in the stored quadrants. The loop variable shadows the field,
     * and with no break the last match wins; with none the field is kept. Sticky posts reach
     * screens that register later.
     */
    private void updateArcade() {
        List<Quadrant> quadrants = PelnoTraUtils.getQuadrants();

        for (Quadrant quadrant : quadrants) {
            for (DentalArcade arcade : quadrant.arcade) {
                if (arcade.id.equals(this.arcade.id)) {
                    this.arcade = arcade;
                }
            }
        }
        PelnoTraUtils.setCurrentArcade(arcade);
        EventBus.getDefault().postSticky(new TeethChangedEvent(arcade));
        EventBus.getDefault().postSticky(new UpdateOdontogramEvent());
    }

    @SuppressWarnings("unused") // actually sent from TeethManageActivity
    public void onEvent(EntityUpdatedEvent<TreatmentProcedure> event) {
        if (PelnoTraUtils.getCurrentTreatment().procedures != null) {
            Treatment treatment = PelnoTraUtils.getCurrentTreatment();

            int index = -1;
            for (int i = 0; i < treatment.procedures.size(); i++) {
                if (treatment.procedures.get(i).id.equals(event.entity.id)) {
                    index = i;
                }
            }

            if (index >= 0) {
                treatment.procedures.set(index, event.entity);
                PelnoTraUtils.setCurrentTreatment(treatment);
                List<Quadrant> quadrants = OdontogramUtils.processTreatment(PelnoTraUtils.getCurrentTreatment());
                PelnoTraUtils.storeQuadrants(quadrants);
            }
        }

        // then update the current arcade with all arcades
        updateArcade();
    }

    @SuppressWarnings("unused")
    public void onEvent(EntityDeletedEvent<TreatmentProcedure> event) {
        TreatmentProcedure entity = event.entity;

        List<Quadrant> quadrants = PelnoTraUtils.getQuadrants();
        for (Quadrant quadrant : quadrants) {

            for (DentalArcade arcade : quadrant.arcade) {
                if (arcade.procedures != null && !arcade.procedures.isEmpty()) {
                    int index = arcade.procedures.indexOf(entity);
                    if (index >= 0) {
                        arcade.procedures.remove(entity);
                    }
                }
            }
        }

        EventBus.getDefault().postSticky(new RefreshTreatmentEvent());

        updateArcade();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // After swipes this is the tooth now shown, which may differ from the one passed in the
        // intent.
        outState.putParcelable("br.com.pelnotra.DENTAL_ARCADE", arcade);
        super.onSaveInstanceState(outState);
    }
}
