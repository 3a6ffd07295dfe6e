// Stand-in for Play Games v1's call that submits a leaderboard score.
package scores;

public final class ScoreSubmission {
    public final String leaderboardId;
    public final long score;

    public ScoreSubmission(String leaderboardId, long score) {
        this.leaderboardId = leaderboardId;
        this.score = score;
    }
}
