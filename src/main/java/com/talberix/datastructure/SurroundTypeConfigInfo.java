package com.talberix.datastructure;

/**
 * A category of the surrounding-business filter (categoryList element); nothing reads its contents.
 */
public class SurroundTypeConfigInfo {
}
