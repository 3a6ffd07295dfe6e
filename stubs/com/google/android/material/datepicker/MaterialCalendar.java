// Stand-in for Material's MaterialCalendar: the shown month, the calendar constraints, and
// setCurrentMonth()/setSelector() to show a month and switch the selector mode.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public Month current;
    public final CalendarConstraints calendarConstraints = new CalendarConstraints();
    public int selectorMode;

    public void setCurrentMonth(Month month) {
        current = month;
    }

    public void setSelector(int mode) {
        selectorMode = mode;
    }
}
