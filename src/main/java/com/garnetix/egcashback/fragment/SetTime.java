/*
 * Turns an EditText into a time field. The field opens a 24-hour TimePickerDialog when it gains
 * focus or is clicked, and writes the chosen time back as 12-hour text. The Calendar keeps the
 * last picked time, so the next dialog opens at that time rather than now. The Calendar is created
 * in showPicker, so onTimeSet relies on a picker having been shown first.
 */
package com.garnetix.egcashback.fragment;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class SetTime implements View.OnFocusChangeListener, TimePickerDialog.OnTimeSetListener, View.OnClickListener {

    private EditText mEditText;
    private Calendar mCalendar;
    private SimpleDateFormat mFormat;

    /**
     * Registers itself on the field as both focus and click listener; the caller only needs to
     * construct it.
     */
    public SetTime(EditText edittext) {
        mEditText = edittext;
        mEditText.setOnFocusChangeListener(this);
        mEditText.setOnClickListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showPicker(v);
        }
    }

    @Override
    public void onClick(View v) {
        showPicker(v);
    }

    private void showPicker(View v) {
        // The first open shows the current time. Later opens reuse the Calendar that onTimeSet
        // updated.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
        }

        int hourOfDay = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        new TimePickerDialog(v.getContext(), this, hourOfDay, minute, true).show();
    }


    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);

        if (mFormat == null) {
            // Example: 14:05 picked in an English locale is shown as "2:05 PM". The AM/PM text
            // follows the device's default locale.
            mFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
        }
        mEditText.setText(mFormat.format(mCalendar.getTime()));
    }
}
