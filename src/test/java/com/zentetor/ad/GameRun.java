package com.zentetor.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.pelnolin.view.MainView;
import com.talrarel.SignInView;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttActivity;
import frame.ott.game.OttPopping;
import frame.ott.game.OttView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays the host's part for tests and Play: starts the launcher activity as Android does, builds
 * each activity the app starts from its Intent, hands results back, idles the main looper while
 * the game thread runs and sends keys to the game view. The game's System.exit is trapped and
 * reported as {@link #exited}.
 */
public class GameRun {
    /** Set when the game called System.exit. */
    public static volatile boolean exited;
    /** Intents the app sent that no activity of its own answers, such as ACTION_VIEW. */
    public final List<Intent> outside = new ArrayList<Intent>();
    /** Activities the game started for a result, with the answer handed back, for Play to print. */
    public final List<String> answered = new ArrayList<String>();
    public Activity launcher;
    public OttActivity game;

    static {
        trapExit();
    }

    @SuppressWarnings("removal")
    private static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Only the game's own exit (IView.exitApp, OttActivity.exitApp) is trapped.
                boolean game = false;
                for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
                    game |= e.getClassName().startsWith("frame.ott.");
                }
                if (!game) {
                    return;
                }
                exited = true;
                throw new SecurityException("System.exit(" + status + ") trapped");
            }
        });
    }

    /** Starts the game as a first-time user who agrees, up to the loaded sign-in calendar. */
    public static GameRun start() {
        return new GameRun().launch().answer(AlertDialog.BUTTON_POSITIVE).until(SignInView.class);
    }

    /** From the sign-in calendar, back to the loaded town map. */
    public GameRun town() {
        return key(KeyEvent.KEYCODE_BACK).until(MainView.class);
    }

    /** Starts the manifest's launcher activity. */
    public GameRun launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        main.setComponent(new ComponentName(found.get(0).activityInfo.packageName,
                found.get(0).activityInfo.name));
        launcher = build(main);
        follow();
        return this;
    }

    /** Presses a button of the privacy dialog: AlertDialog.BUTTON_POSITIVE, _NEUTRAL or _NEGATIVE. */
    public GameRun answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        follow();
        return this;
    }

    private Activity build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Builds each activity the app started; one started for a result gives it back to the game. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                outside.add(next);
                continue;
            }
            ShadowActivity.IntentForResult forResult =
                    game == null ? null : shadowOf(game).getNextStartedActivityForResult();
            Activity started = build(next);
            if (started instanceof OttActivity) {
                game = (OttActivity) started;
            }
            if (forResult != null && started.isFinishing()) {
                shadowOf(game).receiveResult(next, shadowOf(started).getResultCode(),
                        shadowOf(started).getResultIntent());
                answered.add(next.getComponent().getShortClassName() + " answered "
                        + shadowOf(started).getResultIntent().getExtras());
            }
            idle();
        }
    }

    public static void idle() {
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException e) {
            if (!exited) {
                throw e;
            }
        }
    }

    /** Presses Home: the system tells the app with its close-dialogs broadcast. */
    public GameRun home() {
        game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        return this;
    }

    /** Lets the game run for about ms milliseconds of real time. */
    public GameRun run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle();
            follow();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs until the scene of the given class is shown and loaded, for at most 10 s. */
    public GameRun until(Class<?> sceneType) {
        waitFor(() -> sceneType.isInstance(scene()) && loaded(), 10000);
        return run(100);
    }

    /** Lets the game run until done holds, for at most ms milliseconds; whether it holds. */
    public boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(20);
        }
        return done.getAsBoolean();
    }

    /** Sends an Android key press to the game view, then lets the game run briefly. */
    public GameRun key(int keyCode) {
        OttView view = game.getView();
        try {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        } catch (SecurityException e) {
            if (!exited) {
                throw e;
            }
        }
        return exited ? this : run(150);
    }

    public GameRun keys(int... keyCodes) {
        for (int k : keyCodes) {
            key(k);
        }
        return this;
    }

    /** Whether OttView has finished loading its scene. */
    public boolean loaded() {
        return "Finish".equals(field("loadMode").toString());
    }

    /** The scene OttView shows. */
    public IOttScene scene() {
        return (IOttScene) field("current");
    }

    private Object field(String name) {
        try {
            Field field = OttView.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(game.getView());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The popping that takes the keys, or null. */
    public static Object popping() {
        return OttPopping.Instance().current;
    }
}
