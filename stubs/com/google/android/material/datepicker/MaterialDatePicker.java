// Stand-in for Material's MaterialDatePicker (member names minified in the app): O() confirms the
// selection.
package com.google.android.material.datepicker;

public class MaterialDatePicker {
    public static int L0 = 0;
    public boolean confirmed;

    public void O() {
        confirmed = true;
    }
}
