/*
 * Stateless bitmap helpers for the cells.
 */
package com.obvizo.v2.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Drawing helpers for the cells.
 */
public class UiUtils {

    /**
     * @return the icon's shape filled with the texture, tiled, when there is one, else with the
     *         color; null without an icon
     */
    public static Bitmap createTexturedOrColoredBitmap(Bitmap icon, Bitmap texture, int color) {
        if (icon == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // The icon is drawn first so that its alpha acts as the mask; SRC_IN then keeps the fill
        // only where the icon has pixels, scaled by its alpha, and drops the icon's own colours.
        canvas.drawBitmap(icon, 0, 0, null);
        Paint fill = new Paint();
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        if (texture != null) {
            // REPEAT tiles a texture smaller than the icon in both directions instead of leaving
            // part of the icon unfilled.
            fill.setShader(new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            fill.setColor(color);
        }
        canvas.drawPaint(fill);
        return result;
    }
}
