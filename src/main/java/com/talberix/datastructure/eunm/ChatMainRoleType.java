/*
 * Three chat roles: private chat, or group chat as master or member.
 */
package com.talberix.datastructure.eunm;

public enum  ChatMainRoleType {
    PRIVATECHAT,
    GROUPCHAT_MASTER,
    GROUPCHAT_MEMBER
}
