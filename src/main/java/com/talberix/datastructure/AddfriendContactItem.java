/*
 * Carries one contact's nickname for an add-friend list row.
 */
package com.talberix.datastructure;

public class AddfriendContactItem 
{
    public String mNickName;
    

}
