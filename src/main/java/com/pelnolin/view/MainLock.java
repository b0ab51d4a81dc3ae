/*
 * Lock sprite that, once Shake is called, jitters around the position it had at that moment. After
 * more than 600 ms of shaking it calls its listener, if one is set, and removes itself.
 */
package com.pelnolin.view;

import com.pelnolin.effect.CallBack;
import com.tool.Toolkit;

import frame.ott.game.OttSprite;
import frame.ott.game.core.Time;

public class MainLock extends OttSprite {

    private CallBack callBack;
    private int shake=10;
    private long shakeTime;
    private int currentX;
    private int currentY;

    public MainLock(String path, int x, int y, int z) {
        super(path, x, y, z);
    }

    public void setListener(CallBack callBack) {
        this.callBack = callBack;
    }

    public void Shake() {
        shakeTime = Time.time;
        currentX = getX();
        currentY = getY();
    }

    @Override
    public void Update() {
        // A shakeTime of 0 means Shake has not been called, so the sprite stays still.
        if (shakeTime != 0) {
            int shakex = Toolkit.getRandom(shake);
            int shakey = Toolkit.getRandom(shake);
            setX(currentX + shakex);
            setY(currentY + shakey);
            if (Time.time - shakeTime > 600) {
                if (callBack != null) {
                    callBack.callback();
                }
                dispose();
            }
        }
    }
}
