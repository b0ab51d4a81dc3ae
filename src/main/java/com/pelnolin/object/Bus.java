/*
 * Models a bus slot at a station. Its level sets gold, parts and card count. It cycles through
 * Ready, Working and Finish over an eight-hour working period, and paints its small icon with a
 * lock overlay at level 0. loadImage must run after a level change to refresh the icons, and lvUp
 * does this itself. setMode(int) and getModeToInt map the modes to and from 0, 1 and 2.
 */
package com.pelnolin.object;

import frame.ott.game.GameObject;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.Vector2;

public class Bus extends GameObject {

	public static enum Mode {
		/** 准备 */
		Ready,
		/** 工作中 */
		Working,
		/** 结束 */
		Finish
	}

	/**
	 * Starts at -1, so the constructor's setLv call never hits the unchanged-level return unless
	 * -1 is passed.
	 */
	private int lv = -1;
	private int gold;
	private int parts;
	private int cardCount;
	private Mode mode = Mode.Ready;
	private Vector2 position;
	/** 开始工作的时间 */
	private long startTime;
	private int id;
	// 小公车图标
	private Image small;
	// 大公车图标
	private Image big;
	// 下一级的图标
	private Image next;
	private Image lock;
	/** 升级所需的商圈等级 */
	private int[] needs = { 2, 6, 10, 16 };

	public Bus(int id, int lv, int[] n_potion) {
		this.id = id;
		setLv(lv);
		this.position = new Vector2(n_potion[0], n_potion[1]);
	}

	/**
	 * gold is 2^lv * 10000, so lv 2 gives 40000. parts and cardCount equal lv.
	 */
	public void setLv(int lv) {
		if (this.lv == lv)
			return;

		this.lv = lv;
		this.gold = (1 << lv) * 10000;
		this.parts = lv;
		this.cardCount = lv;
	}

	public int getCardCount() {
		return cardCount;
	}

	public int getId() {
		return id;
	}

	/** 公车的级别 0：未解锁 */
	public int getLv() {
		return lv;
	}

	public void lvUp() {
		setLv(lv + 1);
		loadImage();
	}

	/**
	 * needs has four entries: levels 3 and up need the last one.
	 */
	public int getLvNeed() {
		return needs[Math.min(lv, needs.length - 1)];
	}

	@Override
	public void Update() {
	}

	public void loadImage() {
		// 两个图标
		int lv = Math.max(1, this.lv);
		small = Image.createImage(getPath(1, lv));
		big = Image.createImage(getPath(2, lv));
		next = Image.createImage(getPath(2, Math.min(5, lv + 1)));

		// The lock image is loaded once, and again only if its bitmap is gone.
		if (this.lv == 0 && (lock == null || lock.getBitmap() == null)) {// 上锁的
			lock = Image.createImage("assets/station/bus/lock.png");
		}
	}

	/**
	 * type 1 picks the small icons and any other value the big ones, so small at lv 3 gives
	 * assets/station/bus/small/03.png.
	 */
	private String getPath(int type, int lv) {
		StringBuffer sbr = new StringBuffer();
		sbr.append("assets/station/bus/");

		if (type == 1) {
			// 小巴图标
			sbr.append("small/0");
		} else {
			// 大巴图标
			sbr.append("big/0");
		}

		sbr.append(lv).append(".png");
		return sbr.toString();
	}

	public void drawUp(Graphics g) {
		g.drawImage(big, 410, 265, 20);
		g.drawImage(next, 745, 265, 20);
		g.setColor(0, 0, 0);
		g.setFont(20);
		// Next level, capped at getMaxLv, so at level 5 both columns show 5.
		int lv = Math.min(getMaxLv(), getLv() + 1);
		g.drawString(String.valueOf(getLv()), 550, 355, 20);
		g.drawString(String.valueOf(lv), 875, 355, 20);

		g.setColor(0, 0, 255);
		g.setFont(18);
		// Left column is gold and level for the current level; the right column repeats them for
		// the next level.
		g.drawString(String.valueOf(getGold(this.lv)), 466, 382, 20);
		g.drawString(String.valueOf(getLv()), 466, 402, 20);
		g.drawString(String.valueOf(getGold(lv)), 797, 382, 20);
		g.drawString(String.valueOf(lv), 797, 402, 20);
	}

	@Override
	public void paint(Graphics g) {
		g.drawImage(small, position.x(), position.y(), 20);
		if (this.lv == 0) {
			g.drawImage(lock, position.x(), position.y(), 20);
		}
	}

	public boolean IsWorking() {
		return mode == Mode.Working;
	}

	public Mode getMode() {
		return mode;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	/**
	 * Values other than 0, 1 and 2 leave the mode unchanged.
	 */
	public void setMode(int mode) {
		switch (mode) {
		case 0:
			this.mode = Mode.Ready;
			break;
		case 1:
			this.mode = Mode.Working;
			break;
		case 2:
			this.mode = Mode.Finish;
			break;
		default:
			break;
		}
	}

	public int getModeToInt() {
		int m = 0;
		switch (mode) {
		case Ready:
			m = 0;
			break;
		case Working:
			m = 1;
			break;
		case Finish:
			m = 2;
			break;
		default:
			break;
		}

		return m;
	}

	public int getMaxLv() {
		return 5;
	}

	public int getGold() {
		return gold;
	}

	public int getGold(int lv) {
		// Returns 0 for level 0 or below; lv 3 gives 80000.
		return lv <= 0 ? 0 : ((1 << lv) * 10000);
	}

	public int getParts() {
		return parts;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void Entertain() {
		startTime = Time.time;
		mode = Mode.Working;
	}

	public boolean IsEntertainFinish() {
		// True once more than 8 hours have passed since startTime, whatever the mode.
		return (Time.time - startTime) > EntertainTime();
	}

	public long getStartTime() {
		return startTime;
	}

	// 8小时需要
	private long EntertainTime() {
		return 1000 * 60 * 60 * 8;
	}

	/**
	 * While working, the elapsed share of the 8 hours, capped at 1. Returns 1 when finished and 0
	 * when ready.
	 */
	public float getProgress() {

		if (mode == Mode.Working)
			return Math.min(1, (Time.time - startTime) * 1.0f / EntertainTime());
		else if (mode == Mode.Finish)
			return 1;

		return 0;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
}
