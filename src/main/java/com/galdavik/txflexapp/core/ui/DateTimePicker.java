/*
 * Lets the user pick a date, a time, or a date followed by a time through platform dialogs, and
 * reports the choice to a Callback as one string formatted with a pattern the caller supplies. The
 * picked year, month, day, hour and minute are kept in fields seeded from a Calendar, so each
 * dialog opens at the last value picked, and notifyDateTimePicked combines them. The dialogs are
 * stored in fields so that dismissDialogs can close whichever one is showing. Each show call
 * builds a fresh dialog.
 */
package com.galdavik.txflexapp.core.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.galdavik.txflexapp.R;
import com.galdavik.txflexapp.controllers.LanguageController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateTimePicker {

    /**
     * Receives the formatted string once a pick completes.
     */
    public interface Callback
    {
        void dateTimePicked(String pickValue);
    }

    private final Context context;
    private final String dateFormat;
    private final boolean is24HourView;
    private final Callback callback;
    private final int themeColor;
    /**
     * Zero-based, as Calendar.MONTH returns it, and passed unchanged to DatePickerDialog, which
     * uses the same numbering.
     */
    private int year;
    private int month;
    private int dayOfMonth;
    private int hourOfDay;
    private int minute;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    /**
     * Uses the 24-hour time view.
     */
    public DateTimePicker(Context context, Calendar calendar, String dateFormat, Callback callback, int themeColor) {
        this(context, calendar, dateFormat, true, callback, themeColor);
    }

    public DateTimePicker(Context context, Calendar calendar, String dateFormat, boolean is24HourView,
            Callback callback, int themeColor) {
        this.context = context;
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        this.hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.dateFormat = dateFormat;
        this.is24HourView = is24HourView;
        this.callback = callback;
        this.themeColor = themeColor;
    }


    public void showTimePickerDialog() {
        TimePickerDialog timePickerDialog = getTimePickerDialog();
        timePickerDialog.show();
    }

    public void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = getDatePickerDialog();
        datePickerDialog.show();
    }

    public void showDateTimePickerDialog() {
        // Once a date is set, the time dialog opens at once; its Cancel button is replaced so that
        // cancelling still reports the new date, with the hour and minute already held.
        datePickerDialog = new DatePickerDialog(context,getTheme(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                DateTimePicker.this.year = year;
                DateTimePicker.this.month = month;
                DateTimePicker.this.dayOfMonth = day;
                TimePickerDialog timePickerDialog = getTimePickerDialog();
                timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            notifyDateTimePicked();
                        }
                    }
                });
                timePickerDialog.show();
            }
        }, year, month, dayOfMonth);

        datePickerDialog.show();
    }

    /**
     * The null checks let this run before any dialog has been created.
     */
    public void dismissDialogs() {
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            datePickerDialog.dismiss();
        }
        if (timePickerDialog != null && timePickerDialog.isShowing()) {
            timePickerDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on each call and stores it, so dismissDialogs reaches the latest one.
     */
    private TimePickerDialog getTimePickerDialog() {
        timePickerDialog = new TimePickerDialog(context, getTheme(),
                new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                DateTimePicker.this.hourOfDay = hour;
                DateTimePicker.this.minute = minute;
                notifyDateTimePicked();
            }
        }, hourOfDay, minute, is24HourView);
        return timePickerDialog;
    }

    private DatePickerDialog getDatePickerDialog() {
        datePickerDialog = new DatePickerDialog(context,getTheme(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                DateTimePicker.this.year = year;
                DateTimePicker.this.month = month;
                DateTimePicker.this.dayOfMonth = day;
                notifyDateTimePicked();
            }
        }, year, month, dayOfMonth);

        return datePickerDialog;
    }

    /**
     * Calendar.getInstance starts from the current moment, and set overwrites only year to minute,
     * so seconds and milliseconds keep current values. With pattern "HH:mm", hour 9 and minute 5,
     * the callback receives "09:05". Locale comes from the last primary language code held by
     * LanguageController.
     */
    private void notifyDateTimePicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth, hourOfDay, minute);
        Locale locale = new Locale(LanguageController.getInstance().getLastPrimaryLanguageCode());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, locale);
        callback.dateTimePicked(simpleDateFormat.format(calendar.getTime()));
    }

    /**
     * Below API level M the platform light theme is used whatever themeColor is. Otherwise the
     * color resource id selects a dialog style, and any unlisted color gets the blue style.
     */
    private int getTheme() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT;
        }
        switch (themeColor) {
            case R.color.green:
                return R.style.GreenDialog;
            case R.color.red:
                return R.style.RedDialog;
            case R.color.orange:
                return R.style.OrangeDialog;
            case R.color.purple:
                return R.style.PurpleDialog;
            default:
                return R.style.BlueDialog;
        }
    }
}
