// Stand-in for Play Games' scope constants (minified): a games_lite, b drive.appdata.
package q2;

import com.google.android.gms.common.api.Scope;

public final class e_2 {
    public static final Scope a = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope b = new Scope("https://www.googleapis.com/auth/drive.appdata");
}
