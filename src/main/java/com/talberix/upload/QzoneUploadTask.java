/*
 * Uploads the files listed in a QzoneUploadItem to a server on a thread of its own, in blocks,
 * each sent as a separate HTTP POST. run calls uploadPhoto, which first sends a header with block
 * length 0. It then loops: read up to 10240 bytes from mInitPos, open a new connection in
 * initParams, write header plus bytes, pass the reply to the listener's onTempComplete, and close
 * the connection. The read position and the current file live in shared fields that change through
 * setUploadAlreadySize, continueUploadFileList and updateUploadItem. stop sets the volatile
 * mIsStop flag, which the loop checks between blocks, and failures inside initParams go through a
 * Handler that stops the task and calls onUploadError.
 */
package com.talberix.upload;

import android.os.Handler;
import android.os.Message;

import com.talberix.configinfo.PathUtil;
import com.talberix.http.request.URLManger;
import com.talberix.util.MusicLog;
import com.talberix.util.Util;
import com.talberix.xkfriendclient.callback.IUploadTaskListener;
import com.talberix.xkfriendclient.qzone.model.QzoneUploadItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class QzoneUploadTask implements Runnable {
    public static final int UPLOAD_ERROR = 1;
    private static final String TAG = "QzoneUploadTask";

    /**
     * Only read in this class: uploadPhoto ends at once when it is 100 or more, so whoever owns
     * the task must set it.
     */
    public double mUploadProgress;
    /**
     * Written by stop() on one thread and read by the upload thread between blocks, hence
     * volatile; a stop takes effect only after the current block's reply or failure.
     */
    public volatile boolean mIsStop;
    public boolean mIsComplete;
    protected InputStream mInputStream;
    private UploadHandler mUploadHandler;
    private Thread mUploadThread;
    private FileInputStream mFis;
    private HttpURLConnection mUrlConnection;
    private URL mUrl;
    private OutputStream mOs;
    private ByteArrayOutputStream mBaos;
    private RandomAccessFile mRandomAccessFile;
    private QzoneUploadItem mUploadItem;
    private IUploadTaskListener mIUploadTaskListener;
    private final String HEAD_FORMAT = "%s|%s|%s|%s|%s|";
    private int mUploadFileIndex = 0;
    private String mFilePath;
    private long mFileLength = 0;
    private int mUploadFileSize;
    /**
     * Bytes per block and the size of the read buffer, so each POST carries at most this many file
     * bytes after the header.
     */
    private int UPLOAD_BLOCKSIZE = 10240;
    /**
     * Offset the next block is read from. The block loop never advances it; only
     * setUploadAlreadySize, continueUploadFileList and updateUploadItem change it, and the last
     * two reset it to 0.
     */
    private int mInitPos = 0;
    /**
     * Reader for the current file. It stays open across blocks because closeConnection does not
     * touch it, and it is replaced when the task moves to another file.
     */
    private RandomAccessFile mFileReder = null;
    private String mUploadUrl;

    /**
     * Starts a fresh request for one block: fills mBaos with the header and opens a new POST
     * connection, storing its output stream in mOs. On any failure it posts UPLOAD_ERROR to the
     * handler and returns normally with mOs still null, since closeConnection nulled it after the
     * previous block; callers detect the failure that way. Callers append the block bytes to mBaos
     * and write it to mOs.
     */
    private void initParams(int length, boolean isLastBlock) throws IOException {
        mBaos = new ByteArrayOutputStream();

        // Header: sourceId|fileLength|blockLength|fileIndex|type|
        String head = String.format(HEAD_FORMAT,
                mUploadItem.getSourceId(), mFileLength, length, mUploadFileIndex, mUploadItem.getType());
        MusicLog.printLog("zzwang","head: "+head);
        // getBytes uses the platform default charset. For example, fileLength 25000, block 10240
        // and index 0 give a header of the form sourceId|25000|10240|0|type|, and the raw block
        // bytes follow the last bar directly.
        mBaos.write(head.getBytes());
        try {
            mUrl = new URL(mUploadUrl);
            MusicLog.printLog(TAG, "url" + mUrl);
            mUrlConnection = (HttpURLConnection) mUrl.openConnection();
            mUrlConnection.setRequestMethod("POST");
            mUrlConnection.setReadTimeout(15000);
            mUrlConnection.setConnectTimeout(10000);
            mUrlConnection.setDoInput(true);
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            mUrlConnection.setRequestProperty("Charset", "UTF-8");
            mUrlConnection
                    .setRequestProperty("Content-Type", "text/plain");
            mUrlConnection.setRequestProperty("accept", "text/xml");
            // Getting the output stream opens the connection, so connect and timeout failures
            // surface here; the 10 s connect and 15 s read timeouts bound each block.
            mOs = mUrlConnection.getOutputStream();
        } catch (SocketTimeoutException e) {
            MusicLog.printLog(TAG, "上传超时异常");
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (MalformedURLException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (FileNotFoundException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (SocketException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (IOException e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        } catch (Exception e) {
            mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, e.toString()));
            MusicLog.printLog(TAG, e);
        }
    }

    /**
     * The no-argument Handler constructor binds it to the Looper of the thread that built the
     * task, and that thread must have one. Errors posted from the upload thread are handled there:
     * it stops the task and passes the text to onUploadError.
     */
    private class UploadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPLOAD_ERROR) {
                stop();
                MusicLog.printLog(TAG,
                        "上传监听异常：" + msg.obj.toString());
                mIUploadTaskListener.onUploadError(msg.obj.toString());
            }
        }
    }

    /**
     * Builds the message UploadHandler acts on, with info carried in obj as the error text.
     */
    private Message getMessage(int what, String info) {
        Message message = new Message();
        message.what = UPLOAD_ERROR;
        message.obj = info;
        return message;
    }

    /**
     * Sends a header with block length 0 and no data before any file bytes. The server reply goes
     * to onTempComplete like any other reply. Returns false when it failed.
     */
    private boolean firstUpload() {
        try {
            initParams(0, false);
            // mBaos is never null right after initParams; the check that matters is mOs, which
            // stays null when the connection could not be opened.
            if (mBaos != null)
                if (mOs != null) {
                    mOs.write(mBaos.toByteArray());
                    MusicLog.printLog(TAG, "mBaos.length: " + mBaos.size());
                    mOs.flush();
                    if (!receiveStream())
                    {
                        if (mIUploadTaskListener != null) {
                            mIUploadTaskListener.onUploadError("连接异常，上传失败");
                        }
                        closeConnection();
                        return false;
                    }
                    // Closing after each reply matters: the next request opens a new connection,
                    // and closeConnection nulls mOs so that a later failed open is noticed.
                    closeConnection();

                } else {
                    if (mIUploadTaskListener != null) {
                        mIUploadTaskListener.onUploadError("连接服务器失败");
                    }
                    closeConnection();
                    return false;
                }
        } catch (IOException e) {
            e.printStackTrace();
            if (!mIsStop && mIUploadTaskListener != null) {
                mIUploadTaskListener.onUploadError(e.toString());
            }
            closeConnection();
            return false;
        }
        return true;
    }

    /**
     * Reads the whole reply body and calls onTempComplete only when the status is 200, then
     * returns true. Any other status, a missing connection or an exception returns false without
     * calling the listener, and HttpURLConnection.getInputStream throws for error statuses, so
     * those end in the catch. The listener runs on the upload thread before the loop seeks again,
     * so any position or file change made through this task's setters is in place for the next
     * block.
     */
    private boolean receiveStream() {
        MusicLog.printLog(TAG, "接收返回数据");
        try {
            if (mUrlConnection == null) {
                MusicLog.printLog(TAG, "receiveStream  连接异常");
                return false;
            }
            mInputStream = mUrlConnection.getInputStream();
            if (mInputStream == null) {
                mUploadHandler.sendMessage(getMessage(UPLOAD_ERROR, "创建InputStream失败"));
                return false;
            }

            InputStream in = mInputStream;
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                if (len > 0) {
                    bout.write(buf, 0, len);
                }
            }

            // stop() on another thread can null the connection while the body is being read.
            if (mUrlConnection == null) {
                bout.close();
                return false;
            }
            mUrlConnection.getContentType();
            if (mUrlConnection != null && mUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK)
            {
                if (mIUploadTaskListener != null) {
                    mIUploadTaskListener.onTempComplete(bout);
                }
                // Closing a ByteArrayOutputStream has no effect, so a reference the listener keeps
                // to bout stays readable.
                bout.close();
                return true;
            } else {
                MusicLog.printLog(TAG, "接收数据异常");
                bout.close();
                return false;
            }
        } catch (Exception e) {
        	MusicLog.printLog(TAG, e);
            return false;
        }
    }

    /**
     * Writes data to a new file under IMG_UPLOAD_SAVE_PATH named by the current millisecond,
     * creating the directory first; two calls in the same millisecond use the same name, and write
     * errors are only printed.
     */
    private void testSaveFile(byte[] data) {
		String fileSavePath = PathUtil.IMG_UPLOAD_SAVE_PATH + System.currentTimeMillis();
		MusicLog.printLog("zzwang", "path: " + fileSavePath);
		File file2 = new File(PathUtil.IMG_UPLOAD_SAVE_PATH);
		if (!file2.exists()) {
			file2.mkdirs();		
		}
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(new File(fileSavePath));
			fos.write(data);
			fos.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
    }
    
    /**
     * Block loop: read from mInitPos, send header plus bytes, wait for the reply, close the
     * connection. mIsStop is checked only between blocks. Returns true when the
     * loop ended, whether at end of file or by a stop.
     */
    private boolean uploadPhoto() {
        mBaos = new ByteArrayOutputStream();

        int length = 0;
        // Progress at or above 100 means nothing is left: stop and report finish here, and return
        // false so run does not report it a second time.
        if (mUploadProgress >= 100) {
            stop();
            if (mIUploadTaskListener != null)
                mIUploadTaskListener.onUploadFinish();
            return false;
        } else {
            byte[] data = new byte[UPLOAD_BLOCKSIZE];
            try {
				if (!firstUpload())
					return false;
				File file = new File(mFilePath);
				mFileReder = new RandomAccessFile(file, "r");
				// If setUploadAlreadySize(20480) was called, the first block read here covers
				// bytes 20480 onward.
				mFileReder.seek(mInitPos);
				MusicLog.printLog(TAG,"跳过读取位置："+mInitPos);
				while (!mIsStop) {
					// Reads up to 10240 bytes; from 20480 in a 25000-byte file this gives 4520,
					// and -1 at end of file ends the loop.
					length = mFileReder.read(data);
					if (length == -1) {
						break;
					}
					MusicLog.printLog(TAG,"上传是否停止"+mIsStop);
					initParams(length, false);
					// End offset of this block, e.g. 20480 + 4520 = 25000.
					mUploadFileSize = mInitPos + length;
					MusicLog.printLog(TAG,"客户端上传总大小"+mFileLength);
					MusicLog.printLog(TAG,"本次上传大小"+length);
					ByteArrayOutputStream baos = mBaos;
					if (baos != null) {
						baos.write(data, 0,length);
						OutputStream os = mOs;
						if (os != null) {
							// Header and block go in one write, so the server receives them as one
							// body.
							os.write(baos.toByteArray());
							MusicLog.printLog(TAG, "mBaos.length: "+baos.size());
							MusicLog.printLog(TAG, "data.length: "+data.length);
							MusicLog.printLog(TAG, "length: "+length);
							os.flush();

							if (!receiveStream())
							{
								if (mIUploadTaskListener != null) {
									mIUploadTaskListener.onUploadError("连接异常，上传失败");
								}
								closeConnection();
								return false;
							}

							closeConnection();
						} else {
							if (mIUploadTaskListener != null) {
								mIUploadTaskListener.onUploadError("连接服务器失败");
							}
							closeConnection();
							return false;
						}
					}

					if (mFileReder != null) {
                        MusicLog.printLog(TAG, "mInitPos: "+mInitPos);
						// Seeking to mInitPos instead of reading on from the current position
						// makes the next block follow whatever offset or file was set while the
						// reply was handled. If continueUploadFileList ran, mFileReder is the next
						// file and mInitPos is 0; if mInitPos did not change, the same block is
						// read again.
						mFileReder.seek(mInitPos);
					}
				}

                // A listener stops the task once the server has the last file, so a stop that
                // ends the loop is a finished upload too.
                if (!mIsStop)
                    MusicLog.printLog(TAG, "uploadPhoto return true");
                return true;
			} catch (IOException e) {
				MusicLog.printLog("iHouPkClient", e);
				if (!mIsStop && mIUploadTaskListener != null) {
					mIUploadTaskListener.onUploadError(e.toString());
				}
				return false;
			}
        }
    }

    /**
     * Unlike closeConnection it also closes the file reader and mFis, and it nulls each field even
     * when its close throws.
     */
    public void releaseConnection() {
        MusicLog.printLog("QzoneUploadTask", "releaseConnection");

        if (mUrlConnection != null) {
            mUrlConnection.disconnect();
            mUrlConnection = null;
        }
        if (mFileReder != null) {
            try {
                mFileReder.close();
                mFileReder = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mFileReder = null;
            MusicLog.printLog(TAG, "mRandomAccessFile is null");
        }
        if (mFis != null) {
            try {
                mFis.close();
                mFis = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mFis = null;
        }
        if (mOs != null) {
            try {
                mOs.close();
                mOs = null;
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mOs = null;
        }
        if (mBaos != null) {
            try {
                mBaos.close();
            } catch (IOException e) {
                MusicLog.printLog(TAG, e);
            }
            mBaos = null;
            MusicLog.printLog(TAG, "释放资源");
        }
    }

    /**
     * Per-request cleanup, called after every block reply and by stop. It drops the connection and
     * the streams but leaves mFileReder open so the block loop can keep reading, and each close is
     * guarded so that one failure does not skip the rest.
     */
    public void closeConnection() {
        MusicLog.printLog(TAG, "closeConnection");

        if (mUrlConnection != null) {
            try {
                mUrlConnection.disconnect();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mUrlConnection = null;
        }

        if (mRandomAccessFile != null) {
            try {
                mRandomAccessFile.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mRandomAccessFile = null;
            MusicLog.printLog(TAG, "mRandomAccessFile is null");
        }

        if (mOs != null) {
            try {
                mOs.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mOs = null;
        }
        if (mBaos != null) {
            try {
                mBaos.close();
            } catch (Exception e) {
                MusicLog.printLog(TAG, e);
            }
            mBaos = null;
            MusicLog.printLog(TAG, "释放资源");
        }
    }

    @Override
    public void run() {
        if (uploadPhoto() && mIUploadTaskListener != null) {
            MusicLog.printLog(TAG, "upload finish");
            mIUploadTaskListener.onUploadFinish();
        }
    }

    /**
     * Moves to the next file in the item's list. On success the index, path, length and reader
     * refer to the new file with mInitPos 0, so the loop's next seek starts it from the beginning.
     * With 3 files, index 1 becomes 2 and it returns true; index 2 becomes 3 and it returns false.
     * The index stays incremented even when it returns false, including when the file cannot be
     * opened.
     */
    public boolean continueUploadFileList() {
        MusicLog.printLog("continueUploadFileList", "mUploadFileIndex: " + mUploadFileIndex);
        if (++mUploadFileIndex < mUploadItem.mUploadUrlList.size()) {
            mUploadItem.setUploadFileIndex(mUploadFileIndex);
            mFilePath = mUploadItem.mUploadUrlList.get(mUploadFileIndex);
            File file = new File(mFilePath);
            mFileLength = file.length();
            mInitPos = 0;
            try {
                if (mFileReder != null)
                    mFileReder.close();
                mFileReder = new RandomAccessFile(file, "r");
                mFileReder.seek(mInitPos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Switches to another item at its stored file index, resets the read position to 0 and reopens
     * the reader; the URL chosen in the constructor is kept, and open failures are only printed.
     */
    public void updateUploadItem(QzoneUploadItem uploadItem) {
        mUploadItem = uploadItem;
        mUploadFileIndex = mUploadItem.getUploadFileIndex();
        mFilePath = mUploadItem.mUploadUrlList.get(mUploadFileIndex);
        MusicLog.printLog(TAG, "filePath: "+mFilePath);
        File file = new File(mFilePath);
        mFileLength = file.length();
        mInitPos = 0;
        try {
            if (mFileReder != null)
                mFileReder.close();
            mFileReder = new RandomAccessFile(file, "r");
            mFileReder.seek(mInitPos);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * mIsEdit 1 selects the edit-channel URL, while 2 and every other value select the image
     * upload URL. The thread is created here but only started by upload().
     */
    public QzoneUploadTask(QzoneUploadItem uploadItem) {
    	int hybridEditor = uploadItem.mIsEdit;
    	if(hybridEditor == 2 ){
    		mUploadUrl = URLManger.getUploadImageUrl();
    	}else if(hybridEditor == 1){
    		mUploadUrl = URLManger.getEditChannelImageUrl();
    	}else{
    		mUploadUrl = URLManger.getUploadImageUrl();
    	}
		URLManger.filterDebug(mUploadUrl);
        mUploadItem = uploadItem;
        mUploadFileIndex = mUploadItem.getUploadFileIndex();
        mFilePath = mUploadItem.mUploadUrlList.get(mUploadFileIndex);
        MusicLog.printLog(TAG, "filePath: "+mFilePath);
        File file = new File(mFilePath);
        mFileLength = file.length();
        mUploadHandler = new UploadHandler();
        mUploadThread = new Thread(this);
    }

    /**
     * A Thread can be started only once, so a second call throws IllegalThreadStateException;
     * uploading again needs a new task.
     */
    public void upload() {
		mUploadThread.start();
		mIsStop = false;
		mIsComplete = false;
	}

	/**
	 * Also called by UploadHandler on errors. Closing the connection can make an in-flight write
	 * or read throw, and the catch blocks report errors only while mIsStop is false.
	 */
	public void stop() {
		if (mUploadThread != null) {
			MusicLog.printLog(TAG, "停止上传");
			mIsStop = true;
			mUploadThread.interrupt();
		}

		closeConnection();
	}

	public QzoneUploadItem getCurrentUploadItem() {
		return mUploadItem;
	}

	public int getCurrentUploadTaskType() {
		return mUploadItem.getType();
	}

    /**
     * Narrowing cast: lengths above Integer.MAX_VALUE come out wrong.
     */
    public int getUploadFileLength() {
        return (int)mFileLength;
    }

	public void setIUploadTaskListener(IUploadTaskListener uploadErrorListener) {
		mIUploadTaskListener = uploadErrorListener;
	}

	/**
	 * Cast to short, so indices above 32767 wrap.
	 */
	public short getUploadFileListIndex() {
		return (short)mUploadFileIndex;
	}

	public void setUploadFileIndex(int index) {
		mUploadFileIndex = index;
	}

	/**
	 * Sets the offset the next block starts from and reports progress for it against the current
	 * file length; the listener must already be set.
	 */
	public void setUploadAlreadySize(int size){
		mInitPos = size;
		mIUploadTaskListener.onUploadProgress(Util.formatProgress(size, mFileLength));
	}
}
