/*
 * Drives the launcher like a user, answers its privacy dialog, then replays the comma-separated
 * key names of the keys property against the running game. play() runs the flow, keyCode turns
 * names into Android key codes, and report saves each screen as a numbered PNG and prints the
 * scene and popup. The run stops early if the game never starts, or once GameRun.exited turns true
 * after a key.
 */
package com.zentetor.ad;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the game as a user does and plays the keys of -Dkeys, e.g.
 * {@code mvn -q test -Dtest=Play -Dkeys=wait:3000,back,wait:3000}. Keys: up, down, left, right,
 * ok, back, menu, volup, voldown, home, wait:MS. -Dprivacy=agree (default), policy or exit answers
 * the privacy dialog. After each key the screen is saved as target/play/NN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class Play {

    @Test
    public void play() throws IOException {
        // The answer step runs only while game is still null, that is, while the consent dialog
        // holds the launch.
        GameRun run = new GameRun().launch();
        if (run.game == null) {
            String privacy = System.getProperty("privacy", "agree");
            System.out.println("privacy dialog: " + privacy);
            // Any privacy value other than "exit" or "policy" counts as agreeing, so -Dprivacy=yes
            // picks BUTTON_POSITIVE.
            run.answer(privacy.equals("exit") ? AlertDialog.BUTTON_NEGATIVE
                    : privacy.equals("policy") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_POSITIVE);
        }
        for (android.content.Intent intent : run.outside) {
            System.out.println("the app opened " + intent.getAction() + " " + intent.getData());
        }
        // Refusing, or opening the policy page without agreeing, leaves game null and so there is
        // no view to draw; the run ends after saying whether the launcher is finishing.
        if (run.game == null) {
            System.out.println("the game did not start; launcher finishing: " + run.launcher.isFinishing());
            return;
        }
        File dir = new File("target/play");
        dir.mkdirs();
        // Gives the loop 1.5 s before the first shot, "start" as 00.png.
        run.run(1500);
        int shot = 0;
        report(run, dir, shot++, "start");
        // An absent keys property splits into one empty string, which the isEmpty check skips, so
        // only the start shot is taken; trim lets "wait:3000, back" work.
        for (String key : System.getProperty("keys", "").split(",")) {
            key = key.trim();
            if (key.isEmpty()) {
                continue;
            }
            if (key.startsWith("wait:")) {
                // The text after "wait:" must be whole milliseconds; "wait:1.5" throws
                // NumberFormatException and ends the run.
                run.run(Long.parseLong(key.substring(5)));
            } else if (key.equals("home")) {
                run.home();
            } else {
                run.key(keyCode(key));
            }
            // This is checked before report because an ended game has no scene to draw, so no shot
            // is saved for that key.
            if (GameRun.exited) {
                System.out.println(key + ": the game ended itself (System.exit(0))");
                return;
            }
            report(run, dir, shot++, key);
        }
    }

    /**
     * An unknown name throws and ends the whole run; "home" never reaches here.
     */
    private static int keyCode(String name) {
        switch (name) {
            case "up": return KeyEvent.KEYCODE_DPAD_UP;
            case "down": return KeyEvent.KEYCODE_DPAD_DOWN;
            case "left": return KeyEvent.KEYCODE_DPAD_LEFT;
            case "right": return KeyEvent.KEYCODE_DPAD_RIGHT;
            case "ok": return KeyEvent.KEYCODE_DPAD_CENTER;
            case "back": return KeyEvent.KEYCODE_BACK;
            case "menu": return KeyEvent.KEYCODE_MENU;
            case "volup": return KeyEvent.KEYCODE_VOLUME_UP;
            case "voldown": return KeyEvent.KEYCODE_VOLUME_DOWN;
            default: throw new IllegalArgumentException("unknown key " + name);
        }
    }

    /**
     * Draws the view at the configured 1280 x 720 size; shot 3 becomes 03.png. Clearing answered
     * makes each started answer print once.
     */
    private static void report(GameRun run, File dir, int n, String key) throws IOException {
        Bitmap screen = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        run.game.getView().draw(new Canvas(screen));
        File file = new File(dir, String.format("%02d.png", n));
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (String answer : run.answered) {
            System.out.println("   the game started " + answer);
        }
        run.answered.clear();
        Object popping = GameRun.popping();
        System.out.println(String.format("%02d %-8s scene %s, popping %s -> %s", n, key,
                run.scene().getClass().getSimpleName(),
                popping == null ? "none" : popping.getClass().getSimpleName(), file));
    }
}
