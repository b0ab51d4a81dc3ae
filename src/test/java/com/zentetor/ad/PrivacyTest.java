/*
 * Checks the privacy consent flow through GameRun. Agreeing stores consent and the version code
 * and opens MyActivity, and a later launch skips the dialog. The policy button sends out one view
 * intent and keeps the dialog up, while refusing stores false and finishes the launcher. Values
 * are read through SPUtil with StartActivity's keys.
 */
package com.zentetor.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Privacy consent: agree, read the agreement, refuse; consent skips the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {
    /** The manifest's versionCode. */
    private static final long VERSION = 120;
    /**
     * Reads and writes the same application preferences the launcher uses, so put and get here see
     * its stored values.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void agreeingStoresConsentAndOpensTheGameAndALaterLaunchSkipsTheDialog() {
        GameRun first = new GameRun().launch().answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(first.game instanceof MyActivity);
        assertTrue(first.launcher.isFinishing());
        // Defaults opposite to the expected values (false, 0L) mean the checks pass only if the
        // launcher wrote them.
        assertEquals(true, SPUtil.get(context, StartActivity.SP_PRIVACY, false));
        assertEquals(VERSION, SPUtil.get(context, StartActivity.SP_VERSION_CODE, 0L));

        GameRun later = new GameRun().launch();
        // game != first.game shows the second launch built a new game activity.
        assertTrue(later.game instanceof MyActivity && later.game != first.game);
        assertTrue(later.launcher.isFinishing());
    }

    @Test
    public void theAgreementOpensAsAWebPage() {
        GameRun run = new GameRun().launch().answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(1, run.outside.size());
        Intent page = run.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://203.0.113.10:8086/app/user_agreement.html", page.getDataString());
        assertNull(run.game);
        // Back from the page, the dialog is there to agree.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(run.answer(AlertDialog.BUTTON_POSITIVE).game instanceof MyActivity);
    }

    @Test
    public void refusingStoresRefusalAndClosesEvenAfterConsentToAnOlderVersion() {
        // Consent stored for version 119 against the manifest's 120 still brings the dialog back.
        SPUtil.put(context, StartActivity.SP_PRIVACY, true);
        SPUtil.put(context, StartActivity.SP_VERSION_CODE, VERSION - 1);
        GameRun run = new GameRun().launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        run.answer(AlertDialog.BUTTON_NEGATIVE);
        assertNull(run.game);
        assertTrue(run.launcher.isFinishing());
        // A default of true means only a written false passes; refusing also records the current
        // version.
        assertEquals(false, SPUtil.get(context, StartActivity.SP_PRIVACY, true));
        assertEquals(VERSION, SPUtil.get(context, StartActivity.SP_VERSION_CODE, 0L));
    }
}
