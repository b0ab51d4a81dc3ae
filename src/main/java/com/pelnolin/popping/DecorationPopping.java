/*
 * Shows a scrolling row of up to five purchase slots for a store: first the store's locked
 * decorations, then four wall-and-floor designs after them. The left and right keys move a cursor
 * inside the visible window and scroll the window at its edges. OK buys the selected entry, either
 * with real money through a PoppingPay popup or with gold through a PoppingBuy confirmation. A
 * successful decoration purchase removes it from the list, closes this popup and plays its unlock
 * effect, and the decoration is unlocked only when that effect finishes. A locked statue opens its
 * payment popup on the first update.
 */
package com.pelnolin.popping;

import com.pelnolin.effect.CallBack;
import com.pelnolin.effect.EffectListener;
import com.pelnolin.effect.FrameEffect;
import com.pelnolin.effect.IEffect;
import com.pelnolin.good.PayGood;
import com.pelnolin.info.GameInfo;
import com.pelnolin.info.Store;
import com.pelnolin.object.Mask;
import com.pelnolin.object.SpriteAnimation;
import com.pelnolin.object.TextureSprite;
import com.pelnolin.object.Tip;
import com.pelnolin.store.Floor;
import com.pelnolin.store.StoreDecoration;
import com.pelnolin.store.Wall;
import com.pelnolin.view.StoreView;
import com.pay.PayProp;

import frame.ott.dao.IPopping;
import frame.ott.game.OttSprite;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.IKey;
import frame.ott.game.core.Image;

import java.util.ArrayList;

public class DecorationPopping extends IPopping implements IKey {
	/**
	 * Decorations that are locked and not already unlocking, in store order; list positions at or
	 * past its size are wall designs 0..3.
	 */
	private ArrayList<StoreDecoration> arrayList = new ArrayList<StoreDecoration>();
	private SpriteAnimation small;
	private TextureSprite big;
	private Store store;
	/**
	 * selectId is the cursor column inside the visible window (0..showLen-1); offseId is the
	 * combined-list index shown in column 0; showLen is the number of columns drawn.
	 */
	private int selectId, offseId,showLen;
	/**
	 * The last locked statue found by Start, or null; Update offers it for purchase once.
	 */
	private StoreDecoration diaoxiang;
	private boolean firstIn=true;
	private Image goldmask01,goldmask02;
	/**
	 * The decoration under the cursor, or null when the cursor is on a wall slot; fire branches on
	 * this.
	 */
	private StoreDecoration decoration;
	private StoreView view;
	public DecorationPopping(StoreView view){
		this.view=view;
	}
	@Override
	public void Start() {
		store = view.getStore();
		StoreDecoration d[] = store.getDecorations();
		for (int i = 0; i < d.length; i++) {
			StoreDecoration decoration = d[i];
			// Decorations that are unlocked or whose unlock effect is already running get no slot.
			if (decoration.isLock()&&!decoration.isUnLocking()) {
				arrayList.add(decoration);
				if (decoration.isStatue()) {
					diaoxiang = decoration;
				}
			}
		}
		// The four wall slots always follow the list, so 0 decorations give 4 columns and 1 or
		// more give 5 columns.
		showLen=Math.min(5, arrayList.size()+4);
	}

	@Override
	public void LoadLocal() {
		add(new Mask());
		add(new OttSprite("assets/popping/bg.png", 293, 170,0));
		add(new OttSprite("assets/popping/decoration/title.png", 582, 184,1));
		small = new SpriteAnimation("assets/popping/decoration/small.png", 15);
		goldmask01 = Image.createImage("assets/popping/goldmask01.png");
		goldmask02 = Image.createImage("assets/popping/goldmask02.png");
		big = new TextureSprite("assets/popping/decoration/big.png", 15);
		// A zero step moves nothing; it only sets the selection and the big highlight sprite for
		// the initial position.
		setSelect(0);
	}

	@Override
	public void KeyDown(int KeyValue) {
		switch (KeyValue) {
		case KEY_RIGHT:
			setSelect(+1);
			break;
		case KEY_LEFT:
			setSelect(-1);
			break;
		case KEY_OK:
			fire();
			break;
		case KEY_BACK:
			exitPopping(this);
			break;
		}

	}
	@Override
	public void Update() {
		// Runs once, so the statue payment popup opens right after the popup first shows and not
		// on every frame.
		if (firstIn) {
			firstIn=false;
			if(diaoxiang!=null)
				buyStatue(diaoxiang);
		}
	}
	private void fire() {
		if(decoration!=null){
			if(decoration.isBuyId()){
				if(decoration.isStatue()){//购买雕像
					buyStatue(decoration);
				}else{
					
					// The decoration id's parity picks the pay item: even ids use payProps[27],
					// odd ids use payProps[28]; paint uses the same rule for the price.
					final int decid=(decoration.getId()&1)+27;
					final PayProp payProp = GameInfo.payProps[decid];
					PoppingPay poppingPay=new PoppingPay(payProp);
					CallBack callBack=new CallBack() {
						@Override
						public void callback() {
							store.addExp(50);
							arrayList.remove(decoration);
							exitPopping(DecorationPopping.this);
							decoration.unLocking();
							FrameEffect effect = decoration.getEffect();
							effect.setSpriteListener(new EffectListener() {
								int count = 0;
								@Override
								public void onFinish(IEffect sprite) {
									count++;
									if (count == 2) {
										decoration.setLock(false);
										sprite.dispose();
									}
								}
							});
							view.add(effect);
							Tip.send("成功解锁装饰！");
						}
					};
					poppingPay.setCallBack(callBack);
					addPopping(poppingPay);
				}
				
			}else{
				final int cost = decoration.getCost();
				// Enough gold opens a confirmation. Not enough gold opens a pay item that adds
				// gold, and nothing is unlocked in that case.
				if(GameInfo.getGold()>=cost){
					addPopping(new PoppingBuy(new PayGood() {
						@Override
						public String need() {
							return "需要金币："+cost;
						}

						@Override
						public String getTitle() {
							return "解锁装饰";
						}

						@Override
						public String currnet() {
							return "当前金币：" + GameInfo.getGold();
						}

						@Override
						public boolean callback() {
							store.addExp(50);
							arrayList.remove(decoration);
							exitPopping(DecorationPopping.this);
							decoration.unLocking();
							FrameEffect effect = decoration.getEffect();
							effect.setSpriteListener(new EffectListener() {
								int count = 0;
								@Override
								public void onFinish(IEffect sprite) {
									count++;
									if (count == 2) {
										// The gold is taken only when the unlock effect reports
										// its second finish, not when the purchase is confirmed.
										GameInfo.cutGold(cost);
										decoration.setLock(false);	
										sprite.dispose();
									}
								}
							});
							view.add(effect);
							Tip.send("成功解锁装饰！");
							return true;
						}
					}));
				}else{
					final PayProp payProp = GameInfo.payProps[17];
					PoppingPay poppingPay=new PoppingPay(payProp);
					CallBack callBack=new CallBack() {
						@Override
						public void callback() {
							GameInfo.addGold(3000000);
							GameInfo.alibi+=3000;
							Tip.send(payProp.getName() + "购买成功！");
						}
					};
					poppingPay.setCallBack(callBack);
					addPopping(poppingPay);
				}
				
			}
		}else{//装饰地板
			final Wall wall = store.getWall();
			// Index of the wall design under the cursor. For example, with 3 decorations, offseId
			// 1 and selectId 4, it is 1+4-3 = 2.
			final int id=selectId+offseId-arrayList.size();
			if(!wall.HaveWallpager(id)){
				final PayProp payProp = GameInfo.payProps[id+23];
				PoppingPay poppingPay=new PoppingPay(payProp);
				CallBack callBack=new CallBack() {
					@Override
					public void callback() {
						wall.add(id);
						store.addExp(50);
						wall.setId(id);
						Floor floor = store.getFloor();
						floor.setId(id);
						exit();
						Tip.send(payProp.getName() + "购买成功！");
					}
				};
				poppingPay.setCallBack(callBack);
				addPopping(poppingPay);
			}else{
				// An owned design that is not current is applied to both wall and floor for free;
				// choosing the current one only shows a tip.
				if(id!=wall.getId()){
					wall.setId(id);
					Floor floor = store.getFloor();
					floor.setId(id);
					exit();
				}else{
					Tip.send("已经被装饰！");
				}
			}
		}
	}
	/**
	 * Real-money statue purchase through payProps[5]. On success it grants 50 store experience,
	 * drops the statue from the list and closes this popup before starting the effect.
	 */
	private void buyStatue(final StoreDecoration decoration) {
		final PayProp payProp = GameInfo.payProps[5];
		PoppingPay poppingPay=new PoppingPay(payProp);
		CallBack callBack=new CallBack() {
			@Override
			public void callback() {
				store.addExp(50);
				arrayList.remove(decoration);
				exitPopping(DecorationPopping.this);
				decoration.unLocking();
				FrameEffect effect = decoration.getEffect();
				effect.setSpriteListener(new EffectListener() {
					int count = 0;
					@Override
					public void onFinish(IEffect sprite) {
						count++;
						// The decoration unlocks and the effect is disposed on the effect's second
						// onFinish; each listener keeps its own count.
						if (count == 2) {
							decoration.setLock(false);
							sprite.dispose();
						}
					}
				});
				view.add(effect);
				Tip.send("成功解锁装饰！");
			}
		};
		poppingPay.setCallBack(callBack);
		addPopping(poppingPay);
	}

	/**
	 * A negative value moves left, a positive value moves right, and zero keeps the position. Both
	 * branches first move the cursor and scroll only when the cursor is already at the window
	 * edge. Afterwards the selected entry and the big sprite's frame and x position are
	 * recomputed.
	 */
	private void setSelect(int value) {
		int id=0;
		if(value<0){
			if(selectId>0){
				selectId--;
			}else{
				if(offseId<=0)
					return;
				else
					offseId--;
			}
		}else if(value>0){
			if(selectId<showLen-1){
				selectId++;
			}else{
				// Scrolling right stops when the last visible index, offseId+selectId, reaches
				// size+3, the last wall slot. For example, with 3 decorations and selectId 4,
				// offseId can grow to 3-1+4-4 = 2.
				if(offseId>=arrayList.size()-1+4-selectId){
					return;
				}else{
					offseId++;
				}
			}
		}
		int x=345+selectId*120;
		int y=284;
		if(selectId+offseId<arrayList.size()){
			decoration = arrayList.get(selectId+offseId);
			id=decoration.getId();
		}else{
			// Wall slots use sprite frames from 6 upward, after the decoration id frames.
			id=6+(selectId+offseId-arrayList.size());
			decoration=null;
		}
		big.setFrame(id);
		big.setPosition(x, y);
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.setFont(20);
		g.getPaint().setFakeBoldText(true);
		// For each visible column it draws the small sprite and a price. Paid items show a money
		// amount over goldmask01, and gold items show their formatted gold cost.
		for (int i = 0; i < showLen; i++) {
			int len=arrayList.size();
			int id=0;
			if((offseId+i)<len){
				StoreDecoration decoration = arrayList.get(offseId+i);
				id=decoration.getId();
				small.paint(g, id, 345+i*120, 284,20);
				if(decoration.isBuyId()){
					if(decoration.isStatue()){
						g.drawImage(goldmask01, 345+i*120+14, 413,20);
						g.drawString(GameInfo.payProps[5].getPrice()+"元", 345+i*120+40, 416,20);
					}else{
						g.drawImage(goldmask01, 345+i*120+14, 413,20);
						final int decid=(decoration.getId()&1)+27;
						g.drawString(GameInfo.payProps[decid].getPrice()+"元", 345+i*120+40, 416,20);
					}
				}else{
					g.drawString(GameInfo.getGoldString(decoration.getCost()), 345+i*120+40, 416,20);
				}
			}else{
				id=6+(offseId+i-len);
				small.paint(g, id, 345+i*120, 284,20);
				Wall wall = store.getWall();
				int cost=0;
				// An owned wall design shows a price of 0.
				if(!wall.HaveWallpager(id-6)){
					cost=GameInfo.payProps[wall.getId()+24].getPrice();
				}
				g.drawImage(goldmask01, 345+i*120+14, 413,20);
				g.drawString(cost+"元", 345+i*120+40, 416,20);
			}
		}
		big.paint(g);
		// The selected column's price is drawn again, lower down and over goldmask02, under the
		// big sprite.
		if(selectId+offseId < arrayList.size()){
			decoration = arrayList.get(selectId+offseId);
			if(decoration.isBuyId()){
				if(decoration.isStatue()){	
					g.drawImage(goldmask02, 345+selectId*120+10, 422,20);
					g.drawString(GameInfo.payProps[5].getPrice()+"元", 345+selectId*120+40, 426,20);
				}else{
					final int decid=(decoration.getId()&1)+27;
					g.drawImage(goldmask02, 345+selectId*120+10, 422,20);
					g.drawString(GameInfo.payProps[decid].getPrice()+"元", 345+selectId*120+40, 426,20);
				}
			}else{
				g.drawString(GameInfo.getGoldString(decoration.getCost()), 345+selectId*120+40, 426,20);
			}
		}else{
			Wall wall = store.getWall();
			int cost=0;
			int pid=selectId+offseId-arrayList.size();
			if(!wall.HaveWallpager(pid)){
				cost=GameInfo.payProps[wall.getId()+24].getPrice();
			}
			g.drawImage(goldmask02, 345+selectId*120+10, 422,20);
			g.drawString(cost+"元", 345+selectId*120+40, 426,20);
			
		}
	}

}
