/*
 * Runs a day-of-month sign-in board: a 5 by 6 grid of day cells whose items come from
 * SummerData.signItems, a right-hand column whose upper rows open a PoppingAnnoncement and whose
 * lower rows open chests, and a top button back to MAIN. LoadServer reads today's day from server
 * time, End builds one mask animation per cell from that day and each item's status, and KeyDown
 * moves the selection through setSelect and claims through fire. Claims change item status, grant
 * rewards in calSignAward and persist through NetConnection and SaveWork.
 */
package com.talrarel;

import android.util.Log;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.SceneId;
import com.pelnolin.object.ImageAnimation;
import com.pelnolin.object.Tip;
import com.pelnolin.popping.PoppingAnnoncement;
import com.pelnolin.popping.PoppingContact;
import com.pelnolin.popping.PoppingPay;
import com.net.NetConnection;
import com.net.SaveWork;
import com.tool.NumText;
import com.tool.ServerTime;
import com.tool.Toolkit;

import frame.iptv.utils.ProgressBar;
import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class SignInView extends IOttScene implements IKey {

	private Image[] selectImgs01, selectImgs02, selectImgs03;
	private Image[] mask01, mask02, mask03, mask04;
	private ImageAnimation chestsAnimation, selectAnimation;

	/**
	 * Indexed [row - 1][column]. The cell for day n is [(n - 1) / 6][(n - 1) % 6], so day 14 is
	 * [2][1]. Entries stay null until End fills them.
	 */
	private final ImageAnimation[][] signinAnimations = new ImageAnimation[5][6];

	private Item[][] signItems;
	/**
	 * Row 0 is the top button and rows 1 to 5 are the grid; column 6 is the right-hand column.
	 * Starting at 5 and 6 puts the first selection on the chest.
	 */
	private int row = 5;
	private int column = 6;
	private int day;
	private int[] notesCounts;

	/**
	 * Static, so the chest count survives leaving and re-entering the scene. It rises through a
	 * paid purchase and award id 4, and falls by one per chest opened.
	 */
	public static int openChestsNum = 0;

	private NetConnection connection;
	private NumText numText;

	@Override
	public void Start() {
		signItems = SummerData.signItems;
	}

	@Override
	public void LoadLocal() {
		this.add(new OttSprite("assets/summer/signin/bg.png", 0, 0, 0));

		selectImgs01 = getImages("assets/summer/signin/select/", 101, 2);
		selectImgs02 = getImages("assets/summer/signin/select/", 201, 2);
		selectImgs03 = getImages("assets/summer/signin/select/", 301, 2);

		// getImages numbers files from start, so mask01 is masks 1–2, mask02 is 3–4, mask03 is 5
		// and mask04 is 6.
		mask01 = getImages("assets/summer/signin/mask/", 1, 2);
		mask02 = getImages("assets/summer/signin/mask/", 3, 2);
		mask03 = getImages("assets/summer/signin/mask/", 5, 1);
		mask04 = getImages("assets/summer/signin/mask/", 6, 1);

		Image[] imgs = getImages("assets/summer/signin/chests/", 1, 16);
		chestsAnimation = new ImageAnimation(imgs);
		chestsAnimation.setFrameTime(150);
		chestsAnimation.setPosition(977, 380);

		Image numimg = Image.createImage("assets/summer/signin/num.png");
		numText = new NumText(numimg, 10, 10);

		selectAnimation = new ImageAnimation(selectImgs03);
		selectAnimation.setFrameTime(300);
		// Must come after the select images and selectAnimation exist, because setSelect uses
		// both.
		setSelect(row, column);

		super.LoadLocal();
	}

	private Image[] getImages(String fix, int start, int len) {
		Image[] imgs = new Image[len];
		for (int i = start; i < start + len; i++) {
			imgs[i - start] = Image.createImage(fix + i + ".png");
		}
		return imgs;
	}

	void initSignIn() {
		String currTime = ServerTime.currTime();
		// Characters 6 and 7 of the server time string are read as the day, so the string needs at
		// least eight characters with digits there, or the call throws.
		day = Integer.parseInt(currTime.substring(6, 8));

		connection.getSummer();
		signItems = SummerData.signItems;
	}

	private static boolean firstIn = true;

	@Override
	public void End() {

		// Needs day and signItems set first, as LoadServer does. Past days show mask01 when
		// unclaimed, today shows mask02 when unclaimed, claimed days show mask04, and future days
		// show mask03, which paint skips.
		for (int i = 0; i < signinAnimations.length; i++) {
			ImageAnimation[] animations = signinAnimations[i];
			for (int j = 0; j < animations.length; j++) {
				int indx = (i) * 6 + j + 1;
				int status = signItems[i][j].getStatus();
				if (day > indx) {
					if (status == 0)// 未领
						animations[j] = new ImageAnimation(mask01);
					else
						animations[j] = new ImageAnimation(mask04);
				} else if (day == indx) {
					if (status == 0)
						animations[j] = new ImageAnimation(mask02);
					else
						animations[j] = new ImageAnimation(mask04);
				} else
					animations[j] = new ImageAnimation(mask03);
				if (animations[j] != null) {
					// For i 1 and j 2 this places the cell at (364, 235). The selection frame for
					// that cell is 12 pixels left and 14 pixels up.
					animations[j].setPosition(j * 159 + 46, i * 116 + 119);
					animations[j].setFrameTime(150 + Toolkit
							.getRandomUnsignedInt(150));
				}
			}
		}
	}

	@Override
	public void LoadServer(ProgressBar progressBar) {
		connection = new NetConnection();
		progressBar.UpdateProgees(10);
		// firstIn is static, so initNetData runs only on the first load in the process.
		if (firstIn) {
			firstIn = false;
			progressBar.UpdateProgees(20);
			connection.initNetData();
		}
		progressBar.UpdateProgees(70);
		progressBar.UpdateProgees(80);
		initSignIn();
		progressBar.UpdateProgees(90);

		progressBar.UpdateProgees(100);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_UP:
			// KEY_UP and KEY_DOWN move the row, clamped to 0..5. KEY_LEFT and KEY_RIGHT move the
			// column, clamped to 0..6. KEY_OK fires, and KEY_BACK or KEY_MENU leaves to MAIN.
			setSelect(Math.max(0, row - 1), column);
			break;
		case KEY_DOWN:
			setSelect(Math.min(5, row + 1), column);
			break;
		case KEY_LEFT:
			setSelect(row, Math.max(0, column - 1));
			break;
		case KEY_RIGHT:
			setSelect(row, Math.min(6, column + 1));
			break;
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
		case KEY_MENU:
			LoadScene(SceneId.MAIN);
			break;
		}
	}

	private void fire() {
		Log.i("sum", "开宝箱！");
		if (row == 0)
			LoadScene(SceneId.MAIN);
		else if (column == 6) {
			switch (row) {
			case 1:
			case 2:
			case 3:
				addPopping(new PoppingAnnoncement());
				break;
			default:
				// With chests in stock, one is opened. Otherwise a payProps[21] purchase adds one
				// chest and saves, without opening it.
				if (openChestsNum > 0)
					openChests();
				else {
					PoppingPay poppingPay = new PoppingPay(GameInfo.payProps[21]);
					poppingPay.setCallBack(new CallBack() {

						@Override
						public void callback() {
							openChestsNum++;
							connection.saveSummer();
						}
					});
					addPopping(poppingPay);
				}
				break;
			}
		} else {
			// Only status-0 cells can be claimed: earlier days through a payProps[20] purchase and
			// today for free. Future days do nothing.
			int status = signItems[row - 1][column].getStatus();
			int indx = (row - 1) * 6 + column + 1;
			if (day > indx) {
				if (status == 0) {// 未领
					PoppingPay poppingPay = new PoppingPay(
							GameInfo.payProps[20]);
					// Reads row and column when it runs, so it acts on whatever cell is selected
					// then. It marks the item 2, while a same-day claim marks it 1.
					poppingPay.setCallBack(new CallBack() {

						@Override
						public void callback() {
							signItems[row - 1][column].setStatus(2);
							signinAnimations[row - 1][column]
									.setImages(mask04);
							calSignAward(signItems[row - 1][column]);
						}
					});
					addPopping(poppingPay);
				}
			} else if (day == indx) {
				if (status == 0) {
					signItems[row - 1][column].setStatus(1);
					ImageAnimation ani = signinAnimations[row - 1][column];
					ani.setImages(mask04);
					ani.setFrame(0);

					calSignAward(signItems[row - 1][column]);
				}
			}
		}
	}

	/**
	 * Award ids 1–3 add to customerCards[id - 1], so id 2 with count 3 adds 3 to customerCards[1].
	 * Id 4 adds chests, 5 adds alibi, 6 adds gold, and any other id grants nothing but still
	 * saves.
	 */
	void calSignAward(Item item) {
		switch (item.getAwardId()) {
		case 1:
		case 2:
		case 3:
			String[] mes = { "金钱大亨", "口碑大亨", "扫货大亨" };
			GameInfo.customerCards[item.getAwardId() - 1] += item.getCount();
			Tip.send("获得：" + mes[item.getAwardId() - 1] + "X" + item.getCount());
			break;
		case 4:
			openChestsNum += item.getCount();
			Tip.send("获得：宝箱X" + item.getCount());
			break;
		case 5:
			GameInfo.alibi += item.getCount();
			Tip.send("获得：口碑X" + item.getCount());
			break;
		case 6:
			GameInfo.addGold(item.getCount());
			Tip.send("获得：金币X" + item.getCount());
			break;
		default:
			break;
		}
		connection.saveSummer();
		SaveWork.Work(0);
	}

	/**
	 * Maps r through the cumulative limits 10, 20, 40, 100, 2600, 5000, 7500 and 9999. For
	 * example, r 3000 is at least 2600 and below 5000, so id becomes 5 and the player gets 1000000
	 * gold.
	 */
	private void openChests() {
		int r = Toolkit.getRandom(0, 9999);
		int id = -1;
		if (r < 10)
			id = 0;
		else if (r < 20)
			id = 1;
		else if (r < 40)
			id = 2;
		else if (r < 100)
			id = 3;
		else if (r < 100 + 2500)
			id = 4;
		else if (r < 100 + 2500 + 2400)
			id = 5;
		else if (r < 100 + 2500 + 2400 + 2500)
			id = 6;
		else if (r < 100 + 2500 + 2400 + 2500 + 2499)
			id = 7;
		if (id < 4)
			id = 4;

		if (id == -1)// 卷空了
			Tip.send("对不起！ 奖品已经被领完了!");
		else if (id < 4) {// 放得1～4 需应聘
			int i = id;
			PoppingContact contact = new PoppingContact(id);
			notesCounts[i]++;
			addPopping(contact);
		} else {// 直接送
			openChestsNum--;
			String[] mes = { "尼康相机", "遥控飞机", "遥控越野车", "旋风陀螺", "金钱大亨x3",
					"金币100万", "口碑1000", "扫货大亨x3" };
			switch (id) {
			case 4:
				GameInfo.customerCards[0] += 3;
				break;
			case 5:
				GameInfo.addGold(1000000);
				break;
			case 6:
				GameInfo.alibi += 1000;
				break;
			case 7:
				GameInfo.customerCards[2] += 3;
				break;
			default:
				break;
			}

			SaveWork.Work(0);
			Tip.send("恭喜获得：" + mes[id]);
		}
		connection.saveSummer();
	}

	private void setSelect(int r, int c) {
		if (r == 0) {
			row = r;
			column = 6;
			selectAnimation.setImages(selectImgs01);
			selectAnimation.setPosition(1142, 18);
		} else {
			column = c;
			// Column 6 has two stops. Moving down snaps to row 5 and moving up snaps to row 1, so
			// DOWN from the top button (row 0 to r 1) lands on the chest. Arriving sideways picks
			// row 5 for rows 4 and 5 and row 1 otherwise.
			if (column == 6) {
				if (row != r) {
					if (row < r) {
						row = 5;
					} else
						row = 1;
				} else {
					if (r > 3)
						row = 5;
					else
						row = 1;
				}
				selectAnimation.setImages(selectImgs02);
				switch (row) {
				case 1:
				case 2:
				case 3:
					selectAnimation.setPosition(1065, 175);
					break;
				default:
					selectAnimation.setPosition(1050, 605);
					break;
				}
			} else {
				row = r;
				selectAnimation.setImages(selectImgs03);
				selectAnimation.setPosition(column * 159 + 34,
						(row - 1) * 116 + 105);
			}
		}
	}

	@Override
	public void Update() {
		selectAnimation.Update();

		// Only the selected grid cell advances its frames. Row 0 and column 6 have no cell.
		if (row > 0 && column < 6) {
			signinAnimations[row - 1][column].Update();
		}
		chestsAnimation.Update();
	}

	@Override
	public void paint(Graphics g) {

		for (int i = 0; i < signinAnimations.length; i++) {
			ImageAnimation[] animations = signinAnimations[i];
			for (int j = 0; j < animations.length; j++) {
				if (animations[j] != null
						&& animations[j].getImages() != mask03)
					animations[j].paint(g);
			}
		}

		chestsAnimation.paint(g);
		selectAnimation.paint(g);

		// The chest count is shown capped at 99.
		numText.drawNum(g, Math.min(99, openChestsNum), 1065, 615, 17);
	}

}
