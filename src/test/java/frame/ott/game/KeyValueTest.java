/*
 * Starts the game through GameRun.start and checks three things. Each volume key press moves
 * STREAM_MUSIC by one step. Home sets GameRun.exited and finishes the game. KeyValue.IsOnKey maps
 * remote key codes to game values, with -1 for keys outside the game set.
 */
package frame.ott.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Remote keys: game key values, volume keys on the music stream, Home ends the app. */
@RunWith(RobolectricTestRunner.class)
public class KeyValueTest {

    @Test
    public void volumeKeysChangeTheMusicVolumeAndHomeEndsTheApp() {
        GameRun run = GameRun.start();
        AudioManager audio = (AudioManager) run.game.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        run.keys(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // Two ups then one down leave a net +1; this needs the start volume to be at least two
        // steps below the maximum.
        assertEquals(volume + 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        run.key(KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // exited is static, so checking false first shows that the later true comes from this home
        // press.
        assertFalse(GameRun.exited);
        run.home();
        assertTrue(GameRun.exited);
        assertTrue(run.game.isFinishing());
    }

    @Test
    public void remoteKeyCodesMapToGameValues() {
        // DPAD_CENTER and ENTER both map to 15; a volume key and a digit key map to -1.
        int[][] map = {
            {KeyEvent.KEYCODE_BACK, 10}, {KeyEvent.KEYCODE_DPAD_UP, 11},
            {KeyEvent.KEYCODE_DPAD_DOWN, 12}, {KeyEvent.KEYCODE_DPAD_LEFT, 13},
            {KeyEvent.KEYCODE_DPAD_RIGHT, 14}, {KeyEvent.KEYCODE_DPAD_CENTER, 15},
            {KeyEvent.KEYCODE_ENTER, 15}, {KeyEvent.KEYCODE_MENU, 16},
            {KeyEvent.KEYCODE_VOLUME_UP, -1}, {KeyEvent.KEYCODE_0, -1},
        };
        for (int[] pair : map) {
            // keyCodeToString names the failing key in the assertion message.
            assertEquals(KeyEvent.keyCodeToString(pair[0]), pair[1], KeyValue.IsOnKey(pair[0]));
        }
    }
}
