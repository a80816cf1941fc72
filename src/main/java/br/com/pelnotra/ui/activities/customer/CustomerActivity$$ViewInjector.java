/*
 * Binds the customer screen's layout views into the activity's fields and clears them again.
 * inject lets the base injector bind its views first, then looks up each view by id in the given
 * source and assigns it, casting it when the field is narrower than View. reset clears the base
 * fields first, then sets the same twelve fields to null.
 */
package br.com.pelnotra.ui.activities.customer;

import android.view.View;

import br.com.pelnotra.R;
import br.com.pelnotra.ui.activities.commons.BaseActivity$$ViewInjector;

import butterknife.ButterKnife;

public class CustomerActivity$$ViewInjector<T extends br.com.pelnotra.ui.activities.customer.CustomerActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector runs first, so the inherited fields are bound before the fields of this
    // screen.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with an error naming the field in the quoted text when the id is not
    // found; the plain View fields take the result without a cast.
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = view;
    view = finder.findRequiredView(source, R.id.customer_image, "field 'mCustomerImage'");
    // castView converts the view to the field's declared type and reports the same field
    // description if the view has a different type.
    target.mCustomerImage = finder.castView(view, R.id.customer_image, "field 'mCustomerImage'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.overlay, "field 'mOverlayView'");
    target.mOverlayView = view;
    view = finder.findRequiredView(source, R.id.photo_view_container, "field 'mPhotoViewContainer'");
    target.mPhotoViewContainer = view;
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'mCustomerPhone'");
    target.mCustomerPhone = finder.castView(view, R.id.customer_phone, "field 'mCustomerPhone'");
    view = finder.findRequiredView(source, R.id.customer_email, "field 'mCustomerEmail'");
    target.mCustomerEmail = finder.castView(view, R.id.customer_email, "field 'mCustomerEmail'");
    view = finder.findRequiredView(source, R.id.scrim_frame, "field 'mScrimFrame'");
    target.mScrimFrame = finder.castView(view, R.id.scrim_frame, "field 'mScrimFrame'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.pager_wrapper, "field 'mPagerWrapper'");
    target.mPagerWrapper = finder.castView(view, R.id.pager_wrapper, "field 'mPagerWrapper'");
  }

  @Override public void reset(T target) {
    // The base fields are cleared first, then the fields of this screen, so the target no longer
    // holds any of the views.
    super.reset(target);

    target.mImageView = null;
    target.mCustomerImage = null;
    target.mViewPager = null;
    target.mOverlayView = null;
    target.mPhotoViewContainer = null;
    target.mCustomerName = null;
    target.mCustomerPhone = null;
    target.mCustomerEmail = null;
    target.mScrimFrame = null;
    target.mHeader = null;
    target.mSlidingTabLayout = null;
    target.mPagerWrapper = null;
  }
}
