/*
 * The text width is measured once from the paint at construction, so later changes to the paint
 * don't affect when the text wraps. drawText both paints and moves the text, so each call advances
 * it by speed.
 */
package com.velnolix.game.verynice.view.game.engine;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 滚动文字：每画一帧向左移动，移出左边后从右边重新进入
 */
public class DGTextHero extends DGHero {
	private final String text;
	private final Paint paint;
	private final int speed;

	public DGTextHero(String text, Paint paint, int speed) {
		this.text = text;
		this.paint = paint;
		this.speed = speed;
		this.width = (int) paint.measureText(text);
	}

	public void drawText(Canvas canvas) {
		canvas.drawText(text, left, top, paint);
		left -= speed;
		if (left + width < 0) {
			left = canvas.getWidth();
		}
	}
}
