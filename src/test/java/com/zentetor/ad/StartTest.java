/*
 * Agreeing to the privacy dialog opens MyActivity, and once GameRun.until reaches a SignInView,
 * that view is the current scene.
 */
package com.zentetor.ad;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.talrarel.SignInView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void agreeingOpensTheGameOnTheSignInCalendar() {
        GameRun run = new GameRun().launch().answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(run.game instanceof MyActivity);
        run.until(SignInView.class);
        assertTrue(run.scene() instanceof SignInView);
    }
}
