/*
 * Sends ACTION_CLOSE_SYSTEM_DIALOGS broadcasts with different "reason" extras to a started
 * HomeWatcher. Each listener callback appends a word to heard. Only "homekey" and "recentapps"
 * give callbacks; other reasons, a missing reason and broadcasts after stopWatch give none.
 */
package frame.ott.dao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** HomeWatcher tells Home presses from long presses, ignores other reasons. */
@RunWith(RobolectricTestRunner.class)
public class HomeWatcherTest {
    private final StringBuilder heard = new StringBuilder();

    /**
     * Idling the main looper delivers each broadcast before the next send, so heard keeps the send
     * order.
     */
    private void close(Context context, String reason) {
        Intent intent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.sendBroadcast(reason == null ? intent : intent.putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeKeyIsAPressRecentAppsALongPressOtherReasonsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        HomeWatcher watcher = new HomeWatcher(context);
        watcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                heard.append("press ");
            }

            @Override
            public void onHomeLongPressed() {
                heard.append("long ");
            }
        });
        watcher.startWatch();
        close(context, "homekey");
        close(context, "recentapps");
        close(context, "globalactions");
        close(context, null);
        watcher.stopWatch();
        // The expected text has no second "press", so after stopWatch the watcher must no longer
        // react.
        close(context, "homekey");

        assertEquals("press long ", heard.toString());
    }
}
