package com.talberix.datastructure.eunm;

/**
 * Role of a user in a party; constants have no explicit code.
 */
public enum PartyRolerType {
    ORIGINATOR, // 发起者
    PARTICIPANT, // 参加者
    APPLICANT, // 申请者
}
