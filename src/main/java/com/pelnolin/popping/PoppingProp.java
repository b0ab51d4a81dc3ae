/*
 * Shows a two-row, four-column shop of paid props. Arrow keys move a SelectBox over the cells
 * using the x and y coordinate tables, and OK calls fire. For a paid cell, fire stores the reward
 * in the callBack field and starts an EgamePay request with this scene as the PayCallback.
 * sucessCallBack then runs that reward once, clears it and calls SaveWork.Work(0). When the week
 * or month card is already held, its cell opens a claim popup instead, and paint draws its claim
 * state and the days left.
 */
package com.pelnolin.popping;

import android.util.Log;

import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.object.CustomDate;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pelnolin.view.StoreView;
import com.net.SaveWork;
import com.pay.EgamePay;
import com.pay.PayCallback;
import com.pay.PayProp;

import frame.ott.dao.IOttScene;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;

public class PoppingProp extends IOttScene implements PayCallback, IKey {

	/**
	 * Pixel positions of each cell: y is indexed by row (0..1) and x by column (0..3), and both
	 * setSelect and paint read them.
	 */
	private int[] y = { 324, 603 };
	private int[] x = { 140, 424, 710, 996 };

	/**
	 * Starting at -1 makes the first setSelect(0, 0) in LoadLocal see a change, so the box is
	 * placed.
	 */
	private int row = -1;
	private int column = -1;

	SelectBox selectBox;

	private Image receive;
	private Image received;

	/**
	 * Handed back to StoreView when KEY_BACK leaves this scene.
	 */
	private int storeId;
	/**
	 * The reward waiting on the current payment; fire sets it before the pay request and
	 * sucessCallBack consumes it.
	 */
	private CallBack callBack;

	public PoppingProp(int storeId) {
		this.storeId = storeId;
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/prop/bg.png", 0, 0));
		receive = Image.createImage("assets/popping/prop/receive.png");
		received = Image.createImage("assets/popping/prop/received.png");
		// selectBox must exist before setSelect, and it is not added to the scene, so Update and
		// paint drive it directly.
		selectBox = new SelectBox();
		setSelect(0, 0);
		// Without a month card, a PoppingPay offer for it opens on top as soon as the scene loads.
		if (!GameInfo.hasMonthCard()) {
			AddMonthCard();
		}
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_UP:
			setSelect(0, column);
			break;
		case KEY_DOWN:
			setSelect(1, column);
			break;
		case KEY_LEFT:
			// Left and right are clamped to 0..3 so x[column] stays in range. KEY_UP and KEY_DOWN
			// set the row directly.
			setSelect(row, Math.max(0, column - 1));
			break;
		case KEY_RIGHT:
			setSelect(row, Math.min(3, column + 1));
			break;
		case KEY_BACK:
			LoadScene(new StoreView(storeId));
			break;
		case KEY_OK:
			fire();
			break;
		default:
			break;
		}
	}

	private void fire() {
		switch (row) {
		case 0:
			switch (column) {
			case 0:
			case 1:
			case 2:
				// Columns 0 to 2 use payProps 12 to 14 and raise the customerCards entry at the
				// same index; for example, column 1 uses payProps[13] and customerCards[1].
				final PayProp payProp = GameInfo.payProps[column + 12];

				this.callBack = new CallBack() {
					@Override
					public void callback() {
						GameInfo.customerCards[column + 0]++;
						Tip.send(payProp.getName() + "+1");
					}
				};

				EgamePay.Instance().ayxpay(OttSystem.screenActivity,
						payProp.getPayCode(), payProp.getName(), this);
				break;
			// The bundle at payProps[15] adds 3 to each of the first three customerCards counts.
			case 3:
				final PayProp prop = GameInfo.payProps[15];
				this.callBack = new CallBack() {
					@Override
					public void callback() {
						GameInfo.customerCards[0] += 3;
						GameInfo.customerCards[1] += 3;
						GameInfo.customerCards[2] += 3;
						Tip.send(prop.getName() + "购买成功！");
					}
				};
				EgamePay.Instance().ayxpay(OttSystem.screenActivity,
						prop.getPayCode(), prop.getName(), this);
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (column) {
			case 0:
				// payProps[16] adds 2 to every entry of StationInfo.PARTS.
				final PayProp payProp = GameInfo.payProps[16];
				this.callBack = new CallBack() {
					@Override
					public void callback() {
						for (int i = 0; i < StationInfo.PARTS.length; i++) {
							StationInfo.PARTS[i] += 2;
						}
						Tip.send(payProp.getName() + "购买成功！");
					}
				};
				EgamePay.Instance().ayxpay(OttSystem.screenActivity,
						payProp.getPayCode(), payProp.getName(), this);
				break;
			case 1:
				// payProps[17] grants 3,000,000 gold and 3000 alibi, the same reward
				// PoppingUnLockStore offers.
				final PayProp payProp2 = GameInfo.payProps[17];
				this.callBack = new CallBack() {
					@Override
					public void callback() {
						GameInfo.addGold(3000000);
						GameInfo.alibi += 3000;
						Tip.send(payProp2.getName() + "购买成功！");
					}
				};
				EgamePay.Instance().ayxpay(OttSystem.screenActivity,
						payProp2.getPayCode(), payProp2.getName(), this);
				break;
			case 2:
				// A held, unclaimed week card opens PoppingWeekGet; a held, claimed card does
				// nothing; only without the card does payProps[18] get sold.
				if (GameInfo.hasWeekCard()) {
					if (!GameInfo.isReceiveWeekCard()) {
						addPopping(new PoppingWeekGet());
					}
				} else {
					final PayProp payProp3 = GameInfo.payProps[18];
					this.callBack = new CallBack() {
						@Override
						public void callback() {
							
							// The start time is a new CustomDate built from the login time's date
							// string.
							GameInfo.WeekCardStartTime=new CustomDate(GameInfo.loginTime.getDate() + "");
							Log.i("serverTime", "WeekCardStartTime:"
									+ GameInfo.WeekCardStartTime.getDate()
									+ "-loginTime" + GameInfo.loginTime.getDate());
							Tip.send(payProp3.getName() + "购买成功！");
						}
					};
					EgamePay.Instance().ayxpay(OttSystem.screenActivity,
							payProp3.getPayCode(), payProp3.getName(), this);
				}
				break;
			case 3:
				// Same pattern as the week card, using payProps[19] and copying the login time
				// into the existing MonthCardStartTime.
				if (GameInfo.hasMonthCard()) {
					if (!GameInfo.isReceiveMonthCard()) {
						addPopping(new PoppingMonthGet());
					}
				} else {
					final PayProp payProp4 = GameInfo.payProps[19];
					this.callBack = new CallBack() {
						@Override
						public void callback() {
							GameInfo.MonthCardStartTime
									.setCustomDate(GameInfo.loginTime);
							Log.i("serverTime", "MonthCardStartTime:"
									+ GameInfo.MonthCardStartTime.getDate()
									+ "-loginTime："
									+ GameInfo.loginTime.getDate());
							
							Tip.send(payProp4.getName() + "购买成功！");
						}
					};
					EgamePay.Instance().ayxpay(OttSystem.screenActivity,
							payProp4.getPayCode(), payProp4.getName(), this);
				}
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	/**
	 * This path uses a PoppingPay popup with its own local CallBack, so the callBack field and
	 * sucessCallBack are not involved.
	 */
	private void AddMonthCard() {
		final PayProp payProp = GameInfo.payProps[19];
		PoppingPay poppingPay = new PoppingPay(payProp);
		CallBack callBack = new CallBack() {
			@Override
			public void callback() {
				GameInfo.MonthCardStartTime.setCustomDate(GameInfo.loginTime);
				Tip.send(payProp.getName() + "购买成功！");
			}
		};
		poppingPay.setCallBack(callBack);
		addPopping(poppingPay);
	}

	/**
	 * The box is only moved on a real change; it is 144 by 48 at x[column], y[row].
	 */
	private void setSelect(int newRow, int newColumn) {
		if (row != newRow || column != newColumn) {
			this.column = newColumn;
			this.row = newRow;
			selectBox.getRect().set(x[column], y[row], 144, 48);
		}
	}

	@Override
	public void Update() {
		selectBox.Update();
	}

	@Override
	public void paint(Graphics g) {
		int day;
		// 月卡
		if (GameInfo.hasMonthCard()) {
			if (!GameInfo.isReceiveMonthCard()) {
				g.drawImage(receive, x[3], y[1], 20);
			} else {
				g.drawImage(received, x[3], y[1], 20);
			}
			g.setColor(0, 0, 0);
			g.setFont(16);
			// Days left are 30 minus day_diff, one fewer once claimed; for example, a day_diff of
			// 4 shows 26 before claiming and 25 after.
			day = 30 - GameInfo.MonthCardStartTime.day_diff(GameInfo.loginTime);
			if (GameInfo.isReceiveMonthCard())
				day--;
			g.drawString("剩余天数:" + day, x[3] + 70, y[1] + 63, 17);
		}
		// 周卡
		if (GameInfo.hasWeekCard()) {
			if (!GameInfo.isReceiveWeekCard()) {
				g.drawImage(receive, x[2], y[1], 20);
			} else {
				g.drawImage(received, x[2], y[1], 20);
			}
			g.setColor(0, 0, 0);
			g.setFont(16);
			// The week card uses the same rule with 7 days, so a day_diff of 2 shows 5, or 4 once
			// claimed.
			day = 7 - GameInfo.WeekCardStartTime.day_diff(GameInfo.loginTime);
			if (GameInfo.isReceiveWeekCard())
				day--;
			g.drawString("剩余天数:" + day, x[2] + 70, y[1] + 63, 17);

		}
		selectBox.paint(g);
	}

	@Override
	public void sucessCallBack() {
		// A success with no pending reward grants nothing but still saves.
		if (callBack != null) {
			callBack.callback();
		}
		// Clearing here stops a later success callback from granting the same reward again.
		this.callBack = null;
		SaveWork.Work(0);

	}

	/**
	 * Failure and cancel leave callBack in place; the next fire overwrites it.
	 */
	@Override
	public void defeateCallBack() {
	}

	@Override
	public void cancelCallBack() {
	}

}
