/*
 * Shows a grid of word tiles over a background and reports which word was tapped. The constructor
 * runs init, which loads the background at the layer's size; initGame then works out the geometry
 * of a five-column grid and loads the two tile images. startNewGame shuffles the words and lays
 * them out row by row, and it must be called before draw or a touch, since the tile list stays
 * null until then. On a DOWN touch the tile under the finger becomes selected, every other tile is
 * cleared, and the callback receives the tapped word.
 */
package com.velnolix.game.verynice.view.game.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.velnolix.game.verynice.view.game.engine.DGBaseLayer;
import com.velnolix.game.verynice.view.game.engine.DGBitmapHero;
import com.velnolix.game.verynice.view.game.engine.DGBmUtil;
import com.velnolix.game.verynice.view.game.engine.DGTextHero;
import com.velnolix.game.verynice.view.game.engine.DGameButton;
import com.velnolix.game.verynice.view.game.engine.DGameEngine;
import com.velnolix.log.DddLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 游戏选字的图层
 */
public class FunPickWordLayer extends DGBaseLayer {
	DGBitmapHero bgGame;// 游戏背景
	int level = 1001;//关卡
	/**
	 * Image index 0 of bitmapGroup, shown for unselected tiles.
	 */
	String emptyName = "cy_bg_chain_2";
	/**
	 * Image index 1 of bitmapGroup, shown for a selected tile.
	 */
	String bombNames = "cy_bg_chain_3";
	/**
	 * whGame starts at 1 and is set to the layer width in initGame.
	 */
	int whHero,whGame =1,whMargin;//游戏宽度
	int wCount=5;//每行个数：5个
	 /**游戏资源**/
	DGBmUtil bmUtil;
	DGameEngine gameEngine;//游戏引擎
	MotionEvent eventDown;// 按下事件
	
	int hGameLayer,wGameLayer;//游戏区域
	int xGameLayer,yGameLayer;//左上角绘制位置
	int x,y;
	
	 Bitmap[] bitmapGroup;//位图组
	 Paint textPaint;
	 List<FunWordHero> listBitmapHero;//字精灵列表

	 
	 PickWordCallback pickWordCallback;
	

	/**
	 * 游戏图层的初始化
	 *  只需要 1.上下文对象engine，因为engine有引擎的资源 2.游戏所在图层的坐标和大小
	 * @param engine
	 * @param xGameLayer
	 * @param yGameLayer
	 * @param wGameLayer
	 * @param hGameLayer
	 */
	public FunPickWordLayer(DGameEngine engine,int xGameLayer,int yGameLayer,int wGameLayer,int hGameLayer) {
		super();
		// Calling init here means every resource is loaded when the layer is constructed.
		this.init(engine,xGameLayer,yGameLayer,wGameLayer,hGameLayer);
	}

	/**
	 * 某层的初始化方法
	 * @param engine
	 * @param xGameLayer
	 * @param yGameLayer
	 * @param wGameLayer
	 * @param hGameLayer
	 */
	@Override
	public void init(DGameEngine engine,int xGameLayer,int yGameLayer,int wGameLayer,int hGameLayer) {
		
		bmUtil = new DGBmUtil(engine.gameActivity);
		
		gameEngine = engine;
		//游戏图层初始化资源
		this.xGameLayer = xGameLayer;
		this.yGameLayer = yGameLayer;
		this.wGameLayer = wGameLayer;
		this.hGameLayer = hGameLayer;
		// The background is scaled to exactly the layer's width and height and drawn at its
		// top-left corner.
		bgGame = new DGBitmapHero(bmUtil.getBitMap("cy_bg_game",wGameLayer,hGameLayer), xGameLayer,yGameLayer);//图层的背景
		//初始化本游戏其他的资源
		this.initGame(xGameLayer,yGameLayer,wGameLayer,hGameLayer);
	}
	
	private void initGame(int xs,int ys,int wrg,int hg) {
		Log.e("initGame", "成语接龙 initGame");
		textPaint = new Paint();
		// One 60-pixel, centered black paint is shared by every tile.
		textPaint.setTextSize(60);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextAlign(Paint.Align.CENTER);
		this.x=xs;
		this.y=ys;
		DddLog.e("---x:"+x+",y="+y);
		
		this.whGame = wrg;
		
		// Example: layer width 500 gives cellSize 100, whMargin 20, whHero 80, and a grid origin
		// 10 pixels in from the layer corner.
		int cellSize = whGame/wCount;//每格的大小
		
		Log.d("", "---whHero:"+whHero);
		// Half of the margin goes before the first tile, so each tile sits centered in its cell.
		whMargin = cellSize*20/100;
		
		x = xs + whMargin/2;
		y = ys + whMargin/2;
		
		whHero = cellSize*80/100;//图片本身大小改变
		
		String[] herNames = {emptyName,bombNames};
		
		// Both images are scaled to a whHero square and cached by bmUtil under their names.
		bitmapGroup = bmUtil.getBitmapGroup(herNames,whHero,whHero);
		
	}
	
/**
 * set  listBitmapHero
 */
	public void startNewGame(List<String> words) {
		Log.e("initGame", "startNewGame");
		listBitmapHero = new ArrayList<FunWordHero>();
		/**打乱word**/
		Collections.shuffle(words);
		
		for (int i = 0; i < words.size(); i++) {
			String word = words.get(i);
			// Example: with the numbers above, i = 7 gives column 2 and row 1, so sx = x + 200 and
			// sy = y + 100.
			int sx = x+(i%wCount)*(whHero+whMargin);
			int sy = y+(i/wCount)*(whHero+whMargin);
			DddLog.e("---sx:"+sx+",sy="+sy);
			// Type 0 makes every tile selectable when tapped.
			FunWordHero bitmapHero = new FunWordHero(bitmapGroup, sx, sy,word,0);
			listBitmapHero.add(bitmapHero);
		}
	}
	
	
		@Override
		public void draw(Canvas canvas, Paint paint) {

			// The screen is cleared to white before the background is drawn.
			canvas.drawColor(Color.WHITE);//清除屏幕	
			/** 绘制游戏UI **/
			bgGame.draw(canvas, paint);//游戏背景
			// listBitmapHero is null until startNewGame has run.
			drawBitmapHeroList(canvas, paint, textPaint, listBitmapHero);
		}

	
/*******************************************************************************
 * 
 * 游戏角色绘制
 * **********************************
 * ********************************************************
 */	
	
	private void drawBitmapHeroList(Canvas canvas,Paint paint,Paint textPaint,List<FunWordHero> list){
		for (FunWordHero bitmapHero : list) {
			/** 绘制 **/
			bitmapHero.draw(canvas, paint,textPaint);
		}
	}
	/**
	 * 游戏按钮绘制
	 * @param canvas
	 * @param paint
	 */
	private void drawGameButtonList(Canvas canvas,Paint paint,List<DGameButton> list){
		for (DGameButton gameBtn : list) {
			gameBtn.draw(canvas,paint);
		}
	}
/**
 * 滚动文字绘制
 * @param canvas
 * @param paint
 * @param list
 */
	private void drawTextHeroList(Canvas canvas,Paint paint,List<DGTextHero> list){
		for (DGTextHero textHero : list) {	
			textHero.drawText(canvas);
		}
	}
	
	
/*******************************************************************************
 * 
 * 游戏精灵逻辑
 * **********************************
 * ********************************************************
 */	
	
	@Override
	public boolean registTouchEvent(MotionEvent event) {
		// Only DOWN is handled; other actions change nothing and still return true.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			eventDown = event;// 按下事件
			float xx = event.getX();
			float yy = event.getY();
			
			// Because grid cells do not overlap, at most one tile stays selected after a tap.
			for (int i = 0; i < listBitmapHero.size(); i++) {// 遍历列表，选中被点击的字，其余取消选中
				FunWordHero bitmapHero = listBitmapHero.get(i);
				if(bitmapHero.onClick(xx, yy)){
					Log.d("", "---bomb---x:"+xx+",y:"+yy);
					if(bitmapHero.type==0){
						bitmapHero.isSelect=true;
					}else{
						bitmapHero.isSelect=false;
					}
					
					if(pickWordCallback!=null){
						// The callback runs on each hit, so tapping the same tile again reports
						// the same word again.
						pickWordCallback.pickWord(bitmapHero.text);
					}
				}else{
					bitmapHero.isSelect=false;
				}
				
			}
					
		}
		return true;
	}
	
	
	public PickWordCallback getPickWordCallback() {
		return pickWordCallback;
	}


	public void setPickWordCallback(PickWordCallback pickWordCallback) {
		this.pickWordCallback = pickWordCallback;
	}



	/**
	 * 选字的回调
	 */
	public static interface PickWordCallback{
		/**
		 * Called from registTouchEvent, on the thread that delivers the view's touch events.
		 */
		public void pickWord(String word);
	}
}
