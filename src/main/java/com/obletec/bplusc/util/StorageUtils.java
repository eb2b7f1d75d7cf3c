/*
 * Resolves where the app stores books, images, html, APKs and response caches, from the storage
 * location preference and the SD card mount state, and registers for SD card media events.
 * isSdcardStorage is the core: each path getter calls it, and it can rewrite the preference, so
 * reading a path may also save settings. appContext must be set by setAppContext or
 * registerMediaReceiver before any call that has to fill in or switch the location.
 * processSdcardChange moves storage back to the phone when the stored location is the card.
 */
package com.obletec.bplusc.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.obletec.bplusc.httpservice.config.DebugConfig;
import com.obletec.bplusc.preferences.AppPreferences;
import com.obletec.bplusc.reader.book.BookReader;
import com.evrino.client.R;

import java.io.File;

/**
 *	空间信息类
 * 
 */
public class StorageUtils {
	private static final Boolean debugEnabled = DebugConfig.DEBUG;
	/**
	 * The receiver and its flag keep registration to one at a time, and unregisterMediaReceiver
	 * resets both.
	 */
	private static BroadcastReceiver mediaReceiver = null;
	private static boolean receiverRegistered = false;
	static boolean storageChanging = false;
	static Context appContext;
	
	/** 获取SDCARD空闲空间 */
	public static long getFreeSpace() {
		if (debugEnabled) {
			LogUtil.printLog("PhysicalStorage", "into CM_Utility getFreeSpace mehtod");
		}
		File file = new File(getStorageRoot());
		long freeSpace = 0;
		// Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4,096,000. A
		// storage root that is not an existing directory gives 0.
		if (file.exists() && file.isDirectory()) {
			StatFs stats = new StatFs(StorageUtils.getStorageRoot());
			long blockSize = stats.getBlockSize();
			long availableBlocks = stats.getAvailableBlocks();
			freeSpace = blockSize * availableBlocks;
		}
		return freeSpace;
	}
	
	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	/**
	 * 是否是外部sdcard存储
	 * 
	 * @return
	 */
	public static boolean isSdcardStorage() {

		String storageDir = AppPreferences.getStorageLocation();

		// An empty setting is filled from the mount state and saved. A setting of sdcard with no
		// card mounted is switched to the phone value and saved. The result is true only when the
		// final value equals "sdcard", ignoring case.
		if (storageDir.equals("")) {
			// 如果存储目录没有设置，根据sd卡挂载状态判断
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				storageDir = appContext.getString(R.string.settingpref_store_sdcard);
			} else {
				storageDir = appContext.getString(R.string.settingpref_store_phone);
			}
			AppPreferences.setStorageLocation(storageDir);
			AppPreferences.save();
		} else if (storageDir.equalsIgnoreCase("sdcard")) {
			// 如果存储目录被设置为sdcard，但sd卡未挂载时，设置存储目录为手机存储
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				storageDir = appContext.getString(R.string.settingpref_store_phone);
				AppPreferences.setStorageLocation(storageDir);
				AppPreferences.save();
			}
		}

		return storageDir.equalsIgnoreCase("sdcard");
	}
	
	/** 根据当前存储设置获取存储根目录 */
	public static String getStorageRoot() {
		// Any exception from the storage check falls back to the phone root.
		String result = "/data/data/com.evrino.client/";
		try {
			if (isSdcardStorage()) {
				//sdcard存储
				result = "/sdcard/";
			} else {
				//phone存储
				result = "/data/data/com.evrino.client/";
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/** 是否手机存储  */
	public static boolean isPhoneStorage() {
		boolean result = true;
		try {
			if (isSdcardStorage()) {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/** 获取存储卡根目录  */
	public static String getMountedSdcardPath(){
		if(isSdcardMounted()){
			return Environment.getExternalStorageDirectory().getPath();
		}
		return null;
	}
	
	/** sdcard 是否挂载  */
	public static boolean isSdcardMounted() {
		return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
	}
	
	/** 获取Book存储路径  */
	public static String getBooksDir() {
		String booksDir = "/data/data/com.evrino.client/Reader_evrino/Books/";
		try {
			// The directory is created if missing before its path is returned, and on the card it
			// lives under the external storage path.
			if (isSdcardStorage()) {
				booksDir = getExternalStoragePath() + "/Reader_evrino/Books/";
			}else{
				booksDir = "/data/data/com.evrino.client/Reader_evrino/Books/";
			}
		} catch (Exception e) {
		}
		
		ensureDir(booksDir);
		return booksDir;
	}
	
	/** 获取Apk存储路径  */
	public static String getApkDir(){
		String apkDir = null;
		try{
			// Phone storage has no APK directory, so the result is null and nothing is created.
			if(isSdcardStorage()){
				apkDir = getExternalStoragePath() + "/Reader_evrino/APK/";
			}
		} catch (Exception e) {
			
		}
		if( apkDir != null ) {
			ensureDir(apkDir);
		}
		return apkDir;
	}
	
	/** 获取图片存储路径  */
	public static String getImagesDir() {
		String imagesDir = "/data/data/com.evrino.client/Reader_evrino/.Images/";
		try {
			if (isSdcardStorage()) {
				imagesDir = "/sdcard/Reader_evrino/.Images/";
			}else{
				imagesDir = "/data/data/com.evrino.client/Reader_evrino/.Images/";
			}
		} catch (Exception e) {
		}

		// If the old visible Images folder exists on the card, it is renamed to the hidden .Images
		// folder. imagesDir is then created if it is still missing.
		File oldImagesDir = new File("/sdcard//Reader_evrino/Images");
		if (oldImagesDir.exists()) {
			oldImagesDir.renameTo(new File("/sdcard/Reader_evrino/.Images/"));
		}
		ensureDir(imagesDir);
		return imagesDir;
	}
	
	/** 获取html存储路径  */
	public static String getHtmlDir() {
		String htmlDir = "/data/data/com.evrino.client/Reader_evrino/html";
		try {
			if (isSdcardStorage()) {
				htmlDir = getExternalStoragePath() + "/Reader_evrino/html";
			}else{
				htmlDir = "/data/data/com.evrino.client/Reader_evrino/html";
			}
		} catch (Exception e) {
		}
		
		ensureDir(htmlDir);
		return htmlDir;
	}
	
	/** 如果文件夹不存在 创建文件夹  */
	private static void ensureDir(String dirPath){
		File file = new File(dirPath);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**  获取图片缓存名  */
	public static String getImageCacheName( String key ){
		String fileName = null;
		if(key != null){
			int lastDot = key.lastIndexOf(".");
			if(lastDot != -1){
				String sufix = key.substring(lastDot);
				if( ".png".equalsIgnoreCase(sufix) || ".jpg".equalsIgnoreCase(sufix)
						|| ".jpeg".equalsIgnoreCase(sufix) || ".gif".equalsIgnoreCase(sufix)
						|| ".bmp".equalsIgnoreCase(sufix) ){
					fileName = String.valueOf(key.hashCode()) + sufix;
				} else {
					fileName = String.valueOf(key.hashCode()) + ".null";
				}
			} else {
				fileName = String.valueOf(key.hashCode()) + ".null";
			}
		}
		return fileName;
	}
	
	/**获取response cache存储路径*/
	public static String getResponseCacheDir(){
		// This path is always under the app's data directory, whatever the storage setting.
		ensureDir("/data/data/com.evrino.client/cache/response/");
		return "/data/data/com.evrino.client/cache/response/";
	}
	
	/** cm阅读存储的response缓存文件 */
	private final static String responseCachePath = "/data/data/com.evrino.client/cache/response/";
	
	/** 清除所有Response缓存 */
	public static void clearResponseCache(){
		File response = new File(responseCachePath);
		if (!response.isDirectory() || !response.exists()) {
			return;
		}
		File[] files = response.listFiles();
		if (files == null) {
			return;
		}
		// Only plain files directly in the directory are deleted, and an error on one file is
		// skipped so the loop goes on.
		for (int i = 0; i < files.length; i++) {
			if (!files[i].isFile() || !files[i].exists()) continue;
			try {
				files[i].delete();
			} catch (Exception e) {
			}
		}
	}
	
	//sd卡变化处理
	static void processSdcardChange() {
		LogUtil.printLog("CM_Utility", "prosessSdcardChange()");
		String storage;
		// Preferences are initialised with appContext if not yet loaded, so appContext must
		// already be set.
		if (AppPreferences.getInstance() == null) {
			AppPreferences.init(appContext);
			storage = AppPreferences.getStorageLocation();
		} else {
			storage = AppPreferences.getStorageLocation();
		}
		
		// Only when the stored location is the SD card value is it switched to phone and saved. An
		// open reader is then shown a short toast and finished.
		LogUtil.printLog("CM_Utility", "ACTION_MEDIA_EJECT  storage=" + storage);
		
		// sd卡存储前提下，sd卡移除、损坏或安全移除了sd卡时提供的处理
		if (storage.equalsIgnoreCase(appContext.getString(R.string.settingpref_store_sdcard))) {
			// 设置存储目录为phone
			AppPreferences.setStorageLocation(appContext.getString(R.string.settingpref_store_phone));
			AppPreferences.save();
			// 如果当前有书籍正在阅读，关闭阅读器
			if (BookReader.getCurrentInstance() != null) {
				Toast.makeText(BookReader.getCurrentInstance(), "SD卡非正常移除", Toast.LENGTH_SHORT).show();
				BookReader.getCurrentInstance().finish();
			}
		}
	}
	
	/** 提供sd卡变化提供对外接口 */
	public static void setStorageChanging(boolean changing) {
		storageChanging = changing;
	}
	
	/** 
	 * 注册存储卡挂载状态变化监听
	 * @param context activity对象
	 */
	public static void registerMediaReceiver(Context context) {
		// The first call stores the context as appContext and registers for eject, bad removal,
		// mounted and shared events. The file scheme is needed because these media broadcasts
		// carry file URIs. Later calls do nothing until the receiver is unregistered.
		if (!receiverRegistered) {
			appContext = context;
			if (mediaReceiver == null) {
				mediaReceiver = new MediaStateReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_MEDIA_EJECT);
				filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
				filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
				filter.addAction(Intent.ACTION_MEDIA_SHARED);
				filter.addDataScheme("file");
				context.registerReceiver(mediaReceiver, filter);
				receiverRegistered = true;
			}
		}
	}
	
	/** 反注册存储卡挂载状态变化监听 */
	public static void unregisterMediaReceiver(Context context) {
		if (mediaReceiver != null && receiverRegistered) {
			try{
				// The same context that registered must be passed. If unregistering throws, the
				// trace is printed and the flags stay set.
				context.unregisterReceiver(mediaReceiver);
				receiverRegistered = false;
				mediaReceiver = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 	保存application的context变量
	 * */
	public static void setAppContext(Context context){
		// registerMediaReceiver also sets appContext, so whichever of the two runs later wins.
		appContext = context;
	}
}
