package frame.ott.game.core;

/**
 * The game's key values, as the scenes' KeyDown receives them.
 */
public interface IKey {
    int KEY_BACK = 10;
    int KEY_UP = 11;
    int KEY_DOWN = 12;
    int KEY_LEFT = 13;
    int KEY_RIGHT = 14;
    int KEY_OK = 15;
    int KEY_MENU = 16;
}
