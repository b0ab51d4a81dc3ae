/*
 * Drives the bus station screen. Row 0 of the selection picks a bus from StationInfo.BUS by
 * column, and the chosen bus is kept in the bus field. Row 1 holds two buttons acting on that bus:
 * buy or upgrade at column 0, and start or collect passengers at column 1. updateButton refreshes
 * the two button images after each selection or state change. Upgrades spend from the shared
 * StationInfo.PARTS counters, and purchases go through PoppingPay with callbacks that apply the
 * result.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.pelnolin.effect.CallBack;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.StationInfo;
import com.pelnolin.object.Bus;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Tip;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class StationPopping extends IPopping implements IKey {

	private Bus bus;
	private Image[] parts = new Image[4];
	private Image selected;
	private Image gather;
	private Image progress;
	private Image btn_buy;
	private Image btn_entertain;
	private Image btn_get_yellow;
	private Image btn_get_gray;
	private Image btn_up_yellow;
	private Image btn_up_gray;

	private Image[] buttons = new Image[2];

	private SelectBox selectBox;

	private int row;
	private int column;

	/**
	 * Lets Update run the gift check only on the first frame of this popping.
	 */
	private boolean firstIn = true;

	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/station/bg.png", 0, 0, 0));
		// Each bus loads its images and becomes a child, so the popping draws and updates all of
		// them.
		for (int i = 0; i < StationInfo.BUS.length; i++) {
			StationInfo.BUS[i].loadImage();
			add(StationInfo.BUS[i]);
		}
		parts[0] = Image.createImage("assets/station/bus/9501.png");
		parts[1] = Image.createImage("assets/station/bus/9502.png");
		parts[2] = Image.createImage("assets/station/bus/9503.png");
		parts[3] = Image.createImage("assets/station/bus/9506.png");

		selected = Image.createImage("assets/station/selected.png");

		gather = Image.createImage("assets/station/gather.png");

		progress = Image.createImage("assets/station/bus/progress.png");

		btn_buy = Image.createImage("assets/station/bus/button/buy.png");
		btn_entertain = Image
				.createImage("assets/station/bus/button/entertain.png");
		btn_get_yellow = Image
				.createImage("assets/station/bus/button/get_yellow.png");
		btn_get_gray = Image
				.createImage("assets/station/bus/button/get_gray.png");
		btn_up_yellow = Image
				.createImage("assets/station/bus/button/up_yellow.png");
		btn_up_gray = Image.createImage("assets/station/bus/button/up_gray.png");

		selectBox = new SelectBox();
		// Must come after selectBox is created; it also sets bus, which updateButton, Update and
		// paint all read.
		setSelect(0, 0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_LEFT:
			hcenterMove(-1);
			break;
		case KEY_RIGHT:
			hcenterMove(1);
			break;
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		case KEY_UP:
			vcenterMove(-1);
			break;
		case KEY_DOWN:
			vcenterMove(1);
			break;
		}
	}

	private void vcenterMove(int value) {
		if (row == 0) {
			if (value > 0) {
				setSelect(1, 0);
			}
		} else {
			if (value < 0) {
				// Moving up returns to the column of the bus being acted on rather than to column
				// 0.
				setSelect(0, bus.getId());
			}
		}
	}

	private void hcenterMove(int value) {
		if (row == 0) {
			// Bus columns are clamped to 0..5 and button columns to 0..1.
			int column = Math.max(0,
					Math.min(5, this.column + value));
			setSelect(0, column);
		} else {
			int column = Math.max(0, Math.min(1, this.column + value));
			setSelect(1, column);
		}
	}

	private void setSelect(int row, int column) {
		this.row = row;
		this.column = column;
		if (row == 0) {
			bus = StationInfo.BUS[column];
			selectBox.getRect().set(bus.getPosition().x(),
					bus.getPosition().y(),
					74,
					65);
		} else {
			selectBox.getRect().set(
					471 + column * (116 + 104),
					557,
					116,
					43);
		}
		AudionInfo.buttonCheange();
		updateButton();
	}

	private void updateButton() {
		// Button 0 is buy at level 0, yellow upgrade at levels 1 to 4 while the bus is Ready, and
		// gray otherwise; button 1 follows the mode.
		if (bus.getLv() == 0) {
			buttons[0] = btn_buy;
		} else if (bus.getLv() < 5) {
			if (bus.getMode() == Bus.Mode.Ready) {
				buttons[0] = btn_up_yellow;
			} else {
				buttons[0] = btn_up_gray;
			}
		} else {
			buttons[0] = btn_up_gray;
		}
		switch (bus.getMode()) {
		case Ready:
			buttons[1] = btn_entertain;
			break;
		case Working:
			buttons[1] = btn_get_gray;
			break;
		case Finish:
			buttons[1] = btn_get_yellow;
			break;
		}
	}

	private void fire() {
		if (row == 0) {
			if (bus.getLv() == 0) {// 未解锁
				// A locked bus is bought through payProps at 6 plus its id; the callback levels it
				// up from 0, which is what the code treats as unlocked.
				final    PayProp payProp = GameInfo.payProps[6 + bus.getId()];
				PoppingPay poppingPay = new PoppingPay(payProp);
				CallBack callBack = new CallBack() {
					@Override
					public void callback() {
						AudionInfo.busUp();
						bus.lvUp();
						updateButton();
						Tip.send("成功解锁大巴！");
					}
				};
				poppingPay.setCallBack(callBack);
				addPopping(poppingPay);
			} else {
				// On an unlocked bus, confirm just drops to the button row.
				vcenterMove(1);
			}
		} else {
			if (column == 0) {// 强化
				if (bus.getLv() < bus.getMaxLv()) {// 没满级
					// Every part counter is reduced by the same need; without enough parts the
					// gift purchase is offered instead.
					if (isUpGather(bus)) {
						for (int i = 0; i < StationInfo.PARTS.length; i++) {
							StationInfo.PARTS[i] -= bus.getLvNeed();// 减去强化所需
						}
						bus.lvUp();// 大巴升级
						updateButton();
						AudionInfo.busUp();
					} else {
						addBusPartGift();
					}
				} else {
					Tip.send("汽车已经满级！");
				}
			} else {// 接客
				if (bus.getLv() > 0) {
					if (bus.getMode() == Bus.Mode.Ready) {// 开始接客
						bus.Entertain();
						updateButton();
					} else if (bus.getMode() == Bus.Mode.Finish) {// 停车场取走
						// Collecting opens PoppingBusGet, and the bus returns to Ready only when
						// that popping calls back.
						CallBack back = new CallBack() {
							@Override
							public void callback() {

								bus.setMode(Bus.Mode.Ready);
								updateButton();
							}
						};
						addPopping(new PoppingBusGet(bus, back));
					} else {
						Tip.send("大巴正在接客！");
					}
				} else {
					Tip.send("请解锁！");
				}
			}
			 
		}
	}

	private void addBusPartGift() {
		PayProp payProp = GameInfo.payProps[16];
		PoppingPay poppingPay = new PoppingPay(payProp);
		CallBack callBack = new CallBack() {
			@Override
			public void callback() {
				StationInfo.PARTS[0] += 2;
				StationInfo.PARTS[1] += 2;
				StationInfo.PARTS[2] += 2;
				StationInfo.PARTS[3] += 2;
				Tip.send("轮胎x2、油漆x2、钢板x2、玻璃x2");
			}
		};
		poppingPay.setCallBack(callBack);
		addPopping(poppingPay);
	}

	private boolean isUpGather(Bus bus) {
		// True only when every counter covers the need; with a need of 3, counters 3, 4, 2, 5 fail
		// on the third.
		for (int i = 0; i < StationInfo.PARTS.length; i++) {
			if (StationInfo.PARTS[i] < bus.getLvNeed()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void Update() {
		selectBox.Update();
		// Checked each frame only for the selected bus.
		if (bus.IsWorking() && bus.IsEntertainFinish()) {
			bus.setMode(Bus.Mode.Finish);
			updateButton();
		}
		if (firstIn) {
			firstIn = false;
			if (notNeedTheGift()) {
				addBusPartGift();
			}
		}
	}

	/**
	 * Returns false when an unlocked, not fully upgraded bus can already upgrade, or when every
	 * bus is at its maximum level; otherwise true, and Update then offers the gift. With all buses
	 * locked, count stays 0 and it returns true.
	 */
	private boolean notNeedTheGift() {
		Bus[] buses = StationInfo.BUS;
		int count = 0;
		for (int i = 0; i < buses.length; i++) {
			Bus bus = buses[i];
			if (bus.getLv() < bus.getMaxLv()) {
				if (bus.getLv() > 0) {
					if (isUpGather(bus)) {
						return false;
					}
				}
			} else {
				count++;
			}
		}
		if (count == buses.length) {
			return false;
		}
		return true;
	}

	@Override
	public void paint(Graphics g) {
		bus.drawUp(g);
		g.drawImage(parts[0], 427, 481, 20);
		g.drawImage(parts[1], 555, 481, 20);
		g.drawImage(parts[2], 668, 486, 20);
		g.drawImage(parts[3], 792, 487, 20);
		for (int i = 0; i < 4; i++) {
			// Each part shows held/needed, with the gather mark once the count reaches the need.
			g.drawString(StationInfo.PARTS[i] + "/" + bus.getLvNeed(), 480 - 20
					+ i * 120, 465, 20);
			if (StationInfo.PARTS[i] >= bus.getLvNeed()) {
				g.drawImage(gather, 440 + i * (77 + 47), 490, 20);
			}
		}
		g.setFont(20);
		g.setColor(0, 0, 0);
		g.drawString("接客进度：", 387 - 2, 565, 40);
		g.setColor(255, 0, 0);
		g.fillRoundRect(387, 553, 500, 10, 4, 4);
		g.setColor(0, 255, 0);
		// Progress fills a 500 pixel bar, so 0.3 gives 150 pixels, and the marker image sits at
		// the fill's end.
		int distance = (int) (bus.getProgress() * 500);
		g.fillRoundRect(387, 553, distance, 10, 4, 4);
		g.drawImage(progress, 387 + distance, 553, 3);

		g.drawImage(buttons[0], 471, 557, 20);

		g.drawImage(buttons[1], 690, 557, 20);

		if (bus != null) {
			g.drawImage(selected, bus.getPosition().x(),
					bus.getPosition().y(), 34);
		}
		selectBox.paint(g);
	}
}
