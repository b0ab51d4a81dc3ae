/*
 * Main hub scene: eight buildings with one selected at a time, a marker button and a bouncing name
 * over the selection, lock sprites over locked places, a gold counter and walkers. LoadLocal
 * builds the sprites and must finish before any setMainButton call, which needs mainButton,
 * buildName and builds. Arrow keys move the selection. OK opens the building's scene or, for a
 * locked place, an unlock popup whose confirm shakes the lock and then applies the unlock. End
 * queues entry popups and spawns the walkers.
 */
package com.pelnolin.view;

import com.dalravik.AudioManage;
import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.SceneId;
import com.pelnolin.info.StationInfo;
import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.MainButton;
import com.pelnolin.object.Part;
import com.pelnolin.object.Tip;
import com.pelnolin.popping.ExitPopping;
import com.pelnolin.popping.GreatGiftPopping;
import com.pelnolin.popping.LoginGift;
import com.pelnolin.popping.PoppingMonthGet;
import com.pelnolin.popping.PoppingUnLockStation;
import com.pelnolin.popping.PoppingUnLockStore;
import com.pelnolin.popping.PoppingWeekGet;
import com.pelnolin.popping.StationPopping;
import com.net.NetConnection;
import com.net.SaveWork;
import com.talrarel.SignInView;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.GameObject;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;

public class MainView extends IOttScene implements IKey {


    /**
     * Waypoints used by the walking parts, one row per route.
     * Each filled entry holds x, y and two index values; empty entries are unused.
     */
    public static final int[][][] paths = new int[][][]{
            {
                    new int[]{},
                    new int[]{739, 30, 0, 1},
                    new int[]{},
                    new int[]{},
                    new int[]{1267, 220, 1, 4},
                    new int[]{},
            },
            {
                    new int[]{442, 60, 1, 0},
                    new int[]{618, 150, 1, 1},
                    new int[]{695, 200, 1, 2},
                    new int[]{838, 260, 1, 3},
                    new int[]{992, 340, 1, 4},
                    new int[]{1267, 490, 1, 5},
            },
            {
                    new int[]{},
                    new int[]{453, 220, 2, 1},
                    new int[]{},
                    new int[]{},
                    new int[]{871, 410, 2, 4},
                    new int[]{},
            },
            {
                    new int[]{},
                    new int[]{398, 250, 3, 1},
                    new int[]{},
                    new int[]{},
                    new int[]{750, 480, 3, 4},
                    new int[]{1234, 720, 3, 5},
            },
            {
                    new int[]{24, 200, 1, 0},
                    new int[]{288, 320, 4, 1},
                    new int[]{387, 390, 4, 2},
                    new int[]{541, 430, 4, 3},
                    new int[]{670, 510, 4, 4},
                    new int[]{},
            },
            {
                    new int[]{},
                    new int[]{},
                    new int[]{222, 460, 5, 5},
                    new int[]{},
                    new int[]{618, 640, 5, 4},
                    new int[]{783, 730, 5, 5},
            },
            {
                    new int[]{},
                    new int[]{},
                    new int[]{156, 560, 6, 5},
                    new int[]{266, 660, 6, 3},
                    new int[]{453, 670, 6, 4},
                    new int[]{},
            },
            {
                    new int[]{},
                    new int[]{},
                    new int[]{2, 630, 7, 5},
                    new int[]{},
                    new int[]{},
                    new int[]{},
            },
    };

    /**
     * Marks with 1 every slot that has a waypoint in paths and with 0 every empty slot; both
     * tables are 8 rows of 6 and must be kept in step when a waypoint is added or removed.
     */
    public static final int maps[][] = new int[][]{
            {0, 1, 0, 0, 1, 0},
            {1, 1, 1, 1, 1, 1},
            {0, 1, 0, 0, 1, 0},
            {0, 1, 0, 0, 1, 1},
            {1, 1, 1, 1, 1, 0},
            {0, 0, 1, 0, 1, 1},
            {0, 0, 1, 1, 1, 0},
            {0, 0, 1, 0, 0, 0},
    };
    // Maps a selection index to the building slot in builds
    private final int ids[] = new int[]{
            6, 4, 3, 2, 1, 5, 0, 7
    };

    /**
     * Static, so it survives new MainView instances: the entry gift check in End runs only once
     * per process, the first time End runs with the engagement finished.
     */
    private static boolean firstPropIn =true;

    /**
     * Offset from a building's position to the marker button, indexed by building slot, not by
     * selection index.
     */
    private int[][] btn_offset = {{64, -174}, {-30, -357}, {40, -239}, {52, -249}, {-50, -374}, {-30, -358}, {110, -388}, {3, -339},};
    private GameObject[] builds;
    /**
     * Slot 0 is the station lock and slots 1 to 4 match StoreInfo.STORES indices 1 to 4; a slot
     * stays null when that place was already unlocked at load time.
     */
    private MainLock[] locks;
    private MainButton mainButton;
    private int selectId;
    private BuildName buildName;

    public MainView() {
        builds = new GameObject[8];
        locks = new MainLock[5];
    }

    @Override
    public void LoadLocal() {
        add(new OttSprite("assets/main/main_bg.png", 0, 0, 0));
        add(new OttSprite("assets/main/main_title.png", 0, 0, 1000));
        builds[6] = new OttSprite("assets/main/main_station.png", 1, 8, 200);
        builds[4] = new OttSprite("assets/main/main_help.png", 471, 104, 400);
        builds[3] = new OttSprite("assets/main/main_store.png", 552, 49, 600);
        builds[2] = new OttSprite("assets/main/main_lilin.png", 830, 179, 650);
        builds[5] = new OttSprite("assets/main/main_gold.png", 30, 168, 600);
        builds[0] = new OttSprite("assets/main/main_suning.png", 210, 200, 900);
        builds[1] = new OttSprite("assets/main/main_rank.png", 1078, 386, 670);
        buildName = new BuildName("assets/main/build_name.png", 1001);
        add(buildName);
        builds[7] = new OttSprite("assets/main/main_fruite.png", 685, 423, 1000);
        // A lock is created only for a place that is locked now; the unlock paths in KeyDown and
        // unLockStore index locks with the same numbers and rely on it being present.
        if (StationInfo.busLock) {
            locks[0] = new MainLock("assets/main/lock.png", 168, 55, 1000);
        }
        if (StoreInfo.STORES[1].IsLock()) {
            locks[1] = new MainLock("assets/main/lock.png", 664, 217, 1000);
        }
        if (StoreInfo.STORES[2].IsLock()) {
            locks[2] = new MainLock("assets/main/lock.png", 918, 235, 1000);
        }
        if (StoreInfo.STORES[3].IsLock()) {
            locks[3] = new MainLock("assets/main/lock.png", 312, 441, 1000);
        }
        if (StoreInfo.STORES[4].IsLock()) {
            locks[4] = new MainLock("assets/main/lock.png", 50, 275, 1000);
        }
        for (int i = 0; i < builds.length; i++) {
            add(builds[i]);
        }
        for (int i = 0; i < locks.length; i++) {
            if (locks[i] != null) {
                add(locks[i]);
            }
        }
        // mainButton must exist before setMainButton runs, since that method moves it and the name
        // label. For a fresh scene selectId is 0, so the selection starts at 0; if selectId
        // already holds a value above 0, the selection comes back one lower.
        add(mainButton = new MainButton());
        setMainButton(Math.max(0, selectId - 1));
        AudioManage.Instance().play("audio/bgm_main.mp3", true);
    }

    @Override
    public void LoadServer(ProgressBar progressBar) {
        // Reporting 100 at once is the whole server-side load for this scene.
        progressBar.UpdateProgees(100);
    }

    @Override
    public void KeyDown(int KeyValue) {
        switch (KeyValue) {
            case KEY_UP:
            case KEY_DOWN:
                // KEY_UP and KEY_DOWN jump between rows: 0..4 move +5, capped at 7, and 5..7 move −5.
                // For example, 3 goes to 7, and 7 goes to 2.
                setMainButton(selectId < 5 ? Math.min(7, selectId + 5) : selectId - 5);
                break;
            case KEY_LEFT:
                // Left and right wrap around: 0 moves left to 7 and 7 moves right to 0.
                setMainButton(selectId > 0 ? selectId - 1 : 7);
                break;
            case KEY_RIGHT:
                setMainButton(selectId < 7 ? selectId + 1 : 0);
                break;
            case KEY_OK:
                // The selection index is first turned into a building slot, so each case is a
                // slot: slots 0, 2, 3 and 5 are stores 3, 2, 1 and 4, slot 7 opens store 0 with no
                // lock check, slot 1 the sign-in scene, slot 4 help and slot 6 the station.
                switch (ids[selectId]) {
                    case 0:
                        OnClickStore(3);
                        break;
                    case 1:
                        LoadScene(new LoadView(new SignInView()));
                        break;
                    case 2:
                        OnClickStore(2);
                        break;
                    case 3:
                        OnClickStore(1);
                        break;
                    case 4:
                        LoadScene(SceneId.HELP);
                        break;
                    case 5:
                        OnClickStore(4);
                        break;
                    case 6:
                        if (StationInfo.busLock) {
                            // Unlocking takes two callbacks: the popup calls unlock on confirm,
                            // which starts the lock shake; the inner one runs after the shake
                            // ends, charges 500000 gold, clears busLock and calls
                            // setCanClick(true).
                            CallBack unlock = new CallBack() {
                                @Override
                                public void callback() {
                                    CallBack callBack = new CallBack() {
                                        @Override
                                        public void callback() {
                                            GameInfo.cutGold(500000);
                                            StationInfo.busLock = false;
                                            AudionInfo.storeUp();
                                            setCanClick(true);
                                        }
                                    };
                                    // setCanClick(false) stays in force until the inner callback
                                    // calls setCanClick(true) after the shake.
                                    setCanClick(false);
                                    locks[0].setListener(callBack);
                                    locks[0].Shake();
                                }
                            };
                            PoppingUnLockStation poppingUnLockStation = new PoppingUnLockStation(unlock);
                            addPopping(poppingUnLockStation);
                        } else {
                            StationPopping sp = new StationPopping();
                            addPopping(sp);
                        }
                        break;
                    case 7:
                        LoadScene(new LoadView(new StoreView(0)));
                        break;
                }
                break;
            case KEY_BACK:
                ExitPopping po = new ExitPopping();
                addPopping(po);
                break;
        }
    }

    private void OnClickStore(int storeId) {
        // unLockStore needs locks[storeId], which LoadLocal created for each of stores 1 to 4 that
        // was locked at load; store 0 never reaches here.
        if (StoreInfo.STORES[storeId].IsLock()) {
            unLockStore(storeId);
        } else {
            LoadScene(new LoadView(new StoreView(storeId)));
        }
    }

    private void unLockStore(final int storeId) {
        final Store store = StoreInfo.STORES[storeId];
        CallBack unlock = new CallBack() {
            @Override
            public void callback() {
                // Runs when the lock's shake ends: it unlocks the store, re-enables clicks, shows
                // the success tip and saves with SaveWork.Work(0).
                CallBack callBack = new CallBack() {
                    @Override
                    public void callback() {
                        store.UnLock();
                        AudionInfo.storeUp();
                        setCanClick(true);
                        Tip.send(store.getStoreName() + "解锁成功！");
                        SaveWork.Work(0);
                    }
                };
                setCanClick(false);
                locks[storeId].setListener(callBack);
                locks[storeId].Shake();
            }
        };

        PoppingUnLockStore poppingUnLockStore = new PoppingUnLockStore(store, unlock);
        addPopping(poppingUnLockStore);
    }

    @Override
    public void End() {
        // Until the engagement is finished, the selection is forced to index 7 before the
        // Character popup is queued.
        if (!GameInfo.FinishEngage) {
            setMainButton(7);
            com.bravirio.Character character = new com.bravirio.Character();
            addPopping(character);
        }
        // Only one card popup is queued per entry: the month card is checked only when the week
        // card is not waiting to be received.
        if (GameInfo.hasWeekCard() && !GameInfo.isReceiveWeekCard()) {
            PoppingWeekGet pwp = new PoppingWeekGet();
            addPopping(pwp);
        } else if (GameInfo.hasMonthCard() && !GameInfo.isReceiveMonthCard()) {
            addPopping(new PoppingMonthGet());
        }
        if (GameInfo.FinishEngage) {
            //如果第一次进入主界面
            if (firstPropIn) {
                firstPropIn = false;
                // On that first entry a first-time login gets the login gift; otherwise the great
                // gift is offered only when the player holds no customer cards.
                if(NetConnection.firstLogin){
                    addPopping(new LoginGift());
                }else{
                    if (isAnyNotHave()) {
                        GreatGiftPopping greatGiftPopping = new GreatGiftPopping();
                        addPopping(greatGiftPopping);
                    }
                }
            }
        }

        // Each call to End adds 20 more Part walkers, each started with work() over the shared
        // paths and maps.
        for (int i = 0; i < 20; i++) {
            Part part = new Part(paths, maps);
            part.work();
            add(part);
        }
    }
    /**
     * True when no customerCards entry is above zero, and also true for an empty array.
     */
    public boolean isAnyNotHave(){
        for(int i=0;i<GameInfo.customerCards.length;i++){
            if(GameInfo.customerCards[i]>0){
                return false;
            }
        }
        return true;
    }

    /**
     * Plays the change sound, then places mainButton at the building's position plus btn_offset
     * for its slot, at the building's z. For example, selection 0 maps to slot 6 at (1, 8), so the
     * button goes to (111, -380). buildName gets the selection index, which it maps with its own
     * table.
     */
    private void setMainButton(int id) {
        AudionInfo.buildCheange();
        selectId = id;
        int i = ids[selectId];
        GameObject go = builds[i];
        mainButton.set(go.getX() + btn_offset[i][0], go.getY() + btn_offset[i][1], go.getZ());
        buildName.setSelect(selectId);
    }

    @Override
    public void exitApp() {
        // Saves with SaveWork.Work(5) before the base exit runs.
        SaveWork.Work(5);
        super.exitApp();
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.setFont(30);
        // Gold and alibi are drawn in white at size 30 near the top of the screen.
        g.drawString(GameInfo.getGoldString(GameInfo.getGold()), 134, 9, 20);
        g.drawString(String.valueOf(GameInfo.alibi),590,9,20);
    }
}
