/*
 * Theme helpers: a shrunken copy of the current theme wallpaper, or the theme colour when the
 * image will not decode, and a shared double-click guard.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.velnolix.frame.verynice.DFrameApplication;

public class MyThemeUtil {
    /**
     * Shrink factor: a 1080x1920 wallpaper becomes 135x240.
     */
    private static final int BLUR_SCALE = 8;
    private static long lastClickTime;

    // The theme's wallpaper, blurred by shrinking it and letting the drawable stretch it back.
    public static Drawable getWallPaperBlurDrawable(Context context) {
        Bitmap wallpaper = BitmapFactory.decodeResource(context.getResources(), DFrameApplication.getInstance().getThemeBgImg());
        if (wallpaper == null) {
            return new ColorDrawable(context.getResources().getColor(DFrameApplication.getInstance().getThemeBgColor()));
        }
        // Math.max keeps each side at least 1 pixel, which createScaledBitmap requires; a
        // 5-pixel-wide image would otherwise get width 0.
        Bitmap small = Bitmap.createScaledBitmap(wallpaper, Math.max(1, wallpaper.getWidth() / BLUR_SCALE),
                Math.max(1, wallpaper.getHeight() / BLUR_SCALE), true);
        return new BitmapDrawable(context.getResources(), small);
    }

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < 500;
        // Updated on every call, so each rapid click restarts the 500 ms window.
        lastClickTime = time;
        return fast;
    }
}
