/*
 * Singleton that keeps a stack of pop-up layers in the order they were added, with the last one as
 * current. AddPopping runs the new layer's lifecycle hooks right away and enables its input. Key,
 * update and paint calls are forwarded to current only while modle is Finish. Removing the current
 * layer makes the previous one current, and emptying the stack resets the state and tells the view
 * that pop-ups have ended.
 */
package frame.ott.game;

import android.util.Log;

import frame.ott.dao.IPopping;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.OttSystem;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出层交互类
 */
public class OttPopping {
    private static OttPopping instance = null;
    private PoppintModle modle = PoppintModle.Start;
    private List<IPopping> poppingV = new ArrayList<IPopping>();
    public IPopping current = null;

    private OttPopping() {
    }

    public static OttPopping Instance() {
        if (instance == null) {
            instance = new OttPopping();
        }
        return instance;
    }


    /**
     * 添加弹出层
     *
     * @param popping 弹出层
     */
    public void AddPopping(IPopping popping) {
        // A layer already on the stack is ignored, so its lifecycle is not run a second time.
        if (!poppingV.contains(popping)) {
            modle = PoppintModle.Start;
            poppingV.add(popping);
            changePopping(popping);
        }
    }

    /**
     * 切换弹出层
     * @param newPopping 新的弹出层
     */
    private void changePopping(IPopping newPopping) {
        // Loading holds back forwarding while the hooks run; Finish is set afterwards even when
        // the layer was null.
        modle = PoppintModle.Loading;
        if (newPopping != null) {
            current = newPopping;
            current.Awake();
            current.Start();
            current.LoadLocal();
            current.End();
            current.setCanClick(true);
        } else {
            Log.e("LoadTo", "load CanvasView is null!");
        }
        modle = PoppintModle.Finish;
        // Asks the runtime for a garbage collection after each layer is loaded.
        Runtime.getRuntime().gc();
    }
   /**
     * 按下遥控器按钮
     *
     * @param KeyValue 按键值
     */
    public void KeyDown(int KeyValue)
    {
        // Only the top layer receives input; layers beneath it get nothing until they become
        // current.
        if (modle == PoppintModle.Finish&&current.isCanClick())
        {
            current.KeyDown(KeyValue);
        }
    }
    /**
     * 按住遥控器按钮
     *
     * @param KeyValue 按键值
     */
    public void Key(int KeyValue)
    {
        if (modle == PoppintModle.Finish&&current.isCanClick())
        {
            current.Key(KeyValue);
        }
    }
    /**
     * 松开遥控器按钮
     *
     * @param KeyValue 按键值
     */
    public void KeyUp(int KeyValue)
    {
        if (modle == PoppintModle.Finish&&current.isCanClick())
        {
            current.KeyUp(KeyValue);
        }
    }
 /// <summary>
    /// 更新
    /// </summary>
    public void Update()
    {
        if (modle == PoppintModle.Finish&&current.isUpdate())
        {
            current.gameObjectUpdate();
        }

    }
    /**
     * 移除弹出层
     */
    public void Remove() {
        // Stack order is add order, so [A,B,C] minus C makes B current; B's lifecycle hooks are
        // not run again.
        if (current != null) {
            poppingV.remove(current);
            if (IsPopping()) {
                current = poppingV.get(poppingV.size() - 1);
            } else {
                current = null;
            }

            // Once the stack is empty, RemoveAll sets the state back to Start and notifies the
            // view.
            if (!IsPopping()) {
                RemoveAll();

            }
        }
    }

    /**
     * 移除弹出层
     */
    public void Remove(IPopping pop) {
        // A layer that is not current is dropped without changing current or the state.
        if (current != pop) {
            poppingV.remove(pop);
        } else {
            Remove();
        }
    }

    /**
     * 是否有弹出层
     */
    public boolean IsPopping() {
        return poppingV.size() > 0;
    }

    public void RemoveAll() {
        // Start stops all key, update and paint forwarding until the next AddPopping.
        modle = PoppintModle.Start;
        poppingV.clear();
        current = null;
        OttSystem.screenActivity.getView().exitPopping();
    }

    /*绘制弹出层*/
    public void paint(Graphics g) {
        if (modle == PoppintModle.Finish&&current.isActive())
        {
            current.gameObjectPaint(g);
        }
    }


    /**
     * 弹出层加载状态
     */
    enum PoppintModle {
        Start,//开始
        Loading,//加载中
        Finish,//完成
    }
}
