// Stand-in for AppCompat's ActionMenuPresenter: showOverflowMenu() shows the overflow menu.
package androidx.appcompat.widget;

public class ActionMenuPresenter {
    public boolean overflowShown;

    public boolean showOverflowMenu() {
        overflowShown = true;
        return true;
    }
}
