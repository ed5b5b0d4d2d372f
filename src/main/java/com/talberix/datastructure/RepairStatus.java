package com.talberix.datastructure;

/**
 * One step of a repair's schedule (RepairTrace); nothing reads its contents.
 */
public class RepairStatus {
}
