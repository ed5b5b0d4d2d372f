/*
 * Holds a nearby user's nickname, community name and add-friend state.
 */
package com.talberix.datastructure;

import com.talberix.datastructure.eunm.AddFriendState;

public class AddfriendNearbyItem 
{
    public String mNickName;
    public String mComunityName;
    public AddFriendState mState;
    
    
}
