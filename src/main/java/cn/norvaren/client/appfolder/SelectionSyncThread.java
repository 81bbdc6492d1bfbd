/*
 * Worker thread that saves the picker selection into the current folder. It keys each selected row
 * as package or package&activity and deletes stored apps whose key is no longer selected. It
 * inserts newly selected apps with PNG icons, tells the UI handler to finish, then broadcasts
 * FOLDER_APPS_CHANGE. The waiting dialog is requested after one second, so it shows only when
 * saving is slow.
 */
package cn.norvaren.client.appfolder;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 同步数据库线程 点确定后更新数据库
 */
class SelectionSyncThread extends Thread {
	final AppPickerActivity owner;
	SelectionSyncThread(AppPickerActivity activity) {
		this.owner = activity;
	}
	@Override
    public void run() {
    	owner.uiHandler.sendEmptyMessageDelayed(1, 1000);
    	
		ArrayList<String> selectedApps = new ArrayList<String>();
		ArrayList<Integer> addApps = new ArrayList<Integer>();
		// addApps starts with every selected position; positions already stored are removed below,
		// leaving only new apps.
		addApps.addAll(owner.selectedPositions);
		//保存点击确定，被选中的Apps
		for(int i=0; i<owner.selectedPositions.size(); i++) {
			AppItem item = (AppItem) owner.pickerAdapter.getItem(owner.selectedPositions.get(i));
			String pkgName = item.packageName;
			String activityName = item.activityName;
			String uniqueKey;
			// The key is the package alone when there is no activity name, else package&activity,
			// e.g. com.example.app&Main. It is matched against storedAppKeys, so both must use
			// this format.
			if(activityName == null || activityName.length() <=0)
				uniqueKey = pkgName;
			else
				uniqueKey = pkgName + "&" + activityName;
			selectedApps.add(uniqueKey);
		}
		//storedAppKeys已在数据库中的被选中的Apps
		for(int j=0; j<owner.storedAppKeys.size(); j++) {
			if(selectedApps.contains(owner.storedAppKeys.get(j))) { //包含,即存在
				// selectedApps follows the order of selectedPositions, so the key's index gives
				// its list position, and the Integer is removed from addApps by value.
				Integer position = owner.selectedPositions.get(selectedApps.indexOf(owner.storedAppKeys.get(j)));
				addApps.remove(position);
			}
			//不包含,即不存在,则删除数据库中要删除的数据
			else {
				// storedEntries and storedAppKeys are read at the same index j.
				long rowId = owner.storedEntries.get(j).getRowId();
				Uri uri = ContentUris.withAppendedId(AppEntry.CONTENT_URI, rowId);
				owner.getContentResolver().delete(uri, null, null);
			}
		}
		
		AppItem appItem;
		for(int k=0; k<addApps.size(); k++) {
			appItem = (AppItem)owner.pickerAdapter.getItem(addApps.get(k));
			// The icon must be a BitmapDrawable; any other drawable makes this cast throw.
			BitmapDrawable bdrawable = (BitmapDrawable)appItem.icon;  
	        Bitmap bitmap =  bdrawable.getBitmap();  
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
	        byte[] iconPng = baos.toByteArray();  

	        
			//保存到数据库
			AppEntry appEntry = new AppEntry(appItem.label.toString(), appItem.packageName, appItem.activityName, null, null, iconPng);
			appEntry.insertInto(owner.getApplicationContext(), owner.folderRecord.getRowId());
		}
		
		
		//APP数据更新，发送广播
		owner.uiHandler.sendEmptyMessage(2);
		
		Intent intent = new Intent();
		intent.setAction("cn.norvaren.client.appfolder.FOLDER_APPS_CHANGE");
    	owner.getApplicationContext().sendBroadcast(intent);
    }
}
