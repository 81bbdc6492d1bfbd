/*
 * Builds, and can launch, the system install screen for the APK file at path/apkName.
 */
package cn.norvaren.client.update.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {
	public static Intent buildInstallIntent(String path, String apkName) {
		Intent intent = null;
		File file;
		StringBuffer dir = new StringBuffer();
		dir.append(path).append("/").append(apkName);
		file = new File(dir.toString()); 
        // A name that does not end in ".apk" yields null, and installApk then does nothing.
        if(apkName.endsWith(".apk")) {  
            intent = new Intent();  
            // NEW_TASK lets a non-Activity context start the intent. The VIEW action with the
            // package-archive MIME type routes it to the package installer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            intent.setAction("android.intent.action.VIEW");  
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");  
        }  
        return intent;
	}
	
	public static void installApk(Context context, String path, String apkName) {
		Intent intent = buildInstallIntent(path, apkName);
        if(null != intent) {  
        	context.startActivity(intent);
        }
	}
}
