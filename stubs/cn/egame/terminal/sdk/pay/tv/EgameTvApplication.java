// Stand-in for the TV billing SDK's Application base class (the SDK is not served by any
// registry). It does no SDK work; the game's Application only calls super.onCreate().
package cn.egame.terminal.sdk.pay.tv;

import android.app.Application;

public class EgameTvApplication extends Application {
}
