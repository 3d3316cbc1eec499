package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

// Stand-in for the date-time picker library's listener.
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    public void onDateTimeCancel() {
    }
}
