// Stand-in for AppCompat's ActionMenuPresenter (renamed m_2): l() shows the overflow menu.
package androidx.appcompat.widget;

public class m_2 {
    public boolean overflowShown;

    public boolean l() {
        overflowShown = true;
        return true;
    }
}
