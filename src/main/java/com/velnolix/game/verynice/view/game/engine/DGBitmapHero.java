/*
 * Draws a sprite from one bitmap, or from a group of bitmaps it steps through, placed by its
 * top-left corner. Both constructors take the size from the first image and derive the center from
 * it. getBitmap picks the frame at bmIndex, advancing the index first when animation is enabled,
 * and draw calls it each time, so with animation on every draw shows the next frame.
 */
package com.velnolix.game.verynice.view.game.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 游戏引擎里面的英雄单位：
 * 游戏的主人翁。这个方法也可以不用继承使用，查看子类的使用方法。
 */
public class DGBitmapHero extends DGHero {
	
	private Bitmap bitmap;//本图片
	Bitmap[] bmGroup;//本组图片
	int bmIndex = 0;//本组图片的图片序号
	boolean isEnableAnimation = false;//本元素没有动画效果
	
/**
 * 游戏对象的构造函数：
 */
	public DGBitmapHero(Bitmap mbitmap,int x,int y) {
		super(); 
		this.bitmap = mbitmap;
		this.left = x;
		this.top = y;
		// With no bitmap, width and height keep their default of 0, so the center equals the
		// top-left corner.
		if(this.bitmap!=null){
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
		}
		//x、y 表示中点坐标
		this.x = this.left + this.width/2;
		// Example: left 10 and width 50 give x = 10 + 25 = 35.
		this.y = this.top + this.height/2;
	}
	
	/**
	 * 动画形式的构造函数：
	 * 左上角坐标
	 * @param mbitmaps  本组图片
	 * @param x 
	 * @param y 
	 */
	public DGBitmapHero(Bitmap[] mbitmaps,int x,int y) {
		super(); 
		this.bmGroup = mbitmaps;
		if(this.bmGroup!=null && this.bmGroup.length>0 ){
			this.bitmap = mbitmaps[0];//第一个图片
		if(this.bitmap!=null){
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
		}
		}
		this.left = x;
		this.top = y;
		//x、y 表示中点坐标
		this.x = this.left + this.width/2;
		this.y = this.top + this.height/2;
	}
	
	
	/** 更新bitmap **/
	public void updateBitmap() {
		if (bmGroup != null) {
				++bmIndex;//绘制的bitmap 序号加1
				// Wraps the index, so a group of two alternates 0, 1, 0, 1.
				if(bmIndex>=bmGroup.length){//到最后一张了，将序号归0
					bmIndex=0;
				}
		}
	}	
	public void showEmptyBitmap() {
		if (bmGroup != null) {
			bmIndex=0;
		}
	}	
	public void showFruitBitmap() {
		if (bmGroup != null) {
			// Selects the second image; the group needs at least two entries for getBitmap to read
			// it.
			bmIndex=1;
		}
	}	
	
	/**
	 * 是否需要有动画
	 * @param isEnableAnimation
	 */
	public void setEnableAnimation(boolean isEnableAnimation) {
		this.isEnableAnimation = isEnableAnimation;
	}

	public Bitmap getBitmap() {
		if(bmGroup!=null){
			// The index moves before the frame is read, so the first animated call on a fresh
			// sprite returns image 1, not image 0.
			if(isEnableAnimation){
			//更新位图序号
			++bmIndex;
			if(bmIndex>=bmGroup.length){
				bmIndex=0;
			}
			}
			this.bitmap = bmGroup[bmIndex];
		}
		return this.bitmap;
	}


	/**
	 * 绘制本角色
	 * @param canvas 
	 * @param paint
	 */
	public void draw(Canvas canvas,Paint paint){
		// A null paint is replaced by a default Paint for this call only.
		if (paint == null) {
			paint = new Paint();
		}
		canvas.drawBitmap(this.getBitmap(),this.left ,this.top , paint);
	}
}
