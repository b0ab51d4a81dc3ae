/*
 * Saves and restores the game state as JSON text through NetHander: type 1 holds the main game
 * data, type 2 the sign-in data, and type -1 the marker "init" showing first-run setup is done.
 * initNetData is the entry point and either builds and saves a starting state or restores type 1
 * through doGetData. doSave and doGetData write and read the same keys, most suffixed with a store
 * or shelf-name index, and saveStaticn and getStaticn do the same for the station object nested
 * under "station". saveSummer and getSummer handle the sign-in record and detect the day's first
 * login.
 */
package com.net;

import android.content.pm.PackageManager;
import android.util.Log;

import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.StationInfo;
import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.object.Bus;
import com.pelnolin.object.CustomDate;
import com.pelnolin.store.Clerk;
import com.pelnolin.store.Garbage;
import com.pelnolin.store.Shelf;
import com.pelnolin.store.StoreDecoration;
import com.pay.PayCallback;
import com.pay.PayProp;
import com.talrarel.Item;
import com.talrarel.SignInView;
import com.talrarel.SummerData;
import com.tool.ServerTime;

import frame.ott.game.core.OttSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetConnection {

    /**
     * Set to true only by getSummer, when the stored login day is older than today or missing;
     * nothing in this class sets it back to false.
     */
    public static boolean firstLogin = false;//当日首次登录

    /**
     * Created together with the NetConnection instance from OttSystem.screenActivity, so that
     * context has to be available before this class is instantiated.
     */
    private com.elteren.NetHander localNetHander = new com.elteren.NetHander(OttSystem.screenActivity);
    public static int pro;
    /**
     * Time string from ServerTime whose first eight characters getSummer compares as a number;
     * null until getSummer loads one or saveSummer fills it with the current time.
     */
    private String loginTime;

    public void initNetData() {
        try {
            String str = localNetHander.getGameData(-1);
            // A fresh install has no type -1 entry, so getGameData returns "" and the first-run
            // branch runs; only after the marker "init" is saved does the restore branch run.
            if (!(str.equals("init"))) {
                // Each store gets a clerk with id 0 before anything is saved, so the doSave(1)
                // reached through doGetNew records that clerk in every store's "clerk" list.
                for (int i = 0; i < StoreInfo.STORES.length; i++) {
                    Store store = StoreInfo.STORES[i];
                    Clerk clerk = new Clerk(store, 0, 201708011028000L);
                    clerk.setPosition(500, 300, 2100);
                    store.hireClerk(clerk);
                }
                doGetNew(1);
                saveSummer();
                // The marker is written last, so if setup stops before this point the next launch
                // runs first-run setup again.
                localNetHander.saveGameData("init", -1);
            } else {
                String returnDate = localNetHander.getGameData(1);
                // Restores the main record saved under type 1 by doSave.
                doGetData(returnDate);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void saveSummer() {
        try {
            JSONObject jo = new JSONObject();
            Item[][] signItems = SummerData.signItems;
            JSONArray s_ja = new JSONArray();
            // One inner array of item statuses per row of SummerData.signItems, so getSummer can
            // walk the stored data with the same two indices.
            for (int i = 0; i < signItems.length; i++) {
                Item[] items = signItems[i];
                JSONArray i_ja = new JSONArray();
                for (int j = 0; j < items.length; j++) {
                    i_ja.put(items[j].getStatus());
                }
                s_ja.put(i_ja);
            }
            jo.put("signItems", s_ja);
            jo.put("openChestsNum", SignInView.openChestsNum);
            // The time is taken from ServerTime when none was loaded; getSummer moves it to the
            // day's first login.
            if (loginTime == null) loginTime = ServerTime.currTime();
            jo.put("loginTime", loginTime);
            Log.i("summer", "save:" + jo.toString());
            localNetHander.saveGameData(jo.toString(), 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getSummer() {
        try {
            String returnDate = localNetHander.getGameData(2);
            Log.i("summer", "get:" + returnDate);
            // With nothing stored, the current in-memory sign-in state is written as the first
            // record; firstLogin is left unchanged and saveSummer fills loginTime with the current
            // time.
            if (returnDate == null || returnDate.equals("")) {
                saveSummer();
                return;
            }
            JSONObject jo = new JSONObject(returnDate);
            Item[][] signItems = SummerData.signItems;
            // Rows and items are read by position, so the stored arrays need at least as many
            // entries as signItems; a shorter array throws JSONException, which is caught below
            // and leaves only the earlier items restored.
            JSONArray s_ja = new JSONArray(jo.getString("signItems"));
            for (int i = 0; i < signItems.length; i++) {
                Item[] items = signItems[i];
                JSONArray i_ja = new JSONArray(s_ja.getString(i));
                for (int j = 0; j < items.length; j++) {
                    items[j].setStatus(i_ja.getInt(j));
                }
            }
            if (jo.has("openChestsNum")) SignInView.openChestsNum = jo.getInt("openChestsNum");
            String currTime = ServerTime.currTime();
            if (jo.has("loginTime")) {
                loginTime = jo.getString("loginTime");
                // Only the first eight characters are compared as integers, so a larger current
                // value means a later day; then firstLogin is set and loginTime moves to now,
                // while on the same day the stored time is kept.
                int cur = Integer.parseInt(currTime.substring(0, 8));
                int old = Integer.parseInt(loginTime.substring(0, 8));
                if (cur > old) {
                    firstLogin = true;
                    loginTime = currTime;
                }
            } else firstLogin = true;
            // Writing back persists any moved loginTime, so a later call on the same day finds
            // equal day values and does not move it again.
            saveSummer();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys read with get* are required: a missing one throws JSONException, which the catch at the
     * end swallows, stopping the restore at that point with the earlier fields already applied.
     * Keys checked with has() are optional and keep their current values when absent.
     */
    public void doGetData(String returnDate) {
        try {
            JSONObject jo = new JSONObject(returnDate);
            GameInfo.FinishEngage = jo.getBoolean("FinishEngage");
            GameInfo.setGold(jo.getInt("gold"));
            GameInfo.alibi = jo.getInt("alibi");
            GameInfo.setCustomTime(jo.getLong("customTime"));
            GameInfo.player.setSex(jo.getInt("sex"));
            // The station object is stored nested; getString returns its text, which getStaticn
            // parses again.
            getStaticn(jo.getString("station"));
            if (jo.has("userGold")) GameInfo.userGold = jo.getInt("userGold");
            if (jo.has("wallPow")) StoreInfo.wallpaperPow = jo.getInt("wallPow");
            if (jo.has("floorPow")) StoreInfo.floorPow = jo.getInt("floorPow");
            // The login time comes from the server clock on every load, not from the saved record.
            GameInfo.loginTime = new CustomDate(ServerTime.getServerTime());

            // A record with mcTime must also contain rmcTime, and one with wcTime must contain
            // rwcTime; doSave always writes all four together.
            if (jo.has("mcTime")) {
                Log.i("serverTime-rmcTime", jo.getString("rmcTime"));
                GameInfo.MonthCardStartTime = new CustomDate(jo
                        .getString("mcTime"));
                GameInfo.receiveMonthTime = new CustomDate(jo
                        .getString("rmcTime"));
            }
            if (jo.has("wcTime")) {
                GameInfo.WeekCardStartTime = new CustomDate(jo
                        .getString("wcTime"));
                GameInfo.receiveWeekTime = new CustomDate(jo
                        .getString("rwcTime"));
            }
            JSONArray ja = new JSONArray(jo.getString("customerCards"));
            // Exactly customerCards.length values are read; extra stored entries are ignored and
            // too few throw JSONException.
            for (int j = 0; j < GameInfo.customerCards.length; j++) {
                GameInfo.customerCards[j] = ja.getInt(j);
            }
            jo.accumulate("customerCards", ja);

            HashMap<String, ArrayList<Good>> goods = GameInfo.goodMap;
            for (int i = 0; i < ShelfBean.names.length; i++) {
                ArrayList<Good> gs = goods.get(ShelfBean.getName(i));
                JSONArray ja_shelf = new JSONArray(jo.getString("good" + i));
                int length = ja_shelf.length();
                // 旧数据每个商品只存数量，新数据存数量和锁定状态
                int mu = length / gs.size();
                for (int j = 0; j < gs.size(); j++) {
                    Good good = gs.get(j);
                    good.setAccount(ja_shelf.getInt(j * mu));
                    if (mu != 1) good.setLock(ja_shelf.getBoolean(j * mu + 1));
                    // The remaining amount is reset to the full stored count on every load.
                    good.setResidue(good.getAccount());
                }
            }
            for (int i = 0; i < StoreInfo.STORES.length; i++) {
                Store store = StoreInfo.STORES[i];

                // Per-store keys end in the store index, so store 0 reads "store0", "card0",
                // "time0", "shelfs0", "clerk0" and so on.
                store.setLock(jo.getBoolean("store" + i));

                store.setCard(jo.getInt("card" + i));
                store.setCardTime(jo.getLong("time" + i));
                store.setMinute(jo.getInt("minute" + i));
                store.setExp(jo.getInt("exp" + i));
                if (jo.has("buinourPow" + i))
                    StoreInfo.managerPow[i] = jo.getInt("buinourPow" + i);
                if (jo.has("buinourId" + i))
                    store.getManager().setId(jo.getInt("buinourId" + i));
                if (jo.has("wallId" + i))
                    store.getWall().initId(jo.getInt("wallId" + i));
                if (jo.has("floorId" + i))
                    store.getFloor().initId(jo.getInt("floorId" + i));

                Shelf[] shelfs = store.getShelfs();
                JSONArray shelf_j = new JSONArray(jo.getString("shelfs" + i));
                for (int j = 0; j < shelfs.length; j++) {
                    Shelf shelf = shelfs[j];
                    // Shelves are stored as flat triples of good id, residue and level; shelf 2
                    // reads indices 6, 7 and 8.
                    int t = j * 3;
                    shelf.setGood(shelf_j.getInt(t));
                    shelf.setResidue(shelf_j.getInt(t + 1));
                    shelf.getShelfBean().setLv(shelf_j.getInt(t + 2));
                    // Called after the level is set, so the lock state is derived from the
                    // restored level.
                    shelf.updateShelfLock();
                }

                JSONArray clerk_j = new JSONArray(jo.getString("clerk" + i));
                // Clerks are stored as flat pairs of id and start time, so an array of 6 values
                // yields 3 clerks read at indices 0, 2 and 4.
                for (int j = 0; j < clerk_j.length() >> 1; j++) {
                    int k = j << 1;
                    int clerkId = clerk_j.getInt(k);
                    long startTime = clerk_j.getLong(k + 1);
                    Clerk clerk = new Clerk(store, clerkId, startTime);
                    clerk.setPosition(500, 300, 2100);
                    store.hireClerk(clerk);
                }
                JSONArray gabage_j = new JSONArray(jo.getString("garbage" + i));
                // After the saved clerks are hired, one more clerk with id 0 and the same fixed
                // start time used in initNetData is added to the store.
                Clerk clerk = new Clerk(store, 0, 201708011028000L);
                clerk.setPosition(500, 300, 2100);
                store.hireClerk(clerk);

                // Garbage is stored as flat groups of four (id, x, y, z), so 8 values give 2 items
                // starting at indices 0 and 4.
                for (int j = 0; j < gabage_j.length() >> 2; j++) {
                    int k = j << 2;
                    int id = gabage_j.getInt(k);
                    int x = gabage_j.getInt(k + 1);
                    int y = gabage_j.getInt(k + 2);
                    int z = gabage_j.getInt(k + 3);
                    store.addGarbage(id, new int[]{x, y, z});
                }
                StoreDecoration[] decorations = store.getDecorations();
                JSONArray ja_decor = new JSONArray(jo.getString("decoration" + i));
                for (int j = 0; j < decorations.length; j++) {
                    StoreDecoration decora = decorations[j];
                    // One lock flag per decoration, in the order of store.getDecorations().
                    decora.setLock(ja_decor.getBoolean(j));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Command 为 1 时读取本地游戏数据并重新保存
     *
     * @param Command
     */
    public void doGetNew(int Command) {
        // Only Command 1 does anything. A stored record is restored first, and in both branches
        // the current state is then written back, so after first-run setup the type 1 entry always
        // exists.
        if (Command == 1) {
            try {
                String str = localNetHander.getGameData(Command);
                if (str == null || str.equals("")) {
                    doSave(1);
                    doSave(5);
                } else {
                    doGetData(str);
                    doSave(1);
                    doSave(5);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only Command 1 writes anything; other values, such as the 5 passed by doGetNew, leave
     * storage untouched. The keys written here cover every key doGetData requires, which keeps the
     * two methods compatible.
     */
    public void doSave(int Command) {
        try {
            if (Command == 1) {
                JSONObject jo = new JSONObject();
                jo.put("FinishEngage", GameInfo.FinishEngage);

                jo.put("gold", GameInfo.getGold());
                jo.put("alibi", GameInfo.alibi);
                jo.put("customTime", GameInfo.customTime);
                jo.put("sex", GameInfo.player.getSexToInt());
                // getDate is called on all four card dates, so these CustomDate fields must be set
                // before saving.
                jo.put("mcTime", GameInfo.MonthCardStartTime.getDate());
                jo.put("rmcTime", GameInfo.receiveMonthTime.getDate());
                jo.put("wcTime", GameInfo.WeekCardStartTime.getDate());
                jo.put("rwcTime", GameInfo.receiveWeekTime.getDate());

                jo.put("wallPow", StoreInfo.wallpaperPow);
                jo.put("floorPow", StoreInfo.floorPow);

                jo.put("userGold", GameInfo.userGold);
                JSONArray ja = new JSONArray();
                for (int j = 0; j < GameInfo.customerCards.length; j++) {
                    ja.put(GameInfo.customerCards[j]);
                }
                jo.put("customerCards", ja);

                for (int i = 0; i < StoreInfo.STORES.length; i++) {
                    Store store = StoreInfo.STORES[i];

                    jo.put("store" + i, store.IsLock());

                    jo.put("card" + i, store.getCard());
                    jo.put("time" + i, store.getCardTime());
                    jo.put("minute" + i, store.getMinute());
                    jo.put("exp" + i, store.getExp());
                    jo.put("buinourPow" + i, StoreInfo.managerPow[i]);

                    int managerId = store.getManager().getId();
                    jo.put("buinourId" + i, managerId);
                    int wallId = store.getWall().getId();
                    jo.put("wallId" + i, wallId);
                    int floorId = store.getFloor().getId();
                    jo.put("floorId" + i, floorId);

                    Shelf[] shelfs = store.getShelfs();
                    JSONArray shelf_j = new JSONArray();

                    for (int j = 0; j < shelfs.length; j++) {
                        Shelf shelf = shelfs[j];
                        // Written in the order good id, residue, level, matching the triples
                        // doGetData reads back.
                        shelf_j.put(shelf.getGoodId());
                        shelf_j.put(shelf.getResidue());
                        shelf_j.put(shelf.getShelfBean().getLv());
                    }
                    jo.put("shelfs" + i, shelf_j);

                    List<Clerk> clerks = store.getClerks();
                    JSONArray clerk_j = new JSONArray();
                    // Every hired clerk is written, including the id 0 clerk added on load and
                    // first run.
                    for (int j = 0; j < clerks.size(); j++) {
                        Clerk clerk = clerks.get(j);
                        clerk_j.put(clerk.getId());
                        clerk_j.put(clerk.getStartTime());
                    }
                    jo.put("clerk" + i, clerk_j);

                    List<Garbage> garbages = store.getGarbages();
                    JSONArray garbage_j = new JSONArray();
                    for (int j = 0; j < garbages.size(); j++) {
                        Garbage garbage = garbages.get(j);
                        garbage_j.put(garbage.getId());
                        garbage_j.put(garbage.getX());
                        garbage_j.put(garbage.getY());
                        garbage_j.put(garbage.getZ());
                    }
                    jo.put("garbage" + i, garbage_j);

                    StoreDecoration[] ds = store.getDecorations();
                    JSONArray decoration_ja = new JSONArray();
                    for (int j = 0; j < ds.length; j++) {
                        decoration_ja.put(ds[j].isLock());
                    }
                    jo.put("decoration" + i, decoration_ja);
                }

                HashMap<String, ArrayList<Good>> goods = GameInfo.goodMap;
                for (int i = 0; i < ShelfBean.names.length; i++) {
                    ArrayList<Good> gs = goods.get(ShelfBean.getName(i));
                    JSONArray ja_shelf = new JSONArray();
                    for (int j = 0; j < gs.size(); j++) {
                        Good good = gs.get(j);
                        // Goods are always written as count and lock pairs, so doGetData reloads
                        // them with mu equal to 2.
                        ja_shelf.put(good.getAccount());
                        ja_shelf.put(good.isLock());
                    }
                    jo.put("good" + i, ja_shelf);
                }
                jo.put("station", saveStaticn());
                // The full record is replaced under type 1 on each save.
                localNetHander.saveGameData(jo.toString(),
                        1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the station data written by saveStaticn; the stored "bus" and "part" arrays must
     * have at least as many entries as StationInfo.BUS and StationInfo.PARTS, otherwise
     * JSONException stops the restore.
     */
    private void getStaticn(String status) {
        try {
            JSONObject jo = new JSONObject(status);
            StationInfo.busLock = jo.getBoolean("busLock");

            JSONArray ja = new JSONArray(jo.getString("bus"));
            for (int i = 0; i < StationInfo.BUS.length; i++) {
                Bus bus = StationInfo.BUS[i];
                // Each bus entry is a nested object read back from its text form.
                JSONObject jo_bus = new JSONObject(ja.getString(i));
                bus.setLv(jo_bus.getInt("lv"));
                bus.setMode(jo_bus.getInt("mode"));
                bus.setStartTime(jo_bus.getLong("startTime"));
            }

            ja = new JSONArray(jo.getString("part"));
            for (int i = 0; i < StationInfo.PARTS.length; i++) {
                StationInfo.PARTS[i] = ja.getInt(i);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the station object stored under "station"; if a put throws, the object is still
     * returned, holding whatever was added before the exception.
     */
    private Object saveStaticn() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("busLock", StationInfo.busLock);
            JSONArray ja = new JSONArray();
            for (int i = 0; i < StationInfo.BUS.length; i++) {
                Bus bus = StationInfo.BUS[i];
                JSONObject jo_bus = new JSONObject();
                jo_bus.put("lv", bus.getLv());
                // The mode is stored as an int, which getStaticn passes back to setMode.
                jo_bus.put("mode", bus.getModeToInt());
                jo_bus.put("startTime", bus.getStartTime());
                ja.put(jo_bus);
            }
            jo.put("bus", ja);
            ja = new JSONArray();
            for (int i = 0; i < StationInfo.PARTS.length; i++) {
                ja.put(StationInfo.PARTS[i]);
            }
            jo.put("part", ja);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    public static void pay(PayCallback c, PayProp prop) {
        Log.i("Pay", "pay star...");
        Log.i("Pay", "pay end...");
    }
}
