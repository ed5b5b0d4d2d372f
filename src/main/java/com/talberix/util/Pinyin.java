/*
 * Public-field holder pairing a quan string with a char[][] array.
 */
package com.talberix.util;

//拼音
public class Pinyin {
	public Pinyin() {
	}

	public Pinyin(String quan, char[][] array) {
		this.quan = quan;
		this.array = array;
	}

	public String quan;

	public char[][] array;
}
