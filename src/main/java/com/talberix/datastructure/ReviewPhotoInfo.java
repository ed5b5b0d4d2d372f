/*
 * Pairs a media File with its status flag; both are public.
 */
package com.talberix.datastructure;

import java.io.File;

public class ReviewPhotoInfo {
	/** 0代表（sdk未完成） 1代表(sdk已完成)  */
	public int status;

	public File mediaFile;

}
