package br.com.pelnotra.ui.widgets;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import org.joda.time.DateTime;

/**
 * Shows a picker preset to today and reports the chosen day as a Joda DateTime at 00:00.
 */
public class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {

  /**
   * Create a new instance of DatePickerDialog and return it.
   *
   * @param savedInstanceState saved instance containing dialog state
   */
  @Override
  @NonNull
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current date as the default date in the picker
    DateTime dateTime = DateTime.now();
    int year = dateTime.getYear();
    // Joda months run 1 to 12, but the platform picker uses 0 to 11. For example, March is 3 in
    // Joda and 2 here.
    int month = dateTime.getMonthOfYear() - 1; //start month from 0
    int day = dateTime.getDayOfMonth();

    // Create a new instance of DatePickerDialog and return it
    return new DatePickerDialog(getActivity(), this, year, month, day);
  }

  /**
   * On date set.
   *
   * @param view        the picker associated with the dialog
   * @param yearSelect  the selected year
   * @param monthSelect the selected month (0-11)
   * @param day         the selected day of the month (1-31, depending on month)
   */
  @Override
  public void onDateSet(DatePicker view, final int yearSelect, final int monthSelect, final int day) {
    // Adds the month offset back, so picker month 11 becomes December (12). The time is midnight
    // in the default time zone.
    DateTime dateTime = new DateTime(yearSelect, monthSelect + 1, day, 0, 0);
    // A picker the system rebuilt after a rotation has no callback, and its choice is dropped.
    if (callback != null) {
      callback.selected(dateTime);
    }
  }

  /**
   * Sets callback.
   *
   * @param callback the callback
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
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
     * @param dateTime the date time
     */
    void selected(DateTime dateTime);
  }
}
