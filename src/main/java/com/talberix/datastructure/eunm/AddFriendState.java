/*
 * Plain enum of five friend-adding states with no fields or methods.
 */
package com.talberix.datastructure.eunm;

public enum AddFriendState {
    DONE,
    UNINVITED,
    INVITED,
    ADDED,
    UNADDED,
}
