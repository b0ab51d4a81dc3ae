/*
 * Hosts a frame-timed game on an Android view. A background thread ticks at a fixed step and posts
 * each frame's update and redraw to the UI thread. The same thread carries out scene switches that
 * LoadScene only requests, holding the view's lock so they never overlap an update or a draw.
 * Every frame is drawn into one offscreen buffer at the logical screen size, then stretched onto
 * the device screen. Keys and touches go to an open popup if there is one, otherwise to the
 * current scene, and only once a scene has finished loading.
 */
package frame.ott.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import frame.ott.dao.IActivity;
import frame.ott.dao.IOttScene;
import frame.ott.dao.IPopping;
import frame.ott.dao.ITouch;
import frame.ott.game.core.Color;
import frame.ott.game.core.Graphics;
import frame.ott.game.core.Image;
import frame.ott.game.core.OttSystem;
import frame.ott.game.core.Time;
import frame.ott.game.core.geom.RectBox;
import frame.ott.game.utils.GraphicsUtils;

public class OttView extends View implements Runnable {
	public boolean isReLoad = false;
	/**
	 * Start means a switch is requested and waiting for the loop thread, SceneLoading means
	 * loadToView is running, and Finish means current is usable; input, update and paint act only
	 * in Finish.
	 */
	private enum LoadMode {
		Start, SceneLoading, Finish
	}

	/**
	 * Written by the UI thread in onDetachedFromWindow and read on every pass of the loop thread.
	 */
	private volatile boolean threadFlag;
	/**
	 * Set by the loop thread when a pass overran its time slot; the posted runnable then skips its
	 * own invalidate.
	 */
	private boolean bSkip;
	private IActivity activity;
	private IOttScene current;
	private IOttScene loadView;
	/**
	 * srcRect spans the logical buffer and destRect the device pixels, so onDraw scales one onto
	 * the other.
	 */
	private Rect srcRect;
	private Rect destRect;
	private ITouch touch;
	/**
	 * Static, so the offscreen buffer made by the first onDraw is kept by every OttView created
	 * later.
	 */
	private static Graphics g;
	private static OttView Instance;
	private int maxWidth;
	private int maxHeight;
	private int width;
	private int height;
	Message message;

	private boolean pause;
	private Handler handler = new Handler();// 创建消息队列
	private LoadMode loadMode;

	private OttView(Context context) {
		super(context);
	}
	/**
	 * Replaces the static instance with a new view that is already set up, has its first scene
	 * loaded and has its loop thread running.
	 */
	static OttView Instance(OttActivity.Mode mode, boolean isFullScreen, boolean isLandscape) {
		Instance = new OttView(OttSystem.screenActivity);
		Instance.initView(mode, isFullScreen, isLandscape);
		return Instance;
	}
	/**
	 * Creates the view without setup; initView() must run before events arrive, since loadMode is
	 * unset until then.
	 */
	static OttView Instance() {
		
		// 初始化
		Instance = new OttView(OttSystem.screenActivity);
		return Instance;
	}

	/**
	 * setLandscape runs first so the scaling rects exist before any draw. The first scene loads on
	 * the calling thread, so current is set before the loop starts, and threadFlag lets each view
	 * start at most one loop thread.
	 */
	void initView() {
		setLandscape();
		activity = OttSystem.screenActivity;
		// 添加初始界面
		loadToView(activity.getView(activity.getDefaultId()));
		setFocusable(true);
		// 启动游戏消息
		if (!threadFlag) {
			threadFlag = true;
			new Thread(this).start();// 启动游戏消息
		}
	}

	private void initView(OttActivity.Mode mode,boolean isFullScreen, boolean isLandscape) {
		setLandscape();
		activity = OttSystem.screenActivity;
		// 添加初始界面
		loadToView(activity.getView(activity.getDefaultId()));
		// 启动游戏消息
		if (!threadFlag) {
			threadFlag = true;
			new Thread(this).start();// 启动游戏消息
		}
	}

	public void setTouch(ITouch Tch) {
		this.touch = Tch;
	}

	/**
	 * 场景载入
	 * 
	 * @param view
	 *            场景类
	 */
	@SuppressWarnings("unused")
	private void loadToView(IOttScene view) {
		// While SceneLoading, the input handlers, Update and onDraw all leave the scene alone.
		loadMode = LoadMode.SceneLoading;
		loadView = null;
		if (view != null) {
			Log.v("LoadTo", view.getClass().getName());
			// The old scene exits and every image is released before the new scene loads its own.
			if (current != null) {
				current.Exit();

				// 清楚内存中的所有图片资源
				Image.disposeAll();
				GraphicsUtils.destroy();// 释放内存空间
			} else {
				Log.v("LoadTo", "初始界面" + view.getClass().getName());
			}
			// Lifecycle order: Awake, Start, LoadLocal, one gameObjectUpdate, then End.
			current = view;
			current.Awake();
			current.Start();
			current.LoadLocal();
			current.gameObjectUpdate();
			current.End();
			
		} else {
			Log.e("LoadTo", "load CanvasView is null!");
		}
		// Reached for a null scene as well, in which case the previous scene stays current.
		loadMode = LoadMode.Finish;
	}

	public void LoadScene(int id) {
		LoadScene(activity.getView(id));
	}

	/**
	 * Only records the request; the loop thread loads it on its next pass, and if several calls
	 * arrive before then, the last one wins.
	 */
	public synchronized void LoadScene(IOttScene view) {
		loadMode = LoadMode.Start;
		this.loadView = view;
	}

	/* 按键事件 */
	/**
	 * 按键按下事件
	 * 
	 * @param KeyValue
	 */
	void KeyDown(int KeyValue) {
		// In any mode other than Finish the key is dropped.
		switch (loadMode) {
		case Finish:
			OttPopping cpop = OttPopping.Instance();
			if (cpop.IsPopping())
				cpop.KeyDown(KeyValue);
			else
				current.KeyDown(KeyValue);
			break;
		default:
		}
	}

	/**
	 * 按键点击事件
	 * 
	 * @param KeyValue
	 */
	void Key(int KeyValue) {
		switch (loadMode) {
		case Finish:
			OttPopping cpop = OttPopping.Instance();
			if (cpop.IsPopping())
				cpop.Key(KeyValue);
			else
				current.Key(KeyValue);
			break;

		default:
		}
	}

	/**
	 * 
	 * 按键弹出事件
	 * 
	 * @param KeyValue
	 */
	void KeyUp(int KeyValue) {
		switch (loadMode) {
		case Finish:
			OttPopping cpop = OttPopping.Instance();
			if (cpop.IsPopping())
				cpop.KeyUp(KeyValue);
			else
				current.KeyUp(KeyValue);
			break;
		default:
		}
	}

	/* 图形更新事件绘制事件 */
	protected synchronized void Update() {
		// Runs on the UI thread through the handler; the scene updates only while isUpdate, which
		// addPopping clears.
		if (loadMode == LoadMode.Finish) {
			OttPopping cpop = OttPopping.Instance();
			if (cpop.IsPopping())
				cpop.Update();
			if (current.isUpdate()) {
				current.gameObjectUpdate();
			}
		}
		if (message != null)
			message.Update();

		if (touch != null)
			touch.Update();
	}

	@Override
	protected synchronized void onDraw(Canvas Canvas) {
		// The buffer has the fixed logical size whatever the device resolution.
		if (g == null) {
			Image BufferImage = Image.createImage(OttSystem.MAX_SCREEN_WIDTH,
					OttSystem.MAX_SCREEN_HEIGHT, Bitmap.Config.ARGB_8888, false);
			g = BufferImage.getGraphics();
		}
		if (loadMode == LoadMode.Finish) {
			if (current.isActive())
				current.gameObjectPaint(g);
			OttPopping cpop = OttPopping.Instance();
			if (cpop.IsPopping())
				cpop.paint(g);
		}
		if (message != null)
			message.paint(g);
		if (touch != null)
			touch.paint(g);
		// Draws a translucent box in the top-left corner with the last FPS count.
		if (OttSystem.ShowFPS) {
			g.setColor(0, 0, 0, 100);
			g.fillRect(0, 0, 140, 40);
			g.setFont(20);
			g.setColor(Color.white);

			g.drawString("FPS:" + Time.FPS, 10, 10, 20);
		}
		if (g != null && g.getBitmap() != null)
			Canvas.drawBitmap(g.getBitmap(), srcRect, destRect, null);
	}

	public boolean isPause() {
		return pause;
	}

	/**
	 * 游戏暂停
	 */
	public void gamePause() {
		this.pause = true;
	}

	/** 继续游戏 */
	public void gameContinue() {
		this.pause = false;

	}

	/** The view leaves its window when the activity is destroyed: the game loop ends with it. */
	@Override
	protected void onDetachedFromWindow() {
		threadFlag = false;
		super.onDetachedFromWindow();
	}

	/**
	 * 游戏主要循环 根据时间片刷新游戏
	 */
	@Override
	public void run() {
		long currentCPSTime = 0;
		int frameCount = 0;
		long temp = 0;
		bSkip = false;
		Log.i("游戏", "游戏开始");
		temp = System.currentTimeMillis();
		Time.startTime = temp;
		// Each pass stamps the time, queues an update and a redraw, performs any requested scene
		// switch, then sleeps out the rest of the slot.
		while (threadFlag) {
			try {
				if (!isPause()) {
					temp = System.currentTimeMillis();
					Time.time = temp;

					// 更新画面
					if (loadMode == LoadMode.Finish) {
						// The posted runnable calls Update and invalidates again unless the
						// previous pass overran.
						this.postInvalidate();

						handler.post(new Runnable() {
							@Override
							public void run() {
								Update();
								if (!bSkip)
									invalidate();
							}
						});
					}

					// 检测是否切换场景
					// Under the view's lock, so the UI thread's Update and onDraw never overlap
					// the switch.
					synchronized (this) {
						if (loadMode == LoadMode.Start) {
							loadToView(loadView);
						}
					}
					// 检测
					temp = System.currentTimeMillis() - temp;

					// Example: fixedTime 20 and timeScale 0.5 give scale 2, so the slot is 40 ms;
					// a 5 ms pass sleeps (20-5)*2 = 30 and sets deltaTime to 35.
					float scale = 1 / Time.timeScale;

					if (temp < Time.fixedTime * scale) {
						bSkip = false;
						try {
							long sleepTime = Math.max(0, (long) ((Time.fixedTime - temp) * scale));
							Thread.sleep(sleepTime);
							Time.deltaTime = temp + sleepTime;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						// An overrun pass sleeps not at all and reports its real duration as
						// deltaTime.
						bSkip = true;
						Time.deltaTime = temp;
					}
					// 取FPS值得
					if (System.currentTimeMillis() - currentCPSTime > 1000) {
						currentCPSTime = System.currentTimeMillis();
						Time.FPS = frameCount;
						frameCount = 0;
					} else {
						frameCount++;
					}
				} else {
					// While paused, polls every 10 ms, with no updates and no change to Time.
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				Log.i("AAA", "INIG   " + e);
				e.printStackTrace();
			}
		}
		Log.i("游戏", "游戏结束");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean bl = false;
		// Action 0 is KeyEvent.ACTION_DOWN.
		if (msg.getAction() == 0) {
			bl = true;
		}
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			OttSystem.screenActivity.Volume(1);
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			OttSystem.screenActivity.Volume(-1);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			current.exitApp();
		} else {
			// Game keys pass through KeyValue.IsOnKey and are sent only on the first press, not on
			// repeats.
			if (bl && msg.getRepeatCount() == 0) {
				Log.e("按键", "" + KeyValue.IsOnKey(keyCode));
				KeyDown(KeyValue.IsOnKey(keyCode));
				invalidate();
			} else {
				return super.onKeyDown(keyCode, msg);
			}
		}

		return true;
	}

	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		// A long press sends one more KeyDown with the same mapped value.
		KeyDown(KeyValue.IsOnKey(keyCode));
		invalidate();
		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean bl = false;
		// Action 1 is KeyEvent.ACTION_UP.
		if (msg.getAction() == 1) {
			bl = true;
		}
		if (bl && msg.getRepeatCount() == 0) {
			Log.e("按键按下", "" + KeyValue.IsOnKey(keyCode));
			KeyUp(KeyValue.IsOnKey(keyCode));
			invalidate();
		} else {
			return super.onKeyUp(keyCode, msg);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent Event) {
		int Type = Event.getAction();
		if (touch != null) {

			// touch turns the event into a key value: a press becomes KeyDown, a release becomes
			// Key and a move becomes KeyUp; other actions, or no touch handler, return false.
			if (Type == MotionEvent.ACTION_DOWN) {
				KeyDown(touch.onTouchEvent(Event));
				invalidate();
				return true;
			}
			if (Type == MotionEvent.ACTION_UP) {
				Key(touch.onTouchEvent(Event));
				invalidate();
				return true;
			}
			if (Type == MotionEvent.ACTION_MOVE) {
				KeyUp(touch.onTouchEvent(Event));
				invalidate();
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Events with a repeat count are consumed here and not dispatched, so holding a key yields
		// one KeyDown.
		return (event.getRepeatCount() > 0) ? true : super
				.dispatchKeyEvent(event);
	}
	
	

	/**
	 * 设置横屏模式
	 */
	protected void setLandscape() {
		try {
			RectBox rect = getScreenDimension();

			// The device size in pixels, taken from display metrics.
			this.maxWidth = rect.getWidth();
			this.maxHeight = rect.getHeight();

			this.width = OttSystem.MAX_SCREEN_WIDTH;
			this.height = OttSystem.MAX_SCREEN_HEIGHT;
			this.srcRect = new Rect(0, 0, OttSystem.MAX_SCREEN_WIDTH,OttSystem.MAX_SCREEN_HEIGHT);
			this.destRect = new Rect(0, 0, maxWidth, maxHeight);
			// Example: a 1920-pixel-wide screen and a logical width of 1280 give scaleWidth 1.5.
			OttSystem.scaleWidth = (float) (maxWidth)/ (float) (OttSystem.MAX_SCREEN_WIDTH);
			OttSystem.scaleHeight = (float) (maxHeight)/ (float) (OttSystem.MAX_SCREEN_HEIGHT);
			// screenRect keeps the logical size, not the device size.
			OttSystem.screenRect = new RectBox(0, 0, this.width, this.height);
			StringBuffer sbr = new StringBuffer();
			sbr.append("\nWidth:").append(width).append(",Height:" + height);
			sbr.append("\nMaxWidth:").append(maxWidth).append(",MaxHeight:"+ maxHeight);
			sbr.append("\nscaleWidth:").append(OttSystem.scaleWidth).append(",scaleHeight:"+ OttSystem.scaleHeight);
			sbr.append("\nScale:").append(isScale());

			Log.i("Android2DSize", sbr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isScale() {
		// An exact float comparison, true when either axis is stretched.
		if (OttSystem.scaleWidth == 1.0f && OttSystem.scaleHeight == 1.0f) {
			return false;
		}
		return true;
	}

	/**
	 * 取得屏幕信息
	 * 
	 * @return
	 */
	public RectBox getScreenDimension() {
		DisplayMetrics lDisplayMetrics = new DisplayMetrics();
		OttSystem.screenActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(lDisplayMetrics);
		// The dpi values fill the first two arguments and the pixel size the last two;
		// setLandscape reads only the width and height.
		return new RectBox((int) lDisplayMetrics.xdpi,
				(int) lDisplayMetrics.ydpi, lDisplayMetrics.widthPixels,
				lDisplayMetrics.heightPixels);
	}

	/**
	 * 取当前设备最大高度
	 * 
	 * @return
	 */
	public int getMaxHeight() {
		return maxHeight;
	}

	/**
	 * 取当前设备最大宽度
	 */
	public int getMaxWidth() {
		return maxWidth;
	}

	public void add(GameObject gameObject) {
		// The object is sorted into the popup's scene while a popup is open, otherwise into the
		// current scene only while it is updating; in any other case it is dropped.
		if (loadMode == LoadMode.Finish) {
			OttPopping cPop = OttPopping.Instance();
			if (cPop.IsPopping())
				cPop.current.sort(gameObject);
			else if (current.isUpdate())
				current.sort(gameObject);
		}
	}

	/***添加弹出对象*/
	public void addPopping(IPopping popping) {
		// Freezes scene updates while the popup is shown.
		current.setIsUpdate(false);
		OttPopping.Instance().AddPopping(popping);
	}

	/***返回下一级*/
	public void exitPopping() {
		// Only resumes scene updates; the popup itself is not removed here.
		current.setIsUpdate(true);
	}

}
