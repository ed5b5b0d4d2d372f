/*
 * Compresses and decompresses GZIP data in memory, and can unpack compressed bytes into the
 * temporary file path from PathUtil. GZipManagerApp creates one instance lazily and hands it out.
 * The methods keep no state in that instance. Each method copies its input through a fixed buffer
 * into an output stream, and logs or prints IO errors instead of throwing them.
 */
package com.talberix.util;

import com.talberix.configinfo.PathUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** 
  * @ClassName: GZipManager
  * @Description:gzip压缩工具类
  *
 */
public class GZipManager {

	private static GZipManager mGZipManager;

	private GZipManager(){}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static GZipManager GZipManagerApp(){
		if (mGZipManager==null) {
			mGZipManager=new GZipManager();
		}
		return mGZipManager;
	}


	public byte[] compressData(byte[] aData){
		GZIPOutputStream gzipos = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayInputStream in = new ByteArrayInputStream(aData);
		try {
			gzipos = new GZIPOutputStream(out);
			int count;
			byte data[] = new byte[3072];
			while ((count = in.read(data)) != -1) {
				gzipos.write(data, 0, count);
			}
			// finish writes the remaining deflated data and the GZIP trailer into out.
			gzipos.finish();
		} catch (IOException e) {
			MusicLog.printLog("iHouPkClient", e);
		} finally {
			try {
				gzipos.close();
			} catch (IOException e) {
				MusicLog.printLog("iHouPkClient", e);
			}
		}

		// Read after the finally block has closed the gzip stream, so it holds the complete
		// compressed data when no error occurred.
		byte[] dataByte = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return dataByte;
	}


	/**
	 * Returns a new stream with the decompressed bytes, or null when the input is not valid GZIP
	 * or reading fails.
	 */
	public ByteArrayOutputStream unCompressData(ByteArrayOutputStream aAwsResult){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream gzipin = null;
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(aAwsResult.toByteArray());
			gzipin = new GZIPInputStream(in);
			int count;
			byte data[] = new byte[3072];
			while ((count = gzipin.read(data)) != -1) {
				out.write(data, 0, count);
			}
		} catch (IOException e) {
			MusicLog.printLog("iHouPkClient", e);
			return null;
		} finally{
			if(gzipin != null){
				try {
					gzipin.close();
				} catch (IOException e) {
					MusicLog.printLog("iHouPkClient", e);
				}
			}
		}
		return out;
	}

	/**
	 * Deletes any earlier temp file, writes the decompressed bytes to a fresh one and returns its
	 * path. Returns null when any step throws, and a partly written file may remain.
	 */
	public String unCompressDataFile(ByteArrayOutputStream aAwsResult) {
		String path = null; 
		GZIPInputStream gzipin = null;
	    FileOutputStream outImgStream = null;
	        
		File file = new File(PathUtil.mTempSaveFile);
		if (file.exists()) {
		    file.delete();
		}
		try
        {
		    file.createNewFile();
		    outImgStream = new FileOutputStream(file);
		    ByteArrayInputStream in = new ByteArrayInputStream(aAwsResult.toByteArray());
            gzipin = new GZIPInputStream(in);
            
            int count;
            byte data[] = new byte[1024 * 100];
            while ((count = gzipin.read(data)) != -1) {
            	outImgStream.write(data, 0, count); 
            }
            // Set only after the whole stream has been written, so a null return marks failure.
            path = PathUtil.mTempSaveFile;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }finally{
            try
            {
                if (gzipin != null)
                {
                    gzipin.close();
                }
                if (outImgStream != null)
                {
                    outImgStream.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
		return path;
    }
}
