package com.talberix.testing;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures as a camera or the album leaves them on the phone: one colour, in a file. */
public final class Pictures {
	private Pictures() {
	}

	/** Writes a width x height picture of one colour to file, as PNG or JPEG, and returns the file. */
	public static File write(File file, int width, int height, int color, Bitmap.CompressFormat format) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 90, out);
		}
		return file;
	}
}
