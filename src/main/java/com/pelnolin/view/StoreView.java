/*
 * Scene showing one store, chosen by id from StoreInfo.STORES. Start builds the store UI, and
 * LoadLocal then adds the background, decorations, shelves, clerks and the selection arrow before
 * placing the cursor. Key input moves a row and column cursor: rows 0 to 2 select shelves at index
 * row*3+column with columns 0 to 2, and row 3 is a bottom button bar with columns 0 to 6. OK runs
 * the selected action through frie. Keys are ignored until GameInfo.FinishEngage is true, and End
 * opens the engage popping while it is still false.
 */
package com.pelnolin.view;

import android.util.Log;

import com.dalravik.AudioManage;
import com.dalravik.AudionInfo;
import com.bravirio.CustomerEngage;
import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.SceneId;
import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.IDecoration;
import com.pelnolin.object.NPC;
import com.pelnolin.object.Tip;
import com.pelnolin.popping.ClerkPopping;
import com.pelnolin.popping.CustomerPopping;
import com.pelnolin.popping.ManagerPopping;
import com.pelnolin.popping.PoppingPay;
import com.pelnolin.popping.PoppingProp;
import com.pelnolin.popping.ShelfUpPopping;
import com.pelnolin.popping.StarLvPopping;
import com.pelnolin.popping.StockPopping;
import com.pelnolin.store.Clerk;
import com.pelnolin.store.Shelf;
import com.pelnolin.store.StoreArrow;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.store.StoreUI;
import com.pelnolin.store.TipWorking;
import com.pay.PayProp;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.IKey;

import java.util.List;

/**
 * 店铺界面
 */
public class StoreView extends IOttScene implements SceneId, IKey {
    private Store store;
    private StoreUI storeUI;
    private Shelf[] shelfs;
    private StoreArrow arrow;
    private Shelf shelf;
    private int row, column;


    public StoreView(int id) {
        store = StoreInfo.STORES[id];
    }

    @Override
    public void LoadServer(ProgressBar progress) {
        progress.UpdateProgees(100);
    }

    @Override
    public void Start() {
        store.getShelfs();
        storeUI = new StoreUI(store);
        storeUI.setZ(4000);
    }

    /**
     * Counts LoadLocal calls for the log line only.
     */
    private int count;

    @Override
    public void LoadLocal() {
        // The prefix increment makes the first logged count 1.
        Log.e("店铺", "本地加载图片" + ++count);

        add(new OttSprite(store.getPath("bg"), 0, 0, 0));
        add(new OttSprite(store.getPath("outer"), 0, 0, 2000));
        store.Load(this);
        storeUI.Start();
        add(storeUI);
        // 添加墙纸，地板，补货台，结账台
        addDecoration(store.getWall());
        addDecoration(store.getFloor());
        addDecoration(store.getManager());
        addDecoration(store.getCheckstand());
        // 添加店员工作
        add(TipWorking.create(store));
        // 添加选择箭头
        add(arrow = StoreArrow.create());
        // 添加货架
        shelfs = store.getShelfs();
        for (int i = 0; i < shelfs.length; i++) {
            Shelf shelf = shelfs[i];
            addDecoration(shelf);
        }
        // 添加员工
        List<Clerk> clerks = store.getClerks();
        for (int i = 0; i < clerks.size(); i++) {
            Clerk clerk = clerks.get(i);
            addDecoration(clerk);
        }
        // 添加可购买装饰
        StoreDecoration[] sds = store.getDecorations();
        for (int i = 0; i < sds.length; i++) {
            addDecoration(sds[i]);
        }
        // Runs after the arrow and shelves are added, which setSelect needs; row and column start
        // at 0, so the first shelf is selected.
        setSelect(row, column);

        // Track numbers start at 1, so store id 0 plays "audio/store/1.mp3".
        AudioManage.Instance().play("audio/store/" + (store.getId() + 1) + ".mp3", true);
    }

    @Override
    public void KeyDown(int k) {
        if (GameInfo.FinishEngage) {// 聊完天才能点击
            // While any customer is in the store, every key only shows this tip.
            if (store.getCustomerCount() > 0) {
                Tip.send("迎客期间不能操作！");
            } else
                switch (k) {
                    case KEY_BACK:
                        store.removeView();
                        LoadScene(MAIN);
                        break;
                    case KEY_UP:
                        // Column is clamped to 2 when moving up, because the button row allows
                        // columns up to 6 but shelf rows only 0 to 2; from row 3 column 5, UP goes
                        // to row 2 column 2.
                        setSelect(Math.max(0, row - 1), Math.min(2, column));
                        break;
                    case KEY_DOWN:
                        // Column is kept when moving down, since any shelf column 0 to 2 is also
                        // valid in the button row.
                        setSelect(Math.min(3, row + 1), column);
                        break;
                    case KEY_LEFT:
                        setSelect(row, Math.max(0, column - 1));
                        break;
                    case KEY_RIGHT:
                        if (row == 3)
                            setSelect(row, Math.min(6, column + 1));
                        else setSelect(row, Math.min(2, column + 1));
                        break;
                    case KEY_OK:
                        frie();
                        break;
                    default:
                        break;
                }
        }
    }

    @Override
    public void End() {
        if (!GameInfo.FinishEngage) addPopping(new CustomerEngage(this));
    }

    private void frie() {
        if (row == 3) {// 底部按钮
            if (column == 0) {// 星级
                addPopping(new StarLvPopping(this));
            } else if (column == 1) {// 道具
                LoadScene(new PoppingProp(store.getId()));
            } else if (column == 2) {// 雇员
                addPopping(new ClerkPopping(this));
            } else if (column == 3) {// 顾客
                addPopping(new CustomerPopping(this));
            } else if (column == 4) {//补货台
                addPopping(new ManagerPopping(this));
            } else if (column == 5) {// 仓库
                addPopping(new StockPopping(store));
            } else if (column == 6) {// 离开店铺
                store.removeView();
                LoadScene(MAIN);
            }
        } else {
            // 货架
            final Shelf shelf = shelfs[row * 3 + column];
            // A locked shelf opens a payment popping for the prop matching this store's id; on
            // success the callback shows the unlock effect and raises the shelf level.
            if (shelf.getShelfBean().isLock()) {
                PayProp payProp = GameInfo.payProps[store.getId()];
                PoppingPay popping = new PoppingPay(payProp);
                CallBack call = new CallBack() {
                    @Override
                    public void callback() {
                        StoreView.this.add(shelf.getEffect("解锁成功！"));
                        shelf.LvUp();
                    }
                };
                popping.setCallBack(call);
                addPopping(popping);
            } else addPopping(new ShelfUpPopping(shelf));
        }
    }

    @Override
    public void Update() {
        if (store != null) store.Update();
    }

    public void setSelect(int r, int c) {
        this.row = r;
        this.column = c;
        if (shelf != null) shelf.setSelected(false);
        if (row == 3) {
            // Button positions are 180 pixels apart starting at x 113, so column 2 puts the arrow
            // at x 473, y 587; the shelf field keeps the last shelf, already deselected above.
            arrow.setPosition(113 + c * 180, 587);
        } else {
            // Only shelf rows reach this branch, so row*3+column stays within indices 0 to 8.
            shelf = shelfs[row * 3 + column];
            int[] finger = shelf.fingerPosition();
            arrow.setPosition(finger[0], finger[1]);
            shelf.setSelected(true);
        }
        AudionInfo.buttonCheange();
    }

    public Shelf[] getShelfs() {
        return shelfs;
    }

    public void addDecoration(IDecoration deco) {
        // The image is loaded before the decoration is added to the scene.
        deco.loadImage();
        add(deco);
    }

    public void addDecoration(NPC npc) {
        // The NPC starts working before it is added to the scene.
        npc.work();
        add(npc);
    }

    public Store getStore() {
        return store;
    }

    @Override
    public void addPopping(IPopping popping) {
        super.addPopping(popping);
    }
}
