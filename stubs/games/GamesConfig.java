// Stand-in for Play Games v1's Games class: its games scope.
package games;

import com.google.android.gms.common.api.Scope;

public final class GamesConfig {
    public static final Scope scope = new Scope("https://www.googleapis.com/auth/games_lite");
}
