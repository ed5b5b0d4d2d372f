package com.talberix.tabframe;

import java.util.Stack;

/**
 * The page stack of a tab group: a Stack that also gives the element under the top.
 */
public class MyStack<T> extends Stack<T> {
	private static final long serialVersionUID = 1L;

	/** The element below the top (the page shown before the current one); null if there is none. */
	public synchronized T getPrev() {
		return size() < 2 ? null : elementAt(size() - 2);
	}
}
