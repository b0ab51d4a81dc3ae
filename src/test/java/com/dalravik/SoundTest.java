package com.dalravik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.pelnolin.info.GameInfo;
import com.pelnolin.view.HelpView;
import com.pelnolin.view.MainView;
import com.pelnolin.view.StoreView;
import com.zentetor.ad.GameRun;

import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 14: music through AudioManage (MediaPlayer), effects through SoundManager (SoundPool). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundTest.AssetSoundPool.class)
public class SoundTest {
    private static final String BUTTON = "audio/button_change.mp3";
    private static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /** Robolectric's SoundPool ignores loads from an asset descriptor: name it by its offset. */
    @Implements(SoundPool.class)
    public static class AssetSoundPool extends ShadowSoundPool {
        static final Map<Long, String> assets = new HashMap<>();
        static volatile AssetSoundPool pool;

        @Implementation
        protected int load(AssetFileDescriptor afd, int priority) {
            pool = this;
            return load(assets.get(afd.getStartOffset()), priority);
        }
    }

    @Test
    public void eachSceneKeepsOrReplacesItsTrackAndCursorMovesSoundTheButton() throws IOException {
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("audio")) {
            if (name.endsWith(".mp3")) {
                AssetSoundPool.assets.put(offset("audio/" + name), "audio/" + name);
            }
        }
        DataSource town = DataSource.toDataSource("asset@" + offset("audio/bgm_main.mp3"));
        DataSource store = DataSource.toDataSource("asset@" + offset("audio/store/1.mp3"));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        GameInfo.FinishEngage = true;

        GameRun run = GameRun.start().town();
        assertTrue(run.waitFor(() -> playing(town) != null, 10000));
        ShadowMediaPlayer townMusic = playing(town);
        int created = players.size();
        run.keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER).until(HelpView.class);
        run.key(KeyEvent.KEYCODE_BACK).until(MainView.class).run(500);
        assertSame(townMusic, playing(town));
        assertEquals(created, players.size());

        run.keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER).until(StoreView.class);
        assertTrue(run.waitFor(() -> playing(store) != null && townMusic.getState() != State.STARTED, 10000));

        // A cursor move loads the button sound, which plays once the pool has decoded it;
        // from then on a move plays it at once.
        run.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        AssetSoundPool.pool.notifyPathLoaded(BUTTON, true);
        assertTrue(AssetSoundPool.pool.wasPathPlayed(BUTTON));
        AssetSoundPool.pool.clearPlayed();
        run.key(KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(AssetSoundPool.pool.wasPathPlayed(BUTTON));
    }

    private static long offset(String asset) throws IOException {
        try (AssetFileDescriptor fd =
                RuntimeEnvironment.getApplication().getAssets().openFd(asset)) {
            return fd.getStartOffset();
        }
    }

    private static ShadowMediaPlayer playing(DataSource track) {
        for (ShadowMediaPlayer player : players) {
            if (track.equals(player.getDataSource()) && player.getState() == State.STARTED) {
                return player;
            }
        }
        return null;
    }
}
