/*
 * Plays a short press effect on views through one shared instance. The effect is an animation set
 * that fades and shrinks any view passed in, and it is built the first time it is needed. Getting
 * the instance also makes sure the GameHelper singleton exists.
 */
package app;

import android.os.StrictMode;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public final class AnimationHelper {

    public static AnimationHelper instance;
    public AnimationSet animationSet;

    public AnimationHelper() {
        GameHelper.getInstance();
    }

    public static AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }

        // This runs on every getInstance call, not only the first, so each calling thread gets a
        // policy that permits everything.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return instance;
    }

    public final void playClickAnimation(View view) {

        // The set is built once and reused for every view. It fades alpha from 1.0 to 0.2 and
        // scales from 1.0 to 0.8 about the view's centre, both over 100 ms.
        if (animationSet == null) {
            animationSet = new AnimationSet(false);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.2f);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.50f, Animation.RELATIVE_TO_SELF, 0.50f);
            animationSet.addAnimation(fadeOut);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(100L);
        }

        view.startAnimation(animationSet);
    }
}
