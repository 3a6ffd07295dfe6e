// Stand-in for Material's date picker Month: its first day and its month.
package com.google.android.material.datepicker;

import java.util.Calendar;

public class Month {
    public final Calendar firstOfMonth;
    public final int month;

    public Month(Calendar first) {
        this.firstOfMonth = first;
        this.month = first.get(Calendar.MONTH);
    }

    public static Month create(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }
}
