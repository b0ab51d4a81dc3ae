/*
 * Base Activity that registers itself in OttSystem, makes the window full screen with no title,
 * and shows the shared OttView after the subclass's initData has run. Between onResume and onPause
 * it keeps a home-key watcher whose press exits the app, and it resumes or pauses the game view
 * with the activity. Volume steps the music stream volume through the AudioManager obtained in
 * onCreate.
 */
package frame.ott.game;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.game.TvSdk;

import frame.ott.dao.HomeWatcher;
import frame.ott.dao.IActivity;
import frame.ott.game.core.OttSystem;

public abstract class OttActivity extends Activity implements IActivity {
    private OttView gameView;
    protected abstract void initData(Bundle savedInstanceState );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, so code reached from initData or initView can already get this activity
        // through OttSystem.
        OttSystem.screenActivity = this;

        //全屏
        Window window = getWindow();
        //设置全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //无标题
        window.requestFeature(Window.FEATURE_NO_TITLE);
        gameView=OttView.Instance();
        // Subclass setup runs before the view is initialised and attached.
        initData(savedInstanceState);
        gameView.initView();
        setContentView(gameView);
        // Volume depends on this field, so it works only after onCreate has run.
        audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        TvSdk.showDialog(this);
    }

    public void exitApp() {
        finish();
        System.exit(0);
    }

    AudioManager audioManager;
    /**
     * 音量调节
     *
     * @param type 1+ -1 -
     */
    public void Volume(int type) {
        // Adds type to the current music volume, e.g. 7 with type -1 becomes 6, and shows the
        // system volume UI.
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC
                , currentVolume + type, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    protected void onDestroy() {
        Log.e("销毁", "onDestroy");
        super.onDestroy();
    }



    public OttView getView(){
        return gameView;
    }
    /**
     * 横竖屏运行模式
     */
    public enum Mode {
        Defalut,
        Max,
    }

    /**
     * 位置关系
     */
    public enum Location {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        CENTER,
        ALIGN_BASELINE,
        ALIGN_LEFT,
        ALIGN_TOP,
        ALIGN_RIGHT,
        ALIGN_BOTTOM,
        ALIGN_PARENT_LEFT,
        ALIGN_PARENT_TOP,
        ALIGN_PARENT_RIGHT,
        ALIGN_PARENT_BOTTOM,
        CENTER_IN_PARENT,
        CENTER_HORIZONTAL,
        CENTER_VERTICAL
    }


    protected boolean onUserLeaveHint=true;
    ////////////////////////////////home键监听/////////////////////////////
    private HomeWatcher mHomeWatcher;

    /**
     * A new watcher is created on each resume and stopped and cleared on each pause, so only one
     * is active at a time.
     */
    protected void onHomeListener(){
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                Log.i("OnKey", "天涯何处无荒草！");
                // Pressing home ends the process instead of just backgrounding the game.
                exitApp();
            }

            @Override
            public void onHomeLongPressed() {

            }
        });
        Log.i("OnKey", "注册home键监听！");
        mHomeWatcher.startWatch();
    }

    protected void stopHomeListener()
    {
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
            mHomeWatcher = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("onResume", "onResume home键监听！");
        onHomeListener();
        // The null check guards the case where onCreate has not yet assigned the view.
        if(gameView!=null){
            gameView.gameContinue();
        }
    }

    @Override
    protected void onPause() {
        Log.i("OnKey", "onPause 移除home键监听！");
        stopHomeListener();
        if(gameView!=null){
            gameView.gamePause();
        }

        super.onPause();
    }

}
