/*
 * Routes item purchases to the EgameTvPay SDK or to MyActivity.payIn, and reports the outcome
 * through one static PayCallback. Instance() lazily creates a single shared object. EgamePayinit
 * must pass an Activity to EgameTvPay.init before paying.
 */
package com.pay;

import android.app.Activity;
import android.content.Context;

import cn.egame.terminal.sdk.pay.tv.EgameTvPayListener;
import cn.egame.terminal.sdk.pay.tv.entrance.EgameTvPay;

import com.zentetor.ad.MyActivity;

import java.util.HashMap;
import java.util.Map;

public class EgamePay {

	/**
	 * Shared by every purchase. Only ayxpay sets it, so the SDK listener below reports to
	 * whichever callback ayxpay stored last, or to none while it is null.
	 */
	public static PayCallback callback;

	static EgamePay instance = null;

	public static EgamePay Instance() {
		if (instance == null) {
			instance = new EgamePay();
		}
		return instance;
	}

	EgamePay() {

	}

	public void EgamePayinit(Activity con) {
		EgameTvPay.init(con);
	}

	/**
	 * Stores c in the static callback, then hands the purchase to MyActivity.payIn.
	 */
	public void ayxpay(Context context, String toolAlias, String toolName,
			PayCallback c) {
		callback = c;
		MyActivity.payIn(context, toolAlias, toolName, c);
	}

	/**
	 * Sends the alias and name under the keys "toolsAlias" and "toolsName". Success, failure and
	 * cancel each print a message and call the matching callback method if one is set.
	 */
	public void EgamePay(Context context, String toolAlias, String toolName) {
		Map<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", toolAlias);
		payParams.put("toolsName", toolName);
		EgameTvPay.pay(context, payParams, new EgameTvPayListener() {

			@Override
			public void paySuccess(Map<String, String> payParams) {
				System.out.println("道具" + payParams.get("toolsName") + "支付成功！");
				if (callback != null)
					callback.sucessCallBack();
			}

			@Override
			public void payFailed(Map<String, String> payParams, int errorCode) {
				System.out.println("道具" + payParams.get("toolsName") + "支付失败！");
				System.out.println("支付失败错误码：" + errorCode);
				if (callback != null)
					callback.defeateCallBack();
			}

			@Override
			public void payCancel(Map<String, String> payParams) {
				System.out.println("道具" + payParams.get("toolsName") + "支付取消！");
				if (callback != null)
					callback.cancelCallBack();
			}

		});
	}

}
