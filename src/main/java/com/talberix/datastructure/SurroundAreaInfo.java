package com.talberix.datastructure;

/**
 * An area of the surrounding-business filter (areaList element); nothing reads its contents.
 */
public class SurroundAreaInfo {
}
