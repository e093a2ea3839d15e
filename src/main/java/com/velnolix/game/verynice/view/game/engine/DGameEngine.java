/*
 * A SurfaceView that repeatedly redraws its current layer on a background thread. surfaceCreated
 * starts a thread that calls drawBitmap and then sleeps refreshRate milliseconds while booRefresh
 * is true; surfaceDestroyed clears the flag and waits for the thread to end. Touch events go to
 * the same layer, and showLayer swaps the layer that both paths read.
 */
package com.velnolix.game.verynice.view.game.engine;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 游戏引擎 ： 持有本游戏的画布和当前显示的图层；
 * 绘图线程定时绘制当前图层，触屏事件交给当前图层处理；
 * 通过 showLayer 切换要显示的图层。
 */
public class DGameEngine extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder surfaceHolder;// 得到SurfaceHolder对象
	Canvas canvas;// 定义画布
	Paint paint;//virtual screen painter

	/** Thread **/
	DrawBitmapThread drwaBitmapThread;// 绘图线程
	/**
	 * Cleared in surfaceDestroyed to end the draw loop.
	 */
	boolean booRefresh = true;// 刷新开关
	/**
	 * The default 500 ms gives about two frames per second.
	 */
	private long refreshRate=500;// 每次绘制后的休眠时间（毫秒）
	boolean markShanping =true;
	
	int markBgNum = 1;//本游戏背景地图的序号

	 DGBaseLayer layer;
	 int w,h;
	 
	 public Activity gameActivity;
	 
/**
 * 
 * @param activity 游戏activity
 * @param w 游戏宽度
 * @param h 游戏高度
 */
	public DGameEngine(Activity activity,int w,int h) {
		super(activity);
		this.gameActivity = activity;
		this.w=w;
		this.h=h;
		
		this.surfaceHolder = this.getHolder();
		this.surfaceHolder.addCallback(this);// holder加入回调接口
		//游戏绘图环境准备好了
		paint = new Paint();
	}
	
	public void showLayer(DGBaseLayer layer){
		this.layer = layer;
	}
	

	/*************************************
	 * 
	 * 虚拟屏幕的绘制 每一个层的绘制 和逻辑 可以在各自的图层类中编辑
	 **********************************
	 * ******************************
	 * *******************************/
	private void drawBitmap() {
		// lockCanvas can return null when the surface is not available, in which case the post
		// below is skipped.
		canvas = this.surfaceHolder.lockCanvas();// 锁定画布

		try {
			if(layer !=null){
				layer.draw(canvas, paint);
			}
			
		} catch (Exception e) {
			// Exceptions from a layer's draw are only printed, so the canvas is still posted and
			// the loop keeps running.
			e.printStackTrace();
		}
		if (canvas != null) {
			this.surfaceHolder.unlockCanvasAndPost(canvas);// 解锁画布
		}
	}

	/**
	 * 绘图线程
	 */
	class DrawBitmapThread extends Thread {
		@Override
		public void run() {
			while (booRefresh) {
				drawBitmap();// 执行绘图
				try {
					// The sleep comes after each frame, so the real interval is drawing time plus
					// refreshRate.
					sleep(refreshRate);// 休眠时间
				} catch (Exception e) {
				}
			}
		}
	}

/**
 *  Surface的生命周期
 * @param holder
 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.booRefresh = true;
		// A new Thread is made on each creation because a finished Thread cannot be started again.
		this.drwaBitmapThread = new DrawBitmapThread();
		drwaBitmapThread.start();// 线程启动
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		booRefresh = false;// 线程标识
		boolean retry = true;
		// The join is retried after an interrupt until the draw thread ends, so no drawing runs
		// after the surface is gone.
		while (retry) {
			try {
				drwaBitmapThread.join();
				drwaBitmapThread = null;
				retry = false;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 游戏触屏事件，转交给当前图层
	 * 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (layer != null) {
			layer.registTouchEvent(event);
		}
		// Returning true whatever the layer returns keeps the view receiving the rest of each
		// gesture, such as the UP event.
		return true;
	}
	
	/**
	 * 设置每秒绘制次数，只接受 2~10
	 */
	public void setRefreshRate(int gameLevel) {
		if(gameLevel<2 || gameLevel>10){
			return;
		}
		// Example: level 4 gives 1000/4 = 250 ms; values outside 2 to 10 leave the rate unchanged.
		this.refreshRate = 1000/gameLevel;
	}

}
