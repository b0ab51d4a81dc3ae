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

    public void setZ(int z) {
        this.z = z;
    }

    /**
     * Called by IView when the object enters the view.
     */
    public void setView(IView view) {
        this.view = view;
    }

    /**
     * Removes the object from the view it was added to, at that view's next update.
     */
    public void dispose() {
        if (view != null) {
            view.remove(this);
        }
    }

    public abstract void paint(Graphics g);

    public abstract void Update();
}
