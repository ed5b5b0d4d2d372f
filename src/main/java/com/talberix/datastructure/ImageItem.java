package com.talberix.datastructure;

/**
 * One picture of an ImageBucket; nothing reads its contents.
 */
public class ImageItem {
}
