/*
 * Makes rounded-corner copies of drawable resources by painting the decoded image through a shader
 * into a rounded rectangle.
 */
package com.velnolix.app.verynice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class ImageUtil {
    // The image of resId with its corners rounded by radius pixels.
    public static Bitmap setRoundCornerBitmap(Context context, int resId, int radius) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), resId);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CLAMP shader over a rect of the source's own size maps pixels one to one; only pixels
        // inside the rounded outline are painted, so the corners stay transparent in the ARGB_8888
        // result.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
