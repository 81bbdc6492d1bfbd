/*
 * Runs on a pool thread to fetch an image URL and decode it, and stores the result under the URL
 * in ImageCache's shared memory map. It then sends the bitmap to the handler, and only when
 * decoding succeeded writes it to the file and records the URL in the cache table. The handler
 * gets a message even for a null bitmap, while URL or network errors end the task with only a log
 * entry and no message.
 */
package cn.norvaren.client.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.norvaren.client.db.DatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class DownloadTask implements Runnable
{
    final String url;
    final Handler handler;
    final String filePath;
    final DatabaseHelper dbHelper;
    
    DownloadTask(String url, Handler handler, String filePath, DatabaseHelper dbHelper)
    {
        this.url = url;
        this.handler = handler;
        this.filePath = filePath;
        this.dbHelper = dbHelper;
    }
    
    @Override
    public void run()
    {
        try
        {
            URL imgUrl = new URL(url);
            URLConnection conn = imgUrl.openConnection();
            // Connect and read each give up after 5000 ms by throwing an IOException, which the
            // catch below only prints.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            // 下载图片
            InputStream is = conn.getInputStream();
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            Bitmap bitmap;
            try
            {
                // An inSampleSize of 1 decodes at full resolution, and decodeStream returns null
                // when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0), opts);
            }
            finally
            {
                // The stream is closed even when decoding throws.
                is.close();
            }
            // 写入内存缓存
            SoftReference<Bitmap> reference = new SoftReference<Bitmap>(bitmap);
            // A soft reference lets the garbage collector reclaim the bitmap under memory
            // pressure, and loadBitmap then treats the cleared entry as a miss and downloads
            // again.
            ImageCache.memoryCache.put(url, reference);
            
            Message msg = handler.obtainMessage();
            msg.obj = bitmap;
            handler.sendMessage(msg);
            if (null != bitmap)
            {
                // 保存图片至本地
                ImageCache.saveBitmapToFile(filePath, bitmap);
                // 缓存图片记录插入数据库
                ImageCache.updateCacheTime(url, dbHelper);
            }
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            Log.e(ImageCache.class.getName(), "图片url不存在");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
