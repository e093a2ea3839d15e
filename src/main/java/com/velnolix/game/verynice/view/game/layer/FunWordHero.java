package com.velnolix.game.verynice.view.game.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.velnolix.game.verynice.view.game.engine.DGHero;

/**
 * 成语接龙
 * 游戏精灵 - 显示一个字的元素
 */
public class FunWordHero extends DGHero {
	/**元素类型，0 为点击后可被选中的字
	 */
	public int type=0;
	public String text;//本元素显示的文字

	Bitmap[] bmGroup;// 本组图片
	private Bitmap bitmap;// 本图片
	int bmIndex = 0;// 本组图片的图片序号
	// 在顺序循环绘制时候，可能需要改变开关来控制动画效果的产生
	boolean isEnableAnimation = false;//暂给默认
	boolean isSelect = false;

	/**
	 * 动画形式的构造函数： 游戏精灵位图
	 * 左上角坐标
	 * @param mbitmaps  本组图片
	 * @param left 
	 * @param top 
	 * @param text
	 * @param type
	 */
	public FunWordHero(Bitmap[] mbitmaps, int left, int top,String text,int type) {
		super();
		this.bmGroup = mbitmaps;
		if (this.bmGroup != null && this.bmGroup.length > 0) {
			this.bitmap = mbitmaps[0];// 第一个图片
			if (this.bitmap != null) {
				this.width = this.bitmap.getWidth();
				this.height = this.bitmap.getHeight();
			}
		}
		this.left = left;
		this.top = top;
		// x、y 表示中点坐标
		this.x = this.left + this.width/2;
		this.y = this.top + this.height/2;
		this.text=text;
		this.type=type;
	}

	/**
	 * 两个英雄是否 名字相同
	 * @return boolean
	 */
	public boolean isMe(FunWordHero hero){
		// Only the other hero's text is checked. A null hero or empty text gives false even if
		// this text is also empty.
		if(hero==null || TextUtils.isEmpty(hero.text)){
			return false;
		}else{
			return hero.text.equals(this.text);
		}
	}
	/**
	 * 本精灵是否被点击
	 * @param x
	 * @param y
	 * @return boolean
	 */
	public boolean onClick(float x, float y) {
		return discoverClick(x, y);
	}

	/** 更新bitmap **/
	public void updateBitmap() {
		if (bmGroup != null) {
			++bmIndex;// 绘制的bitmap 序号加1
			if (bmIndex >= bmGroup.length) {// 到最后一张了，将序号归0
				bmIndex = 0;
			}
		}
	}

	public void showEmptyBitmap() {
		if (bmGroup != null) {
			bmIndex = 0;
		}
	}

	public void showFruitBitmap() {
		if (bmGroup != null) {
			bmIndex = 1;
		}
	}

	/**
	 * 是否需要有动画
	 * 
	 * @param isEnableAnimation
	 */
	public void setEnableAnimation(boolean isEnableAnimation) {
		this.isEnableAnimation = isEnableAnimation;
	}

	public Bitmap getBitmap() {
		if (bmGroup != null) {
			if (isEnableAnimation) {
				// 更新位图序号
				++bmIndex;
				if (bmIndex >= bmGroup.length) {
					bmIndex = 0;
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
	 * @param textPaint
	 */
	public void draw(Canvas canvas,Paint paint,Paint textPaint){
		if (paint == null) {
			paint = new Paint();
		}
		//已经被选中的或者点中的状态
		if (this.isSelect ) {
			this.showFruitBitmap();
			canvas.drawBitmap(this.getBitmap(),left ,top , paint);
		} else {
			this.showEmptyBitmap();
			canvas.drawBitmap(this.getBitmap(),left, top, paint);
		}
		
		// The fallback paint is rebuilt on every draw and keeps the default left alignment, so the
		// text no longer centres on x.
		if(textPaint==null){
			textPaint = new Paint();
			textPaint.setTextSize(40);
			textPaint.setColor(Color.BLACK);
		}
		// The baseline sits height/5 below the centre, so a height of 80 puts it 16 px down to
		// bring the glyphs roughly to the middle.
		canvas.drawText(text, x, y+height/5, textPaint);
	}
}
