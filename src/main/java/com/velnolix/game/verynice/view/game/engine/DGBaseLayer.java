package com.velnolix.game.verynice.view.game.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * gameEngine游戏的图层 ：
 * 本地图层就需要有游戏主场景的参数，包括 背景图 动画角色等。
 */
public abstract class DGBaseLayer {
	/**
	 * 初始化函数 ：
	 * @param engine
	 * @param xGameLayer
	 * @param yGameLayer
	 * @param wrGameLayer
	 * @param hGameLayer
	 */
	public abstract void init(DGameEngine engine,int xGameLayer,int yGameLayer,int wrGameLayer,int hGameLayer);
	
	/**
	 * 游戏图层的绘制函数：
	 * 本层的绘制函数，是将所有的资源进行绘制 ，这里可以设定一些本场景中的绘制属性
	 * @param canvas
	 * @param paint
	 */
	public abstract void draw(Canvas canvas,Paint paint);
	
	/**
	 * 游戏图层的触屏事件：
	 * 本层的触屏事件，是处理本场景的逻辑，主要是图层之间的交互或传递；图层也可以内部进行交互
	 * @param event
	 * @return boolean
	 */
	public abstract boolean registTouchEvent(MotionEvent event);
	
	
	

}
