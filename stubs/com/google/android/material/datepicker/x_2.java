// Stand-in for Material's YearGridAdapter (renamed x_2): d is the calendar it drives.
package com.google.android.material.datepicker;

public class x_2 {
    public l_2 d;
}
