package br.com.pelnotra.ui.widgets;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import org.joda.time.DateTime;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class TimePickerFragment extends DialogFragment
    implements TimePickerDialog.OnTimeSetListener {

  /**
   * Create a new instance of TimePickerDialog and return it.
   *
   * @param savedInstanceState saved instance containing dialog state
   */
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    // Presets the dialog to the current local hour and minute.
    DateTime dateTime = DateTime.now();
    int hour = dateTime.getHourOfDay();
    int minute = dateTime.getMinuteOfHour();

    // Create a new instance of TimePickerDialog in 24-hour mode and return it
    return new TimePickerDialog(getActivity(), this, hour, minute, true);

  }

  /**
   * Sets callback.
   *
   * @param callback the callback
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  @Override
  public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // hourOfDay runs 0 to 23 and is passed on unchanged. A picker the system rebuilt after a
    // rotation has no callback, and its choice is dropped.
    if (callback != null) {
      callback.selected(hourOfDay, minute);
    }
  }

  /**
   * A plain field, not kept in arguments or saved state.
   */
  private Callback callback;

  /**
   * The interface Callback.
   */
  public interface Callback {
    /**
     * Selected.
     *
     * @param hour    the hour
     * @param minutes the minutes
     */
    void selected(int hour, int minutes);
  }
}
