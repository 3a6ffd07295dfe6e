// Stand-in for Material's MaterialCalendar (renamed l_2): the shown month e0, the bounds d0, and
// M()/N() to show a month and switch the selector mode.
package com.google.android.material.datepicker;

public class l_2 {
    public o_2 e0;
    public final Bounds d0 = new Bounds();
    public int selectorMode;

    public void M(o_2 month) {
        e0 = month;
    }

    public void N(int mode) {
        selectorMode = mode;
    }

    /** CalendarConstraints (renamed): the first and last months that may be shown. */
    public static class Bounds {
        public o_2 j, k;
    }
}
