// Stand-in for Material's YearGridAdapter: the calendar it drives.
package com.google.android.material.datepicker;

public class YearGridAdapter {
    public MaterialCalendar materialCalendar;
}
