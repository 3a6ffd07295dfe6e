/*
 * Base activity for the game screens that keeps the window in immersive fullscreen. onCreate sets
 * the system UI flags and hands the decor view to ImmersiveModeListener, which receives system UI
 * visibility changes. onWindowFocusChanged sets the flags again whenever focus returns. When the
 * user leaves through home or recents, a ScreenTaskRunnable is posted after a delay. Subclasses
 * get this setup by calling super.onCreate, and they cannot override the final focus and
 * leave-hint callbacks.
 */
package com.selnozo.tonk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.tasks.ScreenTaskRunnable;

import app.tasks.ImmersiveModeListener;

public class BaseAct extends Activity {

    /**
     * Only ever reset to false in this class: onRestart clears it once the activity comes back to
     * the foreground.
     */
    public boolean restartPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Immersive sticky fullscreen with hidden navigation and a stable layout
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        final View decorView = getWindow().getDecorView();

        decorView
                .setOnSystemUiVisibilityChangeListener(new ImmersiveModeListener(decorView));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (restartPending) {
            restartPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Runs ScreenTaskRunnable with this activity and code 7 half a second (500 ms) after the user leaves
        // through home or recents.
        new Handler().postDelayed(new ScreenTaskRunnable(this, 7), 500L);

    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unlike onCreate, this uses IMMERSIVE without STICKY. A swipe that reveals the bars
        // therefore clears the hide flags until the next focus gain sets them again.
        if (hasFocus) {
            // Re-apply immersive fullscreen when the window regains focus
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

}
