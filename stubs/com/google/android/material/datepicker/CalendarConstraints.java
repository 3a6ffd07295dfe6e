// Stand-in for Material's CalendarConstraints: the first and last months that may be shown.
package com.google.android.material.datepicker;

public class CalendarConstraints {
    public Month start, end;
}
