// Stand-in for Play Games v1's LeaderboardsClient; calls fail as GoogleApi's do.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

public final class LeaderboardsClient extends GoogleApi {
    public final Games.GamesOptions options;

    public LeaderboardsClient(Activity activity, Games.GamesOptions options) {
        this.options = options;
    }
}
