package com.talberix.im;

/**
 * Told by MyScrollView how far it is pulled past its top (scrollY, 0 or negative).
 */
public interface ScollViewListener {
	void onScroll(int scrollY);
}
