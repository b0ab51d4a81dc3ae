/*
 * Checks through SPUtil alone that absent keys give the supplied default, and that booleans and
 * longs survive a put and get.
 */
package com.zentetor.ad;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rule under the privacy consent: SPUtil keeps longs and booleans by type, with defaults. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilTest {

    @Test
    public void longsAndBooleansRoundTripAndAbsentKeysGiveTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(7L, SPUtil.get(context, "version", 7L));
        assertEquals(true, SPUtil.get(context, "agreed", true));

        // 5000000000 exceeds Integer.MAX_VALUE (2147483647), so it comes back intact only if kept
        // as a long.
        SPUtil.put(context, "version", 5000000000L);
        SPUtil.put(context, "agreed", false);

        assertEquals(5000000000L, SPUtil.get(context, "version", 0L));
        assertEquals(false, SPUtil.get(context, "agreed", true));
    }
}
