// Stand-in for Play Games v1's call that asks for a leaderboard's Intent.
package intents;

public final class LeaderboardIntentCall {
    public final String leaderboardId;

    public LeaderboardIntentCall(String leaderboardId) {
        this.leaderboardId = leaderboardId;
    }
}
