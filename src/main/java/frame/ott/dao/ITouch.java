package frame.ott.dao;

import android.view.MotionEvent;

import frame.ott.game.core.Graphics;

/**
 * Turns touch events into game key values for OttView.
 */
public interface ITouch {

    int onTouchEvent(MotionEvent event);

    void Update();

    void paint(Graphics g);
}
