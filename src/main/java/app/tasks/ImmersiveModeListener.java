package app.tasks;

import android.view.View;

import com.selnozo.tonk.BaseAct;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveModeListener(View view) {
        this.view = view;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        int defaultValue = BaseAct.DEFAULT_VALUE;
        // Re-enter immersive full screen once the system bars come back
        if ((i & 4) == 0) {
            // 5894 has bit 4 set, so the change this call triggers does not re-enter this branch.
            this.view.setSystemUiVisibility(5894);
        }
    }
}
