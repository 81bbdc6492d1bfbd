/*
 * Downloads APK files on a fixed pool of five threads, allows one download per URL at a time and
 * reports progress through a Handler. startDownload records the URL in pendingDownloads under a
 * lock and hands an ApkDownloadTask to the executor. downloadApk writes the response to a
 * time-named file in external storage and posts what=1 messages carrying NotifyArgs with a percent
 * value. That value is 0 at start, periodic values while reading, 100 with the file path on
 * success, and -1 after each failed attempt.
 */
package cn.norvaren.client.appfolder;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.norvaren.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkDownloader {
	/**
	 * Lazily created single instance; getInstance is synchronized so concurrent first callers
	 * still share one object.
	 */
	static private ApkDownloader instance = null;
	/**
	 * Guards pendingDownloads in startDownload so the containsKey check and the put act as one
	 * step.
	 */
	final Object lock = new Object();

	private Handler handler = new NotificationHandler(this);
	
	 //创建一个固定大小的线程池  
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    
    //正在下载列表
    HashMap pendingDownloads = new HashMap();

	private ApkDownloader() {

	}

	static synchronized public ApkDownloader getInstance() {
		if (instance == null)
			instance = new ApkDownloader();

		return instance;
	}

	final String downloadApk(String url, String name, int id, Context context) {
        int count;

        // The name is the current epoch milliseconds, fixed before the retry loop, so every
        // attempt writes to the same file.
        String fileName = String.valueOf((new Date()).getTime());

        String path = Environment.getExternalStorageDirectory().toString();

        String filePath = null;

        // Up to three attempts; a successful attempt returns at once, while a failed one logs,
        // posts -1 and starts again from the connection.
        for(int i=0; i<3; i++) {
	        InputStream input = null;
	        FileOutputStream fileOutput = null;
	        try {
	        	File file = new File(path, fileName + ".apk");
	        	
	        	// Removes what an earlier failed attempt left behind so createNewFile below can
	        	// succeed.
	        	if(file.exists()) {
	        		file.delete();
	        	}

	            URL netUrl = new URL(url);

	            URLConnection conn = netUrl.openConnection();
	                        //this will be useful so that you can show a tipical 0-100% progress bar
	            conn.connect();
	            
	            // downlod the file
	            input = conn.getInputStream();

	            int buffReaded = 0;
	            int lastNotified = 0;
	            // Is -1 when the server sends no length, in which case the progress messages below
	            // report 0.
	            int lenghtOfFile = conn.getContentLength();
	            
	            //开始下载
	            Message m = handler.obtainMessage();
	            m.what = 1;
	            m.obj = new NotifyArgs(this, context, 0, name, null, id);
	            handler.sendMessage(m);

	            if(file.createNewFile()) {
	                //创建新文件，开始写入数据
	            	fileOutput = new FileOutputStream(file);

	            	byte data[] = new byte[256];
	                while ((count = input.read(data)) > 0) {
	                	fileOutput.write(data, 0, count);
	                	
	                	buffReaded += count;
	                	lastNotified += count;
	                	
	                	//512K
	                    if(lastNotified > 512 * 1024 ) {
	                    	Message m1;
	                	    m1 = handler.obtainMessage();
	                	    m1.what = 1;
	                	    // Long arithmetic keeps buffReaded * 100 from overflowing an int on
	                	    // large files; 600000 of 1200000 bytes gives 50.
	                	    m1.obj = new NotifyArgs(this, context, lenghtOfFile > 0 ? (int) (buffReaded * 100L / lenghtOfFile) : 0, name, null, id);
	                	    handler.sendMessage(m1);
	                	    
	                	    lastNotified = 0;
	                    }
	                }

	                fileOutput.flush();
	                fileOutput.close();
	            }
	            
	            filePath = file.getAbsolutePath();

        	    Message m1 = handler.obtainMessage();
        	    m1.what = 1;
        	    m1.obj = new NotifyArgs(this, context, 100, name, filePath, id);
        	    handler.sendMessage(m1);
            	
	            return filePath;
	        } catch (Exception e) {
	            Log.e("ApkDownload", e.getMessage(), e);
	            
            	Message m1 = handler.obtainMessage();
            	m1.what = 1;
            	m1.obj = new NotifyArgs(this, context, -1, name, null, id);
            	handler.sendMessage(m1);
	        } finally {
	            // Each attempt closes its streams, whether it ended well or not.
	            try {
	                if (input != null) input.close();
	                if (fileOutput != null) fileOutput.close();
	            } catch (IOException e) {
	            }
	        }
        }

        // Reached only after all three attempts failed, so filePath is still null here.
        return filePath;
    }

	/**
	 * Shows Toasts, so it must be called on a thread with a Looper; the download itself runs on
	 * the pool.
	 */
	public void startDownload(final String url, final String name, final int id, final Context context) {
		synchronized (lock) {
			if(pendingDownloads.containsKey(url)) {
				//内存中，不再开下载线程了
                Toast.makeText(context, name + context.getString(R.string.alreadyDownloading),
						Toast.LENGTH_SHORT).show();
			} else {
				pendingDownloads.put(url, name);
                Toast.makeText(context, context.getString(R.string.startDownloadTip),
						Toast.LENGTH_SHORT).show();
				executor.execute(new ApkDownloadTask(this, url, name, id, context));
			}
		}
	}
}
