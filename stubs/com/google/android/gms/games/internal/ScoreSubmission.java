// Stand-in for Play Games v1's call (minified in the app) that submits a leaderboard score.
package com.google.android.gms.games.internal;

public final class ScoreSubmission {
    public final String leaderboardId;
    public final long score;

    public ScoreSubmission(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
