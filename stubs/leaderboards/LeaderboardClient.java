// Stand-in for Play Games v1's LeaderboardsClient; calls fail as ApiClient's do.
package leaderboards;

import android.app.Activity;

import api.ApiClient;
import games.GamesOptions;

public final class LeaderboardClient extends ApiClient {
    public final GamesOptions options;

    public LeaderboardClient(Activity activity, GamesOptions options) {
        this.options = options;
    }
}
