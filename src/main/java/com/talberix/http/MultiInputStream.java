package com.talberix.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 分段下载输入流: the body of an HTTP GET. With fragment download on (the default) the body is
 * fetched in ranges of FRAGMENT_SIZE bytes, one request each, so a dropped connection costs one
 * fragment; a server that ignores Range answers the whole body at once.
 */
public class MultiInputStream extends InputStream {
	private static final int FRAGMENT_SIZE = 256 * 1024;

	private final URL mUrl;
	private boolean mUseFragmentDownload = true;
	private int mConnTimeout = 10 * 1000;
	private int mReadTimeout = 15 * 1000;

	private HttpURLConnection mConn;
	private InputStream mInput;
	private String mContentType;
	private long mContentLength = -1;
	/** Bytes read so far, and the end of the fragment being read. */
	private long mPosition;
	private long mFragmentEnd;

	public MultiInputStream(URL url) {
		mUrl = url;
	}

	public MultiInputStream(String url) throws MalformedURLException {
		this(new URL(url));
	}

	public void setUseFragmentDownload(boolean useFragmentDownload) {
		mUseFragmentDownload = useFragmentDownload;
	}

	public void setConnTimeout(int connTimeout) {
		mConnTimeout = connTimeout;
	}

	public void setReadTimeout(int readTimeout) {
		mReadTimeout = readTimeout;
	}

	/** (Re)opens the stream at the start of the body. */
	public void open() throws IOException {
		close();
		mPosition = 0;
		connect(0);
	}

	private void connect(long from) throws IOException {
		mConn = (HttpURLConnection) mUrl.openConnection();
		mConn.setConnectTimeout(mConnTimeout);
		mConn.setReadTimeout(mReadTimeout);
		if (mUseFragmentDownload) {
			mConn.setRequestProperty("Range", "bytes=" + from + "-" + (from + FRAGMENT_SIZE - 1));
		}
		int code = mConn.getResponseCode();
		if (code == 416 && from > 0) {
			// Range not satisfiable past the first fragment: the body ended at "from".
			mContentLength = from;
			mFragmentEnd = from;
			mInput = new ByteArrayInputStream(new byte[0]);
			return;
		}
		if (code >= 400) {
			throw new IOException("HTTP " + code + " for " + mUrl);
		}
		mContentType = mConn.getContentType();
		String range = mConn.getHeaderField("Content-Range");
		if (code == HttpURLConnection.HTTP_PARTIAL && range != null && range.contains("/")) {
			// "bytes 0-262143/1048576"
			String[] span = range.substring(range.indexOf(' ') + 1, range.indexOf('/')).split("-");
			mFragmentEnd = Long.parseLong(span[1].trim()) + 1;
			String total = range.substring(range.indexOf('/') + 1).trim();
			mContentLength = "*".equals(total) ? -1 : Long.parseLong(total);
		} else {
			mFragmentEnd = Long.MAX_VALUE;
			String length = mConn.getHeaderField("Content-Length");
			mContentLength = length == null ? -1 : Long.parseLong(length.trim());
		}
		mInput = mConn.getInputStream();
	}

	public String getContentType() {
		return mContentType;
	}

	public long getContentLength() {
		return mContentLength;
	}

	/** At the end of a fragment the next one is requested, until the whole length is read. */
	private boolean nextFragment() throws IOException {
		if (mPosition < mFragmentEnd || (mContentLength >= 0 && mPosition >= mContentLength)) {
			return false;
		}
		mInput.close();
		mConn.disconnect();
		connect(mPosition);
		return true;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		if (mInput == null) {
			open();
		}
		int n = mInput.read(buffer, offset, count);
		if (n == -1 && nextFragment()) {
			n = mInput.read(buffer, offset, count);
		}
		if (n > 0) {
			mPosition += n;
		}
		return n;
	}

	@Override
	public void close() throws IOException {
		if (mInput != null) {
			mInput.close();
			mInput = null;
		}
		if (mConn != null) {
			mConn.disconnect();
			mConn = null;
		}
	}
}
