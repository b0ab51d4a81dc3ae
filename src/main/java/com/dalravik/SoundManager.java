/*
 * Plays short sound effects from the app assets with one shared SoundPool. play(name) uses the
 * cached sample id when the path has loaded before; otherwise it loads the file and lets the
 * load-complete listener play it and cache the id. The stream id of each path's latest play is
 * kept so stop and pause can act on it.
 */
package com.dalravik;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;

import frame.ott.game.core.OttSystem;

import java.io.IOException;
import java.util.HashMap;

public class SoundManager {
    private static SoundManager instance = null;
    /**
     * Maps path to sample id. It is filled only in the load listener, so a path counts as loaded
     * only after decoding finishes.
     */
    private HashMap<String, Integer> soundMap = new HashMap<>();
    /**
     * Maps path to the stream id of its latest play; stop and pause reach only that stream.
     */
    private HashMap<String, Integer> stopMap = new HashMap<>();
    /**
     * Maps sample id to path, so the listener, which receives only the sample id, can find the
     * path.
     */
    private HashMap<Integer, String> loadMap = new HashMap<>();
    private SoundPool soundPool = null;

    public SoundManager() {
        // At most 5 streams play at once.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
    }

    public static SoundManager Instance() {
        if (instance == null)
            instance = new SoundManager();
        return instance;
    }

    private void put(final String path) {
        try {
            AssetManager am = OttSystem.screenActivity.getAssets();
            AssetFileDescriptor fileDescriptor = am.openFd(path);
            loadMap.put(soundPool.load(fileDescriptor, 0), path);
            fileDescriptor.close();
            // The listener plays the sample as soon as it is decoded, so the first request still
            // sounds. It also caches the sample id under its own path so later calls skip loading.
            // Each put replaces the previous listener.
            soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                           int status) {
                    System.out.println("setOnLoadCompleteListener");
                    // Volume 0.8 on both channels, priority 16, loop 0 so the sample plays once.
                    int soundId = soundPool.play(sampleId, 0.8f, 0.8f, 16, 0, 0f);
                    stopMap.put(loadMap.get(sampleId), soundId);
                    soundMap.put(loadMap.get(sampleId), sampleId);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play(String name) {
        // Until the first load for a path completes, each call for that path loads the file again.
        if (soundMap.containsKey(name))
            play(name, soundMap.get(name));
        else
            put(name);
    }

    private void play(String name, int soundId) {
        int stopId = soundPool.play(soundId, 0.8f, 0.8f, 16, 0, 0f);
        stopMap.put(name, stopId);
    }

    public void stop(String name) {
        if (stopMap.containsKey(name))
            soundPool.stop(stopMap.get(name));
    }

    public void pause(String name) {
        if (stopMap.containsKey(name)) {
            soundPool.pause(stopMap.get(name));
        }
    }

    /**
     * Samples are unloaded and forgotten; the next play() loads the file again.
     */
    public void clear() {
        for (int sampleId : soundMap.values()) soundPool.unload(sampleId);
        soundMap.clear();
    }

    public void onDestroy() {
        soundPool.release();
    }
}
