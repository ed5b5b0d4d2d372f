/*
 * Groups a list of image items under a bucket name with a count.
 */
package com.talberix.datastructure;

import java.util.List;

public class ImageBucket {
	public List<ImageItem> imageList;
	public String bucketName;
	public int count = 0;
}
