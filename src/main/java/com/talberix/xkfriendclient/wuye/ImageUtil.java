package com.talberix.xkfriendclient.wuye;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.talberix.configinfo.PathUtil;

import java.io.File;

/**
 * Intents for the web page's file chooser (album or camera) and the path of the picture each one
 * gives back.
 */
public class ImageUtil {

	/** Folder the camera writes its pictures to. */
	public static String getDirPath() {
		return PathUtil.IMG_UPLOAD_SAVE_PATH;
	}

	/** Picks one picture from the album. */
	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return Intent.createChooser(intent, null);
	}

	/** Takes a full-size photo into a new file of getDirPath(). */
	public static Intent takeBigPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(getDirPath(), System.currentTimeMillis() + ".jpg");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/**
	 * The file of the picture: the camera's output file named in sourceIntent, else the one the
	 * album returned in data (a file, or a content Uri whose media path is looked up).
	 */
	public static String retrievePath(Context context, Intent sourceIntent, Intent data) {
		Uri output = sourceIntent == null ? null : (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			return output.getPath();
		}
		Uri uri = data == null ? null : data.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
