/*
 * Serves images for ImageViews from a URL-keyed memory map of soft references; on a miss it starts
 * a DownloadTask that fills the map, saves a PNG file and records a timestamp row in the
 * imageCache table. display picks the file location by hashing the URL into a file name. That file
 * sits in the app's internal cache directory when external storage is not mounted, or else in an
 * img folder under the external cache. The view shows a placeholder until the callback runs, and
 * its tag holds the same path the callback receives.
 */
package cn.norvaren.client.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.widget.ImageView;

import cn.norvaren.client.R;
import cn.norvaren.client.db.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.LinkedHashMap;

public class ImageCache
{
    // 过期天数
    private static int expireDays = 15;
    
    // 过期毫秒数
    private static final long expireMillis = expireDays * 24 * 60 * 60 * 1000;
    
    private static Object lock = new Object();
    
    /**
     * Maps URL strings to SoftReference<Bitmap> values, with an initial capacity of 20; loadBitmap
     * reads it on the caller's thread and DownloadTask writes it from pool threads.
     */
    static LinkedHashMap memoryCache = new LinkedHashMap(20);
    
    /**
     * 下载图片
     * 
     * @param filePath
     * @param url
     * @param dbHelper
     * @param callback
     * @param isOriginal
     */
    public static Bitmap loadBitmap(String filePath, String url, DatabaseHelper dbHelper, ImageCallback callback,
        boolean isOriginal)
    {
        
        // A hit whose referent was already collected falls through to a new download instead of
        // returning null at once.
        if (memoryCache.containsKey(url))
        {
            SoftReference<Bitmap> reference = (SoftReference) memoryCache.get(url);
            Bitmap bitmap = reference.get();
            if (bitmap != null)
            {
                return bitmap;
            }
        }
        Bitmap bitmap = null;
        
        if (null != bitmap)
        {
            return bitmap;
        }
        else
        {
            // 开启线程下载图片
            CallbackHandler handler = new CallbackHandler(callback, filePath);
            // The handler is created on the calling thread and binds to that thread's Looper, so
            // callers need a thread with a Looper, normally the UI thread.
            DownloadTask task = new DownloadTask(url, handler, filePath, dbHelper);
            ThreadPoolManager.getInstance().execute(task);
        }
        // The download is asynchronous, so a miss returns null and the bitmap arrives later
        // through the callback.
        return null;
    }
    
    /**
     * 获取图片存放地址
     * 
     * @return the cache directory
     */
    @SuppressLint("NewApi")
    public static String getCacheDirectory(Context context)
    {
        String appCacheDir;
        // From API 8 the platform reports the app's external cache directory itself, and older
        // versions build the matching path by hand under the external storage root.
        if (hasFroyo())
        {
            appCacheDir = context.getExternalCacheDir().getPath() + File.separator + "img";
        }
        else
        {
            // android 低版本手机
            String cacheDirPath = "/Android/data/" + context.getPackageName() + "/cache/img/";
            appCacheDir = Environment.getExternalStorageDirectory().getPath() + cacheDirPath;
        }
        return appCacheDir;
    }
    
    private static String hashFileName(String url)
    {
        return KeyHasher.hash(url);
    }
    
    private static void loadIntoView(ImageView iv, String url, String filePath, DatabaseHelper dbHelper,
        ImageCallback callback, boolean isOriginal)
    {
        Bitmap bitmap = loadBitmap(filePath, url, dbHelper, callback, isOriginal);
        // Null means a download is in progress, so the default drawable stays until the callback
        // is invoked with the real bitmap.
        if (bitmap == null)
        {
            iv.setImageResource(R.drawable.bg_load_default);
        }
        else
        {
            iv.setImageBitmap(bitmap);
        }
    }
    
    private static Cursor queryCacheEntry(DatabaseHelper dbHelper, String url)
    {
        // Single quotes are doubled so the URL stays inside the SQL string literal; for example
        // a'b is sent as 'a''b'.
        return dbHelper.rawQuery("select * from imageCache  where url='" + url.replace("'", "''") + "'", null);
    }
    
    /**
     * 更新缓存时间
     * 
     * @param url
     * @param dbHelper
     */
    static void updateCacheTime(String url, DatabaseHelper dbHelper)
    {
        String sql;
        // 查询数据库是否存在
        Cursor cursor = queryCacheEntry(dbHelper, url);
        // 单引号转义,防止SQL注入
        String escapedUrl = url.replace("'", "''");
        // moveToFirst is true when at least one row matches, and the cursor is closed before the
        // write so it does not stay open.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        // An existing row only gets a new timestamp in epoch milliseconds, while a new row also
        // stores expireDays (15) as past_time.
        if (exists)
        {
            // 存在,修改缓存时间
            sql =
                "update imageCache set timestamp='" + new Date().getTime() + "' where url='" + escapedUrl + "'";
        }
        else
        {
            // 不存在,插入缓存记录
            sql =
                "insert into imageCache(url,timestamp,past_time) values('" + escapedUrl + "'," + new Date().getTime()
                    + "," + expireDays + ")";
        }
        dbHelper.execSql(sql);
    }
    
    /**
     * 保存图片文件到本地
     * 
     * @param filePath
     * @param bitmap
     */
    public static void saveBitmapToFile(String filePath, Bitmap bitmap)
    {
        // A null bitmap or a null or empty path skips saving entirely.
        if (bitmap == null || filePath == null || "".equals(filePath))
        {
            return;
        }
        File file = new File(filePath);
        // An existing file is never overwritten, so an image saved earlier stays on disk even
        // after a new download of the same URL.
        if (!file.exists())
        { // 不存在则新建
            try
            {
                File parent = file.getParentFile();// 获取上级目录
                if (!parent.exists())
                { // 上级目录不存在,创建目录
                    parent.mkdirs();
                }
                file.createNewFile(); // 创建文件
                FileOutputStream stream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.close();
                
            }
            catch (FileNotFoundException e)
            {
                // The partly written or empty file is removed so the exists check above does not
                // treat it as a cached image later.
                file.delete();
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                file.delete();
            }
        }
    }
    

    
    public static void display(String url, ImageView iv, Context context, ImageCallback callback,
        boolean isOriginal)
    {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        String fileName = hashFileName(url);
        // For a hash h this is <app cache dir>/h; it is used when external storage is unavailable.
        String internalPath = context.getCacheDir().getAbsolutePath() + "/" + fileName;
        
        // 判断SD卡是否存在
        boolean sdCardExist = StorageUtil.isExternalStorageMounted();
        // The external cache dir is null while storage is not mounted, so it is asked for only then.
        String externalPath = sdCardExist ? getCacheDirectory(context) + File.separator + fileName : null;
        if (!sdCardExist)
        { // SD卡不存在
          // 放在缓存目录
            loadIntoView(iv, url, internalPath, dbHelper, callback, isOriginal);
            iv.setTag(internalPath);
        }
        else
        { // SD卡 存在
            loadIntoView(iv, url, externalPath, dbHelper, callback, isOriginal);
            iv.setTag(externalPath);
        }
    }
    
    /**
     * 判断android版本是否不低于2.2
     */
    public static boolean hasFroyo()
    {
        // Can use static final constants like FROYO, declared in later versions
        // of the OS since they are inlined at compile time. This is guaranteed
        // behavior.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }
}
