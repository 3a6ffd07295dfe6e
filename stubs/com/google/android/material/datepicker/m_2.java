// Stand-in for Material's MaterialDatePicker (renamed m_2): O() confirms the selection.
package com.google.android.material.datepicker;

public class m_2 {
    public static int L0 = 0;
    public boolean confirmed;

    public void O() {
        confirmed = true;
    }
}
