/*
 * Starts a paid purchase from game code and reports the outcome through a callback. The static
 * payIn picks the product id, price and name for a key and stores them in static fields. It then
 * calls pay on the running instance, which puts them into an Intent and starts the payment
 * activity for a result. onActivityResult then calls the stored PayCallback's success or cancel
 * method. The instance must have gone through onCreate before payIn is called. Each purchase
 * overwrites the shared fields and callback, so only one purchase can be tracked at a time.
 */
package com.zentetor.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelnolin.activity.MainActivity;
import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.pay.PayCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyActivity extends MainActivity {
    /**
     * Set in onCreate; the static payIn needs it to reach a live activity for
     * startActivityForResult.
     */
    public static MyActivity instance;

    /**
     * Product name, id and price are filled in by payIn and read by pay. The price is sent as a
     * decimal string such as "0.5".
     */
    public static String gameObject="";
    public static String pid="";
    public static String price="1";
    /**
     * Set by each payIn call and invoked when the payment activity returns; a later payIn replaces
     * it.
     */
    public static PayCallback callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance=this;
    }


    /**
     * Each key is compared with the literal on the left, so a null key matches nothing instead of
     * throwing. Keys TOOL1 to TOOL22 and TOOL29 are mapped, and paramString2 is only logged.
     */
    public static void payIn(Context paramContext, String paramString1,
                             String paramString2, PayCallback paramPayCallback) {
        callback=paramPayCallback;
        Log.d("dog","================================================被调用了！！！！！！！！！！！");
        Log.d("start","paramString1=="+paramString1+"paramString2=="+paramString2);
        if("TOOL1".equals(paramString1)) {
            pid="1207494";
            price="1";
            gameObject="店铺1货架解锁";
        }
        if("TOOL2".equals(paramString1)) {
            pid="1207496";
            price="1";
            gameObject="店铺2货架解锁";
        }
        if("TOOL3".equals(paramString1)) {
            pid="1207497";
            price="1";
            gameObject="店铺3货架解锁";
        }
        if("TOOL4".equals(paramString1)) {
            pid="1207500";
            price="1";
            gameObject="店铺4货架解锁";
        }
        if("TOOL5".equals(paramString1)) {
            pid="1207508";
            price="1";
            gameObject="店铺5货架解锁";
        }
        if("TOOL6".equals(paramString1)) {
            pid="1207510";
            price="3";
            gameObject="雕像解锁";
        }
        if("TOOL7".equals(paramString1)) {
            pid="1207514";
            price="3";
            gameObject="超级店长";
        }
        if("TOOL8".equals(paramString1)) {
            pid="1207515";
            price="0.5";
            gameObject="大巴车2";
        }
        if("TOOL9".equals(paramString1)) {
            pid="1207516";
            price="0.5";
            gameObject="大巴车3";
        }
        if("TOOL10".equals(paramString1)) {
            pid="1207517";
            price="0.5";
            gameObject="大巴车4";
        }
        if("TOOL11".equals(paramString1)) {
            pid="1207519";
            price="0.5";
            gameObject="大巴车5";
        }
        if("TOOL12".equals(paramString1)) {
            pid="1207522";
            price="0.5";
            gameObject="大巴车6";
        }
        if("TOOL13".equals(paramString1)) {
            pid="1207527";
            price="3";
            gameObject="金钱大亨x1";
        }
        if("TOOL14".equals(paramString1)) {
            pid="1207530";
            price="3";
            gameObject="口碑大亨x1";
        }
        if("TOOL15".equals(paramString1)) {
            pid="1207534";
            price="3";
            gameObject="扫货大亨x1";
        }
        if("TOOL16".equals(paramString1)) {
            pid="1207536";
            price="1";
            gameObject="大亨卡包";
        }
        if("TOOL17".equals(paramString1)) {
            pid="1207541";
            price="15";
            gameObject="大巴材料包";
        }
        if("TOOL18".equals(paramString1)) {
            pid="1207543";
            price="0.5";
            gameObject="创业基金";
        }
        if("TOOL19".equals(paramString1)) {
            pid="1207545";
            price="1";
            gameObject="周卡";
        }
        if("TOOL20".equals(paramString1)) {
            pid="1207547";
            price="3";
            gameObject="月卡";
        }
        if("TOOL21".equals(paramString1)) {
            pid="1207551";
            price="0.5";
            gameObject="补签";
        }
        if("TOOL22".equals(paramString1)) {
            pid="1207553";
            price="0.5";
            gameObject="宝箱次数";
        }
        if("TOOL29".equals(paramString1)) {
            pid="1207555";
            price="1";
            gameObject="高级店员";
        }
        // Starts the payment screen from the stored activity rather than from paramContext, so
        // onActivityResult on that activity receives the result.
        instance.pay();
    }

    public void pay1(){
        Intent localIntent = new Intent();
        localIntent.setClass(MyActivity.this,
                DangBeiPayActivity.class);
        // 商品ID
        localIntent.putExtra("PID", "1167990");
        // 商品名称
        localIntent.putExtra("Pname", "10硬币");
        // 商品原价
        localIntent.putExtra("Pprice", "0.01");
        // 商品描述
        localIntent.putExtra("Pdesc", "获得"+ gameObject );
        // 渠道号
        localIntent.putExtra("Pchannel", "DB_znds_pay ");
        // 订单号
        localIntent.putExtra("order", new SimpleDateFormat(
                "MMddhhmmss").format(new Date()));
        // 透传信息
        localIntent.putExtra("extra", "putimijing");
        // 是否开启代扣， 1：开启，0：关闭
        localIntent.putExtra("isContract", "0");

        startActivityForResult(localIntent, 0);

    }


    /**
     * Sends the fields set by payIn as product extras. The order number is the current time
     * formatted as MMddhhmmss, ten digits long. Request code 0 is the value onActivityResult
     * checks for.
     */
    public void pay(){
        Intent localIntent = new Intent();
        localIntent.setClass(MyActivity.this,
                DangBeiPayActivity.class);
        // 商品ID
        localIntent.putExtra("PID", pid);
        // 商品名称
        localIntent.putExtra("Pname", gameObject);
        // 商品原价
        localIntent.putExtra("Pprice", price);
        // 商品描述
        localIntent.putExtra("Pdesc", "获得"+ gameObject );
        // 渠道号
        localIntent.putExtra("Pchannel", "DB_znds_pay ");
        // 订单号
        localIntent.putExtra("order", new SimpleDateFormat(
                "MMddhhmmss").format(new Date()));
        // 透传信息
        localIntent.putExtra("extra", "putimijing");
        // 是否开启代扣， 1：开启，0：关闭
        localIntent.putExtra("isContract", "0");

        startActivityForResult(localIntent, 0);

    }


    /**
     * Only a result with request code 0 and RESULT_OK is handled; any other result reaches neither
     * callback method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("start","resultCode===="+resultCode);
        Log.d("start","requestCode===="+requestCode);
        // 如果接收到来自当贝支付系统给回调
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();
            // getInt returns 0 when the key is absent, so a missing back value goes to
            // cancelCallBack like any value other than 1.
            int back = extras.getInt("back");
            Log.d("start","back===="+back);
            extras.getString("Out_trade_no");

            if (back == 1){
                callback.sucessCallBack();
            }else {
                callback.cancelCallBack();
            }

        }
    }
}
