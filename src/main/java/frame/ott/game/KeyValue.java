package frame.ott.game;

import android.view.KeyEvent;

import frame.ott.game.core.IKey;

/**
 * Maps the remote's Android key codes to the game's key values.
 */
public class KeyValue implements IKey {

    /**
     * Keys the game does not use give -1, which no scene handles.
     */
    public static int IsOnKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return KEY_BACK;
            case KeyEvent.KEYCODE_DPAD_UP:
                return KEY_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return KEY_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return KEY_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return KEY_RIGHT;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return KEY_OK;
            case KeyEvent.KEYCODE_MENU:
                return KEY_MENU;
            default:
                return -1;
        }
    }
}
