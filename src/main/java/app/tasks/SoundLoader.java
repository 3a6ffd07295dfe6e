/*
 * Builds the shared SoundPool off the UI thread and then loads every game sound into it.
 * doInBackground calls SoundManager.initSoundPool, and onPostExecute, which AsyncTask runs on the
 * UI thread afterwards, loads twelve raw resources and stores each returned sound ID in
 * SoundManager's static fields. An exception in either step is printed and swallowed, and any IDs
 * not yet loaded stay unset.
 */
package app.tasks;

import android.os.AsyncTask;

import com.selnozo.tonk.R;

public final class SoundLoader extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            SoundManager.initSoundPool();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        try {
            // Each load uses soundPool and appContext as SoundManager set them, with priority 1.
            SoundManager.chaalSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.chaal, 1);
            SoundManager.cardDealingSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.carddealing, 1);
            SoundManager.userTurnSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.userturn, 1);
            SoundManager.winnerSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.winner, 1);
            SoundManager.buttonClickSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.buttonclick, 1);
            SoundManager.hitSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.hit, 1);
            SoundManager.spreadSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.spread, 1);
            SoundManager.spread1Sound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.spread1, 1);
            SoundManager.hit1Sound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.hit1, 1);
            SoundManager.knock1Sound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.knock1, 1);
            SoundManager.doublePaySound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.doublepay, 1);
            SoundManager.tongitsSound = SoundManager.soundPool.load(SoundManager.appContext, R.raw.tongits, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
