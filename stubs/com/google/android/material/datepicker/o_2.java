// Stand-in for Material's date picker Month (renamed o_2): j is its first day, k its month.
package com.google.android.material.datepicker;

import java.util.Calendar;

public class o_2 {
    public final Calendar j;
    public final int k;

    public o_2(Calendar first) {
        this.j = first;
        this.k = first.get(Calendar.MONTH);
    }

    public static o_2 a(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new o_2(calendar);
    }
}
