package com.talberix.xkfriendclient.linli.model;

/**
 * 邻里仓库--邻里仓库所使用的实体类
 *
 */
public class ReleaseUsedJsonData {

    /**
     * Only wraps linliXzInfo, which is null until set.
     */
    ReleaseUsedlinliXzInfoJsonData linliXzInfo;

    public ReleaseUsedlinliXzInfoJsonData getLinliXzInfo() {
        return linliXzInfo;
    }

    public void setLinliXzInfo(ReleaseUsedlinliXzInfoJsonData linliXzInfo) {
        this.linliXzInfo = linliXzInfo;
    }

}
