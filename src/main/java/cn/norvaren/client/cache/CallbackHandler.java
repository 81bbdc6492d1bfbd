/*
 * Passes a bitmap from a message to an ImageCallback on this handler's thread, together with the
 * cache file path it was created for.
 */
package cn.norvaren.client.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler
{
    final ImageCallback callback;
    
    final String path;
    
    CallbackHandler(ImageCallback callback, String path)
    {
        this.callback = callback;
        this.path = path;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        // DownloadTask sends a message even when decoding gave null, so such a message is dropped
        // here and the callback is not called.
        if (msg.obj != null)
        {
            Bitmap bitmap = (Bitmap) msg.obj;
            callback.onBitmapLoaded(bitmap, path);
        }
    }
}
