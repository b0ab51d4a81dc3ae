/*
 * A shelf decoration that holds one current Good, chosen from the list GameInfo.goodMap keeps
 * under the shelf's name. It counts the units sitting on it (residue) and turns that count into a
 * fill state, which picks the third of the good's image to draw. Restocking moves units from the
 * good's own stock onto the shelf, up to the ShelfBean capacity, and switches to another good in
 * the list once the current one runs out; selling takes units away. Update drives a small bob used
 * by the empty marker. Paint draws, in order, the selection frame, the shelf image, the goods and
 * then the lock or level badge.
 */
package com.pelnolin.store;

import android.util.Log;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.good.Good;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.ShelfBean;
import com.pelnolin.info.Store;
import com.pelnolin.object.IDecoration;
import com.pelnolin.object.TextureAnimation;
import com.pelnolin.object.Tip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.Time;

import java.util.ArrayList;

/**
 * 货架
 */
public class Shelf extends IDecoration {

	/**
	 * The shelf type indexes the offsets table, so it must lie in 0..8; the goods list is shared
	 * with GameInfo, not copied.
	 */
	public Shelf(int id, ShelfBean shelfBean) {
		this.id = id;
		this.shelfBean = shelfBean;
		this.isLock = shelfBean.isLock();
		goods = GameInfo.goodMap.get(shelfBean.getName());
		offset = offsets[shelfBean.getType()];
	}

	public void updateShelfLock() {
		isLock = shelfBean.isLock();
	}

	private void put(Good good) {
		this.good = good;
		good.LoadImage();
	}

	/** 尝试补货 */
	public void ComplementaryGood() {
		// Acts only when the shelf is unlocked and not Full. With no good, or an empty shelf, it
		// first switches to a good that has stock. Otherwise it tops up from the current good, but
		// only while that good still has stock left.
		if (IsComplementary()) {
			if (good == null || residue <= 0) {
				onwards();
				if (good != null) {
					Complementary();
				}
			} else if (good.getResidue() > 0) {
				Complementary();
			}
		}
	}

	/** 补货 */
	public void Complementary() {
		// The top-up is capped by the good's stock. With capacity 20, residue 5 and 8 left in the
		// good, needNum is 15, cut to 8; the good drops to 0 and the shelf rises to 13. Clearing
		// clerk marks that no clerk is still pending for this shelf.
		int needNum = shelfBean.getCapacity() - residue;
		if (needNum >= good.getResidue()) {
			needNum = good.getResidue();
		}
		good.setResidue(good.getResidue() - needNum);
		addResidue(needNum);
		clerk = null;
	}

	/** 推货 */
	private void onwards() {
		Good good = this.good;
		// Scans from the end, so later entries in the list win. If no good has stock, the current
		// good stays as it is.
		for (int i = goods.size() - 1; i >= 0; i--) {
			Good temp = goods.get(i);
			if (temp.getResidue() > 0) {
				put(temp);
				break;
			}
		}
	}

	/** 是否需要补充 */
	public boolean IsComplementary() {
		if (!isLock) {
			if (goodState != GoodState.Full) {
				return true;
			}
		}
		return false;
	}


	/** 是否还有可补充的商品 */
	public boolean IsCom() {
		// True if the current good still has stock, or if any good in the list does.
		if (good == null || good.getResidue() <= 0) {
			for (int i = goods.size() - 1; i >= 0; i--) {
				Good temp = goods.get(i);
				if (temp.getResidue() > 0) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	/** 剩余库存 */
	public int getResidue() {
		return residue;
	}

	public boolean isLock() {
		return isLock;
	}

	/** 可售数量 */
	public int getSellNum() {
		// A single sale is capped at the bean's quantity; for example, residue 7 with quantity 5
		// gives 5.
		if (isLock || good == null || residue <= 0) {
			return 0;
		}
		if (residue > shelfBean.getQuantities()) {
			return shelfBean.getQuantities();
		}
		return residue;
	}

	public Good getGood() {
		return good;
	}

	/** 售出 */
	public void sell(int buyNum) {
		addResidue(-buyNum);
		good.sellAccount(buyNum);
	}

	/** 增加库存改变状态 */
	private void addResidue(int addResidue) {
		// Thresholds are a quarter and a half of capacity. With capacity 20: 0 or less is Empty,
		// 1..5 is Little, 6..10 is Half and 11 or more is Full. With no good, neither the count
		// nor the state changes.
		if (good != null) {
			residue += addResidue;
			if (residue <= 0) {
				goodState = GoodState.Empty;
			} else {
				if (residue <= shelfBean.getCapacity() >> 2) {
					goodState = GoodState.Little;
				} else if (residue <= shelfBean.getCapacity() >> 1) {
					goodState = GoodState.Half;
				} else {
					goodState = GoodState.Full;
				}
			}
			Log.i("货架商品", "剩余数量：" + residue + "状态：" + goodState.toString());
		}
	}

	public ShelfBean getShelfBean() {
		return shelfBean;
	}

	/** 上下浮动动画 */
	private int cps = 7;
	private int offsetId;
	private int offsetY;
	private long frameTime;

	@Override
	public void Update() {
		// Steps at most once per 60 time units. cps - 1 is 6, so the mask keeps bits 1 and 2,
		// giving 0,2,4,6. Bit 3 of offsetId flips this to 7,5,3,1, and the result is doubled. So
		// offsetId 5 gives 8 and offsetId 13 gives (7-4)*2 = 6.
		if (Time.time - frameTime > 60) {
			frameTime = Time.time;
			offsetId++;
			int t = offsetId & (cps - 1);
			t = (offsetId >> 3 & 1) != 0 ? cps - t : t;
			offsetY = t;
			offsetY <<= 1;
		}
	}

	@Override
	public void paint(Graphics g) {
		if (selected) {
			if (img_select != null) {
				g.drawImage(img_select, getX() + offset[0], getY() + offset[1], 20);
			}
		}
		super.paint(g);
		if (good != null) {
			Image goodImg = good.getImage();
			if (goodImg != null) {
				int drawW = goodImg.getWidth();
				int drawH = goodImg.getHeight();
				// The good image holds three equal-width frames: left for Little, middle for Half,
				// right for Full. Empty draws none of them. A 150px-wide image uses x 0, 50 and
				// 100, each 50 wide.
				switch (goodState) {
					case Little:
						g.drawRegion(goodImg, 0, 0, drawW / 3, drawH, 0, getX() - 1, getY(), 20);
						break;
					case Half:
						g.drawRegion(goodImg, drawW / 3, 0, drawW / 3, drawH, 0, getX(), getY(), 20);
						break;
					case Full:
						g.drawRegion(goodImg, (drawW / 3) << 1, 0, drawW / 3, drawH, 0, getX(), getY(), 20);
						break;
				}
			}
		}
		// LV
		int lvPaintX = getX() + (image.getWidth() >> 1);
		int lvPaintY = getY() + (image.getHeight() >> 1);
		// Lock and level badge sit around the shelf image centre. The empty marker appears only
		// when nothing in the list has stock, and rises by the bob.
		if (isLock) {
			g.drawImage(lockImg, lvPaintX, lvPaintY, 3);
		} else {
			if (goodState == GoodState.Empty && !IsCom()) {
				g.drawImage(img_empty, lvPaintX - 38, lvPaintY - 20 - offsetY, 34);
			}
			// lv.png stacks one 20px row per level, so level 3 reads from y 40.
			g.drawRegion(img_lv, 0, (shelfBean.getLv() - 1) * 20, 76, 20, 0, lvPaintX - 38, lvPaintY - 20, 20);
		}
	}

	@Override
	public void loadImage() {
		// lockImg is loaded only if the shelf is locked at load time.
		image = Image.createImage(getPath());
		img_lv = Image.createImage("assets/store/shelf/lv.png");
		img_empty = Image.createImage("assets/store/shelf/empty.png");
		if (isLock) {
			lockImg = Image.createImage("assets/store/shelf/lock.png");
		}
		img_select = Image.createImage("assets/store/shelf/selected.png");
		clerk = null;
		if (good != null) {
			good.LoadImage();
		}
	}

	/**
	 * Type 0 maps to 1001.png.
	 */
	private String getPath() {
		StringBuffer sb = new StringBuffer("assets/store/shelf/");
		sb.append((shelfBean.getType() + 1000 + 1));
		sb.append(".png");
		return sb.toString();
	}

	public static Shelf createShelf(int id, int lv, int type, int x, int y, int sudocox, int sudocoy, Store store) {
		Shelf shelf = new Shelf(id, new ShelfBean(lv, type, store));
		shelf.setX(x);
		shelf.setY(y);
		shelf.setSudoku(sudocox, sudocoy);
		return shelf;
	}

	/** 由数组创建货架 */
	public static Shelf createShelf(int id, int[] info, Store store) {
		// A null or short array falls back to all zeros. The order is lv, type, x, y, sudoku x,
		// sudoku y.
		if (info == null || info.length < 6) {
			return createShelf(id, new int[6], store);
		}
		return createShelf(id, info[0], info[1], info[2], info[3], info[4], info[5], store);
	}

	public static Shelf createShelf(int id, int[] info, int[] fingerNode, Store store) {
		Shelf shelf = createShelf(id, info, store);
		shelf.setNode(fingerNode);
		return shelf;
	}

	/** 解锁 */
	public void UnLock() {
		shelfBean.setLv(1);
		isLock = false;
	}

	/** 吸附位置 */
	public int[] fingerPosition() {
		// Cached on the first call, so a later move does not shift it. It needs loadImage to have
		// set image.
		if (fingerPosition == null) {
			fingerPosition = new int[]{getX() + image.getWidth() * 2 / 3, getY() + (image.getWidth() >> 1)};
		}
		return fingerPosition;
	}

	/** 图片圆心 */
	public int[] centre() {
		if (centre == null) {
			centre = new int[]{getX() + (image.getWidth() >> 1), getY() + (image.getHeight() >> 1)};
		}
		return centre;
	}

	/** 获得待补货店员 */
	public Clerk getClerk() {
		return clerk;
	}

	/** 设置待补货店员 */
	public void setComFlag(Clerk clerk) {
		this.clerk = clerk;
	}

	public int getId() {
		return id;
	}

	private void setNode(int[] node) {
		this.node = node;
	}

	/** 售卖节点 */
	public int[] getSellNode() {
		return node;
	}

	/**
	 * Re-reads the lock from the bean. addResidue(0) recomputes the fill state against the new
	 * level's capacity.
	 */
	public void LvUp() {
		shelfBean.setLv(shelfBean.getLv() + 1);
		isLock = shelfBean.isLock();
		addResidue(0);
	}

	/**
	 * Plays at the shelf centre; when it finishes, mes is sent as a tip and the effect disposes
	 * itself.
	 */
	public FrameEffect getEffect(String mes) {
		AudionInfo.shelf();
		FrameEffect effect = new FrameEffect();
		TextureAnimation animation = new TextureAnimation("assets/effect/1003.png", 6);
		effect.setAnimation(animation);
		effect.setPosition(centre()[0], centre()[1], 1000);
		effect.setSpriteListener(new EffectListener() {
			@Override
			public void onFinish(IEffect effect) {
				Tip.send(mes);
				effect.dispose();
			}
		});
		return effect;
	}

	/**
	 * The id indexes the shelf's goods list; -1 leaves the current good in place.
	 */
	public void setGood(int id) {
		if (id != -1) {
			ArrayList<Good> goods = GameInfo.goodMap.get(shelfBean.getName());
			good = goods.get(id);
		}
	}

	/**
	 * Moves value units from the good's stock onto the shelf and refreshes the state.
	 */
	public void setResidue(int value) {
		if (good != null) {
			good.cutResidue(value);
			addResidue(value);
		}
	}

	public int getGoodId() {
		return good != null ? good.getId() : -1;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	private ShelfBean shelfBean;
	private Good good;
	private Clerk clerk;
	private int residue;
	private int id;
	private boolean selected;
	// control
	protected enum GoodState {
		Empty, Little, Half, Full
	}

	/**
	 * Starts Empty and changes only through addResidue.
	 */
	private GoodState goodState = GoodState.Empty;
	private ArrayList<Good> goods;
	// info
	private boolean isLock;
	// img
	private Image img_lv;
	private Image img_empty;
	private Image lockImg;
	private Image img_select;
	// decoration
	private static final int[][] offsets = {
			{ -12, 66 }, { -11, 41 }, { -21, 32 }, { -9, 74 }, { -20, 78,},
			{ -18, 72,}, { -23, 66,}, { -19, 32,}, { -9, 57,}
	};
	/**
	 * The offsets row for this shelf type: the x/y shift of the selection frame.
	 */
	private int[] offset;
	private int[] fingerPosition;
	private int[] centre;
	private int[] node;

}
