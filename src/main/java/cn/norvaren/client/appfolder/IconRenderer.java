/*
 * Sets up a canvas that turns dithering off and bitmap filtering on; prepareIcon returns the
 * drawable it is given unchanged.
 */
package cn.norvaren.client.appfolder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

class IconRenderer {
	/** 画布 */
    private final Canvas canvas;

    public IconRenderer(int width, int height, DisplayMetrics metrics) {
        canvas = new Canvas();
        //关闭抖动, 开启位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.DITHER_FLAG, Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Callers get back the same Drawable instance they passed in.
     */
    public Drawable prepareIcon(Drawable icon) {
    	return icon;
    }
}
