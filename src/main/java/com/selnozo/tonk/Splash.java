/*
 * Startup screen that records the display size in GameHelper and preferences and loads the shared
 * font. It also creates the sound manager and caches the chip balance. After 300 ms it runs
 * ScreenTaskRunnable with code 14.
 */
package com.selnozo.tonk;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.tasks.ScreenTaskRunnable;

import app.GameHelper;

import app.tasks.SoundManager;

import utils.Preference;

public class Splash extends BaseAct {

    public final GameHelper gameHelper = GameHelper.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppFullScreenTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        int screenHeight;
        int screenWidth;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // In portrait 1080x2340, the chains first set screenWidth to 2340 and screenHeight to
        // 1080. The check then swaps them to 2340 and 1080. In landscape 2340x1080 they already
        // hold 2340 and 1080. Either way screenHeight ends up with the larger dimension.
        gameHelper.screenWidth = screenHeight = displayMetrics.heightPixels;
        gameHelper.screenHeight = screenWidth = displayMetrics.widthPixels;
        if (screenHeight > screenWidth) {
            gameHelper.screenHeight = screenHeight;
            gameHelper.screenWidth = screenWidth;
        }
        try {
            // "widthm" receives screenHeight, the larger value. A null editor is caught as a
            // NullPointerException and logged.
            Preference.editor.putInt("widthm", gameHelper.screenHeight).apply();
        } catch (NullPointerException e) {
            Log.e("NullPointerException", "" + e);
        } catch (RuntimeException e) {
            Log.e("RuntimeException", "" + e);
        }
        try {
            // "heightm" receives screenWidth, the smaller value.
            Preference.editor.putInt("heightm", gameHelper.screenWidth).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // createFromAsset throws if the font file is not in assets.
        GameHelper.typeface = Typeface.createFromAsset(getAssets(), "font/PoetsenOne-Regular.ttf");
        SoundManager.getInstance(getApplicationContext());
        ((ImageView) findViewById(R.id.splashlogo)).setVisibility(View.VISIBLE);

        // Posted on the main thread, so the task runs only after onCreate returns, by which point
        // chipBalance is already set.
        new Handler().postDelayed(new ScreenTaskRunnable(this,14), 300);
        GameHelper.chipBalance = Preference.getChips();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
