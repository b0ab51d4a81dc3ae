// Stand-in for the TV billing SDK's payment listener (the SDK is not served by any registry).
package cn.egame.terminal.sdk.pay.tv;

import java.util.Map;

public interface EgameTvPayListener {
    void paySuccess(Map<String, String> payParams);

    void payFailed(Map<String, String> payParams, int errorCode);

    void payCancel(Map<String, String> payParams);
}
