/*
 * Base class for a screen that owns a set of GameObjects and exposes empty lifecycle and key hooks
 * for subclasses to override. Objects are kept in goV in ascending Z order. Calls to add and
 * remove are only queued, and gameObjectUpdate applies them after every object has been updated,
 * so changes made during an object's Update never alter goV while it is being walked.
 * gameObjectPaint then draws the objects in list order, so higher Z is drawn on top, and finally
 * calls the subclass paint.
 */
package frame.ott.dao;

import frame.iptv.utils.ProgressBar;
import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

import java.util.Vector;

public abstract class IView {
    private boolean IsUpdate = true;
    private boolean Active = true;
    protected boolean CanClick = false;
    /// <summary>
    /// 存放GameObject对象的数组
    /// </summary>
    private Vector<GameObject> goV;
    /// <summary>
    /// 待添加的集合
    /// </summary>
    private Vector<GameObject> addV;

    /// <summary>
    /// 移除GameObject对象的数组
    /// </summary>
    private Vector<GameObject> removeV;

    public IView() {
        goV = new Vector<GameObject>();
        addV = new Vector<GameObject>();
        removeV = new Vector<GameObject>();
    }

    public void Awake() {
    }

    public void Start() {
    }

    public void LoadServer(ProgressBar bar) {
    }

    public void LoadLocal() {
    }

    public void End() {
    }

    public void Update() {
    }

    public void Exit() {
    }

    public final boolean isUpdate() {
        return IsUpdate;
    }

    public final void setIsUpdate(boolean isUpdate) {
        IsUpdate = isUpdate;
    }

    public final boolean isActive() {
        return Active;
    }

    public final void setActive(boolean active) {
        Active = active;
    }


    public final boolean isCanClick() {
        return CanClick;
    }

    public final void setCanClick(boolean canClick) {
        this.CanClick = canClick;
    }

    /// <summary>
    /// 按下遥控器按钮
    /// </summary>
    /// <param name="KeyValue">按键值</param>
    public void KeyDown(int KeyValue) {
    }

    public void Key(int KeyValue) {
    }

    public void KeyUp(int KeyValue) {
    }

    /// <summary>
    /// 更新
    /// </summary>
    public final void gameObjectUpdate() {
        // Walks from the end, so objects are updated from highest Z to lowest; an add or remove
        // made inside go.Update only lands in the queues.
        for (int i = goV.size() - 1; i >= 0; i--) {
            GameObject go = goV.get(i);
            go.Update();
        }
        // Removals are applied before additions, so an object that sort both removed and re-queued
        // is taken out and then reinserted at its new Z position in the same frame.
        for (int i = removeV.size() - 1; i >= 0; i--) {
            GameObject go = removeV.remove(i);
            if (goV.contains(go)) {
                goV.remove(go);
            }
        }
        // addV holds the newest object at index 0, so draining from the end applies additions in
        // call order: add(a) then add(b) gives [b,a], and a is inserted first.
        for (int i = addV.size() - 1; i >= 0; i--) {
            addTo(addV.remove(i));
        }
        this.Update();
    }

    /// <summary>
    /// 绘制
    /// </summary>
    /// <param name="g">绘图对象</param>
    public final void gameObjectPaint(Graphics g) {
        for (GameObject go : goV) {
            go.paint(g);
        }
        //绘制子画面
        this.paint(g);
    }

    /**
     * Finishes the activity held by OttSystem, then ends the whole process.
     */
    public void exitApp() {
        OttSystem.screenActivity.finish();
        System.exit(0);
    }

    public void paint(Graphics g) {
    }

    protected void LoadScene(int viewID) {
        LoadScene(OttSystem.screenActivity.getView(viewID));
    }

    protected void LoadScene(IOttScene view) {
        OttSystem.screenActivity.getView().LoadScene(view);
    }

    protected void addPopping(IPopping popping) {
        OttSystem.screenActivity.getView().addPopping(popping);
    }

    /// <summary>
    ///把传入的对象加入待添加的集合
    /// </summary>
    /// <param name="newGo">传入的对象</param>
    public final void add(GameObject newGo) {
        // Inserts at the front to pair with the backward drain in gameObjectUpdate; the object
        // becomes part of goV only on the next update.
        addV.insertElementAt(newGo, 0);
    }

    /// <summary>
    /// 把传入的对象按Z值顺序添加到数组中
    /// </summary>
    /// <param name="newGo">传入的对象</param>
    private void addTo(GameObject newGo) {
        // Inserts before the first object whose Z is strictly greater, so objects with equal Z
        // keep their insertion order: with Zs [1,3,3,5] a new Z of 3 goes to index 3, just before
        // 5. If none is greater, the last-index branch appends it.
        newGo.setView(this);
        if (goV.size() > 0) {
            for (int i = 0; i < goV.size(); i++) {
                GameObject go = goV.elementAt(i);
                if (go.getZ() > newGo.getZ()) {
                    goV.insertElementAt(newGo, i);
                    break;
                } else {
                    if (i == goV.size() - 1) {
                        goV.addElement(newGo);
                        break;
                    }
                }
            }
        } else {
            goV.addElement(newGo);
        }
    }

    /**
     * Re-queues the object so its position is recomputed from its current Z on the next update.
     */
    public void sort(GameObject newGo) {
        remove(newGo);
        add(newGo);
    }

    /// <summary>
    ///把传入的对象加入待移除的集合
    /// </summary>
    /// <param name="gameObject">传入的对象</param>
    public void remove(GameObject gameObject) {
        // A queued addition of the object is dropped, so a sort queued before never brings it back.
        addV.remove(gameObject);
        // Takes effect on the next gameObjectUpdate; queuing the same object twice does no harm,
        // because the second removal fails the contains check.
        removeV.add(gameObject);
    }
}
