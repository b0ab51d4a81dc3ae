package frame.ott.dao;

import frame.ott.game.OttPopping;

/**
 * A popup shown above the scene. While one is open it takes the keys instead of the scene.
 */
public abstract class IPopping extends IView {

    /**
     * Closes this popping; the one below it, or the scene, gets the keys again.
     */
    public void exit() {
        exitPopping(this);
    }

    public void exitPopping(IPopping popping) {
        OttPopping.Instance().Remove(popping);
    }

    /**
     * A scene loaded from a popping replaces everything shown, so the popping stack is closed.
     */
    @Override
    protected void LoadScene(int viewID) {
        OttPopping.Instance().RemoveAll();
        super.LoadScene(viewID);
    }
}
