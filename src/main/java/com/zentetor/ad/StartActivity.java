/*
 * Shows a privacy consent dialog at launch and opens MyActivity once the user has agreed.
 * startDialog compares the stored acceptance flag and version code with the installed version. It
 * skips the dialog only when the flag is set and the versions match, so every new app version asks
 * again. The answer is saved through SPUtil. Both paths use the static instance set in onCreate,
 * so that activity must exist.
 */
package com.zentetor.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class StartActivity extends Activity {

    public static String SP_PRIVACY="sp_privacy";
    public static String SP_VERSION_CODE="sp_version_code";
    public static boolean isCheckPrivacy=false;
    public static long currentVersionCode;
    public static long versionCode;
    public static StartActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance=this;

        startDialog(this);
    }
    public  static void startDialog(Activity activity){
        currentVersionCode= AppUtil.getAppVersionCode(activity);
        // The casts require SPUtil.get to hand back a Long and a Boolean; any other type throws
        // ClassCastException.
        versionCode=(long)SPUtil.get(activity,SP_VERSION_CODE,0L);
        isCheckPrivacy=(boolean)SPUtil.get(activity,SP_PRIVACY,false);
        if(isCheckPrivacy && versionCode == currentVersionCode){
            //获取版本号对比
            Intent intent=new Intent(instance, MyActivity.class);
            instance.startActivity(intent);
            // Finishing this screen takes it off the back stack, so pressing back in MyActivity
            // does not return here.
            instance.finish();
        }else{
            startDialog1(activity);
        }
    }
    public static void startDialog1(Activity activity){
        // The dialog cannot be cancelled, so back presses and outside touches leave it open. The
        // user must agree, open the agreement, or quit.
        new AlertDialog.Builder(instance)
                .setTitle("个人隐私保护指引")
                .setMessage("感谢您对本公司游戏的支持，我们非常重视您的个人信息和隐私保护。在体验我们的游戏前请仔细阅读完整版的《用户协议》和《隐私政策》中所有有的条款。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        // Stores the current version together with acceptance, so startDialog
                        // skips the dialog until the version code changes.
                        SPUtil.put(activity,SP_VERSION_CODE,currentVersionCode);
                        SPUtil.put(activity,SP_PRIVACY,true);
                        Intent intent=new Intent(instance, MyActivity.class);
                        instance.startActivity(intent);
                        instance.finish();
                    }
                }).setNeutralButton("隐私协议", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                iintent(activity,"http://203.0.113.10:8086/app/user_agreement.html");
                dialog.cancel();
                dialog.dismiss();
                // A new dialog waits under the page, so a user who comes back can still answer.
                startDialog1(activity);
            }
        })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saving false means the dialog shows again on every launch until the user
                        // agrees.
                        SPUtil.put(activity,SP_VERSION_CODE,currentVersionCode);
                        SPUtil.put(activity,SP_PRIVACY,false);
                        dialog.cancel();
                        dialog.dismiss();
                        activity.finish();
                    }
                }).show();
    }

    /**
     * Hands the address to an app that can view it; startActivity throws ActivityNotFoundException
     * if none can.
     */
    public static void iintent(Activity activity,String ss) {
        //用ACTION_VIEW
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ss));
        activity.startActivity(intent);
    }
}
