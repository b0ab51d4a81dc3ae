/*
 * Starts the game and checks the full-screen flag, the game view as the first child of the
 * content, OttSystem.screenActivity, and SignInView as the first scene. Whether the loop runs is
 * judged by comparing Time.time after two 300 ms runs: the values differ while running, match
 * while paused, and differ again after resume. After pause, destroy and window removal, it waits
 * for the "游戏结束" log.
 */
package frame.ott.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.talrarel.SignInView;
import com.zentetor.ad.GameRun;
import com.zentetor.ad.MyActivity;

import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

/** Game start: full-screen game view, running loop, first scene; pause stops the loop, destroy ends it. */
@RunWith(RobolectricTestRunner.class)
public class OttActivityTest {

    /** The loop's frame time after it had time for several frames. */
    private static long frameAfter(GameRun run) {
        // Advances 300 ms of time, then reads the static frame time the loop last stored.
        run.run(300);
        return Time.time;
    }

    @Test
    public void gameStartsFullScreenWithItsLoopAndPauseStopsTheLoop() {
        GameRun run = GameRun.start();
        OttActivity game = run.game;
        assertTrue(game instanceof MyActivity);
        assertTrue(run.scene() instanceof SignInView);
        assertTrue((game.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) == game.getView() && OttSystem.screenActivity == game);
        // Two samples differ only if the loop stored a new Time.time between them.
        assertNotEquals(frameAfter(run), frameAfter(run));

        Instrumentation host = ShadowInstrumentation.getInstrumentation();
        host.callActivityOnPause(game);
        assertTrue(game.getView().isPause());
        // A paused loop stores no new time, so both samples are equal.
        assertEquals(frameAfter(run), frameAfter(run));

        host.callActivityOnResume(game);
        assertFalse(game.getView().isPause());
        assertNotEquals(frameAfter(run), frameAfter(run));

        // Pause comes before destroy, as in the normal lifecycle order.
        host.callActivityOnPause(game);
        host.callActivityOnDestroy(game);
        game.getWindowManager().removeViewImmediate(game.getWindow().getDecorView()); // as Android does
        // waitFor polls for up to 2000 ms instead of checking once, since the end log may not be
        // there yet.
        assertTrue(run.waitFor(() -> ShadowLog.getLogsForTag("游戏").stream()
                .anyMatch(log -> log.msg.equals("游戏结束")), 2000));
    }
}
