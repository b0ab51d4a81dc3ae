package com.dalravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.view.HelpView;
import com.pelnolin.view.MainView;
import com.pelnolin.view.StoreView;
import com.zentetor.ad.GameRun;
import com.zentetor.ad.MyActivity;

import frame.ott.game.core.OttSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Music through AudioManage (MediaPlayer), effects through SoundManager (SoundPool). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.AssetSoundPool.class)
public class SoundTest {
    /**
     * This is the path that the cursor-move effect is expected to load and play.
     */
    private static final String BUTTON = "audio/button_change.mp3";
    /**
     * The create listener may add players from threads other than the test's, while playing()
     * iterates. A copy-on-write list lets both happen without a concurrent-modification failure.
     */
    private static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /** Robolectric's SoundPool ignores loads from an asset descriptor: name it by its offset. */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        /**
         * This map goes from an asset's start offset to its "audio/..." path, and is filled by the
         * first test before the game starts.
         */
        static final Map<Long, String> assets = new HashMap<>();
        /**
         * The last pool that loaded from a descriptor is kept so the test can signal loads and
         * query plays. It is volatile because the game may load from another thread.
         */
        static volatile AssetSoundPool pool;

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            pool = this;
            // The load is redirected to the path-based load, so notifyPathLoaded and wasPathPlayed
            // work by name. An offset that is not in the map is passed on as a null path.
            return load(assets.get(afd.getStartOffset()), priority);
        }
    }

    @Test
    public void eachSceneKeepsOrReplacesItsTrackAndCursorMovesSoundTheButton() throws IOException {
        // Every mp3 under audio is registered by its offset before any effect is loaded.
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("audio")) {
            if (name.endsWith(".mp3")) {
                AssetSoundPool.assets.put(offset("audio/" + name), "audio/" + name);
            }
        }
        DataSource town = DataSource.toDataSource("asset@" + offset("audio/bgm_main.mp3"));
        DataSource store = DataSource.toDataSource("asset@" + offset("audio/store/1.mp3"));
        // This makes MediaPlayer sources set by descriptor compare equal to the two sources built
        // above.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Every track reports 60 s, so no scene music ends on its own during this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // This marks the guide finished, so the town does not open with the guide popups.
        GameInfo.FinishEngage = true;

        GameRun run = GameRun.start().town();
        assertTrue(run.waitFor(() -> playing(town) != null, 10000));
        ShadowMediaPlayer townMusic = playing(town);
        // The player count is taken once the town music plays, so any later creation can be
        // detected.
        int created = players.size();
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).until(HelpView.class);
        run.key(KeyEvent.KEYCODE_BACK).until(MainView.class).run(500);
        // Going to help and back keeps the very same town player running and creates no new one.
        assertSame(townMusic, playing(town));
        assertEquals(created, players.size());

        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER).until(StoreView.class);
        // Entering the store must start the store track and take the town music out of STARTED.
        assertTrue(run.waitFor(() -> playing(store) != null && townMusic.getState() != State.STARTED, 10000));

        // A cursor move loads the button sound, which plays once the pool has decoded it;
        // from then on a move plays it at once.
        run.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // This simulates the pool finishing the decode; the pending play should then happen.
        AssetSoundPool.pool.notifyPathLoaded(BUTTON, true);
        assertTrue(AssetSoundPool.pool.wasPathPlayed(BUTTON));
        AssetSoundPool.pool.clearPlayed();
        run.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(AssetSoundPool.pool.wasPathPlayed(BUTTON));
        // Pausing an effect pauses what plays and starts nothing new.
        AssetSoundPool.pool.clearPlayed();
        // After clearPlayed, a pause must record no new play of the effect.
        SoundManager.Instance().pause(BUTTON);
        assertFalse(AssetSoundPool.pool.wasPathPlayed(BUTTON));
    }

    @Test
    public void aTrackPlayedOnceEndsItsThreadAndANewLoopEndsTheOldOne() throws Exception {
        // Tracks last 1 s here, so two seconds of looper time carry a single play past its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        OttSystem.screenActivity = Robolectric.buildActivity(MyActivity.class).get();
        // Audio threads already alive from earlier work are snapshotted so that only new ones are
        // counted.
        Set<Thread> others = audioThreads(Collections.emptySet());
        Audio audio = new Audio("audio/bgm_main.mp3");
        audio.play();
        assertTrue(waitFor(() -> audio.isPlaying()));
        // Advancing the main looper by 2 s lets the 1 s track complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(waitFor(() -> !audio.isPlaying() && audioThreads(others).isEmpty()));
        audio.setMedia();

        audio.loop();
        assertTrue(waitFor(() -> audio.isPlaying()));
        // A second loop on the same Audio must replace the first, which the count of exactly one
        // thread checks.
        audio.loop();
        assertTrue(waitFor(() -> audio.isPlaying()));
        assertEquals(1, audioThreads(others).size());
        audio.stop();
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each round so posted
     * completions run.
     */
    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    /** Threads running an Audio, but for the others. */
    private static Set<Thread> audioThreads(Set<Thread> others) {
        Set<Thread> found = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : thread.getValue()) {
                if (e.getClassName().equals(Audio.class.getName()) && !others.contains(thread.getKey())) {
                    found.add(thread.getKey());
                }
            }
        }
        return found;
    }

    private static long offset(String asset) throws IOException {
        // The descriptor is closed after its offset is read; the offset alone identifies the
        // asset.
        try (AssetFileDescriptor fd =
                RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return fd.getStartOffset();
        }
    }

    /**
     * Returns the first created player on this source that is STARTED, or null if there is none.
     */
    private static ShadowMediaPlayer playing(DataSource track) {
        for (ShadowMediaPlayer player : players) {
            if (track.equals(player.getDataSource()) && player.getState() == State.STARTED) {
                return player;
            }
        }
        return null;
    }
}
