/*
 * Keeps one shared instance that stores the caller's context and callback, then launches the
 * payment activity with the order's fields as string extras. Call dangBeiPay first: pay uses the
 * stored context, casts it to Activity, and starts the screen for a result with request code 0.
 */
package com.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;

public class DangBeiPay {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DangBeiPay instance = null;

    /**
     * Must be an Activity, because pay casts it before launching.
     */
    public Context context;
    public PayCallback callback;

    public static DangBeiPay getInstance() {
        if (instance == null) {
            instance = new DangBeiPay();
        }
        return instance;
    }

    public void dangBeiPay(Context mContext, PayProp orderObject, PayCallback mCallback) {

        this.context = mContext;
        this.callback = mCallback;

        pay(orderObject.getId(), orderObject.getName(), String.valueOf(orderObject.getPrice()), orderObject.getContent());// 该方法为调起当贝支付sdk插件方法
    }

    /**
     * 当贝支付-调起方法
     */
    public void pay(int pid, String pname, String pamount, String pdesc) {
        // 调用支付服务
        Intent intent = new Intent();
        intent.setClass(context, DangBeiPayActivity.class);
        intent.putExtra("PID", String.valueOf(pid));// 购买商品的ID
        intent.putExtra("Pname", pname);// 商品名称
        // The amount is already text, so valueOf passes it through unchanged.
        intent.putExtra("Pprice", String.valueOf(pamount));// 交易价格
        intent.putExtra("Pdesc", pdesc);// 交易描述
        intent.putExtra("Pchannel", "DB_znds_pay");// 当贝支付渠道号
        ((Activity) context).startActivityForResult(intent, 0);
    }
}
