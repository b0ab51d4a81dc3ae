package com.dalravik;

/**
 * The background music: one track at a time.
 */
public class AudioManage {
    private static AudioManage instance;
    private Audio audio;
    private String path;

    public static AudioManage Instance() {
        if (instance == null) {
            instance = new AudioManage();
        }
        return instance;
    }

    /**
     * Stops the track that plays and starts this one; the track that already plays goes on.
     */
    public void play(String path, boolean loop) {
        if (path.equals(this.path)) {
            return;
        }
        if (audio != null) {
            audio.stop();
        }
        this.path = path;
        audio = new Audio(path);
        if (loop) {
            audio.loop();
        } else {
            audio.play();
        }
    }
}
