package core;

/**
 * State of the table a game is played at. mode 0 (a knock table) lets the knock button be enabled.
 */
public final class GameState {
    public int mode;
}
