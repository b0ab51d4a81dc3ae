/*
 * Drives the help screen with GameRun key presses and reads HelpView's private page index by
 * reflection after each step. It expects page 0 after a left press and page 3 after four right
 * presses, so the index stays within 0 to 3, and then expects back to return to a loaded MainView.
 */
package com.pelnolin.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The town opens the help; the arrows turn its four pages without wrapping; back returns to the town. */
@RunWith(RobolectricTestRunner.class)
public class HelpViewTest {

    @Test
    public void turnsFourPagesAndGoesBackToTown() throws Exception {
        GameInfo.FinishEngage = true;
        GameRun run = GameRun.start().town();
        // Right moves the town selection one step and OK opens it; until waits up to 10 s for a
        // loaded HelpView.
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).until(HelpView.class);
        assertTrue(run.scene() instanceof HelpView);

        run.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(0, page(run));
        // Four presses from page 0 would reach page 4, so the expected 3 means the last press is
        // ignored at the end.
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(3, page(run));
        run.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertEquals(2, page(run));

        run.key(KeyEvent.KEYCODE_BACK).until(MainView.class);
        assertTrue(run.scene() instanceof MainView);
    }

    /**
     * Reads the private int field page of the current scene; a missing field throws and fails the
     * test.
     */
    private static int page(GameRun run) throws Exception {
        Field page = HelpView.class.getDeclaredField("page");
        page.setAccessible(true);
        return page.getInt(run.scene());
    }
}
