/*
 * Shows the rewards from one round of serving customers, read from a Settle. End plays the settle
 * sound and starts a star effect over the panel. OK adds the settle's gold and alibi totals, saves
 * with SaveWork.Work(0) and resets the settle. It then either opens StockEngage on the owning
 * StoreView, while GameInfo.FinishEngage is false, or adds a GoldEffect to the view. Unlike
 * PoppingWeekGet, keys are not blocked while the effect plays.
 */
package com.pelnolin.popping;

import com.dalravik.AudionInfo;
import com.bravirio.StockEngage;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.EffectStar;
import com.pelnolin.effect.GoldEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.info.GameInfo;
import com.pelnolin.object.SelectBox;
import com.pelnolin.object.Settle;
import com.pelnolin.view.StoreView;
import com.net.SaveWork;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

public class SettlePopping extends IPopping implements EffectListener, IKey {

	/**
	 * Owned by the caller; this popup applies its totals once and then resets it.
	 */
	private Settle settle;

	private EffectStar effectStar;

	private SelectBox selectBox;

	private StoreView view;

	private Image perfect;

	public SettlePopping(StoreView view, Settle settle) {
		this.settle = settle;
		this.view = view;
	}

	@Override
	public void LoadLocal() {
		add(new OttSprite("assets/popping/bg.png", 293, 170, 0));
		add(new OttSprite("assets/popping/title/hint.png", 577, 180, 1));
		add(new OttSprite("assets/popping/button/ok.png", 572, 468));
		selectBox = new SelectBox();
		// selectBox is not added as a child, so Update and paint call it directly.
		selectBox.set(572, 468, 103, 49);
		// perfect is only loaded for a perfect round, and paint checks the same flag before
		// drawing it.
		if (settle.isPerfect()) {
			perfect = Image.createImage("assets/popping/settle/perfect.png");
		}
	}

	@Override
	public void End() {
		// 音乐
		AudionInfo.settle();
		// 动画
		effectStar = new EffectStar(293, 170, 694, 381);
		effectStar.setListener(this);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		// Only KEY_OK is handled, so no other key closes this popup.
		case KEY_OK:
			// 保存金币口碑
			GameInfo.addGold(settle.calTotalGold());
			GameInfo.alibi += settle.calTotalAlibi();
			SaveWork.Work(0);
			// 清空结算
			settle.reset();
			// Both branches place the follow-up on view, not on this popup, so it outlives the
			// exit.
			if (!GameInfo.FinishEngage) {
				exit();
				view.addPopping(new StockEngage(view));
			} else {
				view.add(new GoldEffect());
				exit();
			}
			break;
		}
	}

	@Override
	public void Update() {
		if (effectStar != null)
			effectStar.Update();
		selectBox.Update();
	}

	@Override
	public void paint(Graphics g) {
		if (settle.isPerfect()) {
			g.drawImage(perfect, 313, 178, 20);
		}
		g.setFont(26);
		g.setColor(204, 0, 0);
		g.getPaint().setFakeBoldText(true);
		g.drawString("迎客结束，本次迎客共获得以下奖励:", 640, 270, 17);
		g.setFont(22);
		g.setColor(0, 102, 102);
		g.drawString("金钱", 620, 300, 17);
		g.drawString("口碑", 726, 300, 17);
		g.drawString("迎客收入：", 539, 325, 24);
		g.drawString("店长加成：", 539, 360, 24);
		g.drawString("额外奖励：", 539, 396, 24);
		g.drawString("总收入：", 580, 431, 24);
		g.setFont(20);
		g.setColor(51, 0, 255);
		g.drawString(String.valueOf(settle.getGold()), 620, 325, 17);
		g.drawString(String.valueOf(settle.getGoldBound()), 620, 360, 17);
		g.drawString(String.valueOf(settle.getAdditionalGold()), 620, 396, 17);
		g.drawString(String.valueOf(settle.getAlibi()), 726, 325, 17);
		g.drawString(String.valueOf(settle.getAlibiBound()), 726, 360, 17);
		// The extra alibi column always shows 0.
		g.drawString(String.valueOf(0), 726, 396, 17);
		g.setColor(255, 0, 0);
		// The red totals are the same calTotalGold and calTotalAlibi values that KEY_OK credits.
		g.drawString(String.valueOf(settle.calTotalGold()), 620, 431, 17);
		g.drawString(String.valueOf(settle.calTotalAlibi()), 726, 431, 17);

		selectBox.paint(g);
		if (effectStar != null)
			effectStar.paint(g);
	}

	@Override
	public void onFinish(IEffect effect) {
		effectStar = null;
	}
}
