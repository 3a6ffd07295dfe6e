// Stand-in for Play Games v1's call (minified in the app) that asks for a leaderboard's Intent.
package com.google.android.gms.games.internal;

public final class LeaderboardIntentCall {
    public final String leaderboardId;

    public LeaderboardIntentCall(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
