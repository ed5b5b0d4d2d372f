package com.talberix.datastructure;

/**
 * One repair request of a RepairHistory / RepairTrace; nothing reads its contents.
 */
public class RepairItem {
}
