/*
 * Notified with a downloaded bitmap and its cache file path.
 */
package cn.norvaren.client.cache;

import android.graphics.Bitmap;

public interface ImageCallback
{
    public void onBitmapLoaded(Bitmap bitmap, String path);
}
