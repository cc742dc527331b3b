/*
 * Opens the platform date or time dialog set to the current moment and writes the chosen value as
 * text into the given TextView. chooseDate and chooseDate2 both build their dialog through
 * dateDialog, and chooseDate2 also caps the picker at the present. time uses a 24-hour dialog.
 */
package com.xh.caifupeixun.util.selecttiem;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期(yyyy-MM-dd)或时间(HH:mm)，写回给定的控件
 */
public class DatePickerUtil {

	/** 选择日期 */
	public static void chooseDate(Context context, TextView view) {
		dateDialog(context, view).show();
	}

	/** 选择出生日期，不能晚于今天 */
	public static void chooseDate2(Context context, TextView view) {
		DatePickerDialog dialog = dateDialog(context, view);
		// setMaxDate takes milliseconds since the epoch, so today is the last day that can be
		// picked.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}

	/** 选择时间 */
	public static void time(Context context, final TextView view) {
		Calendar c = Calendar.getInstance();
		new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker picker, int hour, int minute) {
				// Both values are zero-padded, so hour 9 and minute 5 become "09:05"; Locale.US
				// keeps the digits ASCII.
				view.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
	}

	private static DatePickerDialog dateDialog(Context context, final TextView view) {
		Calendar c = Calendar.getInstance();
		return new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker picker, int year, int month, int day) {
				// The picker's month is zero-based, so month 0 is written as "01". Year, month and
				// day are padded to 4, 2 and 2 digits.
				view.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}
}
