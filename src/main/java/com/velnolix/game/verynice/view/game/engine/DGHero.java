package com.velnolix.game.verynice.view.game.engine;

import android.view.MotionEvent;

/**
 * 游戏引擎里面的英雄单位：
 * 游戏的主人翁这个类是需要的
 */
public class DGHero {
	/**
	 * 游戏对象的大小以及所在游戏坐标系中的位置 left和top 为绘制位置，指左上角的坐标； width和height相对画布的大小；x,y 为游戏中该元素的中点坐标；
	 * 
	 */
	public int left;
	public int top;
	public int width;
	public int height;
	public int x;
	public int y;

	/**
	 * 判断该位置是否在该对象的空间内
	 * 
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public boolean discoverClick(float x, float y) {
		// All four edges are exclusive. With left 10 and width 20, only 10 < x < 30 is a hit, so a
		// point exactly on an edge misses.
		return (x > this.left) && (x < this.getRight())
				&& (y > this.top) && (y < this.getBottom());
	}
	public boolean discoverClick(int x, int y) {
		return (x > this.left) && (x < this.getRight())
				&& (y > this.top) && (y < this.getBottom());
	}
/**
 * 处理触屏位置，适用于点击和滑屏这类的逻辑
 * @param event
 * @return boolean
 */
	public boolean discoverClick(MotionEvent event) {
		// 位置校验
		if ( event == null) {
			return false;
		}
		return discoverClick(event.getX(),event.getY());
	}


	/**
	 * 本对象的右侧地址
	 * 
	 * @return int
	 */
	private int getRight() {
		return this.left + this.width;
	}

	/**
	 * 本对象的底侧地址
	 * 
	 * @return int
	 */
	private int getBottom() {
		return this.top + this.height;
	}

}
