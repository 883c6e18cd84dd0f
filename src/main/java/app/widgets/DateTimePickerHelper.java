/*
 * Shows themed date and time picker dialogs seeded from a Calendar and passes the chosen value to
 * a callback as a string in the caller's pattern and the app's primary language. The selection
 * lives in fields that each dialog callback updates before formatting, so a time-only pick keeps
 * the earlier date and the reverse. showDatePickerThenTime chains the dialogs: after a date is
 * set, a time dialog opens whose Cancel button still emits the new date with the previously held
 * time. The dialogs last created are kept so dismissDialogs can close any that are showing.
 */
package app.widgets;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.controller.LanguageController;
import com.galdavik.txflexapp.R;

public final class DateTimePickerHelper {

    public final Context context;

    /**
     * Held selection: month is zero-based as in Calendar, and hour runs 0 to 23.
     */
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    public final String dateFormat;

    public final DateTimeCallback callback;

    public final boolean is24Hour;

    /**
     * A colour string resource id, used only to choose the dialog style.
     */
    public final int themeId;

    public DatePickerDialog datePickerDialog;
    public TimePickerDialog timePickerDialog;

    public interface DateTimeCallback {
        void onDateTimeSelected(String dateTime);
    }

    public DateTimePickerHelper(Context context, Calendar calendar, String dateFormat,
                                DateTimeCallback callback, int themeId) {
        // Defaults to a 24-hour clock.
        this(context, calendar, dateFormat, true, callback, themeId);
    }

    public DateTimePickerHelper(Context context, Calendar calendar, String dateFormat,
                                boolean is24Hour, DateTimeCallback callback, int themeId) {
        this.context = context;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.dateFormat = dateFormat;
        this.is24Hour = is24Hour;
        this.callback = callback;
        this.themeId = themeId;
    }

    public void showDatePicker() {
        createDatePickerDialog().show();
    }

    public void showDatePickerThenTime() {
        // Uses onDateSetThenTime instead of onDateSet, so nothing is emitted until the time dialog
        // is answered; cancelling this date dialog emits nothing.
        datePickerDialog = new DatePickerDialog(context, getDialogTheme(), this::onDateSetThenTime, this.year, this.month, this.day);
        datePickerDialog.show();
    }

    public void showTimePicker() {
        createTimePickerDialog().show();
    }

    public void dismissDialogs() {
        if(datePickerDialog != null && datePickerDialog.isShowing())
            datePickerDialog.dismiss();
        if(timePickerDialog != null && timePickerDialog.isShowing())
            timePickerDialog.dismiss();
    }

    public final DatePickerDialog createDatePickerDialog() {
        datePickerDialog = new DatePickerDialog(context, getDialogTheme(), this::onDateSet, this.year, this.month, this.day);
        return datePickerDialog;
    }

    public final int getDialogTheme() {
        // Any id not listed falls back to the default dialog style.
        switch (themeId) {
            case R.string.colour_appColorDark:
                return R.style.DateAlertDialogRed;
            case R.string.colour_colourScheme_Red_appColorDark:
                return R.style.DateAlertDialogRedVivid;
            case R.string.colour_colourScheme_Qualysteel_appColorDark:
                return R.style.QualysteelDateAlertDialog;
            case R.string.colour_colourScheme_Custom_appColorDark:
                return R.style.CustomDateAlertDialog;
            default:
                return R.style.DateAlertDialog;
        }
    }

    public final TimePickerDialog createTimePickerDialog() {
        timePickerDialog = new TimePickerDialog(context, getDialogTheme(), this::onTimeSet, this.hour, this.minute, this.is24Hour);
        return timePickerDialog;
    }

    public final void onDateSet(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        emitFormattedDateTime();
    }

    public final void onTimeSet(TimePicker view, int hour, int minute) {
        this.hour = hour;
        this.minute = minute;

        emitFormattedDateTime();
    }

    public final void onNegativeClicked(DialogInterface dialog, int which) {
        // Only the negative button emits; hour and minute are unchanged, so the callback gets the
        // new date with the earlier time.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            emitFormattedDateTime();
        }
    }

    public final void onDateSetThenTime(DatePicker view, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;

        TimePickerDialog timePickerDialog = createTimePickerDialog();
        // Replaces the dialog's negative button so cancelling the time still reports the chosen
        // date.
        timePickerDialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                context.getString(android.R.string.cancel),
                this::onNegativeClicked
        );
        timePickerDialog.show();
    }

    public final void emitFormattedDateTime() {
        Calendar selectedValue = Calendar.getInstance();
        // set() leaves seconds and milliseconds at the current time, which appear only if the
        // pattern includes them.
        selectedValue.set(this.year, this.month, this.day, this.hour, this.minute);
        // The locale has a language but no country, so month and day names follow the app language
        // alone.
        Locale currentLocale = new Locale(LanguageController.getInstance().getPrimaryIsoCode());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(this.dateFormat, currentLocale);
        callback.onDateTimeSelected(simpleDateFormat.format(selectedValue.getTime()));
    }

}
