/*
 * Shows one treatment as tabbed pages. The treatment comes as an intent extra, is made current in
 * PelnoTraUtils, and is given to TreatmentViewPagerAdapter, which the tab strip follows. While
 * resumed, the activity listens for page changes and turns off the adapter's odontogram multiple
 * choice for any page but index 2.
 */
package br.com.pelnotra.ui.activities.treatment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import br.com.elnevia.views.SlidingTabLayout;
import br.com.pelnotra.R;
import br.com.pelnotra.domain.models.Treatment;
import br.com.pelnotra.ui.activities.commons.BaseActivity;
import br.com.pelnotra.ui.adapters.TreatmentViewPagerAdapter;
import br.com.pelnotra.util.PelnoTraUtils;

import butterknife.InjectView;

public class TreatmentDetailsActivity
        extends BaseActivity
        implements TreatmentViewPagerAdapter.TreatmentCallbacks, ViewPager.OnPageChangeListener {

    @InjectView(R.id.sliding_tabs)
    protected SlidingTabLayout mSlidingTabLayout;
    @InjectView(R.id.view_pager)
    protected ViewPager mViewPager;

    private TreatmentViewPagerAdapter mViewPagerAdapter;
    private Treatment treatment;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_treatment_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra throws, so the adapter and getTreatment never receive null.
        treatment = getIntent().getParcelableExtra("br.com.pelnotra.TREATMENT");

        if (treatment == null) {
            throw new IllegalArgumentException("Treatment not found");
        }

        // Made current before the adapter is built, so the tab pages created by it can read the
        // treatment from PelnoTraUtils.
        PelnoTraUtils.setCurrentTreatment(treatment);

        toolbar.setBackgroundColor(getResources().getColor(R.color.theme_primary_treatment));
        toolbar.setTitle(treatment.title);

        configureSlidingTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added here and removed in onPause, so the listener is attached once per resume and does
        // not run while paused.
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewPager.removeOnPageChangeListener(this);
    }

    @SuppressWarnings("ConstantConditions")
    private void configureSlidingTabs() {
        mSlidingTabLayout.setCustomTabView(R.layout.tab_indicator_treatment, android.R.id.text1);
        mSlidingTabLayout.setBackgroundColor(getResources().getColor(R.color.theme_primary_treatment));
        mSlidingTabLayout.setDistributeEvenly(false);

        mViewPagerAdapter = new TreatmentViewPagerAdapter(this, treatment, getSupportFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.theme_accent_dark));
    }

    /**
     * Answers the adapter's TreatmentCallbacks with the treatment taken from the intent.
     */
    @SuppressWarnings("unused")
    @Override
    public Treatment getTreatment() {
        return treatment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Same key as the intent extra.
        outState.putParcelable("br.com.pelnotra.TREATMENT", treatment);
        super.onSaveInstanceState(outState);
    }


    /** {@inheritDoc} */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /** {@inheritDoc} */
    @Override
    public void onPageSelected(int position) {
        // Selecting index 0 or 3, for example, turns multiple choice off; selecting index 2 leaves
        // it as it was.
        if (position != 2) {
            mViewPagerAdapter.disableOdontogramMultipleChoice();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
