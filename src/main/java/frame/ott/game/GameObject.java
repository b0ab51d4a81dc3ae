package frame.ott.game;

import frame.ott.dao.IView;
import frame.ott.game.core.Graphics;

/**
 * Base of everything a view updates and paints. The view keeps its objects in ascending z order.
 */
public abstract class GameObject {
    private int x;
    private int y;
    private int z;
    private IView view;

    public GameObject() {
    }

    public GameObject(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getZ() {
        return z;
    }

    /**
     * A changed depth is handed on to the view the object is in, which re-orders it.
     */
    public void setZ(int z) {
        boolean changed = z != this.z;
        this.z = z;
        if (view != null && changed) {
            view.sort(this);
        }
    }

    /**
     * Called by IView when the object enters the view.
     */
    public void setView(IView view) {
        this.view = view;
    }

    /**
     * Removes the object from the view it was added to, at that view's next update. A later
     * setZ no longer reaches that view.
     */
    public void dispose() {
        if (view != null) {
            view.remove(this);
            view = null;
        }
    }

    public abstract void paint(Graphics g);

    public abstract void Update();
}
