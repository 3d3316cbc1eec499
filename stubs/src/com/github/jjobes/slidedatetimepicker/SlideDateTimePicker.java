/*
 * show() gives the Builder to a new DateDialogFragment and shows it under a fixed tag. The
 * fragment then builds the dialog from the Builder's dates and sends the outcome to its listener.
 * The listener and the initial, minimum and maximum dates are each dereferenced, so all four must
 * be set before show().
 */
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

// Stand-in for the date-time picker library: a date picker dialog held between the minimum and
// maximum dates. OK gives the chosen day (at the initial date's time of day), cancel says so.
public class SlideDateTimePicker {

    public static class Builder {

        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Date minDate;
        private Date maxDate;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setMinDate(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder setMaxDate(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    // The dialog; a public fragment class so that the fragment manager can hold it.
    public static class DateDialogFragment extends DialogFragment {

        Builder builder;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(builder.initialDate);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    builder.listener.onDateTimeSet(calendar.getTime());
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dialog.getDatePicker().setMinDate(builder.minDate.getTime());
            dialog.getDatePicker().setMaxDate(builder.maxDate.getTime());
            return dialog;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            builder.listener.onDateTimeCancel();
        }
    }

    private final Builder builder;

    private SlideDateTimePicker(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        DateDialogFragment fragment = new DateDialogFragment();
        fragment.builder = builder;
        fragment.show(builder.fragmentManager, "SlideDateTimePicker");
    }
}
