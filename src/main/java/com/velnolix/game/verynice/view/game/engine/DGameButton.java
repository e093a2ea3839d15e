/*
 * A button placed by its center, drawn from a group of images with optional white text on top.
 * registClickEvent(MotionEvent) follows one press: a DOWN inside the bounds records the event and
 * shows image 1, and an UP reports a click only when both the recorded DOWN point and the UP point
 * lie inside, then shows image 0 again. draw renders the current image, resets the given paint and
 * draws the text with a size taken from the shorter side.
 */
package com.velnolix.game.verynice.view.game.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.MotionEvent;

/**
 * 带文字的按钮：
 * canvas.drawBitmap 和 canvas.drawText 
 * 2者结合
 */
public class DGameButton extends DGHero {
	
	String text;
	private Bitmap bitmap;//本图片
	/**
	 * Holds the DOWN event between DOWN and UP; null when the press began outside the button.
	 */
	MotionEvent eventDown;//按下事件，放开时用来判断是否完成一次点击
	int id=0;
	
	Bitmap[] bmGroup;//本组图片
	int bmIndex = 0;//本组图片的图片序号
	boolean isEnableAnimation = false;//在顺序循环绘制时候，可能需要改变开关来控制动画效果的产生
	
/**
 * 游戏按钮的文字
 * 中点坐标
 * @param text
 * @param mbitmaps 本组图片
 * @param x
 * @param y
 */
	public DGameButton(String text, Bitmap[] mbitmaps, int x, int y) {
		super();
		this.text = text;
		this.bmGroup = mbitmaps;
		if(this.bmGroup!=null && this.bmGroup.length>0 ){
			this.bitmap = mbitmaps[0];//第一个图片
		if(this.bitmap!=null){
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
		}
		}
		this.x = x;
		this.y = y;
		// Example: center x 100 and width 60 give left 70.
		this.left = x - width / 2;
		this.top = y - height / 2;
	}
	
	/**
	 * 动画形式的构造函数：
	 * 中点坐标
	 * @param mbitmaps  本组图片
	 * @param x 
	 * @param y 
	 */
	public DGameButton(Bitmap[] mbitmaps,int x,int y) {
		super(); 
		this.bmGroup = mbitmaps;
		if(this.bmGroup!=null && this.bmGroup.length>0 ){
			this.bitmap = mbitmaps[0];//第一个图片
		if(this.bitmap!=null){
		this.width = this.bitmap.getWidth();
		this.height = this.bitmap.getHeight();
		}
		}
		this.x = x;
		this.y = y;
		//x、y 表示中点坐标
		this.left = x-this.width/2;
		this.top = y-this.height/2;
	}
	
	@Override
	public boolean discoverClick(MotionEvent event) {
		// 位置校验
		if ( event == null) {
			return false;
		}
		// A null event counts as no hit, which is what makes an UP without a recorded DOWN fail
		// below.
		return discoverClick(event.getX(),event.getY());
	}
	
	/** 更新bitmap **/
	public void updateBitmap() {
		if (bmGroup != null) {
				++bmIndex;//绘制的bitmap 序号加1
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
			if(isEnableAnimation){
			//更新位图序号
			++bmIndex;
			if(bmIndex>=bmGroup.length){
				bmIndex=0;
			}
			}
			this.bitmap = bmGroup[bmIndex];
		}
		// Without a group this returns the single bitmap field, null if none was set.
		return this.bitmap;
	}

	
	
/**
 * 点击事件的录入：
 * 点击的意思是按下，放开
 * 按下和放开都在本按钮内，点击成立
 * @param downEvent
 * @param upEvent 
 * @return boolean 点击事件
 */
	private boolean registClickEvent(MotionEvent downEvent, MotionEvent upEvent) {
			// When downEvent is null the first check returns false, so no click is reported.
			return this.discoverClick(downEvent)
					&& this.discoverClick(upEvent);
	}

/**
 * 游戏按钮角色对象，接收触屏动作，检查本按钮是否被点击；通过按钮动画来体现
 * @param event
 * @return boolean
 */
	public boolean registClickEvent(MotionEvent event) {
		boolean temp = false;//是否成立点击事件的标志位置
		 // Actions other than DOWN and UP, such as MOVE, change nothing and return false.
		 switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN://按下事件
				// 是否点击了本按钮
				if (discoverClick(event)) {
					eventDown = event;//将事件进行录用；用于后面完成点击事件的第二步放开检查
					 //本按钮的第二个按钮图片进行绘制，显示出来告诉玩家此按钮被点击了
					if (bmGroup != null && bmGroup.length > 0) {
						// Shows the pressed image; needs a group of at least two images.
						bmIndex=1;
					}
				} else {				
					eventDown = null;
					if (bmGroup != null && bmGroup.length > 0) {
						bmIndex=0;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// Example: press inside and release outside gives false; press and release inside
				// gives true.
				temp = registClickEvent(eventDown, event);
				if (bmGroup != null && bmGroup.length > 0) {
					bmIndex=0;
				}
				// Cleared so a later UP with no DOWN inside cannot count as a click.
				eventDown = null;
				break;
			}
		return temp;
	}
	
/*******************************************************************************
 * 
 * 本按钮的事件
 * **********************************
 * ********************************************************
 */


public String getText() {
	return  text ;
}
/**
 * 游戏按钮在canvas中绘制
 * 
 * @param canvas
 * @param paint
 */
public void draw(Canvas canvas,Paint paint) {
	canvas.drawBitmap(getBitmap(), this.left, this.top, paint);
	//还需要进行游戏文字的绘制
	if(!TextUtils.isEmpty(text)){
		// This resets the caller's paint, so anything drawn later with it starts from default
		// settings.
		paint.reset();
		// Example: width 200, height 80, text "OK" give fontNum 3, fontSize and xf 80/3 = 26, wf
		// 78; the text centers at left + 39 with baseline top + 40 + 13.
		int fontNum = text.length()+1;
		int fontSize;//字号为按钮短边除以（字数+1）
		int xf;//每个字的宽度
		int hf;//按钮的高度
		int wf;//imgText宽度
		if(width>height){
			xf=height/fontNum;
			fontSize=xf;
			hf=height;
			wf=xf*fontNum;
		}else{
			fontSize=width/fontNum;
			xf=fontSize;
			hf=height;
			wf=xf*fontNum;
		}
		paint.setTextSize(fontSize);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		// Adding half the font size to the vertical middle puts the baseline low enough that the
		// glyphs sit roughly centered.
		canvas.drawText(text,this.left+wf/2, this.top + hf/2 + fontSize/2, paint);
		
	}
}

}
