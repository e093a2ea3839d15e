/*
 * Loads drawable resources by name, decodes them and scales them to a requested size.
 * getBitmapGroup goes through readBitmap, which reuses a cached bitmap only when its size matches
 * the request and otherwise decodes again and replaces the cache entry. The public
 * getBitMap(String, int, int) decodes fresh on every call and does not touch the cache.
 */
package com.velnolix.game.verynice.view.game.engine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

/**
 * bitmap 工具箱 ：
 */
public class DGBmUtil {
	/**
	 * Supplies the resources and package name used to look up each drawable.
	 */
	Activity activity;

	public DGBmUtil(Activity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Keyed by resource name only, so one entry per name; asking for the same name at another size
	 * replaces the earlier bitmap.
	 */
	HashMap<String, Bitmap> bmCache = new HashMap<String, Bitmap>();

	/**
	 * 读取图片
	 * 
	 * @param drawable
	 * @return Bitmap
	 */
	private Bitmap getBitMap(String drawable) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and keeps no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// getIdentifier returns 0 when no drawable has that name.
		int drawableId = activity.getResources().getIdentifier(drawable,
				"drawable", activity.getPackageName());
		return BitmapFactory.decodeStream(activity.getResources()
				.openRawResource(drawableId), null, opt);
	}

	/**
	 * 游戏角色图片的缩放：
	 * 
	 * 读取图片并缩放到指定的宽高。
	 * 
	 * @param string
	 * @param w 
	 * @param h 
	 * @return Bitmap
	 */
	public Bitmap getBitMap(String string, int w,int h) {
		Bitmap mBitmap = getBitMap(string);
		return Bitmap.createScaledBitmap(mBitmap, w, h, true);
	}

	/**
	 * 本动画元素的所有图片资源 读取
	 * 
	 * @param names
	 * @param w
	 * @param h
	 * @return Bitmap[]
	 */
	public Bitmap[] getBitmapGroup(String[] names,int w,int h) {
		// The result has the same length and order as names; an empty array gives an empty result.
		Bitmap[] mBitmap = new Bitmap[names.length];
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			mBitmap[i] = readBitmap(name, w, h);
		}
		return mBitmap;
	}
	
	
	private Bitmap readBitmap(String name,int sizew,int sizeh){
		Bitmap bm;
		// Example: "a" cached at 80x80 is reused for an 80x80 request, while a 100x100 request
		// decodes it again and overwrites the entry.
		if(bmCache.get(name)!=null && bmCache.get(name).getWidth()==sizew && bmCache.get(name).getHeight()==sizeh ){
			bm = bmCache.get(name);
		}else{
			bm = getBitMap(name, sizew,sizeh);
			bmCache.put(name, bm);
		}
		
		
		return bm;
	}

}
