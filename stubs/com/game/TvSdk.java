// Stand-in for the TV channel SDK (not served by any registry). The channel's dialog is not
// rebuilt: showDialog shows nothing and lets the game start.
package com.game;

import android.app.Activity;

public class TvSdk {

    public static void showDialog(Activity activity) {
    }
}
