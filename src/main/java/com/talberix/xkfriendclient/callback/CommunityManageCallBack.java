/*
 * Declares four actions a listener handles for one community entry: modify, authenticate, change
 * or delete, each given that entry's info.
 */
package com.talberix.xkfriendclient.callback;

import com.talberix.xkfriendclient.community.model.MyCommunityListEntity;

public interface CommunityManageCallBack {

    void modifyCommunity(MyCommunityListEntity.CommunityInfo commPanyInfo);
    void  authCommunity(MyCommunityListEntity.CommunityInfo commPanyInfo);
    void  changeCommunity(MyCommunityListEntity.CommunityInfo commPanyInfo);
    void  deleteCommunity(MyCommunityListEntity.CommunityInfo commPanyInfo);
}
