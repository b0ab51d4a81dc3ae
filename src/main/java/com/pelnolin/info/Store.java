/*
 * Holds one shop's state: level and experience, hired clerks, the lock cost, the walkable map with
 * its per-cell path data, fixtures, trash and garbage, and a stock of cards that refill over
 * server time. addCustomer starts a background thread that spawns a wave of 15 customers into the
 * attached StoreView. Each finished customer comes back through remodeCustomer. When the count
 * reaches zero, the settlement popup shows and garbage may appear. Load must attach a view before
 * a wave starts, because the spawn thread and the settlement both use it. Update, called
 * repeatedly, rotates clerk chatter and turns elapsed server minutes into cards.
 */
package com.pelnolin.info;

import android.util.Log;

import com.dalravik.SoundManager;
import com.pelnolin.object.Customer;
import com.pelnolin.popping.SettlePopping;
import com.pelnolin.store.Checkstand;
import com.pelnolin.store.Clerk;
import com.pelnolin.store.Floor;
import com.pelnolin.store.Garbage;
import com.pelnolin.store.Manager;
import com.pelnolin.store.Shelf;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.store.StoreLock;
import com.pelnolin.store.Wall;
import com.pelnolin.view.StoreView;
import com.net.SaveWork;
import com.tool.ServerTime;
import com.tool.Toolkit;

import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Store {

	private int id;
	/** 店名 */
	private String name;
	/** 等级 */
	private int lv;
	/** 经验 */
	private int exp;
	/** 店员的雇用信息 */
	private final List<Clerk> clerks = new ArrayList<Clerk>();
	/**
	 * Gold and alibi cost of unlocking. CanUnLock and UnLock read it, so it must be set while the
	 * store is locked.
	 */
	private StoreLock storeLock;
	/** 是否上锁 */
	private boolean lock = true;
	/** 店面在商圈的哪个位置 */
	private int corner = 1;
	/** 地图的信息 0是空的，1是可行走的云团 */
	private int[][] map;
	/** 地图的寻路信息 */
	private int[][][] paths;
	/** 柜台 */
	private Checkstand checkstand;
	private Shelf[] shelfs;
	/** 休闲设施 */
	private StoreDecoration[] storeDecorations;
	/** 待清扫的物品 */
	private List<StoreDecoration> trashs = new ArrayList<StoreDecoration>();
	/** 垃圾 */
	private List<Garbage> garbages = new ArrayList<Garbage>();
	private Wall wall;
	private Floor floor;
	/** 出纳员 */
	private Manager manager;
	/** 顾客数量 */
	private int customerCount;
	/** 面板-获取时间 */
	private long cardTime = ServerTime.getServerTime();
	/** 记录每一分钟 */
	private int min = 30;
	/** 服务员说话的周期 */
	private long clerkSayTime;
	/**
	 * Null until Load and again after removeView. addGarbage checks it before attaching, but the
	 * customer thread and settlement use it without a check.
	 */
	private StoreView storeView;
	/** 额外金币：2的等级次方乘1000 */
	private int additionalGold;
	/**
	 * Cards on hand. setCard caps the count at 5, and Update refills it only while it is below 5.
	 */
	private int card = 5;
	// 一个面板需要多少分钟
	private final static int minuteTime = 30;

	public Store(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getStoreName() {
		return name;
	}

	/**
	 * Ignores a clerk whose id is already hired, so ids stay unique in the list.
	 */
	public void hireClerk(Clerk clerk) {
		if (!isExist(clerk.getId()))
			clerks.add(clerk);
	}

	/**
	 * Creates and places a new clerk for the id. Returns null, and changes nothing, if that id is
	 * already hired.
	 */
	public Clerk hireClerk(int clerk) {
		Clerk aiClerk = null;
		if (!isExist(clerk)) {
			aiClerk = new Clerk(this, clerk, Time.time);
			clerks.add(aiClerk);
			aiClerk.setPosition(500, 300, 2100);
		}

		return aiClerk;
	}

	/**
	 * Also disposes the clerk, so it must not be reused after removal.
	 */
	public void removeClerk(Clerk clerk) {
		clerks.remove(clerk);
		clerk.dispose();
	}

	public int getId() {
		return id;
	}

	public int getExp() {
		return exp;
	}

	public int getStarLv() {
		return lv;
	}

	/**
	 * Level is the index of the first threshold in STORE_EXP that exp is still below. At or above
	 * the last threshold, the level is one past the last index, as addExp gives.
	 */
	public void setExp(int exp) {
		this.exp = exp;
		// 重新计算级别
		for (int i = 0; i < StoreInfo.STORE_EXP.length; i++) {
			if (exp < StoreInfo.STORE_EXP[i]) {
				this.lv = i;
				break;
			}

			if (i == StoreInfo.STORE_EXP.length - 1) {
				lv = i + 1;
				break;
			}
		}
	}

	/**
	 * Returns exp over the current level's threshold, capped at 1, and returns 0 from level 5 on.
	 * exp is not reset on level up, so this is total exp against the next threshold.
	 */
	public float getUpProgress() {
		return lv < 5 ? (Math.min(1, (exp * 1.0f / StoreInfo.STORE_EXP[lv]))) : 0;
	}

	/**
	 * Raises lv by at most one per call, even if d_exp passes several thresholds. From level 5 on,
	 * exp no longer grows.
	 */
	public void addExp(int d_exp) {
		if (lv < 5) {
			exp += d_exp;
			if (exp >= StoreInfo.STORE_EXP[lv]) {
				lv++;
				SoundManager.Instance().play("audio/store_up.mp3");
			}
		}
	}

	/**
	 * True when already unlocked, or when both gold and alibi cover the lock cost. storeLock is
	 * read only in the locked case.
	 */
	public boolean CanUnLock() {
		return lock == false
				|| (GameInfo.getGold() >= storeLock.getCost() && GameInfo.alibi >= storeLock
						.getAlibi());
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	/**
	 * Deducts the lock's gold and alibi costs without checking them, so CanUnLock must be checked
	 * first.
	 */
	public void UnLock() {
		this.lock = false;
		GameInfo.cutGold(storeLock.getCost());
		GameInfo.alibi -= (storeLock.getAlibi());
	}

	public boolean IsLock() {
		return lock;
	}

	public List<Clerk> getClerks() {
		return clerks;
	}

	public boolean isExist(int clerkId) {
		for (int i = 0; i < clerks.size(); i++) {
			if (clerks.get(i).getId() == clerkId) {
				return true;
			}
		}

		return false;
	}

	public Manager getManager() {
		return manager;
	}

	public void setManager(Manager manager) {
		this.manager = manager;
	}

	public void setStoreLock(StoreLock l) {
		this.storeLock = l;
	}

	public StoreLock getStoreLock() {
		return storeLock;
	}

	public Wall getWall() {
		return wall;
	}

	public void setWall(Wall wall) {
		this.wall = wall;
	}

	public Floor getFloor() {
		return floor;
	}

	public void setFloor(Floor floor) {
		this.floor = floor;
	}

	public Shelf[] getShelfs() {
		return this.shelfs;
	}

	public void setShelfs(Shelf[] shelfs) {
		this.shelfs = shelfs;
	}

	public StoreDecoration[] getDecorations() {
		return storeDecorations;
	}

	public void setDecorations(StoreDecoration[] Decorations) {
		this.storeDecorations = Decorations;
	}

	/**
	 * Queuing a trash item also removes and disposes all garbage lying around. A nonempty trash
	 * list then blocks new garbage in remodeCustomer.
	 */
	public void addTrash(StoreDecoration storeDecoration) {
		trashs.add(storeDecoration);
		clearGarbage();
	}

	public void clearGarbage() {
		// Removes from the end, so each remove(i) leaves the remaining indices valid.
		for (int i = garbages.size() - 1; i >= 0; i--) {
			Garbage gb = garbages.remove(i);
			gb.dispose();
		}
	}

	public Checkstand getCheckstand() {
		return checkstand;
	}

	public void setCheckstand(Checkstand checkstand) {
		this.checkstand = checkstand;
	}

	/**
	 * Gold multiplier; this method always returns 1.0.
	 */
	public float getGoldBound() {
		return 1.0f;
	}

	public void setPaths(int[][][] paths) {
		this.paths = paths;
	}

	public void setMap(int[][] map) {
		this.map = map;
	}

	/**
	 * Besides attaching the view, loads and adds garbage created while no view was attached, such
	 * as after removeView.
	 */
	public void Load(StoreView storeView) {
		// 一定需要设置视图
		this.storeView = storeView;

		for (int i = 0; i < garbages.size(); i++) {
			Garbage gb = garbages.get(i);
			gb.load();
			storeView.add(gb);
		}
	}

	/**
	 * 创建一个创建NPC的线程
	 * */
	public synchronized void addCustomer(final Customer.CustomType customType) {
		// Non-General waves pay a bonus of 2^lv * 1000, so lv 3 gives 8000. The manager's
		// settlement is reset with this bonus before any customer arrives.
		additionalGold = customType == Customer.CustomType.General ? 0
				: (1 << lv) * 1000;
		manager.resetSettle(additionalGold);
		// Wave size. remodeCustomer counts it down to trigger settlement.
		customerCount = 15;
		// Spawning runs off the caller's thread, so the 600 ms pauses between customers do not
		// block it. The method's lock covers only this setup.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Local copy, because remodeCustomer decrements customerCount while this loop
				// runs.
				int times = customerCount;
				// 顾客说话
				int ranSay = Toolkit.getRandomUnsignedInt(times);
				Log.i("顾客", "创建顾客");
				while (times > 0) {
					Customer c = new Customer(Store.this, paths, map);
					c.setCustomType(customType);
					storeView.add(c.getEffect(Customer.Action.Add));
					storeView.addDecoration(c);
					times--;
					// 抽取一个顾客进行说话
					if (times == ranSay) {
						c.say();
					}

					try {
						Thread.sleep(600);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}).start();

	}

	/**
	 * Synchronized with addCustomer, so the count and the settlement change one customer at a
	 * time. The manager tallies the customer before it is disposed.
	 */
	public synchronized void remodeCustomer(Customer customer) {
		manager.cal(customer);
		customer.dispose();
		customerCount--;
		if (customerCount == 0) {
			storeView
					.addPopping(new SettlePopping(storeView, manager.getSeelt()));

			// Garbage appears only when no trash is waiting and fewer than 4 garbages lie around.
			// type + 1 gives a type from 1 to 4.
			if (trashs.size() <= 0 && garbages.size() < 4) {
				// 随机一些垃圾出现
				int type = OttSystem.random.nextInt(4);
				int[] broth = garbageBrothPosition();
				addGarbage(type + 1, broth);
			}
		}
	}

	/**
	 * Without a view the garbage is only recorded, and Load attaches it later.
	 */
	public void addGarbage(int type, int[] broth) {
		Garbage gb = new Garbage(type, broth);
		garbages.add(gb);
		if (storeView != null) {
			gb.load();
			storeView.add(gb);
		}

	}

	/**
	 * Picks a random walkable cell, then a random walkable neighbour, and returns a random point
	 * between their path positions. Each position is {x, y, (entry 2 + entry 3) * 100}.
	 */
	private int[] garbageBrothPosition() {
		int[] position = null;
		ArrayList<int[]> avaliable = new ArrayList<int[]>();
		for (int i = 0; i < map.length; i++) {
			int[] map_col = map[i];
			for (int j = 0; j < map_col.length; j++) {
				if (map[i][j] == 1) {
					avaliable.add(new int[] { i, j });
				}
			}
		}

		int[] start = avaliable.get(OttSystem.random.nextInt(avaliable.size()));
		ArrayList<int[]> aroundNode = new ArrayList<int[]>();
		// A neighbour counts only if it is walkable and is not on the first or last row or column.
		if (start[0] - 1 > 0 && map[start[0] - 1][start[1]] == 1) {
			aroundNode.add(new int[] { -1, 0 });
		}

		if (start[0] + 1 < map.length - 1 && map[start[0] + 1][start[1]] == 1) {
			aroundNode.add(new int[] { 1, 0 });
		}

		if (start[1] - 1 > 0 && map[start[0]][start[1] - 1] == 1) {
			aroundNode.add(new int[] { 0, -1 });
		}

		if (start[1] + 1 < map[start[0]].length - 1
				&& map[start[0]][start[1] + 1] == 1) {
			aroundNode.add(new int[] { 0, 1 });
		}

		int[] target = aroundNode
				.get(OttSystem.random.nextInt(aroundNode.size()));
		// For path entries {x, y, 3, 4}, the third coordinate is (3 + 4) * 100 = 700.
		int[] broth1 = paths[start[0]][start[1]];
		int[] p1Position = { broth1[0], broth1[1],
				(broth1[2] + broth1[3]) * 100 };

		int[] broth2 = paths[start[0] + target[0]][start[1] + target[1]];
		int[] p2Position = { broth2[0], broth2[1],
				(broth2[2] + broth2[3]) * 100 };
		// 在两点之间随机
		position = Toolkit.limtTo(p1Position, p2Position,
				OttSystem.random.nextInt(100));
		return position;
	}

	public int getCustomerCount() {
		return customerCount;
	}

	public int getCorner() {
		return corner;
	}

	public StoreView getStoreView() {
		return storeView;
	}

	public void setCorner(int corner) {
		this.corner = corner;
	}

	/**
	 * The file number is (id + 1) * 1000 + 1, so id 2 gives 3001.png in the same folder.
	 */
	public String getPath(String Fix) {
		// assets/store/icon/1001.png
		StringBuffer sbr = new StringBuffer();
		sbr.append("assets/store/").append(Fix).append("/");
		sbr.append((this.id + 1) * 1000 + 1).append(".png");

		return sbr.toString();
	}

	public int getAdditionalGold() {
		return additionalGold;
	}

	public void Update() {
		// Every 20000 ms of game time, one random clerk speaks if any are hired. The timer resets
		// even with no clerks.
		if (Time.time - clerkSayTime >= 20000) {
			clerkSayTime = Time.time;
			if (clerks.size() > 0) {
				clerks.get(OttSystem.random.nextInt(clerks.size())).say();
			}
		}

		if (card < 5) {
			long drffMinute = ServerTime.getMinutePoor(cardTime,
					ServerTime.getServerTime());
			// Only the minutes past min count. For example, min 30 and 95 elapsed give 65 / 30 + 1
			// = 3 cards, capped at 5 by setCard, and min becomes 30 - 65 % 30 = 25, the minutes
			// left until the next card.
			if (drffMinute - min > 0) {
				// 每30分钟恢复一个面板
				setCard(card + (int) (drffMinute - min) / minuteTime + 1);
				cardTime = ServerTime.getServerTime();

				min = minuteTime - (int) Math.abs((drffMinute - min) % minuteTime);
			}
		} else {
			// At full cards the countdown is held at a fresh 30 minutes from now, so the first
			// card spent waits a full period.
			cardTime = ServerTime.getServerTime();
			min = minuteTime;
		}
	}

	public List<Garbage> getGarbages() {
		return garbages;
	}

	/**
	 * Calls SaveWork.Work(0) and drops the view. Garbage added after this waits for the next Load.
	 */
	public void removeView() {
		SaveWork.Work(0);
		this.storeView = null;
	}

	public int getCard() {
		return card;
	}

	/**
	 * The modulo keeps the result within one period, so the text ranges from just above 00:00 to
	 * 30:00.
	 */
	public String getCardRemainingTime() {
		long drffMinute = Math
				.abs(ServerTime.getServerTime() - cardTime);
		// Time left until the next card, min minutes after cardTime. For example, min 30 and 10
		// minutes elapsed shows 20:00.
		drffMinute = minuteTime * 60 * 1000
				- ((drffMinute + (minuteTime - min) * 60 * 1000) % (minuteTime * 60 * 1000));
		SimpleDateFormat sdf = new SimpleDateFormat("mm:ss",
				Locale.getDefault());
		// A duration, not a clock time: formatted in GMT so no zone offset shifts it.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		Date ref = new Date(drffMinute);
		return sdf.format(ref).toString();
	}

	/**
	 * Only the upper bound is enforced; negative values pass through.
	 */
	public void setCard(int card) {
		this.card = Math.min(5, card);
	}

	public void setCardTime(long cardTime) {
		this.cardTime = cardTime;
	}

	/**
	 * Restores the minutes still needed for the next card, counted from cardTime.
	 */
	public void setMinute(int minute) {
		this.min = minute;
	}

	public int getMinute() {
		return this.min;
	}

	public long getCardTime() {
		return cardTime;
	}
}
