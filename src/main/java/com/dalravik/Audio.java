package com.dalravik;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import frame.ott.game.core.OttSystem;

/**
 * 封装播放的音乐类
 */
public class Audio implements Runnable{
	/**
	 * The player is created here so isPlaying() and setMedia() have one before the first run().
	 */
	private MediaPlayer mp3;//Mp3的解码器
	/**
	 * PREPARED is 0, the default of an int field, so a new Audio starts out PREPARED.
	 */
	public static final int PREPARED = 0;
	public static final int PLAYING = 1;
	public static final int PAUSE = 2;
	public static final int EXIT = 3;
	private int status;
	private Thread soundThread;//播放线程
	private boolean loop;//标记是否循环播放
	private boolean paused;//标记是否已经暂停
	private AssetFileDescriptor fileDescriptor;
	private Object mLock = new Object();
	private String path;//音乐的文件路径

	public Audio(String path){
		if(mp3 == null){
			mp3 = new MediaPlayer();
		}
		this.path = path;
	}

	/**
	 * 暂停当前播放的音乐
	 */
	public void pause(){
		synchronized(mLock){
			if(mp3 != null){
				if (paused) {
					mp3.start();//开始播放
					paused = false;
				}else{
					mp3.pause();//暂停播放
					paused = true;
				}
				mLock.notifyAll();
			}
		}
	}
	
	/**
	 * 循环播放
	 */
	public void loop(){
		try{
			synchronized (mLock) {
				// This releases the player only if the last start was loop(). It sets EXIT so the
				// check below lets a new thread start once the old one has ended. After play(), a
				// call made while still PLAYING does nothing.
				stopLoop();
				if (status != PLAYING) {
					loop = true;
					paused = false;
					status = PLAYING;
					soundThread = new Thread(this);
					soundThread.start();
					mLock.notifyAll();
				}
			}	
		}catch(Exception e){
			return;		
		}
	}
	
	/**
	 * 播放一次
	 */
	public void play(){
		try{
			synchronized (mLock) {
				stopLoop();
				if(status != PLAYING){
					loop = false;
					paused = false;
					status = PLAYING;
					soundThread = new Thread(this);
					soundThread.start();
					mLock.notifyAll();
				}
			}	
		}catch(Exception e){
			return;		
		}
	}

	/**
	 * 停止循环播放
	 */
	private void stopLoop() throws InterruptedException{
		// Callers must hold mLock; both loop() and play() do.
		if(loop && mp3 != null){
			status = EXIT;
			mp3.stop();//停止播放,退出循环播放
			mp3.release();
			mp3 = null;
		}
		// An ending thread is waited for, so it never shares the player with the next one.
		mLock.notifyAll();
		while(soundThread != null && soundThread.isAlive() && status != PLAYING)
			mLock.wait(10);
	}
	
	/**
	 * 停止播放，退出线程
	 */
	public void stop(){
		synchronized(mLock){
			loop = false;
			status = EXIT;
			mLock.notifyAll();
		}
	}
	
	@Override
	public void  run(){
		synchronized(mLock){
			// A new player is made because stopLoop() or an earlier run() may have released and
			// cleared it.
			if(mp3 == null)
				mp3 = new MediaPlayer();
		}
		
		try{
			if(path != null){
				setDataSource(path,loop);
			}else{
				synchronized (mLock) {
					status = EXIT;
				}
			}
						
			
			// play() and loop() set PLAYING before starting the thread, so this wait only holds if
			// status is still PREPARED.
			synchronized(mLock){
				while(status == PREPARED)
					mLock.wait();
			}
			
			// Status is read under the lock because stop() may change it from another thread.
			int currentStatus = 0;
			synchronized(mLock){
				currentStatus = status;
			}
			
			// A track played once ends its thread when it completes.
			mp3.setOnCompletionListener(mp -> stop());
			if(currentStatus == PLAYING)
				mp3.start();
			

			synchronized(mLock){
				// The 3000 ms timeout rechecks status even without notifyAll. The loop ends once
				// stop(), stopLoop() or the end of a track played once moves status off PLAYING.
				while(status == PLAYING)
					mLock.wait(3000);
			}
			
			mp3.stop();//停止播放
			mp3.release();
			
			synchronized(mLock){
				mp3 = null;
			}		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Status always ends as EXIT, so a later play() or loop() can start a new thread.
		synchronized(mLock){
			if(mp3 != null) mp3.release();
			mp3 = null;
			status = EXIT;
		}
	}
	
	
	public void setMedia(){
		try {
			if (mp3 == null) mp3 = new MediaPlayer();
			if (mp3.isPlaying()) {
				mp3.stop();
			}
			mp3.reset();
			setDataSource(path,loop);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} 
	}
	

	/**
	 * If opening or preparing fails, the error is printed and the player stays unprepared.
	 */
	public void setDataSource(String fileName, boolean loop) {
		synchronized (mLock) {
			try {
				AssetManager am;
				// Assets目录中
				am = OttSystem.screenActivity.getAssets();
				fileDescriptor = am.openFd(fileName);
				mp3.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				fileDescriptor.close();
				mp3.setLooping(loop);
				mp3.prepare();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mLock.notifyAll();
		}
	}
	
	/**
	 * Returns false once run() has released the player.
	 */
	public boolean isPlaying(){
		if(mp3!=null){
			return mp3.isPlaying();
		}
		else{			return false;
		}
	}
	
	void playContinue(){
		mp3.start();
	}
	
}
