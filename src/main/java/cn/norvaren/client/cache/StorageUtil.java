/*
 * Reports whether external storage is mounted with read and write access; ImageCache uses this to
 * choose between an external and an internal image path.
 */
package cn.norvaren.client.cache;

import android.os.Environment;

public class StorageUtil
{
    /**
     * 判断SDCard是否可用
     */
    public static boolean isExternalStorageMounted()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
