/*
 * Wraps a single IdleGoodsDetail from the usedidle package under the field linliXzInfo, which is
 * null until set.
 */
package com.talberix.xkfriendclient.linli.model;

import com.talberix.xkfriendclient.usedidle.model.IdleGoodsDetail;

/**
 * 邻里仓库--邻里仓库所使用的实体类
 *
 */
public class ReleaseUsedJsonData {

    IdleGoodsDetail linliXzInfo;

    public IdleGoodsDetail getLinliXzInfo() {
        return linliXzInfo;
    }

    public void setLinliXzInfo(IdleGoodsDetail linliXzInfo) {
        this.linliXzInfo = linliXzInfo;
    }

}
