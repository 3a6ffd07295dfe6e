/*
 * Holds the app's sound state in static fields: one SoundPool, the sound IDs that SoundLoader
 * fills in, the application context and a cached mute flag. getInstance builds a single
 * SoundManager on its first call. The constructor releases any existing pool and starts a
 * SoundLoader, which calls initSoundPool in the background and then loads the sounds. The play
 * methods do nothing while muted or while no pool exists.
 */
package app.tasks;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import utils.Preference;

public final class SoundManager {
    public static Context appContext;
    public static int buttonClickSound;
    public static int cardDealingSound;
    public static int chaalSound;
    public static int hit1Sound;
    public static int hitSound;
    /**
     * Set only by getInstance; when it is already set, the constructor releases and clears the
     * previous pool.
     */
    public static SoundManager instance;
    public static int knock1Sound;
    public static int spreadSound;
    public static int winnerSound;
    public static SoundPool soundPool = null;
    public static int spread1Sound = 0;
    public static int doublePaySound = 0;
    public static int tongitsSound = 0;
    /**
     * Read once in the constructor; only playButtonClick uses this cached value, while the other
     * play methods ask Preference on every call.
     */
    public static Boolean muted = Boolean.FALSE;
    public static int userTurnSound = 0;

    public SoundManager(Context context) {
        try {
            if (instance != null) {
                try {
                    SoundPool pool = soundPool;
                    if (pool != null) {
                        pool.release();
                        soundPool = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The application context is kept rather than the caller's, so this static field does not
        // hold on to an activity.
        appContext = context.getApplicationContext();
        muted = Preference.isMuted();
        try {
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loading runs asynchronously, so a sound played right after construction may find no pool
        // yet or an ID that is not loaded.
        new SoundLoader().execute(new Void[0]);
    }

    public static void initSoundPool() {
        // On Lollipop and later the pool uses game-usage sonification attributes and the builder's
        // default stream count; older versions get up to 10 streams on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setAudioAttributes(attributes);
            soundPool = builder.build();
            return;
        }
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    public static void playButtonClick() {
        if (!muted.booleanValue()) {
            SoundPool pool = soundPool;
            if (pool != null) {
                // Both channels play at 0.99 volume, with priority 1, no loop and normal rate.
                pool.play(buttonClickSound, 0.99f, 0.99f, 1, 0, 1.0f);
            }
        }
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager(context);
        }
        return instance;
    }

    public static void playCardDealing() {
        if (!Preference.isMuted()) {
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.play(cardDealingSound, 0.99f, 0.99f, 1, 0, 1.0f);
            }
        }
    }

    public static void playSpread() {
        if (!Preference.isMuted()) {
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.play(spreadSound, 0.99f, 0.99f, 1, 0, 1.0f);
            }
        }
    }

    public static void playTongits() {
        if (!Preference.isMuted()) {
            SoundPool pool = soundPool;
            if (pool != null) {
                pool.play(tongitsSound, 0.99f, 0.99f, 1, 0, 1.0f);
            }
        }
    }
}
