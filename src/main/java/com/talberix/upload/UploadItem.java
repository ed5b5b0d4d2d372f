/*
 * Serializable record of one file upload: its creation time as text, the file path, bytes uploaded
 * so far and the total size, with getProgress turning the two sizes into a percentage rounded to
 * one decimal place.
 */
package com.talberix.upload;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

public class UploadItem implements Serializable {
	public String mUploadDate;
    public String mFileSaveAbsolutePath;
    public long mAlreadyUploadSize;
    public long mFileTotalSize;

    public boolean mIsUploadCompleted;
    public boolean mAllowUpload;
    
    public String mUploadUrl;
    
    public double mUploadProgress;

    /**
     * The total stays 0 when the file does not exist yet, and getProgress then returns 0.
     */
    public UploadItem(String savePath){
    	mUploadDate = new Date().toLocaleString();
    	mFileSaveAbsolutePath = savePath;
    	
    	File file = new File(mFileSaveAbsolutePath);
    	if (file.exists()) {
    		mFileTotalSize = file.length();
    	}
    	
    	mIsUploadCompleted = false;
    }
    
    
    /**
     * US symbols keep '.' as the separator so parseDouble can read the text back. For example, 1
     * of 3 bytes gives 33.333…, formatted as 33.3; 0 bytes formats as .0, which parses to 0.0.
     */
    private double formatDownloadProgress(long alreadyDownloadSize,long totalFileSize){
        if (totalFileSize == 0) {
            return 0;
        }
        DecimalFormat df = new DecimalFormat("###.0", new DecimalFormatSymbols(Locale.US));
		double num = alreadyDownloadSize / totalFileSize;
		if (Double.isNaN(num)) {
			return 0;
		}

        return Double.parseDouble(df.format((float) alreadyDownloadSize/(float) totalFileSize*100));
    }
    
    /**
     * Also stores the result in mUploadProgress.
     */
    public double getProgress(){
    	mUploadProgress = formatDownloadProgress(mAlreadyUploadSize, mFileTotalSize);
    	return mUploadProgress;
    }
}
