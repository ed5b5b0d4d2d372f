/*
 * Wraps the system DownloadManager and plain file I/O on external storage. downloadFile queues a
 * URL into the public Downloads folder under a timestamped name from getFileName, and registers a
 * DownloadReceive for completion broadcasts. The other methods save, delete and measure files
 * under a talberix folder at the root of external storage. They check isSDCardMounted first, and
 * the storage sizes are reported in whole megabytes.
 */
package com.talberix.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.webkit.MimeTypeMap;

import com.talberix.Receiver.DownloadReceive;
import com.talberix.storage.PageStorage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 
  * @ClassName: DownloadUtils
  * @Description: 下载工具类
  *
 */
public class DownloadUtils {


	@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
	public static long downloadFile(String url,Context context){

		// 指定下载地址
		Request request = new Request(
				Uri.parse(url));

		// Keeps the download from running while the device is roaming.
		request.setAllowedOverRoaming(false);

		MimeTypeMap mime = MimeTypeMap.getSingleton();
		// The type comes from the URL's extension, and an unknown extension gives null.
		String mimeString = mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);  

		request.setVisibleInDownloadsUi(true);
		// The saved name keeps only the extension of the URL's file name and replaces the rest
		// with the current time.
		String name = getFileName(url);
		// sdcard的目录下的download文件夹
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, name);

		// 将下载请求加入下载队列
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// 加入下载队列后会给该任务返回一个long型的id，
		// 通过该id可以取消任务，重启任务等等
		long downloadId = downloadManager.enqueue(request);
		// 注册广播接收者，监听下载状态
		context.registerReceiver(new DownloadReceive(downloadId,name),
				new IntentFilter(
						DownloadManager.ACTION_DOWNLOAD_COMPLETE));


		// A new receiver is registered on each call and is given this download's id and name.
		return downloadId;

	}

	/**
	 * For a path ending in song.mp3 the segment splits into song and mp3, giving the millis plus
	 * .mp3. A name like a.tar.gz keeps only gz, and a segment with no dot or no path gives the
	 * millis alone.
	 */
	public static String getFileName(String url){
		String lastSegment = Uri.parse(url).getLastPathSegment();
		String[] dateName = lastSegment == null ? new String[0] : lastSegment.split("\\.");
		if(dateName != null && dateName.length > 1){
			return System.currentTimeMillis() + "." + dateName[dateName.length -1];
		}else{
			return System.currentTimeMillis() + "";
		}
	}


	/**
	 * Writes data to a file named by the folder argument directly inside the root folder. Returns
	 * false for empty data, unmounted storage or any write error, which is printed.
	 */
	public static boolean saveFileToSDCard(byte[] data,String type,String folder){
		if(data.length <= 0){
			return false;
		}
		BufferedOutputStream bos = null;

		boolean result = false;

		if(isSDCardMounted()){
			File file = new File(getRootFile());
			if(!file.exists()){
				// Creates the root folder first so the stream below can open a file inside it.
				file.mkdirs();
			}
		}else{
			return result;
		}


		try {
			bos = new BufferedOutputStream(new FileOutputStream(getRootFile()+File.separator+folder));
			bos.write(data,0,data.length);
			bos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}



	/**
	 * Returns true when no file is left at path, including when none existed.
	 */
	public static boolean deleteFileFromSDCard(String path){
		File file = new File(path);
		if(file.exists()){
			file.delete();
		}
		return !file.exists();
	}


	public static boolean isSDCardMounted(){
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}




	/**
	 * Returns the size PageStorage reports for the root folder, or 0 when the folder does not
	 * exist.
	 */
	public static long getSize() throws IOException{
		File file = new File(getRootFile());
		long blockSize = 0; 
		if(file.exists()){
			blockSize = PageStorage.getSize(file); 
		}
		return blockSize; 
	}


	/**
	 * 　　* description：获取RootFile 路径
	 * @return String
	 */
	public static String getRootFile(){
		// When storage is not mounted, getSDCardPath returns null and the string concatenation
		// turns it into the text null.
		return getSDCardPath()+File.separator+"talberix";
	}


	/**
	 * description：获取SD卡路径
	 * @return String
	 */
	public static String getSDCardPath(){
		if(isSDCardMounted()){
			return Environment.getExternalStorageDirectory().getAbsolutePath();
		}else{
			return null;
		}
	}


	/**
	 * description：获取SD卡最大空间大小
	 * @return long (MB)
	 */
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getSDCardMaxSize() {
		long blockSize = 0; 
		long count = 0; 
		long maxSize = 0; 
		if(isSDCardMounted()){
			StatFs statFs = new StatFs(getSDCardPath()); 
			blockSize = statFs.getBlockSizeLong(); 
			count = statFs.getBlockCountLong(); 
			// Converts bytes to MB with integer division. For example, 4096-byte blocks times
			// 1,000,000 blocks is 4,096,000,000 bytes, which becomes 3906 MB.
			maxSize = blockSize * count /1024/1024; 
			return maxSize; 
		}else {
			return 0;
		}
	}

	/**
	 * description：获取SD卡剩余空间大小
	 * @return long (MB)
	 */
	@SuppressLint("NewApi")
	public static long getSDCardFreeSize() {
		long blockSize = 0; 
		long count = 0; 
		long freeSpace = 0; 
		if(isSDCardMounted()){
			StatFs statFs = new StatFs(getSDCardPath()); 
			blockSize = statFs.getBlockSizeLong(); 
			// Counts only the blocks available to the app, not every free block.
			count = statFs.getAvailableBlocksLong(); 
			freeSpace = blockSize * count/1024/1024; 
			return freeSpace;
		}else {
			return 0;
		}

	}

}
