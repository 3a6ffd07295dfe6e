// Stand-in for Material's password-toggle end-icon delegate (renamed): toggle() flips the icon's
// checked state.
package inputs;

public class PasswordFieldHolder extends FadeViewHolder {
    public static final boolean SUPPORTED = true;
    public boolean checked;

    public void toggle() {
        checked = !checked;
        if (iconView != null) {
            iconView.setActivated(checked);
        }
    }
}
