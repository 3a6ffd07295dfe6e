// Stand-in for AppCompat's AppCompatRadioButton: a platform RadioButton with the support tint
// getter that MaterialRadioButton calls.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {
    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorStateList getSupportButtonTintList() {
        return getButtonTintList();
    }
}
