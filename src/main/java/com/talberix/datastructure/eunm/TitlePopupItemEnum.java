package com.talberix.datastructure.eunm;

/**
 * 常用消息 会话 操作按钮
 */
public enum TitlePopupItemEnum {
    /**
     * Actions for the message and conversation popup menus; constants carry no code, so identity
     * is by name or ordinal.
     */
    LETTERWRITE, // 写信
    GROUPCHAT, // 组群聊天
    CREATEGROUP, // 创建组群
    FRIENDADD, // 添加好友
    FRIENDDELETE, // 删除好友
    CAMERASHOW, // 拍一拍
    ACTIVITYPUBLISH, // 发布活动
    SCAN, // 扫一扫
    FRIENDINVITE, // 邀请好友
    FRIENDZONECHECK, // 查看空间

    BLACKLISTADD, // 加入黑名单
    MSGTOP, // 消息置顶
    RECORDCLEAR, // 清空会话记录
    MEMBERLOOKUP,// 查看成员个数
    MSGBLOCK, // 屏蔽消息
    GROUPEXIT, // 退出本组
    GROUPNAMEREMARK, // 群名称备注
    GROUPDISMISS, // 解散组群
    DELETE, // 删除
    SHARE, // 分享到邻里圈
    REPORT, // 举报
    ADDRESSBOOK, // 查看通讯录
    RELEASEXZ, // 发布行中
    CLOSE, // 关闭


}
