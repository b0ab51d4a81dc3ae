// Stand-in for the second TV billing SDK's payment screen (the SDK is not served by any registry).
// No billing service is reached: it finishes at once with RESULT_OK, extra "back" 0 (not paid)
// and "Out_trade_no" the order it was given. Only a test's own call to answerPaid(true) makes it
// answer 1 (paid).
package com.dangbei.dangbeipaysdknew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DangBeiPayActivity extends Activity {
    private static boolean paid;

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("back", paid ? 1 : 0);
        result.putExtra("Out_trade_no", getIntent().getStringExtra("order"));
        setResult(RESULT_OK, result);
        finish();
    }
}
