// Stand-in for the TV billing SDK's payment entrance (the SDK is not served by any registry).
// No billing service is reached: every payment is answered as cancelled, so nothing is paid.
package cn.egame.terminal.sdk.pay.tv.entrance;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.sdk.pay.tv.EgameTvPayListener;

import java.util.Map;

public class EgameTvPay {

    public static void init(Activity activity) {
    }

    public static void pay(Context context, Map<String, String> payParams, EgameTvPayListener listener) {
        listener.payCancel(payParams);
    }
}
