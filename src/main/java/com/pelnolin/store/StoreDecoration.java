/*
 * A store decoration whose id decides its base plate, mirror transform, draw offset, price, image
 * path and whether it counts as a statue or a paid item. setX/setY shift the image by the per-id
 * offset, while the base plate keeps the raw position. A locked decoration paints only its base.
 * Unlocking id 0 passes it to store.addTrash, so setStore must be called before setLock(false) on
 * it.
 */
package com.pelnolin.store;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.Store;
import com.pelnolin.object.IDecoration;
import com.pelnolin.object.Lock;
import com.pelnolin.object.TextureAnimation;
import com.pelnolin.object.Tip;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;

/**
 * 店铺装饰
 */
public class StoreDecoration extends IDecoration implements Lock {

	/**
	 * Ids 8 and 9 become 10 and 11, with no base and no transform. Ids 10 and 11 given directly
	 * keep their id, gain transform 2 and have no base. The offset uses the raw argument, while
	 * cost and path use the remapped id: new StoreDecoration(8) costs 1,500,000 and loads 10.png.
	 */
	public StoreDecoration(int id) {
		this.id = id;
		if (id == 0) {
			baseDecoration = new BaseDecoration(BaseDecoration.BaseType.SMALL);
		} else if (id == 8 || id == 9) {
			this.id = id + 2;
		} else if (id == 10 || id == 11) {
			transform = 2;
		} else {
			baseDecoration = new BaseDecoration(BaseDecoration.BaseType.BIG);
		}
		offset = getOffset(id);
	}

	public void setStore(Store store) {
		this.store = store;
	}

	/**
	 * Ids with no entry here, including 6 to 11, get {0, 0}.
	 */
	private final int[] getOffset(int id) {
		if (id == 0) {
			return new int[]{5, -32};
		} else if (id == 1) {
			return new int[]{30, -21};
		} else if (id == 2) {
			return new int[]{23, -28};
		} else if (id == 3) {
			return new int[]{25, -30};
		} else if (id == 4) {
			return new int[]{30, -34};
		} else if (id == 5) {
			return new int[]{29, -27};
		} else if (id == 12) {
			return new int[]{23, -127};
		} else if (id == 13) {
			return new int[]{10, -95};
		} else if (id == 14) {
			return new int[]{23, -127};
		} else {
			return new int[2];
		}
	}

	/** 装饰费用 */
	public final int getCost() {
		// Ids with no case below, such as 6 and 7, keep the 1,000,000 default.
		int cost = 1_000_000;
		if (id == 0) {
			cost = 1000;
		} else if (id == 1) {
			cost = 20000;
		} else if (id == 2) {
			cost = 40000;
		} else if (id == 3) {
			cost = 100000;
		} else if (id == 4) {
			cost = 500000;
		} else if (id == 5) {
			cost = 1_000_000;
		} else if (id == 8 || id == 10) {
			cost = 1_500_000;
		} else if (id == 9 || id == 11) {
			cost = 3_000_000;
		} else if (id == 12) {
			cost = 3_000_000;
		} else if (id == 13) {
			cost = 5_000_000;
		} else if (id == 14) {
			cost = 8_000_000;
		}
		return cost;
	}

	/** 是否为雕像 */
	public boolean isStatue() {
		return id == 12 || id == 13 || id == 14;
	}

	/** 是否为付费购买id */
	public boolean isBuyId() {
		// After the constructor's remapping, this covers ids 10 to 14 and any larger.
		return id > 7;
	}

	@Override
	public void Update() {
	}

	@Override
	public void setX(int x) {
		super.setX(offset[0] + x);
		if (baseDecoration != null) {
			baseDecoration.setX(x);
		}
	}

	@Override
	public void setY(int y) {
		super.setY(offset[1] + y);
		if (baseDecoration != null) {
			baseDecoration.setY(y);
		}
	}

	@Override
	public boolean isLock() {
		return lock;
	}

	@Override
	public void setLock(boolean lock) {
		// Setting the lock either way also clears the pending unLocking flag.
		this.lock = lock;
		unLocking = false;
		if (id == 0 && !lock) {
			store.addTrash(this);
		}
	}

	@Override
	public void paint(Graphics g) {
		if (baseDecoration != null) {
			baseDecoration.paint(g);
		}
		if (!lock) {
			g.drawRegion(image,
					0, 0, image.getWidth(), image.getHeight(), transform, getX(), getY(), 20);
		}
	}

	public int getId() {
		return id;
	}

	public String getPath() {
		String path;
		// Ids below 10 are zero-padded, so 3 loads 03.png and 12 loads 12.png.
		if (id < 10) {
			path = "assets/store/decoration/0" + id + ".png";
		} else {
			path = "assets/store/decoration/" + id + ".png";
		}
		return path;
	}

	@Override
	public void loadImage() {
		image = Image.createImage(getPath());
		if (baseDecoration != null) {
			baseDecoration.loadImage();
		}
	}

	private boolean lock = true;
	private int id;
	private boolean unLocking = false;
	private BaseDecoration baseDecoration;
	private Store store;

	// offset
	private int[] offset;
	private int transform;

	public static StoreDecoration create(int storeId, int x, int y, int sudocox, int sudocoy) {
		StoreDecoration sd = new StoreDecoration(storeId);
		sd.setXY(x, y);
		sd.setSudoku(sudocox, sudocoy);
		return sd;
	}

	public void unLocking() {
		unLocking = true;
	}

	public boolean isUnLocking() {
		return unLocking;
	}

	/**
	 * A null array falls back to zeros. The order is id, x, y, sudoku x, sudoku y.
	 */
	public static StoreDecoration create(int[] info) {
		if (info == null) {
			return create(new int[5]);
		}
		return create(info[0], info[1], info[2], info[3], info[4]);
	}

	public FrameEffect getEffect() {
		AudionInfo.shelf();
		FrameEffect buy = new FrameEffect();
		TextureAnimation animation = new TextureAnimation("assets/effect/1001.png", 4);
		buy.setAnimation(animation);
		if (baseDecoration != null) {
			// With a base, the effect sits at a fixed point on the base; otherwise at the image
			// centre, on the decoration's z.
			buy.setPosition(baseDecoration.getX() + 58, baseDecoration.getY() + 36, getZ());
		} else {
			buy.setPosition(getX() + (image.getWidth() >> 1), getY() + (image.getHeight() >> 1), getZ());
		}
		buy.setSpriteListener(new EffectListener() {
			@Override
			public void onFinish(IEffect effect) {
				Tip.send("装饰成功！");
				effect.dispose();
			}
		});
		return buy;
	}
}
