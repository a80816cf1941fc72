/*
 * Callbacks a fragment uses to set the toolbar title, handle title clicks and close its activity.
 */
package br.com.pelnotra.ui.fragments.listeners;

import br.com.pelnotra.ui.fragments.schedule.ScheduleFragment;

public interface FragmentListener {
    void setToolbarTitle(String value);
    void setTitleClick(ScheduleFragment.Callback callback);
    void tellActivityToFinish();
}
