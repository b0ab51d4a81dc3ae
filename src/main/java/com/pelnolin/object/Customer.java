/*
 * Drives one shopper as a per-frame state machine: from Idel it picks a stocked shelf, gets an A*
 * route from its current node to that shelf's sell node, walks it, waits 3000 ms and buys,
 * repeating until its need is met or no shelf is left, then walks to the checkstand's settle node,
 * waits 1000 ms and queues its Remove effect. Customer's own code sets animation only in
 * loadCustom, run when the Add effect finishes, and Update does nothing before that. setCustomType
 * must run first, since with needNum at 0 the customer goes straight to settling.
 */
package com.pelnolin.object;

import android.util.Log;

import com.dalravik.AudionInfo;
import com.pelnolin.a.AStar;
import com.pelnolin.a.Node;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.good.Good;
import com.pelnolin.info.Store;
import com.pelnolin.info.StoreInfo;
import com.pelnolin.store.Manager;
import com.pelnolin.store.ManagerBonus;
import com.pelnolin.store.Shelf;
import com.tool.Toolkit;

import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾客
 */
public class Customer extends AINPC {

	/**
	 * Indexed by grid x and y; each entry holds the screen x and y at [0] and [1] and the sudoku
	 * cell at [2] and [3].
	 */
	private final int[][][] paths;

	private ArrayList<Order> orders;
	/**
	 * Working copy of the store's shelves: getNodePath removes each shelf as it is drawn, so each
	 * is tried at most once, and CanBuy stops shopping when the list is empty.
	 */
	private ArrayList<Shelf> shlefs;

	public List<Order> getOrders() {
		return orders;
	}

	private Store store;// 所属店铺
	private Shelf shelf;
	// 顾客类型
	private CustomType customType = CustomType.General;

	public CustomType getCustomType() {
		return customType;
	}

	/**
	 * Set only in buy once needNum reaches zero; paint shows it in place of the need count from
	 * then on.
	 */
	private int alibi;
	private int alibiMulriple;
	private int goldMulriple;
	// 需求量
	protected int needNum;
	// 寻路的地图容器
	private int[][] map;

	public Customer(Store store, int[][][] paths, int[][] map) {
		orders = new ArrayList<Customer.Order>();
		shlefs = new ArrayList<Shelf>();
		this.store = store;
		this.paths = paths;
		this.map = map.clone();
		Shelf[] shelfs = store.getShelfs();
		for (int i = 0; i < shelfs.length; i++) {
			shlefs.add(shelfs[i]);
		}
		currNode = getSpawn(map);
		int[] point = paths[currNode.getX()][currNode.getY()];
		setPosition(point[0], point[1]);
		setSudoku(point[2], point[3]);
	}

	/**
	 * 随机取出一个入口坐标
	 */
	private Node getSpawn(int[][] map) {
		// Draws random cells and recurses on each miss, so the map needs at least one cell equal
		// to 1.
		int x = OttSystem.random.nextInt(map.length);
		int y = OttSystem.random.nextInt(map[x].length);
		if (map[x][y] == 1) {
			return new Node(x, y, null);
		}
		return getSpawn(map);
	}

	private void setPosition(Node node) {
		int[] point = paths[node.getX()][node.getY()];
		setPosition(point[0], point[1]);
		setSudoku(point[2], point[3]);
	}

	@Override
	public void work() {
		
	}

	private long buyTime;
	private long settleTime;

	/**
	 * 购买
	 */
	private void buy(Shelf shelf) {
		if (shelf != null) {
			int sell_num = shelf.getSellNum();
			// Takes the smaller of stock and remaining need: with needNum 5 and 3 on the shelf it
			// sells 3, records an Order of 3 and leaves needNum at 2.
			int num = sell_num > needNum ? needNum : sell_num;
			if (num > 0) {
				shelf.sell(num);
				orders.add(new Order(shelf.getGood(), num));
				needNum -= num;
				if (needNum <= 0) {
					// 获得这个用户的所有alibi
					ManagerBonus bonus = store.getManager().getManagerBonus();
					// Example: star level 2 and alibi bonus 1 give (2 + 1) * 3 + 1 = 10, times 5
					// for an alibi customer is 50.
					alibi = (store.getStarLv() + 1) * 3 + bonus.getAlibiBonus();
					alibi *= getAlibiMulriple();
				}
			}
		}
	}

	/**
	 * Builds a fresh AStar on map per call and stores the result in nodes as well as returning it;
	 * a null route is logged with both grid points, and getPath then returns null.
	 */
	private List<Node> getNodePath(int[] start, int[] end) {
		AStar aStar = new AStar(map);
		nodes = aStar.search(start, end);
		if (nodes == null) {
			StringBuffer sbr = new StringBuffer();
			sbr.append("[start:").append(start[0]).append("-").append(start[1])
					.append("],");
			sbr.append("[end:").append(end[0]).append("-").append(end[1])
					.append("]");
			Log.e("顾客", sbr.toString());
		}
		return nodes;
	}

	// 提取一个货架
	private List<Node> getNodePath() {
		// Needs a non-empty list, as nextInt throws on 0; Update only calls this after CanBuy has
		// checked the size.
		int i = OttSystem.random.nextInt(shlefs.size());
		Shelf shelf = shlefs.remove(i);
		// Out-of-stock shelves are dropped and another is drawn; when the list runs out the route
		// is an empty list, not null.
		if (shelf.getSellNum() <= 0) {
			if (shlefs.size() > 0) {
				return getNodePath();
			} else {
				return new ArrayList<Node>();
			}
		}else {
			int[] node = shelf.getSellNode();
			nodes = getNodePath(new int[] { currNode.getX(), currNode.getY() },
					node);
			this.shelf = shelf;
			return nodes;
		}
	}

	/**
	 * Turns grid nodes into screen points through paths. Returns null when the route is empty or
	 * missing, so Move leaves the customer where it stands.
	 */
	public int[][] getPath() {
		if (nodes != null && nodes.size() > 0) {
			int[][] points = new int[nodes.size()][];
			for (int i = 0; i < points.length; i++) {
				Node node = nodes.get(i);
				int[] point = paths[node.getX()][node.getY()];
				points[i] = point;
			}
			return points;
		}
		return null;
	}

	private enum State {
		Idel, BuyMove, Buy, SettleMove, Settle
	}

	private State state = State.Idel;

	private boolean CanBuy() {
		return needNum > 0 && shlefs.size() > 0;
	}

	// 提取随机起点,随机选择一个货架作为终点
	// 不断地重复这个过程,知道全部货架找完,或者需求量已达到某个值
	@Override
	public void Update() {
		// Without an animation the whole update is skipped, including the say timeout; Settle
		// clears animation so the customer stops once its removal is queued.
		if (animation != null) {
			super.Update();
			switch (state) {
			case Idel:
				if (CanBuy()) {
					state = State.BuyMove;
					nodes = getNodePath();
					Move(getPath());
				} else {
					// After shopping, or when no shelf is left, the route goes from the current
					// node to the checkstand's settle node.
					state = State.SettleMove;
					// 提取结算点路径
					nodes = getNodePath(
							new int[] { currNode.getX(), currNode.getY() },
							store.getCheckstand().getSettleNode());
					Move(getPath());
				}
				break;
			case BuyMove:
				if (IsTarget()) {
					state = State.Buy;
					setDirection(Dir.Up);
					buyTime = Time.time;
				} else {
					Move();
				}
				break;
			case Buy:
				if (Time.time - buyTime > 3000) {
					buy(shelf);
					state = State.Idel;
				}
				break;
			case SettleMove:
				if (IsTarget()) {
					state = State.Settle;
					setDirection(Dir.Up);
					settleTime = Time.time;
				} else {
					Move();
				}
				break;
			case Settle:
				if (Time.time - settleTime > 1000) {
					store.getStoreView().add(getEffect(Action.Remove));
					animation = null;
				}
				break;
			}
			if (Time.time - sayTime > 5000) {
				say = null;
			} 
		}
	}

	/**
	 * Add also plays the arrival sound. The effect is centred on the animation when loaded, else
	 * offset by 46 and -21, one z above; on finish Add builds the visuals and Remove asks the
	 * store to drop this customer.
	 */
	public FrameEffect getEffect(final Action action) {
		if (action == Action.Add) {
			AudionInfo.customerCome();
		}
		FrameEffect effect = new FrameEffect();
		String path = "assets/effect/1001.png";
		TextureAnimation anim = new TextureAnimation(path, 4);
		effect.setAnimation(anim);
		int cx = getX() + 46, cy = getY() - 21;
		if (animation != null) {
			cx = getX() + (animation.getWidth() >> 1);
			cy = getY() - (animation.getHeight() >> 1);
		}
		effect.setPosition(cx, cy, getZ() + 1);

		EffectListener listener = new EffectListener() {

			@Override
			public void onFinish(IEffect effect) {
				if (action == Action.Add) {
					loadCustom();
				} else {
					store.remodeCustomer(Customer.this);
				}
				effect.dispose();
			}
		};
		effect.setSpriteListener(listener);
		return effect;
	}

	public enum Action {
		Add, Remove
	}

	private Say say;
	private Image img_need;
	private Image img_alibi;

	private void loadCustom() {
		img_need = Image.createImage("assets/store/customer/bar/need.png");
		img_alibi = Image.createImage("assets/store/customer/bar/alibi.png");
		Image image = Image.createImage(getCustomPath());
		animation = new TextureAnimation(image, 8, 2);
		animation.setAnchor(33);
		setPosition(getX(), getY());
	}

	private String getCustomPath() {
		StringBuffer sb = new StringBuffer("assets/store/customer/");
		if (customType == CustomType.Gold) {
			sb.append("gold");
		} else if (customType == CustomType.alibi) {
			sb.append("alibi");
		} else if (customType == CustomType.Shopping) {
			sb.append("good");
		} else {
			// General customers pick one of three sprites per store: store id 1 gives 2001, 2002
			// or 2003, e.g. assets/store/customer/2002.png.
			sb.append((store.getId() + 1) * 1000
					+ OttSystem.random.nextInt(3) + 1);
		}
		sb.append(".png");
		return sb.toString();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (animation != null) {
			int x = animation.getX();
			// y is the top of the sprite; the need count shows while needNum is above 0, otherwise
			// alibi, with the text 9 pixels left of the badge's x.
			int y = animation.getY()-animation.getHeight();
			g.setFont(20);
			g.setColor(255, 255, 255);
			g.getPaint().setFakeBoldText(true);
			if (needNum > 0) {
				g.drawImage(img_need, x, y, 33);
				String str = "" + needNum;
				g.drawString(str, x - 9, y, 36);
			}else {
				g.drawImage(img_alibi, x, y, 33);
				String str = "" + alibi;
				g.drawString(str, x - 9, y, 36);
			}
			if (say != null) {
				say.paint(g, x, y, 33);
			}
		}
	}

	public void setCustomType(CustomType customType) {
		this.customType = customType;

		goldMulriple = 1;
		alibiMulriple = 1;

		// The star level indexes StoreInfo.customNeed for a minimum and maximum need, both scaled
		// by the manager's sell bonus; Gold and alibi types only set a multiplier of 5.
		int[] levels = StoreInfo.customNeed[store.getStarLv()];
		Manager manager = store.getManager();
		ManagerBonus bonus = manager.getManagerBonus();
		
		float actual_min = levels[0] * (bonus.getSellBonus() + 1);// 动态修正最小需求
		float actual_max = levels[1] * (bonus.getSellBonus() + 1);// 动态修正最大需求

		if (customType == CustomType.Gold) {
			goldMulriple = 5;
		}
		if (customType == CustomType.alibi) {
			alibiMulriple = 5;
		}
		if (customType == CustomType.Shopping) {
			actual_min *= 5;
			actual_max *= 5;
		}
		
		// With levels {4,10} and sell bonus 0.5: min 6, max 15, so nextInt(9)+6 gives 6 to 14.
		// Shopping multiplies both bounds by 5. The truncated span must be at least 1, or nextInt
		// throws.
		needNum = OttSystem.random.nextInt((int) (actual_max - actual_min))
				+ (int) actual_min;

	}

	public int getNeedNum() {
		return needNum;
	}

	public int getGoldMulriple() {
		return goldMulriple;
	}

	public int getAlibiMulriple() {
		return alibiMulriple;
	}

	public class Order {

		public Good good;
		public int buyNum;

		public Order(Good good, int num) {
			this.good = good;
			this.buyNum = num;
		}
	}

	public enum CustomType {
		General, Gold, alibi, Shopping
	}

	private long sayTime;

	public void say() {
		sayTime = Time.time;
		// The bubble is one cell of a 1-row, 6-column sheet; sayTime starts the 5000 ms timeout
		// checked in Update.
		Image img = Image.createImage("assets/store/customer/say.png");
		say = new Say(img, 1, 6);
		int ransay = Toolkit.getRandomUnsignedInt(6);
		say.set(0, ransay);
	}

}
